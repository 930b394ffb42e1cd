/*
 * A merchant that carries only its total score, read and written through a getter and setter.
 */
package com.evravex.msparts.bean;

/**
 * 商家
 */
public class CMYMerchant extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 总评分
	 */
	private double total_score;

	public double getTotal_score() {
		return total_score;
	}

	public void setTotal_score(double total_score) {
		this.total_score = total_score;
	}
}
