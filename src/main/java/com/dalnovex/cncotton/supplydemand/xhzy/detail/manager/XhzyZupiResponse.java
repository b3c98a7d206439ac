package com.dalnovex.cncotton.supplydemand.xhzy.detail.manager;

import com.dalnovex.cncotton.common.app.ResponseModel;
import com.dalnovex.cncotton.entity.XtXhzyZupi;
import java.io.Serializable;

/**
 * 批次汇总（组批）查询结果. The JSON name is xtXhZyZupi, with a capital Z, as the getter says.
 */
public class XhzyZupiResponse extends ResponseModel implements Serializable {

	private static final long serialVersionUID = 8624419095837810537L;

	private XtXhzyZupi xtXhZyZupi; // 批次汇总

	public XtXhzyZupi getXtXhZyZupi() {
		return xtXhZyZupi;
	}

	public void setXtXhZyZupi(XtXhzyZupi xtXhZyZupi) {
		this.xtXhZyZupi = xtXhZyZupi;
	}
}
