package com.dalnovex.cncotton.attentions.mygyxx.manager;

import com.dalnovex.cncotton.common.app.RequestModel;

import java.io.Serializable;

/**
 * 
 * CaredContactListRequest
 * 
 * 我的供应信息关注人员列表请求参数类
 *
 */
public class CaredContactListRequest extends RequestModel implements Serializable {

	private static final long serialVersionUID = -5621520152669888361L;
	
	/**
	 * 用户标识
	 */
	private String xtBiaoShi;
	
	/**
	 * 关注客户产品id
	 */
	private String xtProductId;
	
	/**
	 * 求购信息id
	 */
	private String xtBuyingId;
	
	/**
	 * 页码
	 */
	private String pageNo;
	
	/**
	 * 每页尺寸
	 */
	private String pageSize = "10";

	/**
	 * @return the xtBiaoShi
	 */
	public String getXtBiaoShi() {
		return xtBiaoShi;
	}

	/**
	 * @param xtBiaoShi the xtBiaoShi to set
	 */
	public void setXtBiaoShi(String xtBiaoShi) {
		this.xtBiaoShi = xtBiaoShi;
	}

	/**
	 * @return the xtProductId
	 */
	public String getXtProductId() {
		return xtProductId;
	}

	/**
	 * @param xtProductId the xtProductId to set
	 */
	public void setXtProductId(String xtProductId) {
		this.xtProductId = xtProductId;
	}

	/**
	 * @return the pageNo
	 */
	public String getPageNo() {
		return pageNo;
	}

	/**
	 * @param pageNo the pageNo to set
	 */
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * @return the pageSize
	 */
	public String getPageSize() {
		return pageSize;
	}

	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * @return the xtBuyingId
	 */
	public String getXtBuyingId() {
		return xtBuyingId;
	}

	/**
	 * @param xtBuyingId the xtBuyingId to set
	 */
	public void setXtBuyingId(String xtBuyingId) {
		this.xtBuyingId = xtBuyingId;
	}

}
