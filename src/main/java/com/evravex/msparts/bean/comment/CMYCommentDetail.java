/*
 * Holds one comment's text, star level, time and label name, plus appended follow-up content and a
 * flag saying whether one was appended.
 */
package com.evravex.msparts.bean.comment;

import com.evravex.msparts.bean.BaseBean;

/**
 * 评论详情
 */
public class CMYCommentDetail extends BaseBean {

	/**
	 * 评论内容
	 */
	public String Content;

	/**
	 * 星级
	 */
	public String Level;

	/**
	 * 评论时间
	 */
	public String InsTime;


	/**
	 * 标签
	 */
	public String LabelName;
	public String AppendContent;
	public String IsAppend;
}
