/*
 * Plain holder for the fields returned by a device data report. All fields are public and assigned
 * directly, and every string starts as null.
 */
package com.alipay.security.mobile.module.model;

/**
 * 设备数据上报结果
 */
public final class DeviceDataResponse {
	public boolean success;
	public String  resultCode;
	public String  apdid;
	public String  token;
	public String  currentTime;
	public String  version;
	public String  vkeySwitch;
	public String  bugTrackSwitch;
	public String  appListVer;
}
