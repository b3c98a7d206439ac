package com.dalnovex.cncotton.common.messagequeue;

/**
 * Endpoint whose type, UICLIENT or LOGICCLIENT, is matched against a command's type by
 * MessageManager.
 */
public class MessageClient
{
	/// <summary>
	/// View
	/// </summary>
	public static final int UICLIENT = 0;

	/// <summary>
	/// Logic
	/// </summary>
	public static final int LOGICCLIENT = 1;

	/// <summary>
	/// 客户端类型
	/// </summary>
	private int clientType;

	/// <summary>
	/// 客户端类型
	/// </summary>
    public int getClientType(){
	    return clientType;
	}

	/// <summary>
	/// 构造方法
	/// </summary>
	/// <param name="clientType">客户端类型</param>
	public MessageClient(int clientType)
	{
        this.clientType = clientType;
	}

	/// <summary>
    /// 发送消息
	/// </summary>
	/// <param name="cmd">发送消息内容</param>
	/// <returns> 1成功、0失败</returns>
	public int postMessage(Command cmd)
	{
        // This implementation always returns 0, so MessageManager keeps offering the command to
        // later clients.
        return 0;
	}

	/// <summary>
    /// 撤销消息
	/// </summary>
	/// <param name="cmd">撤销消息内容</param>
	/// <returns> 1成功、0失败</returns>
	public int revocationMessage(Command cmd)
	{
        return 0;
	}
}
