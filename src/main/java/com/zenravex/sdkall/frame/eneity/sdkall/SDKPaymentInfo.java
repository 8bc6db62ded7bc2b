/*
 * SDKPaymentInfo carries the details of one payment order: the game's own order number, the paying
 * role and user, the amount and pay type, product and server data, and strings passed back through
 * callbacks. It is a plain mutable holder: each of its seventeen fields has a getter and a setter
 * that copy the value with no checks, and toString prints every field. Nothing here computes or
 * validates amounts, so any rule about money, rate or gameGold is up to the code that fills the
 * object.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

public class SDKPaymentInfo {
		private String cpOrderId;//游戏自身订单编号
		private String roleId;//游戏角色 id
		private String roleName;//游戏角色名字
		private String callBackStr;//回调信息 //服务器传回的一个参数 也会回传
		/**
		 * money and rate are ints, so amounts with a fraction cannot be represented here, while
		 * gameGold is a String.
		 */
		private int money;//订单支付金额
		private int payType;//支付类型
		private String noticeUrl;//通知地址
		/**
		 * As an int field, moreCharge starts at 0, which the inline comment treats as not showing
		 * extra options; setMoreCharge accepts any int, not only 0 or 1.
		 */
		private int moreCharge;//控制 下订单时是否显示更多充值选项：1：显示，0：不显示, 默认不显示
		private String productName;//游戏商品名
		private int rate;//游戏币兑换比例
		private String gameGold;//游戏角色拥有的游戏币
		private String exStr;//预留的支持支付类型
		private String uid;//用户id
		/**
		 * serverName, platformId and ewmId have no inline comment; like the other String fields
		 * they stay null until set.
		 */
		private String serverName;
		private String platformId;
		private String ewmId;
		private String serverId;//serverId
		
		public String getCallBackStr() {
			return callBackStr;
		}
		public String getCpOrderId() {
			return cpOrderId;
		}
		public String getEwmId() {
			return ewmId;
		}
		public String getExStr() {
			return exStr;
		}
		public String getGameGold() {
			return gameGold;
		}
		public int getMoney() {
			return money;
		}
		public int getMoreCharge() {
			return moreCharge;
		}
		public String getNoticeUrl() {
			return noticeUrl;
		}
		public int getPayType() {
			return payType;
		}
		public String getPlatformId() {
			return platformId;
		}
		public String getProductName() {
			return productName;
		}
		public int getRate() {
			return rate;
		}
		public String getRoleId() {
			return roleId;
		}
		public String getRoleName() {
			return roleName;
		}
		public String getServerId() {
			return serverId;
		}
		public String getServerName() {
			return serverName;
		}
		public String getUid() {
			return uid;
		}
		public void setCallBackStr(String callBackStr) {
			this.callBackStr = callBackStr;
		}
		public void setCpOrderId(String cpOrderId) {
			this.cpOrderId = cpOrderId;
		}
		public void setEwmId(String ewmId) {
			this.ewmId = ewmId;
		}
		public void setExStr(String exStr) {
			this.exStr = exStr;
		}
		public void setGameGold(String gameGold) {
			this.gameGold = gameGold;
		}
		public void setMoney(int money) {
			this.money = money;
		}
		public void setMoreCharge(int moreCharge) {
			this.moreCharge = moreCharge;
		}
		public void setNoticeUrl(String noticeUrl) {
			this.noticeUrl = noticeUrl;
		}
		public void setPayType(int payType) {
			this.payType = payType;
		}
		public void setPlatformId(String platformId) {
			this.platformId = platformId;
		}
		public void setProductName(String productName) {
			this.productName = productName;
		}
		public void setRate(int rate) {
			this.rate = rate;
		}
		public void setRoleId(String roleId) {
			this.roleId = roleId;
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
		public void setUid(String uid) {
			this.uid = uid;
		}
		@Override
		public String toString() {
			// Lists the fields in declaration order; null Strings print as null.
			return "SDKPaymentInfo [cpOrderId=" + cpOrderId + ", roleId="
					+ roleId + ", roleName=" + roleName + ", callBackStr="
					+ callBackStr + ", money=" + money + ", payType=" + payType
					+ ", noticeUrl=" + noticeUrl + ", moreCharge=" + moreCharge
					+ ", productName=" + productName + ", rate=" + rate
					+ ", gameGold=" + gameGold + ", exStr=" + exStr + ", uid="
					+ uid + ", serverName=" + serverName + ", platformId="
					+ platformId + ", ewmId=" + ewmId + ", serverId="
					+ serverId + "]";
		}
		
}
