/*
 * Parses JSON text with fastjson into an instance of the given class, which the caller casts.
 */
package com.zenravex.sdkall.frame.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON 文本转对象，按字段名/setter 映射
 */
public class JsonUtil {

	public static Object fromJson(String json, Class clazz) {
		return JSON.parseObject(json, clazz);
	}
}
