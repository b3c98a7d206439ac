/*
 * Holds one supply record as properties with matching getters and setters. It is Serializable so
 * BrowseDetailActivity can receive the whole record in the "xtXhzy" extra. All fields are Strings
 * except the production year, which is an int. That int reads 0 when unset, so 0 cannot be told
 * apart from a missing year.
 */
package com.dalnovex.cncotton.entity;

import java.io.Serializable;

/**
 * 现货资源（供应信息）。One supply record as the server lists it; fastjson reads and writes it
 * through the getters and setters, so the JSON names are the field names (xtXhzyMhph, ...).
 */
public class XtXhzy implements Serializable {

	/**
	 * Fixes the serialized form of the class. Changing this value makes already serialized records
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 2864630416257735421L;

	private String xtXhzyId; // 供应信息id
	private String xtXhzyMhph; // 棉花批号
	private String xtXhzyMc; // 名称
	private String xtXhzyMhlx; // 棉花类型
	private String xtXhzyPj; // 品级
	private String xtXhzyYsj; // 颜色级
	private String xtXhzyCd; // 长度
	private String xtXhzyCdj; // 长度级
	private String xtXhzyMklz; // 马克隆值
	private String xtXhzyDlbqd; // 断裂比强度
	private String xtXhzyZl; // 重量
	private String xtXhzyCd1; // 产地
	private String xtXhzyCfd; // 存放地
	/**
	 * Unlike XtCgxq, where the production year is a String, this field is an int. A JSON number
	 * maps onto it, and a missing value leaves it at 0.
	 */
	private int xtXhzyScnd; // 生产年度
	private String xtXhzyKjscfdd; // 可交收存放地点
	private String xtXhzyJg; // 价格
	private String xtXhzyBj; // 报价
	private String xtXhzyGysl; // 供应数量
	private String xtXhzyJhfs; // 交货方式
	private String xtXhzyMqszd; // 棉企所在地
	private String xtXhzySzd; // 所在地
	private String xtXhzyXydj; // 信用等级
	/**
	 * Only the end of validity is kept here, while XtCgxq also keeps a start.
	 */
	private String xtXhzyYxqz; // 有效期至
	private String xtXhzyZhgx; // 最后更新
	/**
	 * The follow and browse counts are text. Numeric use needs Integer.parseInt, which throws on
	 * null or on text that is not digits.
	 */
	private String xtXhzyGzCount; // 收藏（关注）企业数
	private String xtXhzyLlCount; // 浏览企业数

	/**
	 * Accessor names follow the JavaBean pattern on the field names, which fastjson keys
	 * properties on. Renaming a getter or setter renames that JSON property.
	 */
	public String getXtXhzyId() {
		return xtXhzyId;
	}

	public void setXtXhzyId(String xtXhzyId) {
		this.xtXhzyId = xtXhzyId;
	}

	public String getXtXhzyMhph() {
		return xtXhzyMhph;
	}

	public void setXtXhzyMhph(String xtXhzyMhph) {
		this.xtXhzyMhph = xtXhzyMhph;
	}

	public String getXtXhzyMc() {
		return xtXhzyMc;
	}

	public void setXtXhzyMc(String xtXhzyMc) {
		this.xtXhzyMc = xtXhzyMc;
	}

	public String getXtXhzyMhlx() {
		return xtXhzyMhlx;
	}

	public void setXtXhzyMhlx(String xtXhzyMhlx) {
		this.xtXhzyMhlx = xtXhzyMhlx;
	}

	public String getXtXhzyPj() {
		return xtXhzyPj;
	}

	public void setXtXhzyPj(String xtXhzyPj) {
		this.xtXhzyPj = xtXhzyPj;
	}

	public String getXtXhzyYsj() {
		return xtXhzyYsj;
	}

	public void setXtXhzyYsj(String xtXhzyYsj) {
		this.xtXhzyYsj = xtXhzyYsj;
	}

	public String getXtXhzyCd() {
		return xtXhzyCd;
	}

	public void setXtXhzyCd(String xtXhzyCd) {
		this.xtXhzyCd = xtXhzyCd;
	}

	public String getXtXhzyCdj() {
		return xtXhzyCdj;
	}

