/*
 * Holds a static, process-wide list of message clients and delivers commands to them in
 * registration order, stopping at the first client that returns COMMAND_SUCESS. Posting only tries
 * clients whose type matches the command's type; revocation offers the command to every client.
 */
package com.dalnovex.cncotton.common.messagequeue;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MessageManager
{
	/// <summary>
	/// 成功
	/// </summary>
	public static final int COMMAND_SUCESS = 1;

	/// <summary>
	/// 继续执行
	/// </summary>
	public static final int COMMAND_CONTINUE = 0;

	/// <summary>
	/// 客户端列表
	/// </summary>
	private static List<MessageClient> clientList;
	
	/// <summary>
	/// 注册客户端
	/// </summary>
	/// <param name="client">客户端</param>
	public static void registerClient(MessageClient client)
	{
		if(clientList == null){
			clientList = new ArrayList<MessageClient>();
		}
		// Duplicates are found with contains, so a client equal to one already listed is
		// registered only once.
		if (! clientList.contains(client))
		{
			clientList.add(client);
		}
	}

	/// <summary>
	/// 移出
	/// </summary>
	/// <param name="client">客户端</param>
	public static void removeClient(MessageClient client)
	{
		if (clientList != null)
		{
			clientList.remove(client);
		}
	}


	
	/// <summary>
	/// 发送信息
	/// </summary>
	/// <param name="cmd">发送的内容</param>
	public static void postMessage(Command cmd)
	{
		try
		{
			// If no client was ever registered the list is still null; the resulting exception is
			// caught and logged, so the command reaches no client.
			for(MessageClient client: clientList){
				if(client == null){
					continue;
				}
				if (client.getClientType() == cmd.getCommandType()){
					int result = client.postMessage(cmd);
					// Any other result, including 0, passes the command on to the next matching
					// client.
					if (result == COMMAND_SUCESS){
						return;
					}
				}
			}
		}catch(Exception ex){
			Log.e("MessageManager.postMessage" , ex.toString());
		}
	}
	
	/// <summary>
	/// 撤销信息
	/// </summary>
	/// <param name="cmd">撤销的内容</param>
	public static void revocationMessage(Command cmd)
	{
		try
		{
			for(MessageClient client: clientList){
				if (client == null){
					continue;
				}
				int result = client.revocationMessage(cmd);
				if (result == COMMAND_SUCESS){
					return;
				}
			}
		}catch(Exception ex){
			Log.e("MessageManager.revocationMessage" , ex.toString());
		}
	}
}
