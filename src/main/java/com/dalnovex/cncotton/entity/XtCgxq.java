/*
 * Holds one demand record as plain string properties, read and written through matching getters
 * and setters. It is Serializable so a whole record can travel in an Intent extra, which is how
 * ScanDetailActivity reads it under "xtCgxq". Every field, including counts and dates, is a
 * String. A caller doing arithmetic or date comparison must parse the value and handle null or
 * malformed text.
 */
package com.dalnovex.cncotton.entity;

import java.io.Serializable;

/**
 * 采购需求。One demand record as the server lists it; the JSON names are the field names
 * (xtCgxqId, xtCgxqMc, ...).
 */
public class XtCgxq implements Serializable {

	/**
	 * Fixes the serialized form of the class. Changing this value makes records already serialized
	 * with the old value fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -3215906487712204431L;

	private String xtCgxqId; // 采购需求id
	private String xtCgxqMc; // 名称
	private String xtCgxqMhlx; // 棉花类型
	private String xtCgxqPj; // 品级
	private String xtCgxqYsj; // 颜色级
	private String xtCgxqCd; // 长度
	private String xtCgxqMklz; // 马克隆值
	private String xtCgxqDlbqd; // 断裂比强度
	private String xtCgxqZl; // 重量
	private String xtCgxqCd1; // 产地
	private String xtCgxqCfd; // 存放地
	private String xtCgxqScnd; // 生产年度
	private String xtCgxqKjscfdd; // 可交收存放地点
	private String xtCgxqJg; // 价格
	private String xtCgxqBj; // 报价
	private String xtCgxqXqsl; // 需求数量
	private String xtCgxqBzyq; // 包装要求
	private String xtCgxqJhfs; // 交货方式
	private String xtCgxqQylx; // 企业类型
	private String xtCgxqMqszd; // 棉企所在地
	private String xtCgxqSzd; // 所在地
	private String xtCgxqXydj; // 信用等级
	/**
	 * The validity start and end are kept as text exactly as received, and nothing in this class
	 * parses or checks them. A caller comparing them as dates must parse them first and cope with
	 * null.
	 */
	private String xtCgxqYxqs; // 有效期始
	private String xtCgxqYxqz; // 有效期至
	private String xtCgxqZhgx; // 最后更新
	/**
	 * The follow and browse counts are text, so they can be shown as they are. Comparing or adding
	 * them needs Integer.parseInt, which throws on null or on text that is not digits.
	 */
	private String xtCgxqGzCount; // 收藏（关注）企业数
	private String xtCgxqLlCount; // 浏览企业数

	/**
	 * Accessor names follow the JavaBean pattern on the field names, and bean-based JSON mappers
	 * such as fastjson key properties on them. Renaming a getter or setter therefore renames that
	 * JSON property.
	 */
	public String getXtCgxqId() {
		return xtCgxqId;
	}

	public void setXtCgxqId(String xtCgxqId) {
		this.xtCgxqId = xtCgxqId;
	}

	public String getXtCgxqMc() {
		return xtCgxqMc;
	}

	public void setXtCgxqMc(String xtCgxqMc) {
		this.xtCgxqMc = xtCgxqMc;
	}

	public String getXtCgxqMhlx() {
		return xtCgxqMhlx;
	}

	public void setXtCgxqMhlx(String xtCgxqMhlx) {
		this.xtCgxqMhlx = xtCgxqMhlx;
	}

	public String getXtCgxqPj() {
		return xtCgxqPj;
	}

	public void setXtCgxqPj(String xtCgxqPj) {
		this.xtCgxqPj = xtCgxqPj;
	}

	public String getXtCgxqYsj() {
		return xtCgxqYsj;
	}

	public void setXtCgxqYsj(String xtCgxqYsj) {
		this.xtCgxqYsj = xtCgxqYsj;
	}

	public String getXtCgxqCd() {
		return xtCgxqCd;
	}

	public void setXtCgxqCd(String xtCgxqCd) {
		this.xtCgxqCd = xtCgxqCd;
	}

	public String getXtCgxqMklz() {
		return xtCgxqMklz;
	}

	public void setXtCgxqMklz(String xtCgxqMklz) {
		this.xtCgxqMklz = xtCgxqMklz;
	}

	public String getXtCgxqDlbqd() {
		return xtCgxqDlbqd;
	}

	public void setXtCgxqDlbqd(String xtCgxqDlbqd) {
		this.xtCgxqDlbqd = xtCgxqDlbqd;
	}

