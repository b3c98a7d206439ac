/*
 * Adds the logged-in user's id to the shared response model, which carries the result code and
 * message.
 */
package com.dalnovex.cncotton.login.manager;

import com.dalnovex.cncotton.common.app.ResponseModel;
import java.io.Serializable;

/**
 * 登录返回结果: the user id on success.
 */
public class LoginResponse extends ResponseModel implements Serializable {

	/**
	 * Fixed so serialized responses stay readable across builds.
	 */
	private static final long serialVersionUID = 3046217793340922016L;

	private String userId; // 用户id

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
