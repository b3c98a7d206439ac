/*
 * Carries a server reply to a demand query: the shared code and message plus a list of demands,
 * filled by fastjson.
 */
package com.dalnovex.cncotton.supplydemand.cgxq.manager;

import com.dalnovex.cncotton.common.app.ResponseModel;
import com.dalnovex.cncotton.entity.XtCgxq;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 采购需求查询结果。
 */
public class CgxqResponse extends ResponseModel implements Serializable {

	/**
	 * Fixed so serialized responses stay readable across builds.
	 */
	private static final long serialVersionUID = -2412840153407763298L;

	/**
	 * Null when the reply has no list; QyxxActivity checks for both null and an empty list before
	 * reading the first entry.
	 */
	private ArrayList<XtCgxq> xtCgxqList; // 采购需求列表

	public ArrayList<XtCgxq> getXtCgxqList() {
		return xtCgxqList;
	}

	public void setXtCgxqList(ArrayList<XtCgxq> xtCgxqList) {
		this.xtCgxqList = xtCgxqList;
	}
}
