package com.evravex.common.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON object of a server reply. Wraps org.json and throws no checked exception: absent keys give
 * an empty object, an empty array, "" or 0.
 */
public class JsonObject {

	private final JSONObject json;

	public JsonObject() {
		this.json = new JSONObject();
	}

	public JsonObject(JSONObject json) {
		this.json = json == null ? new JSONObject() : json;
	}

	/**
	 * Text that does not parse as a JSON object gives an empty object.
	 */
	public JsonObject(String text) {
		JSONObject parsed;
		try {
			parsed = new JSONObject(text);
		} catch (JSONException | NullPointerException e) {
			parsed = new JSONObject();
		}
		this.json = parsed;
	}

	public JsonObject getJsonObject(String key) {
		return new JsonObject(json.optJSONObject(key));
	}

	public JsonArray getJsonArray(String key) {
		return new JsonArray(json.optJSONArray(key));
	}

	public String getString(String key) {
		return json.optString(key, "");
	}

	public String optString(String key) {
		return json.optString(key);
	}

	public String optString(String key, String defaultValue) {
		return json.optString(key, defaultValue);
	}

	public int getInt(String key) {
		return json.optInt(key, 0);
	}

	public int optInt(String key) {
		return json.optInt(key);
	}

	public int optInt(String key, int defaultValue) {
		return json.optInt(key, defaultValue);
	}

	public double optDouble(String key) {
		return json.optDouble(key);
	}

	public double optDouble(String key, double defaultValue) {
		return json.optDouble(key, defaultValue);
	}

	public boolean has(String key) {
		return json.has(key);
	}

	public int length() {
		return json.length();
	}

	@Override
	public String toString() {
		return json.toString();
	}

	/** Wraps nested org.json values, leaves other values as they are. */
	static Object wrap(Object value) {
		if (value instanceof JSONObject)
			return new JsonObject((JSONObject) value);
		if (value instanceof JSONArray)
			return new JsonArray((JSONArray) value);
		return value;
	}
}
