/*
 * Holds platform and game configuration. It is read from a JSON object by parseJson and written
 * back by toJson, both through the JsonModel helpers. The constructor sets defaults for the
 * update, assist and game-code fields, and parseJson overwrites every field it reads with either
 * the JSON value or its own default. toJson writes only part of the fields: the game update flags,
 * update URL and update info are parsed but not written, and neither method touches fnpid or
 * loginType.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenravex.sdkall.frame.core.JsonModel;

public class PlatformInfo
        extends JsonModel
{
    public String appid;
    public String appkey;
    public String zenravexAppkey;
    public int refreshtime;
    public int platformId;
    public String platformUserId;
    public String platformUsername;
    public String platformNick;
    public String platformNickSuffix;
    public String luntanUrl;
    public String appname;
    public String appnameExt1;
    public String appnameExt2;
    public int isShowAssist;
    /**
     * Boxed so that null can mean never set. curAssistVersion and latestAssistVersion start null
     * because the constructor leaves them alone, and toJson skips any that are null.
     */
    public Integer curAssistVersion;
    public Integer isAssistNeedUpdate;
    public Integer latestAssistVersion;
    public String assistDownloadLink;
    public int isGameHasNewVersion;
    public int isGameNeedForceUpdate;
    public String gameNewVersionUrl;
    public String gameNewVersionInfo;
    public String curGameVersionCode;
    public String curGameVersionName;
    public int controlgame;
    public String gameCode;
    public String gameSecret;
    public String fnpid;
    public int loginType;

    /**
     * Fills the string fields with empty strings and the flags with 0, except controlgame, which
     * starts at 1.
     */
    public PlatformInfo()
    {
        this.isAssistNeedUpdate = 0;
        this.assistDownloadLink = "";
        this.isGameHasNewVersion = 0;
        this.isGameNeedForceUpdate = 0;
        this.curGameVersionCode = "";
        this.curGameVersionName = "";
        this.gameNewVersionUrl = "";
        this.gameNewVersionInfo = "";
        this.controlgame = 1;
        this.gameCode = "";
        this.gameSecret = "";
    }

    /**
     * Unlike DeviceProperties.toJson, a JSONException here still returns the partly filled object
     * rather than null.
     */
    public JSONObject toJson()
    {
        JSONObject jsonObject = null;

        try
        {
            // Replaces the json field, so after a parseJson call the object passed in is no longer
            // the one held here.
            this.json = new JSONObject();
            putString("", this.appid);
            putString("", this.appkey);
            putString("", this.zenravexAppkey);
            putInt("", this.refreshtime);
            putInt("", this.platformId);
            putString("", this.platformUserId);
            putString("", this.platformUsername);
            putString("", this.platformNick);
            putString("", this.platformNickSuffix);
            putString("", this.luntanUrl);
            putString("", this.appname);
            putString("", this.appnameExt1);
            putString("", this.appnameExt2);
            putInt("", this.isShowAssist);
            // The null checks are needed because putInt takes an int, and unboxing a null Integer
            // throws NullPointerException.
            if (this.curAssistVersion != null) {
                putInt("", this.curAssistVersion);
            }
            if (this.isAssistNeedUpdate != null) {
                putInt("", this.isAssistNeedUpdate);
            }
            if (this.assistDownloadLink != null) {
                putString("", this.assistDownloadLink);
            }
            if (this.latestAssistVersion != null) {
                putInt("", this.latestAssistVersion);
            }
            putInt("", this.controlgame);
            putString("", this.gameCode);
            putString("", this.gameSecret);
            putString("", this.curGameVersionCode);
            putString("", this.curGameVersionName);
            jsonObject = this.json;
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = this.json;
        }

        return jsonObject;
    }

    public void parseJson(JSONObject json)
    {
        // A null argument leaves every field, including json, unchanged.
        if (json != null)
        {
            // Keeps a reference to the caller's object rather than a copy, and the get helpers
            // below read from it.
            this.json = json;
            this.appid = getString("");
            this.appkey = getString("");
            this.zenravexAppkey = getString("");
            this.refreshtime = getInt("", 0);
            this.platformId = getInt("", 0);
            this.platformUserId = getString("");
            this.platformUsername = getString("");
            this.platformNick = getString("");
            this.platformNickSuffix = getString("");
            this.luntanUrl = getString("");
            this.appname = getString("");
            this.appnameExt1 = getString("");
            this.appnameExt2 = getString("");
            this.isShowAssist = getInt("", 0);
            // Absent values become 0 for curAssistVersion but -1 for isAssistNeedUpdate and
            // latestAssistVersion. After parsing, these boxed fields are never null, so toJson
            // writes all of them.
            this.curAssistVersion = getInt("", 0);
            this.isAssistNeedUpdate = getInt("", -1);
            this.assistDownloadLink = getString("");
            this.latestAssistVersion = getInt("", -1);
            this.isGameHasNewVersion = getInt("", 0);
            this.isGameNeedForceUpdate = getInt("", 0);
            this.curGameVersionCode = getString("");
            this.curGameVersionName = getString("");
            this.gameNewVersionUrl = getString("");
            this.gameNewVersionInfo = getString("");
            // A missing controlgame parses to 0, which overrides the constructor's 1.
            this.controlgame = getInt("", 0);
            this.gameCode = getString("");
            this.gameSecret = getString("");
        }
    }

    public String getKey()
    {
        return "";
    }

    public String toString()
    {
        return "PlatformInfo [appid=" + this.appid + ", appkey=" + this.appkey + ", zenravexAppkey=" + this.zenravexAppkey + ", refreshtime=" + this.refreshtime + ", platformId=" + this.platformId + ", platformUserId=" + this.platformUserId + "" + this.platformUsername + ", platformUsername=" + this.platformNick + "" + this.platformNickSuffix + ", luntanUrl=" + this.luntanUrl + ", appname=" + this.appname + "" + this.appnameExt1 + "" + this.appnameExt2 + ", isShowAssist=" + this.isShowAssist + ", curAssistVersion=" + this.curAssistVersion + ", isAssistNeedUpdate=" + this.isAssistNeedUpdate + ", assistDownloadLink=" + this.assistDownloadLink + ", latestAssistVersion=" + this.latestAssistVersion + ", isGameHasNewVersion=" + this.isGameHasNewVersion + ", isGameNeedForceUpdate=" + this.isGameNeedForceUpdate + ", curGameVersionCode=" + this.curGameVersionCode + ", curGameVersionName=" + this.curGameVersionName + ", gameNewVersionUrl=" + this.gameNewVersionUrl + ", gameNewVersionInfo=" + this.gameNewVersionInfo + ", controlgame=" + this.controlgame + ", gameCode=" + this.gameCode + ", gamesercret=" + this.gameSecret + "]";
    }
}
