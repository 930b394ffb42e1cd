package com.evravex.msparts.bean.comment;

import com.evravex.msparts.bean.BaseBean;

/**
 * 评论标签
 */
public class CMYLabelList extends BaseBean {

	/**
	 * 标签个数
	 */
	public String Num;

	/**
	 * 标签ID
	 */
	public String LabelID;

	/**
	 * 标签名称
	 */
	public String LabelName;

}
