package com.evravex.msparts.bean.comment;

import com.evravex.msparts.bean.BaseBean;

/**
 * 评论
 */
public class CMYComment extends BaseBean {
	/**
	 * 评论ID
	 */
	public String CommentID;
	/**
	 * 会员头像
	 */
	public String Avatar;

	/**
	 * 评论内容
	 */
	public String Content;

	/**
	 * 会员账号
	 */
	public String Username;

	/**
	 * 评论时间
	 */
	public String Instime;

	/**
	 * 星级
	 */
	public String Level;
	/**
	 * 追加内容
	 */
	public String AppendContent;
	/**
	 * 是否追加
	 */
	public String IsAppend;

}
