package com.evravex.msparts.bean.comment;

import com.evravex.msparts.bean.BaseBean;

import java.util.List;

/**
 * 评论
 */
public class CMYCommentList extends BaseBean {

	/**
	 * 评论总数
	 */
	public String CommentTotal;

	/**
	 * 标签列表
	 */
	public List<CMYLabelList> LabelList;
	
	/**
	 * 评论列表
	 */
	public List<CMYComment> CommentList;

	/**
	 * 品质星级
	 */
	public String QualityStar;


}
