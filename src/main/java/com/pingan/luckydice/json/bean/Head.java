/*
 * Plain Gson-bound holder for the response header's request and response fields. Each field is a
 * string with a matching getter and setter.
 */
package com.pingan.luckydice.json.bean;

public class Head {
	private String custString;
	private String msgVersion;
	private String reqAppId;
	/**
	 * Request and response times stay strings, so their format is whatever the JSON carries.
	 */
	private String reqTime;
	/**
	 * Response code and description are plain strings; nothing in these bean classes compares them
	 * with any value.
	 */
	private String rspCode;
	private String rspDescription;
	private String rspTime;

	public String getCustString() {
		return custString;
	}

	public String getMsgVersion() {
		return msgVersion;
	}

	public String getReqAppId() {
		return reqAppId;
	}

	public String getReqTime() {
		return reqTime;
	}

	public String getRspCode() {
		return rspCode;
	}

	public String getRspDescription() {
		return rspDescription;
	}

	public String getRspTime() {
		return rspTime;
	}

	public void setCustString(String custString) {
		this.custString = custString;
	}

	public void setMsgVersion(String msgVersion) {
		this.msgVersion = msgVersion;
	}

	public void setReqAppId(String reqAppId) {
		this.reqAppId = reqAppId;
	}

	public void setReqTime(String reqTime) {
		this.reqTime = reqTime;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public void setRspDescription(String rspDescription) {
		this.rspDescription = rspDescription;
	}

	public void setRspTime(String rspTime) {
		this.rspTime = rspTime;
	}
}
