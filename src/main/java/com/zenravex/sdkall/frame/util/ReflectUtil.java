/*
 * Sets a field by name through reflection. It searches the object's class and its superclasses,
 * and opens non-public access before writing.
 */
package com.zenravex.sdkall.frame.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectUtil {
	/** Searches the class and its superclasses for a declared field; null if none has it. */
	protected static Field findField(Class clazz, String name) {
		Class searchType = clazz;
		// The loop stops at Object, so fields declared on Object itself are not searched.
		while (Object.class != searchType) {
			try {
				return searchType.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				searchType = searchType.getSuperclass();
			}
		}
		return null;
	}

	protected static Field findField(Object obj, String name) {
		return findField(obj.getClass(), name);
	}

	/**
	 * Throws IllegalArgumentException naming the field and target when no class in the chain
	 * declares the field.
	 */
	public static void setField(Object target, String name, Object value) {
		Field field = findField(target, name);
		if (field == null) {
			throw new IllegalArgumentException("Could not find field [" + name + "] on target [" + target + "]");
		}
		makeAccessible(field);
		try {
			// An IllegalAccessException is caught and ignored, so the call then returns without
			// having set the value.
			field.set(target, value);
		} catch (IllegalAccessException e) {
		}
	}

	protected static void makeAccessible(Field field) {
		if ((!Modifier.isPublic(field.getModifiers()))
				|| (!Modifier.isPublic(field.getDeclaringClass().getModifiers()))) {
			field.setAccessible(true);
		}
	}
}
