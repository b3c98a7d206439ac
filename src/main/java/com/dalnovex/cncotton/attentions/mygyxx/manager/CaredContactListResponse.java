/*
 * Carries the list of XtXhzyContact records for people following a supply entry; the list stays
 * null until setCaredContactList is called.
 */
package com.dalnovex.cncotton.attentions.mygyxx.manager;

import com.dalnovex.cncotton.common.app.ResponseModel;
import com.dalnovex.cncotton.entity.XtXhzyContact;

import java.util.List;

/**
 * 
 * CaredContactListResponse
 * 
 * 我的供应信息关注人员列表返回参数类
 *
 */
public class CaredContactListResponse extends ResponseModel{

	/**
	 * 我的供应信息关注人员List
	 */
	private List<XtXhzyContact> caredContactList;

	/**
	 * @return the caredContactList
	 */
	public List<XtXhzyContact> getCaredContactList() {
		// Returns the stored list itself, so changes made by the caller show in this response.
		return caredContactList;
	}

	/**
	 * @param caredContactList the caredContactList to set
	 */
	public void setCaredContactList(List<XtXhzyContact> caredContactList) {
		this.caredContactList = caredContactList;
	}
	
}
