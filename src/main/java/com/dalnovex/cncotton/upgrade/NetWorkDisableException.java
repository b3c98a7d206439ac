/*
 * Checked exception that FileHandler.asyncDownload passes to onFailed when the network check
 * fails.
 */
package com.dalnovex.cncotton.upgrade;

public class NetWorkDisableException extends Exception {
	private static final long serialVersionUID = 1L;

	public NetWorkDisableException() {
		super();
	}

	public NetWorkDisableException(String detailMessage) {
		super(detailMessage);
	}

}
