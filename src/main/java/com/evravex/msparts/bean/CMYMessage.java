package com.evravex.msparts.bean;

/**
 * 消息
 */
public class CMYMessage extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 消息ID
	 */
	public String MessageID;

	/**
	 * 标题
	 */
	public String Title;

	/**
	 * 内容
	 */
	public String Content;

	/**
	 * 时间
	 */
	public String Instime;

	/**
	 * 状态：0 未读，1 已读
	 */
	public String Status;

	/**
	 * 类型：1 纯文本，2 订单，4 URL链接
	 */
	public String Type;

	/**
	 * 订单ID或链接
	 */
	public String CoreData;
}
