/*
 * Request body for creating a billing order: channel, pay type, subject, buyer id and name, fee,
 * source id, depositor IP, link address, bank code and a sign value. It is a plain mutable bean;
 * it neither builds nor checks the sign and performs no validation on any field.
 */
package com.mivetia.ixmelin.bean;

public class CreateBillingOrderQuest {


	/**
	 * orderChannel and pay_type are primitive ints and read as 0 until set.
	 */
	private int orderChannel;
	private int pay_type;
	private String subject;
	/**
	 * buyerUserId is a primitive long, so an unset buyer reads as 0 rather than null.
	 */
	private long buyerUserId;
	private String buyerUserName;
	/**
	 * total_fee is held as a String; no number parsing or formatting happens here, so the amount's
	 * format is whatever the caller stores.
	 */
	private String total_fee;
	private String sourceId;
	private String depositIp;
	private String linkAddr;
	private String bankCode;
	/**
	 * sign is only stored; since nothing here computes it, changing other fields after setSign
	 * does not update it.
	 */
	private String sign;

	@Override
	public String toString() {
		// Prints all eleven fields in declaration order, with string values wrapped in single
		// quotes.
		return "CreateBillingOrderQuest{" +
				"orderChannel=" + orderChannel +
				", pay_type=" + pay_type +
				", subject='" + subject + '\'' +
				", buyerUserId=" + buyerUserId +
				", buyerUserName='" + buyerUserName + '\'' +
				", total_fee='" + total_fee + '\'' +
				", sourceId='" + sourceId + '\'' +
				", depositIp='" + depositIp + '\'' +
				", linkAddr='" + linkAddr + '\'' +
				", bankCode='" + bankCode + '\'' +
				", sign='" + sign + '\'' +
				'}';
	}

	public int getOrderChannel() {
		return orderChannel;
	}

	public void setOrderChannel(int orderChannel) {
		this.orderChannel = orderChannel;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public long getBuyerUserId() {
		return buyerUserId;
	}

	public void setBuyerUserId(long buyerUserId) {
		this.buyerUserId = buyerUserId;
	}

	public String getBuyerUserName() {
		return buyerUserName;
	}

	public void setBuyerUserName(String buyerUserName) {
		this.buyerUserName = buyerUserName;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getDepositIp() {
		return depositIp;
	}

	public void setDepositIp(String depositIp) {
		this.depositIp = depositIp;
	}

	public String getLinkAddr() {
		return linkAddr;
	}

	public void setLinkAddr(String linkAddr) {
		this.linkAddr = linkAddr;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
