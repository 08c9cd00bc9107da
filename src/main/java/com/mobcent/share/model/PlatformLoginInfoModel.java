/*
 * Plain data holder for a platform login result: an open id, a validation flag and an action
 * string. Fields default to null and false.
 */
package com.mobcent.share.model;

public class PlatformLoginInfoModel {
	private String openId;
	private boolean validation;
	private String action;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public boolean isValidation() {
		return validation;
	}

	public void setValidation(boolean validation) {
		this.validation = validation;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
