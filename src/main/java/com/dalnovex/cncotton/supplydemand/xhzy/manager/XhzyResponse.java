/*
 * Response model carrying a list of XtXhzy entities on top of what ResponseModel holds; the list
 * stays null until setXtXhzyList is called.
 */
package com.dalnovex.cncotton.supplydemand.xhzy.manager;

import com.dalnovex.cncotton.common.app.ResponseModel;
import com.dalnovex.cncotton.entity.XtXhzy;

import java.util.ArrayList;

public class XhzyResponse extends ResponseModel {

    ArrayList<XtXhzy> xtXhzyList;

    public ArrayList<XtXhzy> getXtXhzyList() {
        return xtXhzyList;
    }

    public void setXtXhzyList(ArrayList<XtXhzy> xtXhzyList) {
        this.xtXhzyList = xtXhzyList;
    }
}
