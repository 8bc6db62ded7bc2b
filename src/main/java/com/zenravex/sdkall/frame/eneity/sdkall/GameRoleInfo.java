/*
 * Mutable role description with getters and setters. roleLevel is kept as a string. userid has a
 * setter but no getter, so it shows up only in toString.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

/**
 * 游戏角色信息。infoType：1 进入游戏，3 角色升级（这两种会上报服务器）
 */
public class GameRoleInfo {
		/**
		 * Only values 1 and 3 are reported, per the class note, but nothing here limits what may
		 * be set.
		 */
		private int infoType;
		private String roleId;
		private String roleName;
		private String roleLevel;
		private String serverId;
		private String serverName;
		/**
		 * Write-only through this class; toString is its only reader.
		 */
		private String userid;
		
		public int getInfoType() {
			return infoType;
		}
		public String getRoleId() {
			return roleId;
		}
		public String getRoleName() {
			return roleName;
		}
		public String getRoleLevel() {
			return roleLevel;
		}
		public String getServerId() {
			return serverId;
		}
		public String getServerName() {
			return serverName;
		}
		public void setInfoType(int infoType) {
			this.infoType = infoType;
		}
		public void setRoleId(String roleId) {
			this.roleId = roleId;
		}
		public void setRoleName(String roleName) {
			this.roleName = roleName;
		}
		public void setRoleLevel(String roleLevel) {
			this.roleLevel = roleLevel;
		}
		public void setServerId(String serverId) {
			this.serverId = serverId;
		}
		public void setServerName(String serverName) {
			this.serverName = serverName;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		
		@Override
		public String toString() {
			return "GameRoleInfo [infoType=" + infoType + ", roleId=" + roleId
					+ ", roleName=" + roleName + ", roleLevel=" + roleLevel
					+ ", serverId=" + serverId + ", serverName=" + serverName
					+ ", userid=" + userid + "]";
		}
}
