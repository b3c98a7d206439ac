/*
 * Holds one company's contact details together with the date it followed or browsed an item, all
 * as plain string properties with matching getters and setters. Because it is Serializable, a row
 * can be passed whole as an Intent extra or Bundle value.
 */
package com.dalnovex.cncotton.entity;

import java.io.Serializable;

/**
 * 关注或浏览了一条供应信息（或采购需求）的企业。One row of a follower or browser list; the
 * JSON names keep the underscore (xtXhzy_cust_name, ...).
 */
public class XtXhzyContact implements Serializable {

	/**
	 * Fixed so that instances serialized by one build still deserialize in another; changing it
	 * breaks reading back stored or passed objects.
	 */
	private static final long serialVersionUID = -6138307581224519077L;

	/**
	 * Identifies the company; every other field here is descriptive text about that company.
	 */
	private String xtXhzy_cust_id; // 企业id
	private String xtXhzy_cust_name; // 企业名称
	private String xtXhzy_contact_name; // 联系人
	private String xtXhzy_group_contact_phone; // 联系电话
	private String xtXhzy_mobile; // 手机
	private String xtXhzy_company_address; // 地址
	private String xtXhzy_fax_nbr; // 传真
	private String xtXhzy_post_code; // 邮编
	private String xtXhzy_email; // 邮箱
	/**
	 * Kept as an unparsed string; nothing in this class checks or converts its format.
	 */
	private String xtXhzy_caredDate; // 关注日期
	/**
	 * Also an unparsed string; a row may carry only one of the two dates, and the other stays null
	 * unless set.
	 */
	private String xtXhzy_scanDate; // 浏览日期

	public String getXtXhzy_cust_id() {
		return xtXhzy_cust_id;
	}

	public void setXtXhzy_cust_id(String xtXhzy_cust_id) {
		this.xtXhzy_cust_id = xtXhzy_cust_id;
	}

	public String getXtXhzy_cust_name() {
		return xtXhzy_cust_name;
	}

	public void setXtXhzy_cust_name(String xtXhzy_cust_name) {
		this.xtXhzy_cust_name = xtXhzy_cust_name;
	}

	public String getXtXhzy_contact_name() {
		return xtXhzy_contact_name;
	}

	public void setXtXhzy_contact_name(String xtXhzy_contact_name) {
		this.xtXhzy_contact_name = xtXhzy_contact_name;
	}

	public String getXtXhzy_group_contact_phone() {
		return xtXhzy_group_contact_phone;
	}

	public void setXtXhzy_group_contact_phone(String xtXhzy_group_contact_phone) {
		this.xtXhzy_group_contact_phone = xtXhzy_group_contact_phone;
	}

	public String getXtXhzy_mobile() {
		return xtXhzy_mobile;
	}

	public void setXtXhzy_mobile(String xtXhzy_mobile) {
		this.xtXhzy_mobile = xtXhzy_mobile;
	}

	public String getXtXhzy_company_address() {
		return xtXhzy_company_address;
	}

	public void setXtXhzy_company_address(String xtXhzy_company_address) {
		this.xtXhzy_company_address = xtXhzy_company_address;
	}

	public String getXtXhzy_fax_nbr() {
		return xtXhzy_fax_nbr;
	}

	public void setXtXhzy_fax_nbr(String xtXhzy_fax_nbr) {
		this.xtXhzy_fax_nbr = xtXhzy_fax_nbr;
	}

	public String getXtXhzy_post_code() {
		return xtXhzy_post_code;
	}

	public void setXtXhzy_post_code(String xtXhzy_post_code) {
		this.xtXhzy_post_code = xtXhzy_post_code;
	}

	public String getXtXhzy_email() {
		return xtXhzy_email;
	}

	public void setXtXhzy_email(String xtXhzy_email) {
		this.xtXhzy_email = xtXhzy_email;
	}

	public String getXtXhzy_caredDate() {
		return xtXhzy_caredDate;
	}

	public void setXtXhzy_caredDate(String xtXhzy_caredDate) {
		this.xtXhzy_caredDate = xtXhzy_caredDate;
	}

	public String getXtXhzy_scanDate() {
		return xtXhzy_scanDate;
	}

	public void setXtXhzy_scanDate(String xtXhzy_scanDate) {
		this.xtXhzy_scanDate = xtXhzy_scanDate;
	}
}
