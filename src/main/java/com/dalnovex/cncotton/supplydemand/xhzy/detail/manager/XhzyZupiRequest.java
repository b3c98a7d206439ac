/*
 * Holds the single query parameter for a batch summary lookup.
 */
package com.dalnovex.cncotton.supplydemand.xhzy.detail.manager;

import com.dalnovex.cncotton.common.app.RequestModel;
import java.io.Serializable;

/**
 * 批次汇总（组批）查询参数: the batch number of the supply.
 */
public class XhzyZupiRequest extends RequestModel implements Serializable {

	/**
	 * Fixed so serialized requests stay readable across builds.
	 */
	private static final long serialVersionUID = -7725130998412436052L;

	/**
	 * Null until it is set.
	 */
	private String xtMhph; // 棉花批号

	public String getXtMhph() {
		return xtMhph;
	}

	public void setXtMhph(String xtMhph) {
		this.xtMhph = xtMhph;
	}
}
