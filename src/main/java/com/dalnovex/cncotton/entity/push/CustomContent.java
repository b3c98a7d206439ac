/*
 * Holds the parsed custom part of a push message: a type code plus a list of demands or a list of
 * supplies, read by fastjson through the setters.
 */
package com.dalnovex.cncotton.entity.push;

import com.dalnovex.cncotton.entity.XtCgxq;
import com.dalnovex.cncotton.entity.XtXhzy;
import java.io.Serializable;
import java.util.List;

/**
 * 推送消息的自定义内容（detailContent）。pushType "2" carries demands in buyingContents,
 * "3" carries supplies in productContents.
 */
public class CustomContent implements Serializable {

	/**
	 * Must stay fixed so serialized instances remain readable across builds.
	 */
	private static final long serialVersionUID = 4170838112635522907L;

	private String pushType; // 推送类型
	/**
	 * Null when the JSON has no such array; MessageReceiveActivity checks only pushType before
	 * storing, never these lists.
	 */
	private List<XtCgxq> buyingContents; // 采购需求
	private List<XtXhzy> productContents; // 供应信息

	public String getPushType() {
		return pushType;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public List<XtCgxq> getBuyingContents() {
		return buyingContents;
	}

	public void setBuyingContents(List<XtCgxq> buyingContents) {
		this.buyingContents = buyingContents;
	}

	public List<XtXhzy> getProductContents() {
		return productContents;
	}

	public void setProductContents(List<XtXhzy> productContents) {
		this.productContents = productContents;
	}
}
