/*
 * A string-keyed map whose getters convert on read; getInt throws NumberFormatException for a
 * missing or non-integer value.
 */
package com.u8.sdk;

import java.util.HashMap;

/**
 * Named settings: developer_config.properties on init, or the params of an analytics event.
 */
public class SDKParams extends HashMap<String, Object> {

	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}

	public int getInt(String key) {
		return Integer.parseInt(getString(key));
	}
}
