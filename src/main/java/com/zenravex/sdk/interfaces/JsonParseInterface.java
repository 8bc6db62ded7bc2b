/*
 * Base for entities sent to or read from the server. Subclasses set json in parseJson or their
 * build method, and put writes into it.
 */
package com.zenravex.sdk.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与服务器交换的实体的基类：每个实体以 getShortName() 为键，字段用单个字母为键
 */
public abstract class JsonParseInterface {
	/**
	 * Null until a subclass assigns it, so calling put before then throws NullPointerException.
	 */
	protected JSONObject json;

	public abstract void parseJson(JSONObject jsonObject);

	public abstract String getShortName();

	/** 空值不写入 */
	protected void put(String key, Object value) throws JSONException {
		if (value != null) {
			json.put(key, value);
		}
	}
}
