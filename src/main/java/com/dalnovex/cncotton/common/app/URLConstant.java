/*
 * Endpoint addresses for the app server, each built by appending a path to one base URL when the
 * class loads. For example, SUPPLY_QUERY_URL becomes the base followed by queryXhzy.do. The
 * endpoint fields are not final, so code may reassign one without affecting the others.
 */
package com.dalnovex.cncotton.common.app;

public class URLConstant {

	/**
	 * Ends in a slash, so the appended paths need none of their own.
	 */
	public final static String CNCOTTON_SERVER_URL = "http://server.example:9090/app/";
	
	/** 供应信息查询接口*/
	public static String SUPPLY_QUERY_URL = CNCOTTON_SERVER_URL + "queryXhzy.do";
	
	/** 采购需求查询接口*/
	public static String DEMAND_QUERY_URL = CNCOTTON_SERVER_URL + "queryCgxq.do";
	
	/** 获取紧缺资源详细接口*/
	public static String REQUEST_XHZY_XXXX_URL = CNCOTTON_SERVER_URL + "queryXhzyXxxx.do";
	
	/** 客户登录*/
	public static String LOGIN_URL = CNCOTTON_SERVER_URL + "login.do";
	
	/** 查询紧缺资源对应规格接口*/
	public static String XHZY_ZUPI_URL = CNCOTTON_SERVER_URL + "querySupplyZupi.do";
	
	/** 查询紧缺资源对应联系人列表接口*/
	public static String XHZY_CONTACT_URL = CNCOTTON_SERVER_URL + "querySupplyContact.do";
	
	/** 查询企业关于某一产品的所有客户紧缺资源列表接口*/
	public static String QYXX_XHZY_URL = CNCOTTON_SERVER_URL + "mobileProductSupplyCustList.do";
	
	/** 查询企业信息列表接口*/
	public static String QYXX_LIST_URL = CNCOTTON_SERVER_URL + "queryQyxx.do";
	
	/** 查询是否更新版本信息接口*/
	public static String APP_UPDATE_CHECK_URL = CNCOTTON_SERVER_URL + "getLastAppVersion.do";
	
	/** 获取最新版本下载地址*/
	public static String LATEST_APP_DOWNLOAD_URL = CNCOTTON_SERVER_URL + "apk/";
	
	/** 查询我的供应信息列表接口*/
	public static String MYGYXX_LIST_URL = CNCOTTON_SERVER_URL + "queryMyGyxx.do";
	
	/** 查询供应信息关注人员列表接口*/
	public static String ATTENTIONS_LIST_URL = CNCOTTON_SERVER_URL + "queryAttentions.do";
	
	/** 查询我的采购需求接口*/
	public static String MYDEMAND_QUERY_URL = CNCOTTON_SERVER_URL + "queryMyCgxq.do";
	
	/** 查询采购需求信息关注人员列表接口*/
	public static String CGXQATTENTIONS_LIST_URL = CNCOTTON_SERVER_URL + "queryCgxqAttentions.do";
	
	/** 更新推送信息接口*/
	public static String UPDATEUSER = CNCOTTON_SERVER_URL + "updatePushInfo.do";
	/** 分享*/
	public static String SHARE_URL = "http://server.example/thb2b/templates/product_xq.jsp";
	/**
	 * Like SHARE_URL, this is written out in full without the port or the /app/ path, so changing
	 * the base URL does not move it.
	 */
	public static String IMAGE_URL = "http://server.example/images/tp03.jpg";
}
