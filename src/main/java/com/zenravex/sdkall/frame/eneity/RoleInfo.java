/*
 * Outgoing role model with the same role fields as GameRoleInfo. parseJson ignores its input, so
 * reading a RoleInfo from JSON leaves it empty.
 */
package com.zenravex.sdkall.frame.eneity;

import com.zenravex.sdkall.frame.core.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Role and server details sent out under the "t" key.
 */
public class RoleInfo extends JsonModel {
	public String roleId;
	public String roleName;
	public String roleLevel;
	/**
	 * Written as a number, while roleLevel stays a string, as in GameRoleInfo.
	 */
	public int infoType;
	public String serverName;
	public String serverId;

	/**
	 * Keys "a" to "e" carry the strings and "f" carries the info type. Returns null if a put throws
	 * JSONException.
	 */
	public JSONObject toJson() {
		JSONObject root = null;
		try {
			// A fresh object drops any keys left over from an earlier call.
			json = new JSONObject();
			putString("a", roleId);
			putString("b", roleName);
			putString("c", roleLevel);
			putString("d", serverName);
			putString("e", serverId);
			putInt("f", infoType);
			root = json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}

	@Override
	public void parseJson(JSONObject json) {

	}

	@Override
	public String getKey() {
		return "t";
	}

	@Override
	public String toString() {
		return "RoleInfo [roleID=" + roleId + ", roleName=" + roleName
				+ ", roleLevel=" + roleLevel + ", serverName=" + serverName
				+ "serverId = "+serverId + "]";
	}
}
