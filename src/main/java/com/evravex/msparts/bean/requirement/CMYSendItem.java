package com.evravex.msparts.bean.requirement;

import com.evravex.msparts.bean.BaseBean;

/**
 * 物流公司
 */
public class CMYSendItem extends BaseBean {

	/**
	 * ID
	 */
	public String SendID;
	/**
	 * 名字
	 */
	public String Name;
}
