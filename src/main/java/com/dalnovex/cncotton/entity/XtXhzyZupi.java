/*
 * Holds one record of text-valued readings as a flat, mutable bean of forty-nine String fields,
 * each reached only through its own get/set pair that stores or returns the reference as passed.
 * No method reads more than one field, so nothing is computed, checked or kept in step between
 * fields. Any parsing, totals or range checks happen wherever the bean is filled or read.
 * Instances can travel through Java serialization, and a new instance has every field null until
 * its setter runs.
 */
package com.dalnovex.cncotton.entity;

import java.io.Serializable;

/**
 * Relies on the implicit no-argument constructor, so a fresh object has all fields null. No
 * constructor or method sets several fields at once, so callers fill the bean one setter at a time
 * and the order of those calls does not matter.
 */
public class XtXhzyZupi implements Serializable {
	/**
	 * Fixed stream identifier: serialized data stays readable after fields are added or removed,
	 * and absent ones come back null. Changing a field's declared type away from String can make
	 * reading older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1468157027236643949L;
	private String xtXhzy_ph;
	private String xtXhzy_zbs;
	/**
	 * Weights are held as text, so "12.5" and "12.50" count as different values here, and no
	 * arithmetic happens in this class.
	 */
	private String xtXhzy_mz; // 毛重
	private String xtXhzy_pz;// 皮重
	/**
	 * Stored on its own: setting the two fields above never updates it, so a record with 12.5
	 * gross and 0.5 tare can still carry any net value the caller supplies, not necessarily 12.0.
	 */
	private String xtXhzy_jz;  // 净重
	private String xtXhzy_zlbs;
	private String xtXhzy_hcl;
	private String xtXhzy_hzl;
	private String xtXhzy_gdzl;
	/**
	 * A base value followed by fourteen sub-fields in four suffix groups: five b, three dd, three
	 * dh and two h. Each is independent text, and no method relates the sub-fields to the base
	 * value.
	 */
	private String xtXhzy_ysj;
	private String xtXhzy_ysj_b1;
	private String xtXhzy_ysj_b2;
	private String xtXhzy_ysj_b3;
	private String xtXhzy_ysj_b4;
	private String xtXhzy_ysj_b5;
	private String xtXhzy_ysj_dd1;
	private String xtXhzy_ysj_dd2;
	private String xtXhzy_ysj_dd3;
	private String xtXhzy_ysj_dh1;
	private String xtXhzy_ysj_dh2;
	private String xtXhzy_ysj_dh3;
	private String xtXhzy_ysj_h1;
	private String xtXhzy_ysj_h2;
	/**
	 * A base value followed by eight fields suffixed 32 down to 25, declared in descending order.
	 * The suffixes are only part of the names; nothing here maps them to numbers or iterates over
	 * them.
	 */
	private String xtXhzy_cdj;
	private String xtXhzy_cdj_32;
	private String xtXhzy_cdj_31;
	private String xtXhzy_cdj_30;
	private String xtXhzy_cdj_29;
	private String xtXhzy_cdj_28;
	private String xtXhzy_cdj_27;
	private String xtXhzy_cdj_26;
	private String xtXhzy_cdj_25;
	/**
	 * The five sub-fields are declared c1, b1, a, b2, c2, mirrored around the A field. Like every
	 * field here, they are plain text, and no relation to the base value is enforced.
	 */
	private String xtXhzy_mklzj; // 马克隆值计	
	private String xtXhzy_mklzj_c1;  // C1值	
	private String xtXhzy_mklzj_b1;//B1值	
	private String xtXhzy_mklzj_a;//A级比例	
	private String xtXhzy_mklzj_b2;//B2值	
	private String xtXhzy_mklzj_c2;//c2值	
	/**
	 * Minimum, maximum and average are set separately, with no check that min <= average <= max.
	 * Because they are Strings, comparing them directly is lexicographic: "9.5".compareTo("10.2")
	 * is positive, so they must be parsed before comparing.
	 */
	private String xtXhzy_cdzqdzs_zj_min;//长度整齐度最低值	
	private String xtXhzy_cdzqdzs_zj_max;//长度整齐度最高值	
	private String xtXhzy_cdzqdzs;//长度整齐度平均	
	private String xtXhzy_dlbqd_zj_min;//断裂比强度最低值	
	private String xtXhzy_dlbqd_zj_max;//断裂比强度最高值	
	private String xtXhzy_dlbqd;//断裂比强度	
	private String xtXhzy_fsl;//反射率	
	private String xtXhzy_hd;
	private String xtXhzy_zgzl_p1;
	private String xtXhzy_zgzl_p2;
	private String xtXhzy_zgzl_p3;	
	/**
	 * Every accessor below is a direct pass-through. Getters return the stored reference, and
	 * setters overwrite it with no trimming, parsing or null check, so null and "" stay distinct
	 * values.
	 */
	public String getXtXhzy_ph() {
		return xtXhzy_ph;
	}
	public void setXtXhzy_ph(String xtXhzy_ph) {
		this.xtXhzy_ph = xtXhzy_ph;
	}
	public String getXtXhzy_zbs() {
		return xtXhzy_zbs;
	}
	public void setXtXhzy_zbs(String xtXhzy_zbs) {
		this.xtXhzy_zbs = xtXhzy_zbs;
	}
	public String getXtXhzy_mz() {
		return xtXhzy_mz;
	}
	public void setXtXhzy_mz(String xtXhzy_mz) {
		this.xtXhzy_mz = xtXhzy_mz;
	}
	public String getXtXhzy_pz() {
		return xtXhzy_pz;
	}
	public void setXtXhzy_pz(String xtXhzy_pz) {
		this.xtXhzy_pz = xtXhzy_pz;
	}
	public String getXtXhzy_jz() {
		return xtXhzy_jz;
	}
	public void setXtXhzy_jz(String xtXhzy_jz) {
		this.xtXhzy_jz = xtXhzy_jz;
	}
	public String getXtXhzy_zlbs() {
		return xtXhzy_zlbs;
	}
	public void setXtXhzy_zlbs(String xtXhzy_zlbs) {
		this.xtXhzy_zlbs = xtXhzy_zlbs;
	}
	public String getXtXhzy_hcl() {
		return xtXhzy_hcl;
	}
	public void setXtXhzy_hcl(String xtXhzy_hcl) {
		this.xtXhzy_hcl = xtXhzy_hcl;
	}
	public String getXtXhzy_hzl() {
		return xtXhzy_hzl;
	}
	public void setXtXhzy_hzl(String xtXhzy_hzl) {
		this.xtXhzy_hzl = xtXhzy_hzl;
	}
	public String getXtXhzy_gdzl() {
		return xtXhzy_gdzl;
	}
	public void setXtXhzy_gdzl(String xtXhzy_gdzl) {
		this.xtXhzy_gdzl = xtXhzy_gdzl;
	}
	public String getXtXhzy_ysj() {
		return xtXhzy_ysj;
	}
	public void setXtXhzy_ysj(String xtXhzy_ysj) {
		this.xtXhzy_ysj = xtXhzy_ysj;
	}
	public String getXtXhzy_ysj_b1() {
		return xtXhzy_ysj_b1;
	}
	public void setXtXhzy_ysj_b1(String xtXhzy_ysj_b1) {
		this.xtXhzy_ysj_b1 = xtXhzy_ysj_b1;
	}
	public String getXtXhzy_ysj_b2() {
		return xtXhzy_ysj_b2;
	}
	public void setXtXhzy_ysj_b2(String xtXhzy_ysj_b2) {
		this.xtXhzy_ysj_b2 = xtXhzy_ysj_b2;
	}
	public String getXtXhzy_ysj_b3() {
		return xtXhzy_ysj_b3;
	}
	public void setXtXhzy_ysj_b3(String xtXhzy_ysj_b3) {
		this.xtXhzy_ysj_b3 = xtXhzy_ysj_b3;
	}
	public String getXtXhzy_ysj_b4() {
		return xtXhzy_ysj_b4;
	}
	public void setXtXhzy_ysj_b4(String xtXhzy_ysj_b4) {
		this.xtXhzy_ysj_b4 = xtXhzy_ysj_b4;
	}
	public String getXtXhzy_ysj_b5() {
		return xtXhzy_ysj_b5;
	}
	public void setXtXhzy_ysj_b5(String xtXhzy_ysj_b5) {
		this.xtXhzy_ysj_b5 = xtXhzy_ysj_b5;
	}
	public String getXtXhzy_ysj_dd1() {
		return xtXhzy_ysj_dd1;
	}
	public void setXtXhzy_ysj_dd1(String xtXhzy_ysj_dd1) {
		this.xtXhzy_ysj_dd1 = xtXhzy_ysj_dd1;
	}
	public String getXtXhzy_ysj_dd2() {
		return xtXhzy_ysj_dd2;
	}
	public void setXtXhzy_ysj_dd2(String xtXhzy_ysj_dd2) {
		this.xtXhzy_ysj_dd2 = xtXhzy_ysj_dd2;
	}
	public String getXtXhzy_ysj_dd3() {
		return xtXhzy_ysj_dd3;
	}
	public void setXtXhzy_ysj_dd3(String xtXhzy_ysj_dd3) {
		this.xtXhzy_ysj_dd3 = xtXhzy_ysj_dd3;
	}
	public String getXtXhzy_ysj_dh1() {
		return xtXhzy_ysj_dh1;
	}
	public void setXtXhzy_ysj_dh1(String xtXhzy_ysj_dh1) {
		this.xtXhzy_ysj_dh1 = xtXhzy_ysj_dh1;
	}
	public String getXtXhzy_ysj_dh2() {
		return xtXhzy_ysj_dh2;
	}
	public void setXtXhzy_ysj_dh2(String xtXhzy_ysj_dh2) {
		this.xtXhzy_ysj_dh2 = xtXhzy_ysj_dh2;
	}
	public String getXtXhzy_ysj_dh3() {
		return xtXhzy_ysj_dh3;
	}
	public void setXtXhzy_ysj_dh3(String xtXhzy_ysj_dh3) {
		this.xtXhzy_ysj_dh3 = xtXhzy_ysj_dh3;
	}
	public String getXtXhzy_ysj_h1() {
		return xtXhzy_ysj_h1;
	}
	public void setXtXhzy_ysj_h1(String xtXhzy_ysj_h1) {
		this.xtXhzy_ysj_h1 = xtXhzy_ysj_h1;
	}
	public String getXtXhzy_ysj_h2() {
		return xtXhzy_ysj_h2;
	}
	public void setXtXhzy_ysj_h2(String xtXhzy_ysj_h2) {
		this.xtXhzy_ysj_h2 = xtXhzy_ysj_h2;
	}
	public String getXtXhzy_cdj() {
		return xtXhzy_cdj;
	}
	public void setXtXhzy_cdj(String xtXhzy_cdj) {
		this.xtXhzy_cdj = xtXhzy_cdj;
	}
	public String getXtXhzy_cdj_32() {
		return xtXhzy_cdj_32;
	}
	public void setXtXhzy_cdj_32(String xtXhzy_cdj_32) {
		this.xtXhzy_cdj_32 = xtXhzy_cdj_32;
	}
	public String getXtXhzy_cdj_31() {
		return xtXhzy_cdj_31;
	}
	public void setXtXhzy_cdj_31(String xtXhzy_cdj_31) {
		this.xtXhzy_cdj_31 = xtXhzy_cdj_31;
	}
	public String getXtXhzy_cdj_30() {
		return xtXhzy_cdj_30;
	}
	public void setXtXhzy_cdj_30(String xtXhzy_cdj_30) {
		this.xtXhzy_cdj_30 = xtXhzy_cdj_30;
	}
	public String getXtXhzy_cdj_29() {
		return xtXhzy_cdj_29;
	}
	public void setXtXhzy_cdj_29(String xtXhzy_cdj_29) {
		this.xtXhzy_cdj_29 = xtXhzy_cdj_29;
	}
	public String getXtXhzy_cdj_28() {
		return xtXhzy_cdj_28;
	}
	public void setXtXhzy_cdj_28(String xtXhzy_cdj_28) {
		this.xtXhzy_cdj_28 = xtXhzy_cdj_28;
	}
	public String getXtXhzy_cdj_27() {
		return xtXhzy_cdj_27;
	}
	public void setXtXhzy_cdj_27(String xtXhzy_cdj_27) {
		this.xtXhzy_cdj_27 = xtXhzy_cdj_27;
	}
	public String getXtXhzy_cdj_26() {
		return xtXhzy_cdj_26;
	}
	public void setXtXhzy_cdj_26(String xtXhzy_cdj_26) {
		this.xtXhzy_cdj_26 = xtXhzy_cdj_26;
	}
	public String getXtXhzy_cdj_25() {
		return xtXhzy_cdj_25;
	}
	public void setXtXhzy_cdj_25(String xtXhzy_cdj_25) {
		this.xtXhzy_cdj_25 = xtXhzy_cdj_25;
	}
	public String getXtXhzy_mklzj() {
		return xtXhzy_mklzj;
	}
	public void setXtXhzy_mklzj(String xtXhzy_mklzj) {
		this.xtXhzy_mklzj = xtXhzy_mklzj;
	}
	public String getXtXhzy_mklzj_c1() {
		return xtXhzy_mklzj_c1;
	}
	public void setXtXhzy_mklzj_c1(String xtXhzy_mklzj_c1) {
		this.xtXhzy_mklzj_c1 = xtXhzy_mklzj_c1;
	}
	public String getXtXhzy_mklzj_b1() {
		return xtXhzy_mklzj_b1;
	}
	public void setXtXhzy_mklzj_b1(String xtXhzy_mklzj_b1) {
		this.xtXhzy_mklzj_b1 = xtXhzy_mklzj_b1;
	}
	public String getXtXhzy_mklzj_a() {
		return xtXhzy_mklzj_a;
	}
	public void setXtXhzy_mklzj_a(String xtXhzy_mklzj_a) {
		this.xtXhzy_mklzj_a = xtXhzy_mklzj_a;
	}
	public String getXtXhzy_mklzj_b2() {
		return xtXhzy_mklzj_b2;
	}
	public void setXtXhzy_mklzj_b2(String xtXhzy_mklzj_b2) {
		this.xtXhzy_mklzj_b2 = xtXhzy_mklzj_b2;
	}
	public String getXtXhzy_mklzj_c2() {
		return xtXhzy_mklzj_c2;
	}
	public void setXtXhzy_mklzj_c2(String xtXhzy_mklzj_c2) {
		this.xtXhzy_mklzj_c2 = xtXhzy_mklzj_c2;
	}
	/**
	 * The min and max of this pair, and of the later breaking-strength pair, have separate
	 * setters, so updating one side leaves the other unchanged. A reader between two writes can
	 * therefore see a range built from old and new values.
	 */
	public String getXtXhzy_cdzqdzs_zj_min() {
		return xtXhzy_cdzqdzs_zj_min;
	}
	public void setXtXhzy_cdzqdzs_zj_min(String xtXhzy_cdzqdzs_zj_min) {
		this.xtXhzy_cdzqdzs_zj_min = xtXhzy_cdzqdzs_zj_min;
	}
	public String getXtXhzy_cdzqdzs_zj_max() {
		return xtXhzy_cdzqdzs_zj_max;
	}
	public void setXtXhzy_cdzqdzs_zj_max(String xtXhzy_cdzqdzs_zj_max) {
		this.xtXhzy_cdzqdzs_zj_max = xtXhzy_cdzqdzs_zj_max;
	}
	public String getXtXhzy_cdzqdzs() {
		return xtXhzy_cdzqdzs;
	}
	public void setXtXhzy_cdzqdzs(String xtXhzy_cdzqdzs) {
		this.xtXhzy_cdzqdzs = xtXhzy_cdzqdzs;
	}
	public String getXtXhzy_dlbqd_zj_min() {
		return xtXhzy_dlbqd_zj_min;
	}
	public void setXtXhzy_dlbqd_zj_min(String xtXhzy_dlbqd_zj_min) {
		this.xtXhzy_dlbqd_zj_min = xtXhzy_dlbqd_zj_min;
	}
	public String getXtXhzy_dlbqd_zj_max() {
		return xtXhzy_dlbqd_zj_max;
	}
	public void setXtXhzy_dlbqd_zj_max(String xtXhzy_dlbqd_zj_max) {
		this.xtXhzy_dlbqd_zj_max = xtXhzy_dlbqd_zj_max;
	}
	public String getXtXhzy_dlbqd() {
		return xtXhzy_dlbqd;
	}
	public void setXtXhzy_dlbqd(String xtXhzy_dlbqd) {
		this.xtXhzy_dlbqd = xtXhzy_dlbqd;
	}
	public String getXtXhzy_fsl() {
		return xtXhzy_fsl;
	}
	public void setXtXhzy_fsl(String xtXhzy_fsl) {
		this.xtXhzy_fsl = xtXhzy_fsl;
	}
	public String getXtXhzy_hd() {
		return xtXhzy_hd;
	}
	public void setXtXhzy_hd(String xtXhzy_hd) {
		this.xtXhzy_hd = xtXhzy_hd;
	}
	public String getXtXhzy_zgzl_p1() {
		return xtXhzy_zgzl_p1;
	}
	public void setXtXhzy_zgzl_p1(String xtXhzy_zgzl_p1) {
		this.xtXhzy_zgzl_p1 = xtXhzy_zgzl_p1;
	}
	public String getXtXhzy_zgzl_p2() {
		return xtXhzy_zgzl_p2;
	}
	public void setXtXhzy_zgzl_p2(String xtXhzy_zgzl_p2) {
		this.xtXhzy_zgzl_p2 = xtXhzy_zgzl_p2;
	}
	/**
	 * This is the last accessor pair. Fields are exposed only through such pairs, so a newly added
	 * field also needs its own getter and setter to be usable outside serialization.
	 */
	public String getXtXhzy_zgzl_p3() {
		return xtXhzy_zgzl_p3;
	}
	public void setXtXhzy_zgzl_p3(String xtXhzy_zgzl_p3) {
		this.xtXhzy_zgzl_p3 = xtXhzy_zgzl_p3;
	}
	
	
	
}
