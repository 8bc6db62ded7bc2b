/*
 * Mutable holder of share-request fields with setters only. getJsonObject builds a new object,
 * keyed by the field names, each time it is called.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享参数，以 JSON 明文提交给分享服务器
 */
public class ShareParam {
	private String uid;
	private String roleId;
	/**
	 * An int here, unlike the string role level in GameRoleInfo, so callers must convert it.
	 */
	private int roleLevel;
	private String roleName;
	private String serverId;
	private String serverName;
	private String callbackInfo;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	/**
	 * JSONObject.put with a null value removes the key, so string fields that were never set are
	 * simply absent from the output.
	 */
	public JSONObject getJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("uid", uid);
		json.put("roleId", roleId);
		// A level that was never set is still sent as 0.
		json.put("roleLevel", roleLevel);
		json.put("roleName", roleName);
		json.put("serverId", serverId);
		json.put("serverName", serverName);
		json.put("callbackInfo", callbackInfo);
		return json;
	}

	@Override
	public String toString() {
		return "ShareParam [uid=" + uid + ", roleId=" + roleId + ", roleLevel="
				+ roleLevel + ", roleName=" + roleName + ", serverId=" + serverId
				+ ", serverName=" + serverName + ", callbackInfo=" + callbackInfo + "]";
	}
}
