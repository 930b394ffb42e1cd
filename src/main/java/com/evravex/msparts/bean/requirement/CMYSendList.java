/*
 * Wraps a list of logistics companies, each a CMYSendItem with an id and name.
 */
package com.evravex.msparts.bean.requirement;

import com.evravex.msparts.bean.BaseBean;

import java.util.ArrayList;

/**
 * 物流公司列表
 */
public class CMYSendList extends BaseBean {

	public ArrayList<CMYSendItem> SendList;

}
