package com.evravex.msparts.bean;

import com.evravex.common.json.JsonObject;
import com.evravex.common.util.GsonUtils;

import java.io.Serializable;

/**
 * Base of every bean. Beans are plain objects whose public fields carry the server's JSON keys;
 * they are Serializable so that they and the beans nested in them can travel in an Intent. This
 * class holds no instance field, so it adds nothing to a bean's JSON.
 */
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Whether a string counts as absent: null, empty or the text "null".
	 */
	protected boolean isNullString(String value) {
		return value == null || value.length() == 0 || "null".equals(value);
	}

	/**
	 * The value, or "" when it is absent (see isNullString).
	 */
	protected String getNoneNullString(String value) {
		return isNullString(value) ? "" : value;
	}

	/**
	 * This bean as JSON (its fields under their own names, written by GsonUtils).
	 */
	public JsonObject toJSONData() {
		return new JsonObject(GsonUtils.toJson(this));
	}
}
