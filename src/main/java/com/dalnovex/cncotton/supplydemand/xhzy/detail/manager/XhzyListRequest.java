/*
 * Holds the query parameters for one company's supply list: page number, page size and company id,
 * all as strings.
 */
package com.dalnovex.cncotton.supplydemand.xhzy.detail.manager;

import com.dalnovex.cncotton.common.app.RequestModel;
import java.io.Serializable;

/**
 * 一个企业的供应信息列表查询参数。
 */
public class XhzyListRequest extends RequestModel implements Serializable {

	/**
	 * Fixed so serialized requests stay readable across builds.
	 */
	private static final long serialVersionUID = 1953268410417764985L;

	/**
	 * Both paging values are strings: the page number defaults to "" and the page size defaults to
	 * "10".
	 */
	private String pageNo = ""; // 页码
	private String pageSize = "10"; // 每页条数
	/**
	 * Null until it is set.
	 */
	private String xtCustId; // 企业id

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getXtCustId() {
		return xtCustId;
	}

	public void setXtCustId(String xtCustId) {
		this.xtCustId = xtCustId;
	}
}