	public String getXtCgxqZl() {
		return xtCgxqZl;
	}

	public void setXtCgxqZl(String xtCgxqZl) {
		this.xtCgxqZl = xtCgxqZl;
	}

	public String getXtCgxqCd1() {
		return xtCgxqCd1;
	}

	public void setXtCgxqCd1(String xtCgxqCd1) {
		this.xtCgxqCd1 = xtCgxqCd1;
	}

	public String getXtCgxqCfd() {
		return xtCgxqCfd;
	}

	public void setXtCgxqCfd(String xtCgxqCfd) {
		this.xtCgxqCfd = xtCgxqCfd;
	}

	public String getXtCgxqScnd() {
		return xtCgxqScnd;
	}

	public void setXtCgxqScnd(String xtCgxqScnd) {
		this.xtCgxqScnd = xtCgxqScnd;
	}

	public String getXtCgxqKjscfdd() {
		return xtCgxqKjscfdd;
	}

	public void setXtCgxqKjscfdd(String xtCgxqKjscfdd) {
		this.xtCgxqKjscfdd = xtCgxqKjscfdd;
	}

	public String getXtCgxqJg() {
		return xtCgxqJg;
	}

	public void setXtCgxqJg(String xtCgxqJg) {
		this.xtCgxqJg = xtCgxqJg;
	}

	public String getXtCgxqBj() {
		return xtCgxqBj;
	}

	public void setXtCgxqBj(String xtCgxqBj) {
		this.xtCgxqBj = xtCgxqBj;
	}

	public String getXtCgxqXqsl() {
		return xtCgxqXqsl;
	}

	public void setXtCgxqXqsl(String xtCgxqXqsl) {
		this.xtCgxqXqsl = xtCgxqXqsl;
	}

	public String getXtCgxqBzyq() {
		return xtCgxqBzyq;
	}

	public void setXtCgxqBzyq(String xtCgxqBzyq) {
		this.xtCgxqBzyq = xtCgxqBzyq;
	}

	public String getXtCgxqJhfs() {
		return xtCgxqJhfs;
	}

	public void setXtCgxqJhfs(String xtCgxqJhfs) {
		this.xtCgxqJhfs = xtCgxqJhfs;
	}

	public String getXtCgxqQylx() {
		return xtCgxqQylx;
	}

	public void setXtCgxqQylx(String xtCgxqQylx) {
		this.xtCgxqQylx = xtCgxqQylx;
	}

	public String getXtCgxqMqszd() {
		return xtCgxqMqszd;
	}

	public void setXtCgxqMqszd(String xtCgxqMqszd) {
		this.xtCgxqMqszd = xtCgxqMqszd;
	}

	public String getXtCgxqSzd() {
		return xtCgxqSzd;
	}

	public void setXtCgxqSzd(String xtCgxqSzd) {
		this.xtCgxqSzd = xtCgxqSzd;
	}

	public String getXtCgxqXydj() {
		return xtCgxqXydj;
	}

	public void setXtCgxqXydj(String xtCgxqXydj) {
		this.xtCgxqXydj = xtCgxqXydj;
	}

	public String getXtCgxqYxqs() {
		return xtCgxqYxqs;
	}

	public void setXtCgxqYxqs(String xtCgxqYxqs) {
		this.xtCgxqYxqs = xtCgxqYxqs;
	}

	public String getXtCgxqYxqz() {
		return xtCgxqYxqz;
	}

	public void setXtCgxqYxqz(String xtCgxqYxqz) {
		this.xtCgxqYxqz = xtCgxqYxqz;
	}

	public String getXtCgxqZhgx() {
		return xtCgxqZhgx;
	}

	public void setXtCgxqZhgx(String xtCgxqZhgx) {
		this.xtCgxqZhgx = xtCgxqZhgx;
	}

	/**
	 * Returns the count text unparsed, and returns null when no value was ever set.
	 */
	public String getXtCgxqGzCount() {
		return xtCgxqGzCount;
	}

	public void setXtCgxqGzCount(String xtCgxqGzCount) {
		this.xtCgxqGzCount = xtCgxqGzCount;
	}

	public String getXtCgxqLlCount() {
		return xtCgxqLlCount;
	}

	public void setXtCgxqLlCount(String xtCgxqLlCount) {
		this.xtCgxqLlCount = xtCgxqLlCount;
	}
}
