/*
 * Base for models that read and write one org.json object held in the shared json field.
 * Subclasses point json at the input in parseJson and read it through the get helpers, or build a
 * new object and fill it through the put helpers. Reads fall back to a default when the value is
 * absent.
 */
package com.zenravex.sdkall.frame.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel
{
	protected JSONObject json;
	
	public abstract String getKey();
	
	public abstract void parseJson(JSONObject json);
	
	/**
	 * Returns defaultValue when isMissing is true or when the value cannot be read as a number,
	 * such as the text "abc"; the JSONException is printed and swallowed.
	 */
	protected double getDouble(String key, double defaultValue)
	{
		double value = defaultValue;
		
		try
		{
			if (!isMissing(key))
			{
				value = json.getDouble(key);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return value;
	}
	
	protected int getInt(String key, int defaultValue)
	{
		int value = defaultValue;
		
		try
		{
			if (!isMissing(key))
			{
				value = json.getInt(key);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return value;
	}
	
	protected String getString(String key)
	{
		String ret = "";
		
		try
		{
			if (!isMissing(key))
			{
				ret = json.getString(key);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return ret;
	}
	
	protected void putDouble(String key, double value)
			throws JSONException
	{
		if (!TextUtils.isEmpty(key))
		{
			json.put(key, value);
		}
	}
	
	protected void putInt(String key, int value)
			throws JSONException
	{
		if (!TextUtils.isEmpty(key))
		{
			json.put(key, value);
		}
	}
	
	/**
	 * Unlike putDouble and putInt, this skips an empty value as well as an empty key, and it
	 * swallows JSONException instead of throwing it.
	 */
	protected void putString(String key, String value)
	{
		try
		{
			if ((!TextUtils.isEmpty(key)) &&
					(!TextUtils.isEmpty(value)))
			{
				json.put(key, value);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	boolean isMissing(String key)
	{
		return (json == null) || (TextUtils.isEmpty(key)) || (json.isNull(key));
	}
}
