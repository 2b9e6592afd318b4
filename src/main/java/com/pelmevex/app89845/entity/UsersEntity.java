/*
 * Response holder with a ret code, a text and a UserDataEntity payload; getData() returns null
 * until setData runs.
 */
package com.pelmevex.app89845.entity;

public class UsersEntity {

	private int ret;
	private String text;
	private UserDataEntity data;

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setData(UserDataEntity data) {
		this.data = data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public UserDataEntity getData() {
		return data;
	}

}
