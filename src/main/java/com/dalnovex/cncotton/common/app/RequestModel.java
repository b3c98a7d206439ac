package com.dalnovex.cncotton.common.app;

import java.io.Serializable;

/**
 * 请求参数的基类。Every request bean extends it; fastjson sends its fields as the JSON body.
 */
public class RequestModel implements Serializable {

	private static final long serialVersionUID = -1876342298113472305L;

	private String userId; // 用户id

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
