package com.dalnovex.cncotton.supplydemand.qyxx.manager;

import com.dalnovex.cncotton.common.app.RequestModel;
import java.io.Serializable;

/**
 * 企业信息查询参数: jstj is the name (or part of it) to search for.
 */
public class QyxxRequest extends RequestModel implements Serializable {

	private static final long serialVersionUID = -5089932735141650374L;

	private String pageNo = ""; // 页码
	private String pageSize = "10"; // 每页条数
	private String jstj = ""; // 检索条件（企业名称）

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

	public String getJstj() {
		return jstj;
	}

	public void setJstj(String jstj) {
		this.jstj = jstj;
	}
}
