package com.evravex.common.json;

import org.json.JSONArray;

/**
 * JSON array of a server reply, the counterpart of {@link JsonObject}; no checked exceptions.
 */
public class JsonArray {

	private final JSONArray json;

	public JsonArray(JSONArray json) {
		this.json = json == null ? new JSONArray() : json;
	}

	public int length() {
		return json.length();
	}

	/**
	 * The element at index, objects and arrays wrapped; null when out of range.
	 */
	public Object get(int index) {
		return JsonObject.wrap(json.opt(index));
	}

	public JsonObject getJsonObject(int index) {
		return new JsonObject(json.optJSONObject(index));
	}

	public String getString(int index) {
		return json.optString(index, "");
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
