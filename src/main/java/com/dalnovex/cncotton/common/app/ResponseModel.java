package com.dalnovex.cncotton.common.app;

import java.io.Serializable;

/**
 * 返回结果的基类: code 0 means success, any other code comes with a message to show.
 */
public class ResponseModel implements Serializable {

	private static final long serialVersionUID = 5530961174289063617L;

	private int code; // 返回码
	private String message; // 提示信息

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
