/*
 * Session holds one logged-in account's fields and maps them to and from a JSON object whose keys
 * are single letters, a through v. toJson builds a fresh object in the inherited json field
 * through the put helpers. parseJson stores the given object in that field and reads each value
 * back through the get helpers, so the letter for each field must stay the same in both methods.
 * ResponseParser finds the object under the key that getKey returns.
 */
package com.zenravex.sdkall.frame.eneity;

import com.zenravex.sdkall.frame.core.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class Session extends JsonModel {
	private static String tag = Session.class.getSimpleName();
	/**
	 * userId : 用户ID <br>
	 * userAccount : patid<br>
	 * password : 登陆密码 <br>
	 * money : money <br>
	 * loginTime : 登陆时间 <br>
	 * sign: 和服务器通信的 连接<br>
	 * newPassword : 新设置的 密码<br>
	 * accountType : 账号类型<br>
	 * nickName : 昵称 <br>
	 * sex : 性别<br>
	 * birthday : 生日<br>
	 * bindMobile : 绑定的电话 <br>
	 * bindEmail : bindEmail <br>
	 * qq : QQ <br>
	 * isAgentPubeit : 是否是代理上架 <br>
	 * isFastPay : 是否可以快速支付<br>
	 * noLoginPay : 是否可以不登陆 支付<br>
	 * isShowBind : 是否显示 账号绑定选项的 聚合页 <br>
	 * tokenId : tokenId
	 */
	public int userId;
	public String userAccount;
	public String password;
	public double money;
	public String loginTime;
	public String sign;
	public String newPassword;
	public int accountType;
	public String nickName;
	public int sex;
	public String birthday;
	public String bindMobile;
	public String bindEmail;
	public String qq;
	public int isAgentPubeit;
	public int isFastPay;
	public int noLoginPay;
	public int isShowBind;
	public String tokenId;
	public String gmUid;
	/**
	 * productId and vipLevel are boxed Integers, so toJson can tell an unset value (null) from
	 * zero.
	 */
	public Integer productId;
	public Integer vipLevel;
	
	/**
	 * Returns null rather than a partial object when any put throws JSONException, because root is
	 * set only after every key is written; the json field may still hold the partly filled object.
	 */
	public JSONObject toJson() {
		JSONObject root = null;
		try {
			json = new JSONObject();
			putInt("a", userId);
			putString("b", userAccount);
			putString("c", password);
			putDouble("d", money);
			putString("e", loginTime);
			putString("f", sign);
			putString("g", newPassword);
			putInt("h", accountType);
			putString("i", nickName);
			putInt("j", sex);
			putString("k", birthday);
			putString("l", bindMobile);
			putString("m", bindEmail);
			putString("n", qq);
			putInt("o", isAgentPubeit);
			putInt("p", isFastPay);
			putInt("q", noLoginPay);
			putInt("r", isShowBind);
			putString("s", tokenId);
			// vipLevel, gmUid and productId are written only when non-null, so an unset value
			// leaves its key (v, t or u) out of the output instead of writing a placeholder.
			if(vipLevel!=null){
				putInt("v", vipLevel);
			}
			if(gmUid!=null){
				putString("t", gmUid);
			}
			if(productId!=null){
				putInt("u", productId);
			}
			root = json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}

	@Override
	public void parseJson(JSONObject json) {
		// A null argument leaves every field and the json field as they were.
		if (json != null) {
			this.json = json;
			userId = getInt("a", 0);
			userAccount = getString("b");
			password = getString("c");
			money = getDouble("d", 0.0);
			loginTime = getString("e");
			sign = getString("f");
			newPassword = getString("g");
			accountType = getInt("h", 0);
			nickName = getString("i");
			sex = getInt("j", 0);
			birthday = getString("k");
			bindMobile = getString("l");
			bindEmail = getString("m");
			qq = getString("n");
			isAgentPubeit = getInt("o", 0);
			isFastPay = getInt("p", 0);
			noLoginPay = getInt("q", 0);
			isShowBind = getInt("r", 0);
			tokenId = getString("s");
			gmUid = getString("t");
			productId = getInt("u", 0);
			vipLevel = getInt("v", 0);
		}
	}

	/**
	 * ResponseParser reads the Session object from under this key in the response; inside that
	 * object the same letter "b" carries userAccount.
	 */
	@Override
	public String getKey() {
		return "b";
	}

	@Override
	public String toString() {
		return "Session [userId=" + userId + ", userAccount=" + userAccount
				+ ", password=" + password + ", money=" + money
				+ ", loginTime=" + loginTime + ", sign=" + sign
				+ ", newPassword=" + newPassword + ", accountType="
				+ accountType + ", nickName=" + nickName + ", sex=" + sex
				+ ", birthday=" + birthday + ", bindMobile=" + bindMobile
				+ ", bindEmail=" + bindEmail + ", qq=" + qq
				+ ", isAgentPubeit=" + isAgentPubeit + ", isfastPay="
				+ isFastPay + ", noLoginPay=" + noLoginPay + ", isShowBind="
				+ isShowBind + ", tokenId=" + tokenId
				+ ", gmUid=" + gmUid + ", productId=" + productId + "]";
	}
}
