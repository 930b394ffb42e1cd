package com.evravex.msparts.bean.comment;

import com.evravex.msparts.bean.BaseBean;

import java.util.ArrayList;

/**
 * 标签列表
 */
public class CMYGetLabelList extends BaseBean {

	/**
	 * 标签列表
	 */
	public ArrayList<CMYLabelList> labelList;

}
