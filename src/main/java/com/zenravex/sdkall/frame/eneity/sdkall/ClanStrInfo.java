/*
 * ClanStrInfo is a plain mutable holder describing a clan: an operation type, the clan name, a
 * notice, and a uid, rid and name for both the leader and the vice leader. Getters and setters
 * copy values with no checks, and toString prints all nine fields in declaration order.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

public class ClanStrInfo {
	/**
	 * op_type is an int and reads 0 until set; no value range is checked here.
	 */
	private int op_type;
	private String clanname;
	/**
	 * Leader and vice-leader ids are all kept as Strings, so numeric ids must be converted by the
	 * caller.
	 */
	private String leaderuid;
	private String leadername;
	private String leaderrid;
	private String viceleaderuid;
	private String viceleaderrid;
	private String viceleadername;
	private String notice;

	public String getClanname() {
		return clanname;
	}

	public String getLeadername() {
		return leadername;
	}

	public String getLeaderrid() {
		return leaderrid;
	}

	public String getLeaderuid() {
		return leaderuid;
	}

	public String getNotice() {
		return notice;
	}

	public int getOp_type() {
		return op_type;
	}

	public String getViceleadername() {
		return viceleadername;
	}

	public String getViceleaderrid() {
		return viceleaderrid;
	}

	public String getViceleaderuid() {
		return viceleaderuid;
	}

	public void setClanname(String clanname) {
		this.clanname = clanname;
	}

	public void setLeadername(String leadername) {
		this.leadername = leadername;
	}

	public void setLeaderrid(String leaderrid) {
		this.leaderrid = leaderrid;
	}

	public void setLeaderuid(String leaderuid) {
		this.leaderuid = leaderuid;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setOp_type(int op_type) {
		this.op_type = op_type;
	}

	public void setViceleadername(String viceleadername) {
		this.viceleadername = viceleadername;
	}

	public void setViceleaderrid(String viceleaderrid) {
		this.viceleaderrid = viceleaderrid;
	}

	public void setViceleaderuid(String viceleaderuid) {
		this.viceleaderuid = viceleaderuid;
	}

	@Override
	public String toString() {
		// Unset String fields print as null.
		return "ClanStrInfo [op_type=" + op_type + ", clanname=" + clanname
				+ ", leaderuid=" + leaderuid + ", leadername=" + leadername
				+ ", leaderrid=" + leaderrid + ", viceleaderuid="
				+ viceleaderuid + ", viceleaderrid=" + viceleaderrid
				+ ", viceleadername=" + viceleadername + ", notice=" + notice
				+ "]";
	}
	
	
	
}
