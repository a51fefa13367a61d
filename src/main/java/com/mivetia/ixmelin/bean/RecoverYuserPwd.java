/*
 * Carries the values of one password-recovery request as a mutable bean: an int business ID plus
 * five strings for the key, client IP, account, ticket and new password. Each value is reachable
 * through a plain getter and setter with no validation.
 */
package com.mivetia.ixmelin.bean;

public class RecoverYuserPwd {

	private int BusinessID;
	private String BusinessKey;
	private String ClientIP;
	private String Account;
	private String Ticket;
	private String NewPwd;




	@Override
	public String toString() {
		// Prints every field, including Ticket and NewPwd, so the resulting string carries their
		// values exactly as set.
		return "RecoverYuserPwd{" +
				"BusinessID=" + BusinessID +
				", BusinessKey='" + BusinessKey + '\'' +
				", ClientIP='" + ClientIP + '\'' +
				", Account='" + Account + '\'' +
				", Ticket='" + Ticket + '\'' +
				", NewPwd='" + NewPwd + '\'' +
				'}';
	}

	public int getBusinessID() {
		return BusinessID;
	}

	public void setBusinessID(int businessID) {
		BusinessID = businessID;
	}

	public String getNewPwd() {
		return NewPwd;
	}

	public void setNewPwd(String newPwd) {
		NewPwd = newPwd;
	}

	public String getTicket() {
		return Ticket;
	}

	public void setTicket(String ticket) {
		Ticket = ticket;
	}

	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		Account = account;
	}

	public String getClientIP() {
		return ClientIP;
	}

	public void setClientIP(String clientIP) {
		ClientIP = clientIP;
	}

	public String getBusinessKey() {
		return BusinessKey;
	}

	public void setBusinessKey(String businessKey) {
		BusinessKey = businessKey;
	}
}
