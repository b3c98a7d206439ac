package com.dalnovex.cncotton.supplydemand.cgxq.manager;

import com.dalnovex.cncotton.common.app.RequestModel;
import java.io.Serializable;

/**
 * 采购需求查询参数: a page of demands, or the one demand whose id is xtCgxqId.
 */
public class CgxqRequest extends RequestModel implements Serializable {

	private static final long serialVersionUID = 6219504751869203713L;

	private String pageNo = ""; // 页码
	private String pageSize = "10"; // 每页条数
	private String xtCgxqId; // 采购需求id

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

	public String getXtCgxqId() {
		return xtCgxqId;
	}

	public void setXtCgxqId(String xtCgxqId) {
		this.xtCgxqId = xtCgxqId;
	}
}
