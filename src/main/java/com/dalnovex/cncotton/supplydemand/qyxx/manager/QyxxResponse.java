/*
 * Holds the list of XtQyxx records carried by a response, alongside whatever ResponseModel itself
 * holds.
 */
package com.dalnovex.cncotton.supplydemand.qyxx.manager;

import com.dalnovex.cncotton.common.app.ResponseModel;
import com.dalnovex.cncotton.entity.XtQyxx;

import java.util.ArrayList;

/**
 *企业信息返回
 * 
 */
public class QyxxResponse extends ResponseModel {
    ArrayList<XtQyxx> xtQyxxList;

	public ArrayList<XtQyxx> getXtQyxxList() {
		return xtQyxxList;
	}

	public void setXtQyxxList(ArrayList<XtQyxx> xtQyxxList) {
		this.xtQyxxList = xtQyxxList;
	}
}
