/*
 * ChatInfo is a plain mutable holder for one chat message: a type, a channel, the content, and the
 * role, user and VIP level of whoever receives it. Each field has one getter and one setter that
 * copy the value with no checks, and toString prints all eight fields.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

public class ChatInfo {
		/**
		 * Until a setter runs, chattype and acceptviplv read as 0 and every String field reads as
		 * null.
		 */
		private int chattype;
		private String chatchannel;
		private String chatcontent;
		private String acceptroleid;
		private String acceptrolename;
		/**
		 * The receiving role's level is kept as a String, unlike acceptviplv, which is an int.
		 */
		private String acceptrolelv;
		private String acceptuserid;
		private int acceptviplv;
		
		
		public String getAcceptroleid() {
			return acceptroleid;
		}
		public String getAcceptrolelv() {
			return acceptrolelv;
		}
		public String getAcceptrolename() {
			return acceptrolename;
		}
		public String getAcceptuserid() {
			return acceptuserid;
		}
		public int getAcceptviplv() {
			return acceptviplv;
		}
		public String getChatchannel() {
			return chatchannel;
		}
		public String getChatcontent() {
			return chatcontent;
		}
		
		public int getChattype() {
			return chattype;
		}
		public void setAcceptroleid(String acceptroleid) {
			this.acceptroleid = acceptroleid;
		}
		public void setAcceptrolelv(String acceptrolelv) {
			this.acceptrolelv = acceptrolelv;
		}
		public void setAcceptrolename(String acceptrolename) {
			this.acceptrolename = acceptrolename;
		}
		public void setAcceptuserid(String acceptuserid) {
			this.acceptuserid = acceptuserid;
		}
		public void setAcceptviplv(int acceptviplv) {
			this.acceptviplv = acceptviplv;
		}
		public void setChatchannel(String chatchannel) {
			this.chatchannel = chatchannel;
		}
		public void setChatcontent(String chatcontent) {
			this.chatcontent = chatcontent;
		}
		
		public void setChattype(int chattype) {
			this.chattype = chattype;
		}
		@Override
		public String toString() {
			// Null fields print as the word null, for example chatcontent=null.
			return "ChatInfo [chattype=" + chattype + ", chatchannel="
					+ chatchannel + ", chatcontent=" + chatcontent
					+ ", acceptroleid=" + acceptroleid + ", acceptrolename="
					+ acceptrolename + ", acceptrolelv=" + acceptrolelv + ", acceptuserid="
					+ acceptuserid + ", acceptviplv=" + acceptviplv + "]";
		}
		
		
}
