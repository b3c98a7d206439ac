package com.dalnovex.cncotton.entity;

import java.io.Serializable;

/**
 * 分页信息. Handed to HttpAPIResponser.onSuccess; nothing reads its members yet.
 */
public class Page implements Serializable {

	private static final long serialVersionUID = -418296237785318154L;

}
