/*
 * Central constants: page sizes for list queries, message ids for UI-update handlers, server host
 * and port, external-storage folder paths, and preference keys for saved login data. It also hands
 * out one shared LocalLogic, created on first request and pointed at each later caller's context.
 */
package com.dalnovex.cncotton.common.app;

import android.content.Context;
import android.os.Environment;

import com.dalnovex.cncotton.common.sql.LocalLogic;

/**
 * 类说明
 *   存放常量
 */
public class Constant {

	/**
	 * Created lazily by getLocalLogic and shared by every caller.
	 */
	private static LocalLogic localLogic;

	/**
	 * 采购需求详细查询返回每页查询条数
	 */
	public static int CQXQ_PAGE_SIZE = 10;
	
	/**
	 * 客户紧缺资源查询返回每页查询条数
	 */
	public static int XHZY_PAGE_SIZE = 10;

	/**
	 * 详细查询返回每页查询条数
	 */
	public static int QYXX_PAGE_SIZE = 10;

	/**
	 * 利用Activity自带机制发送消息更新UI界面
	 */
	public class MessageIDs {
		
		//开始登录，发生显示ProgressBar事件
		public final static int DOLOGIN = 0;

		//登录结果
		public final static int LOGINRESULT = 1;

		//扔出进度条
		public final static int SHOWMAINPROGRESSBAR = 2;

		//修改Title
		public final static int UPDATETITLETEXT = 3;

		//扔出退出对话框
		public final static int EXITAPPLICATION = 4;

		//显示登录Activity
		public final static int SHOWLOGINACTIVITY = 5;

		//显示新的Activity，执行主动发送请求事件
		public final static int SHOWACTIVITYFORRESULT = 6;

		//显示新的Activity返回值
		public final static int SHOWACTIVITYFORRESULT_RESULT = 7;

		//提交求购信息返回
		public final static int SUBMITCGXX_RESULT = 8;

		/**
		 * Ids run from 0 to 21 with no gaps; a new id should take the next unused value so no two
		 * messages collide.
		 */
		public final static int QUERYWLXX_RESULT = 9;

		//查询紧缺资源返回
		public final static int QUERYXHZY_RESULT = 10;

		public final static int QUERYXGXQ_RESULT = 11;

		//提交求购信息返回
		public final static int SUBMITGCMCGXX_RESULT = 12;

		//提交求购信息返回
		public final static int SUBMITJKMCGXX_RESULT = 13;

		//提交求购信息返回
		public final static int SUBMITGWSXCGXX_RESULT = 14;

		//提交求购信息返回
		public final static int SUBMITQTCGXX_RESULT = 15;

		//查询企业信息返回
		public final static int QUERYQYXX_RESULT = 16;

		public final static int Booking_RESULT = 17;
		
		public final static int REQUEST_XXXX = 18;
		
		public final static int REQUEST_XHZYCONTACT = 19;
		
		public final static int REQUEST_XHZYZUPI = 20;
		
		public final static int REQUEST_QYXXXHZYLIST = 21;

	}
	
	/**
	 * The first call builds LocalLogic with this context. Later calls reset it with the new
	 * context and return the same object, so the most recent caller's context is the one in use.
	 */
	public static LocalLogic getLocalLogic(Context context){
		
		if (localLogic == null){
			localLogic = new LocalLogic(context);
		}else{
			localLogic.reset(context);
		}
		
		return localLogic;
	}
	
	/**服务器信息*/
	public final static String CNCOTTON_SERVER_HOST = "server.example";
	
	/**
	 * URLConstant writes the same port literally into its base URL instead of reading this value,
	 * so the two must be changed together.
	 */
	public final static String CNCOTTON_SERVER_PORT = "9090";

	
	/**手机SD卡文件目录*/
	/** 文件下载目录*/
	public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + "/com.dalnovex.cncotton/download";
	
	/** 图片存储目录*/
	public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/com.dalnovex.cncotton/image";
	
	/** Log存储目录*/
	public static final String LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/com.dalnovex.cncotton/log";
	
	
	/** 用户名存储*/
	public static final String CONFIG_USERNAME = "Cncic_UserName";
	
	/** 密码存储*/
	public static final String CONFIG_PASSWORD = "Cncic_PassWord";
	
	/** 是否保存密码*/
	public static final String CONFIG_SAVEPASS = "Cncic_SavaPassWord";
	
	/**
	 * Its text must stay distinct from the other config keys so stored values do not overwrite one
	 * another.
	 */
	public static final String CONFIG_USERID = "Cncic_UserId";
}
