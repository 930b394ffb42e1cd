package com.evravex.common.application;

import android.content.SharedPreferences;

/**
 * The app's settings: one SharedPreferences file read and written by key.
 */
public final class Preferences {

	private final SharedPreferences prefs;

	public Preferences(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	/**
	 * The value under key, typed like defaultValue; defaultValue when the key is absent or holds
	 * another type (a String default gets any stored value as text).
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(String key, T defaultValue) {
		Object value = prefs.getAll().get(key);
		if (value == null)
			return defaultValue;
		if (defaultValue instanceof String && !(value instanceof String))
			return (T) String.valueOf(value);
		if (defaultValue != null && !defaultValue.getClass().isInstance(value))
			return defaultValue;
		return (T) value;
	}

	/**
	 * Stores a Boolean, Integer, Long or Float as such and anything else as text; null removes
	 * the key.
	 */
	public void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		if (value == null)
			editor.remove(key);
		else if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else if (value instanceof Integer)
			editor.putInt(key, (Integer) value);
		else if (value instanceof Long)
			editor.putLong(key, (Long) value);
		else if (value instanceof Float)
			editor.putFloat(key, (Float) value);
		else
			editor.putString(key, String.valueOf(value));
		editor.apply();
	}

	public void remove(String key) {
		prefs.edit().remove(key).apply();
	}
}
