package com.evravex.common.application;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory values handed from one screen to another; gone when the process ends.
 */
public final class DataCache {

	private final Map<String, Object> values = Collections.synchronizedMap(new HashMap<String, Object>());

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.get(key);
	}

	public Object remove(String key) {
		return values.remove(key);
	}
}
