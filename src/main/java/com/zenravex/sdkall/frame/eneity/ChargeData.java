/*
 * Serializable charge model that copies itself to and from JSON through JsonModel's getString,
 * getInt, putString and putInt helpers, which all act on the json field. parseJson binds the given
 * object to json before reading. toJson replaces json with a fresh object before writing. Either
 * way, json ends up pointing at the object that call used. toString lists the fields for logging.
 */
package com.zenravex.sdkall.frame.eneity;

import java.io.Serializable;

import com.zenravex.sdkall.frame.core.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeData
		extends JsonModel
		implements Serializable {
    public String roleId;
    public String roleName;
    public String serverId;
    public int money;
    public int paymentId;
    public String callBackInfo;
    public String syncGameUrl;
    public String yeepayAccount;
    public String yeepayPwd;
    public String serverType;
    public String operatorType;
    public int operatorSubType;
    public String spCode;
    public String cmdUp;
    public String attr;
    public String canalId;
    public int parterPlatformId;

    public String attrExtra1;
    public String attrExtra2;
    /**
     * Read with 1 as its fallback, while the other int fields pass 0.
     */
    public int extraFlag;

    @Override
    public void parseJson(JSONObject json) {
        // A null argument leaves every field and json unchanged.
        if (json != null) {
            // This must come before the getters, because they read from this.json.
            this.json = json;
            this.roleId = getString("");
            this.roleName = getString("");
            this.serverId = getString("");
            this.money = getInt("", 0);
            this.paymentId = getInt("", 0);
            this.callBackInfo = getString("");
            this.syncGameUrl = getString("");
            this.yeepayAccount = getString("");
            this.yeepayPwd = getString("");
            this.serverType = getString("");
            this.operatorType = getString("");
            this.operatorSubType = getInt("", 0);
            this.spCode = getString("");
            this.cmdUp = getString("");
            this.attr = getString("");
            this.extraFlag = getInt("",1);
            this.attrExtra2 = getString("");
            this.parterPlatformId = getInt("", 0);
            this.canalId = getString("");
        }
    }

    public JSONObject toJson() {
        // Stays null if any put throws JSONException, so the caller gets null instead of a
        // half-filled object.
        JSONObject jsonObject = null;

        try {
            // Replaces any object bound by parseJson; afterwards this.json holds exactly the
            // fields written below.
            this.json = new JSONObject();
            putString("", this.roleId);
            putString("", this.roleName);
            putString("", this.serverId);
            putInt("", this.money);
            putInt("", this.paymentId);
            putString("", this.callBackInfo);
            putString("", this.syncGameUrl);
            putString("", this.yeepayAccount);
            putString("", this.yeepayPwd);
            putString("", this.serverType);
            putString("", this.operatorType);
            putInt("", this.operatorSubType);
            putString("", this.spCode);
            putString("", this.cmdUp);
            putString("", this.attr);
            putString("", this.attrExtra1);
            putInt("",extraFlag);
            putString("", this.attrExtra2);
            putInt("", this.parterPlatformId);
            putString("", this.canalId);
            jsonObject = this.json;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public String getKey() {
        return "";
    }

    public String toString() {
        return "ChargeData [roleId=" + this.roleId + ", roleName=" + this.roleName + ", serverId=" + this.serverId + ", money=" + this.money + ", paymentId=" + this.paymentId + ", callBackInfo=" + this.callBackInfo + ", syncGameUrl=" + this.syncGameUrl + ", yeepayAccount=" + this.yeepayAccount + ", yeepayPwd=" + this.yeepayPwd + ", serverType=" + this.serverType + ", operatorType=" + this.operatorType + "" + this.operatorSubType + ", spCode=" + this.spCode + ", cmdUp=" + this.cmdUp + ", attr=" + this.attr + "" + this.attrExtra1 + "" + this.attrExtra2 + ", canalId="+this.canalId +";parterPlatformId="+this.parterPlatformId+ "]";
    }
}
