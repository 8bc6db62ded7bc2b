/*
 * Turns a JSON response string into a JsonModel subclass. It creates an instance of the given
 * class, asks it for its key, and hands the object under that key to parseJson. JSON, access and
 * instantiation failures return null instead of throwing.
 */
package com.zenravex.sdkall.frame.util;

import android.text.TextUtils;

import com.zenravex.sdkall.frame.core.JsonModel;
import com.zenravex.sdkall.frame.debug.DebugConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * Expects the model's object under its key (getKey), for example {"b":{...}} for Session.
     * entityClazz must extend JsonModel and have a public no-argument constructor.
     */
    public static JsonModel parseResponse(Class entityClazz, String responseInfo) {
        JsonModel model = null;
        // A null or empty string returns null without parsing.
        if (!TextUtils.isEmpty(responseInfo)) {
            try {
                JSONObject json = new JSONObject(responseInfo);
                model = (JsonModel) entityClazz.newInstance();
                // A missing key or a JSON null value returns null; a value that is not an object
                // makes getJSONObject throw, which also yields null.
                if (json.isNull(model.getKey())) {
                    return null;
                }
                model.parseJson(json.getJSONObject(model.getKey()));
            } catch (JSONException e) {
                // Stack traces are printed only when DebugConfig reports forced debug mode;
                // otherwise the error is silent.
                if (DebugConfig.getInstance().isForceDebug()) {
                    e.printStackTrace();
                }
                model = null;
            } catch (IllegalAccessException e) {
                if (DebugConfig.getInstance().isForceDebug()) {
                    e.printStackTrace();
                }
                model = null;
            } catch (InstantiationException e) {
                if (DebugConfig.getInstance().isForceDebug()) {
                    e.printStackTrace();
                }
                model = null;
            }
        }
        return model;
    }
}