	public void setXtXhzyCdj(String xtXhzyCdj) {
		this.xtXhzyCdj = xtXhzyCdj;
	}

	public String getXtXhzyMklz() {
		return xtXhzyMklz;
	}

	public void setXtXhzyMklz(String xtXhzyMklz) {
		this.xtXhzyMklz = xtXhzyMklz;
	}

	public String getXtXhzyDlbqd() {
		return xtXhzyDlbqd;
	}

	public void setXtXhzyDlbqd(String xtXhzyDlbqd) {
		this.xtXhzyDlbqd = xtXhzyDlbqd;
	}

	public String getXtXhzyZl() {
		return xtXhzyZl;
	}

	public void setXtXhzyZl(String xtXhzyZl) {
		this.xtXhzyZl = xtXhzyZl;
	}

	public String getXtXhzyCd1() {
		return xtXhzyCd1;
	}

	public void setXtXhzyCd1(String xtXhzyCd1) {
		this.xtXhzyCd1 = xtXhzyCd1;
	}

	public String getXtXhzyCfd() {
		return xtXhzyCfd;
	}

	public void setXtXhzyCfd(String xtXhzyCfd) {
		this.xtXhzyCfd = xtXhzyCfd;
	}

	/**
	 * Returns 0 for a record whose year was never set. Display code should check for 0 if it must
	 * not show it as a year.
	 */
	public int getXtXhzyScnd() {
		return xtXhzyScnd;
	}

	public void setXtXhzyScnd(int xtXhzyScnd) {
		this.xtXhzyScnd = xtXhzyScnd;
	}

	public String getXtXhzyKjscfdd() {
		return xtXhzyKjscfdd;
	}

	public void setXtXhzyKjscfdd(String xtXhzyKjscfdd) {
		this.xtXhzyKjscfdd = xtXhzyKjscfdd;
	}

	public String getXtXhzyJg() {
		return xtXhzyJg;
	}

	public void setXtXhzyJg(String xtXhzyJg) {
		this.xtXhzyJg = xtXhzyJg;
	}

	public String getXtXhzyBj() {
		return xtXhzyBj;
	}

	public void setXtXhzyBj(String xtXhzyBj) {
		this.xtXhzyBj = xtXhzyBj;
	}

	public String getXtXhzyGysl() {
		return xtXhzyGysl;
	}

	public void setXtXhzyGysl(String xtXhzyGysl) {
		this.xtXhzyGysl = xtXhzyGysl;
	}

	public String getXtXhzyJhfs() {
		return xtXhzyJhfs;
	}

	public void setXtXhzyJhfs(String xtXhzyJhfs) {
		this.xtXhzyJhfs = xtXhzyJhfs;
	}

	public String getXtXhzyMqszd() {
		return xtXhzyMqszd;
	}

	public void setXtXhzyMqszd(String xtXhzyMqszd) {
		this.xtXhzyMqszd = xtXhzyMqszd;
	}

	public String getXtXhzySzd() {
		return xtXhzySzd;
	}

	public void setXtXhzySzd(String xtXhzySzd) {
		this.xtXhzySzd = xtXhzySzd;
	}

	public String getXtXhzyXydj() {
		return xtXhzyXydj;
	}

	public void setXtXhzyXydj(String xtXhzyXydj) {
		this.xtXhzyXydj = xtXhzyXydj;
	}

	public String getXtXhzyYxqz() {
		return xtXhzyYxqz;
	}

	public void setXtXhzyYxqz(String xtXhzyYxqz) {
		this.xtXhzyYxqz = xtXhzyYxqz;
	}

	public String getXtXhzyZhgx() {
		return xtXhzyZhgx;
	}

	public void setXtXhzyZhgx(String xtXhzyZhgx) {
		this.xtXhzyZhgx = xtXhzyZhgx;
	}

	public String getXtXhzyGzCount() {
		return xtXhzyGzCount;
	}

	public void setXtXhzyGzCount(String xtXhzyGzCount) {
		this.xtXhzyGzCount = xtXhzyGzCount;
	}

	public String getXtXhzyLlCount() {
		return xtXhzyLlCount;
	}

	public void setXtXhzyLlCount(String xtXhzyLlCount) {
		this.xtXhzyLlCount = xtXhzyLlCount;
	}
}
