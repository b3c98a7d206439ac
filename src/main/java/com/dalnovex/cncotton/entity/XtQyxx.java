/*
 * Holds one company record as string properties with matching getters and setters. It is
 * Serializable, so a whole record can be put into an Intent extra or a Bundle.
 */
package com.dalnovex.cncotton.entity;

import java.io.Serializable;

/**
 * 企业信息。One company record as the server lists it.
 */
public class XtQyxx implements Serializable {

	/**
	 * Fixes the serialized form of the class. Changing this value makes already serialized records
	 * unreadable.
	 */
	private static final long serialVersionUID = 7302449165542817236L;

	private String xtQyxxId; // 企业id
	private String xtQyxxMc; // 企业名称
	private String xtQyxxLxr; // 联系人
	/**
	 * Both a landline and a mobile number are kept, and either is null when no value was set.
	 */
	private String xtQyxxLxdh; // 联系电话
	private String xtQyxxLxsj; // 联系手机
	private String xtQyxxDq; // 地区
	private String xtQyxxDz; // 地址
	private String xtQyxxXydj; // 信用等级

	/**
	 * Renaming any getter or setter changes the property name that bean-based JSON mapping uses.
	 */
	public String getXtQyxxId() {
		return xtQyxxId;
	}

	public void setXtQyxxId(String xtQyxxId) {
		this.xtQyxxId = xtQyxxId;
	}

	public String getXtQyxxMc() {
		return xtQyxxMc;
	}

	public void setXtQyxxMc(String xtQyxxMc) {
		this.xtQyxxMc = xtQyxxMc;
	}

	public String getXtQyxxLxr() {
		return xtQyxxLxr;
	}

	public void setXtQyxxLxr(String xtQyxxLxr) {
		this.xtQyxxLxr = xtQyxxLxr;
	}

	public String getXtQyxxLxdh() {
		return xtQyxxLxdh;
	}

	public void setXtQyxxLxdh(String xtQyxxLxdh) {
		this.xtQyxxLxdh = xtQyxxLxdh;
	}

	public String getXtQyxxLxsj() {
		return xtQyxxLxsj;
	}

	public void setXtQyxxLxsj(String xtQyxxLxsj) {
		this.xtQyxxLxsj = xtQyxxLxsj;
	}

	public String getXtQyxxDq() {
		return xtQyxxDq;
	}

	public void setXtQyxxDq(String xtQyxxDq) {
		this.xtQyxxDq = xtQyxxDq;
	}

	public String getXtQyxxDz() {
		return xtQyxxDz;
	}

	public void setXtQyxxDz(String xtQyxxDz) {
		this.xtQyxxDz = xtQyxxDz;
	}

	public String getXtQyxxXydj() {
		return xtQyxxXydj;
	}

	public void setXtQyxxXydj(String xtQyxxXydj) {
		this.xtQyxxXydj = xtQyxxXydj;
	}
}
