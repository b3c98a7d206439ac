/*
 * Holds the user name and password of a login; LoginActivity fills it, and fastjson turns its
 * getters into the JSON body posted to the login endpoint.
 */
package com.dalnovex.cncotton.login.manager;

import com.dalnovex.cncotton.common.app.RequestModel;
import java.io.Serializable;

/**
 * 登录请求参数。
 */
public class LoginRequest extends RequestModel implements Serializable {

	private static final long serialVersionUID = -8408734290158375118L;

	private String username; // 用户名
	private String password; // 密码

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
