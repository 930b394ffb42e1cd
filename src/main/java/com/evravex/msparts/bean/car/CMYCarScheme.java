/*
 * Holds one car scheme: id, name, detail text, remark, price, type, insertion time and an integer
 * status. It can be filled from a JSON object, with defaults for missing keys, or from explicit
 * constructor arguments. The getters for name, detail and remark pass the value through BaseBean's
 * getNoneNullString. The remaining getters and toString return the stored fields as they are.
 */
package com.evravex.msparts.bean.car;

import com.evravex.common.json.JsonObject;
import com.evravex.msparts.bean.BaseBean;

public class CMYCarScheme extends BaseBean{

	/**
	 * Integer status; the JSON constructor stores 0 when the key is absent.
	 */
	private int status;
	private String scheme_id;
	private String scheme_name;
	private String scheme_detail;
	private String remark;
	private double price;
	private String scheme_type;
	private String instime;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getScheme_id() {
		return scheme_id;
	}
	public void setScheme_id(String scheme_id) {
		this.scheme_id = scheme_id;
	}
	/**
	 * Passes the stored name through getNoneNullString, so this getter and the raw field can
	 * differ when the name is null.
	 */
	public String getScheme_name() {
		return getNoneNullString(scheme_name);
	}
	public void setScheme_name(String scheme_name) {
		this.scheme_name = scheme_name;
	}
	public String getScheme_detail() {
		return getNoneNullString(scheme_detail);
	}
	public void setScheme_detail(String scheme_detail) {
		this.scheme_detail = scheme_detail;
	}
	public String getRemark() {
		return getNoneNullString(remark);
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getScheme_type() {
		return scheme_type;
	}
	public void setScheme_type(String scheme_type) {
		this.scheme_type = scheme_type;
	}
	public String getInstime() {
		return instime;
	}
	public void setInstime(String instime) {
		this.instime = instime;
	}
	/**
	 * Every key has a fallback: empty strings for the text fields, 0.0 for price and 0 for status.
	 * An empty object therefore gives a scheme with blank text, zero price and status 0.
	 */
	public CMYCarScheme(JsonObject jsonObject)
	{
		this.scheme_id = jsonObject.optString("scheme_id", "");
		this.scheme_name = jsonObject.optString("scheme_name", "");
		this.scheme_detail = jsonObject.optString("scheme_detail","");
		this.remark = jsonObject.optString("remark", "");
		this.price = jsonObject.optDouble("price", 0.0d);
		this.scheme_type = jsonObject.optString("scheme_type", "");
		this.instime = jsonObject.optString("instime", "");
		this.status=jsonObject.optInt("status",0);
	}
	/**
	 * Stores arguments as given with no defaults, so null text arguments stay null in the fields;
	 * only the name, detail and remark getters then apply getNoneNullString.
	 */
	public CMYCarScheme(String scheme_id, String scheme_name, String scheme_detail, String remark,
			double price, String scheme_type, String instime, int status) {
		super();
		this.scheme_id = scheme_id;
		this.scheme_name = scheme_name;
		this.scheme_detail = scheme_detail;
		this.remark = remark;
		this.price = price;
		this.scheme_type = scheme_type;
		this.instime = instime;
		this.status = status;
	}
	/**
	 * Prints the raw fields, so a null name shows as null here even though getScheme_name goes
	 * through getNoneNullString.
	 */
	@Override
	public String toString() {
		return "CMYCarScheme [scheme_id=" + scheme_id + ", scheme_name="
				+ scheme_name + ", scheme_detail=" + scheme_detail
				+ ", remark=" + remark + ", price=" + price + ", scheme_type="
				+ scheme_type + ", instime=" + instime + ", status=" + status
				+ "]";
	}
}
