/*
 * Holds the filter, sort and paging values for one request as plain strings, extending
 * RequestModel and marked Serializable. Every field starts as an empty string except pageSize,
 * which starts as "10", so a getter returns null only if a caller has set null. The setters store
 * what they are given without trimming, parsing or checking, so callers must supply values in the
 * format the reader of this request expects.
 */
package com.dalnovex.cncotton.supplydemand.xhzy.manager;

import com.dalnovex.cncotton.common.app.RequestModel;

import java.io.Serializable;

public class XhzyRequest extends RequestModel implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class's
	 * fields.
	 */
	private static final long serialVersionUID = -4595014330456497746L;
	private String mhlx = "";

	private String sel_mhph = "";

	private String hqr_mc = "";

	private String pj = "";

	private String cdj = "";

	private String cdj_1 = "";

	private String cdj_10 = "";

	private String scnd = "";

	private String hy_jysj_mkldc = "";

	private String dlbqd = "";

	private String cdzqd = "";

	private String ckcfd = "";

	private String ckmc = "";

	/**
	 * price_q and price_z are both strings, so any numeric comparison between them is left to the
	 * code that consumes the request.
	 */
	private String price_q = "";

	private String price_z = "";

	private String area_id = "";

	private String sort = "";

	/**
	 * Unlike the other fields, pageNo and pageSize are package-private, so classes in this package
	 * can read or write them without the accessors.
	 */
	String pageNo = "";

	/**
	 * Kept as text; a caller that needs a number has to parse it, e.g. "10" to 10.
	 */
	String pageSize = "10";

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getMhlx() {
		return mhlx;
	}

	public void setMhlx(String mhlx) {
		this.mhlx = mhlx;
	}

	public String getSel_mhph() {
		return sel_mhph;
	}

	public void setSel_mhph(String sel_mhph) {
		this.sel_mhph = sel_mhph;
	}

	public String getHqr_mc() {
		return hqr_mc;
	}

	public void setHqr_mc(String hqr_mc) {
		this.hqr_mc = hqr_mc;
	}

	public String getPj() {
		return pj;
	}

	public void setPj(String pj) {
		this.pj = pj;
	}

	public String getCdj() {
		return cdj;
	}

	public void setCdj(String cdj) {
		this.cdj = cdj;
	}

	public String getCdj_1() {
		return cdj_1;
	}

	public void setCdj_1(String cdj_1) {
		this.cdj_1 = cdj_1;
	}

	public String getCdj_10() {
		return cdj_10;
	}

	public void setCdj_10(String cdj_10) {
		this.cdj_10 = cdj_10;
	}

	public String getScnd() {
		return scnd;
	}

	public void setScnd(String scnd) {
		this.scnd = scnd;
	}

	public String getHy_jysj_mkldc() {
		return hy_jysj_mkldc;
	}

	public void setHy_jysj_mkldc(String hy_jysj_mkldc) {
		this.hy_jysj_mkldc = hy_jysj_mkldc;
	}

	public String getDlbqd() {
		return dlbqd;
	}

	public void setDlbqd(String dlbqd) {
		this.dlbqd = dlbqd;
	}

	public String getCdzqd() {
		return cdzqd;
	}

	public void setCdzqd(String cdzqd) {
		this.cdzqd = cdzqd;
	}

	public String getCkcfd() {
		return ckcfd;
	}

	public void setCkcfd(String ckcfd) {
		this.ckcfd = ckcfd;
	}

	public String getCkmc() {
		return ckmc;
	}

	public void setCkmc(String ckmc) {
		this.ckmc = ckmc;
	}

	public String getPrice_q() {
		return price_q;
	}

	public void setPrice_q(String price_q) {
		this.price_q = price_q;
	}

	public String getPrice_z() {
		return price_z;
	}

	public void setPrice_z(String price_z) {
		this.price_z = price_z;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

}
