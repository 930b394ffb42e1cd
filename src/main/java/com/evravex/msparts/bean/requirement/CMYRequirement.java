/*
 * Holds one parts request. It carries its id, car brand name and logo, part name, status, and the
 * requested, offered and traded counts. It also holds the time since the last status change, the
 * VIN code and photo, the unit, part pictures and the creation time. It is Serializable, and
 * CMYRequirementDetail extends it with offer and contact fields.
 */
package com.evravex.msparts.bean.requirement;

import com.evravex.msparts.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 需求
 */
public class CMYRequirement extends BaseBean implements Serializable {

	/**
	 * Fixed id keeps serialized instances readable across builds while the fields stay compatible.
	 */
	private static final long serialVersionUID = 5713408105974689670L;

	/**
	 * 需求ID
	 */
	public String NeedID;

	/**
	 * 品牌LOGO
	 */
	public String CarBrandPic;

	/**
	 * 品牌名称
	 */
	public String CarBrand;

	/**
	 * 配件名称
	 */
	public String NeedName;

	/**
	 * 需求状态
	 */
	public String Status;

	/**
	 * 购买数量
	 */
	public String NeedNum;

	/**
	 * 报价数量
	 */
	public String OfferNum;

	/**
	 * 成交数量
	 */
	public String TradeNum;

	/**
	 * 更新状态距离的时间
	 */
	public String RemainTime;

	/**
	 * VIN码
	 */
	public String VinCode;

	/**
	 * 配件单位
	 */
	public String NeedUnit;
	
	/**
	 * 配件图片
	 */
	public ArrayList<String> NeedPics;

	/**
	 * 创建时间
	 */
	public String Instime;
	
	/**
	 * vin码照片
	 */
	public String VinPic;
	
	public String After;


}
