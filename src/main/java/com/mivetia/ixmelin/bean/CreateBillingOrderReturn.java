/*
 * Response to a billing-order request, holding a status value, a message and a
 * CreateBillingOrderBean payload.
 */
package com.mivetia.ixmelin.bean;

public class CreateBillingOrderReturn {


	/**
	 * ret starts at -1; getCode and setCode read and write it, and toString labels it code.
	 */
	private int ret=-1;
	private String msg;
	/**
	 * data is null until setData is called.
	 */
	private CreateBillingOrderBean data;

	@Override
	public String toString() {
		return "CreateBillingOrderReturn{" +
				"code=" + ret +
				", msg='" + msg + '\'' +
				", data=" + data +
				'}';
	}

	public int getCode() {
		return ret;
	}

	public void setCode(int code) {
		this.ret = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public CreateBillingOrderBean getData() {
		return data;
	}

	public void setData(CreateBillingOrderBean data) {
		this.data = data;
	}
}
