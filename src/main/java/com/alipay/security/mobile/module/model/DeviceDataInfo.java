/*
 * Holds the device identifiers, tokens, version, last time and extra key-value data that
 * DeviceRiskServiceImpl copies into a report request. Each string getter passes its field through
 * CommonUtils.getNonNullString instead of returning it directly.
 */
package com.alipay.security.mobile.module.model;

import com.alipay.security.mobile.module.commonutils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public final class DeviceDataInfo {
	private Map<String, String> dataMap;
	private String              os;
	private String              apdid;
	private String              pubApdid;
	private String              priApdid;
	private String              token;
	private String              umidToken;
	private String              version;
	private String              lastTime;

	public final String getOs() {
		return CommonUtils.getNonNullString(os);
	}

	public final void setOs(String os) {
		this.os = os;
	}

	/**
	 * Keeps the caller's map object itself, so changes the caller makes to it later also show up
	 * in getDataMap.
	 */
	public final void setDataMap(Map<String, String> dataMap) {
		this.dataMap = dataMap;
	}

	public final void setApdid(String apdid) {
		this.apdid = apdid;
	}

	public final String getApdid() {
		return CommonUtils.getNonNullString(apdid);
	}

	public final void setPubApdid(String pubApdid) {
		this.pubApdid = pubApdid;
	}

	public final String getPubApdid() {
		return CommonUtils.getNonNullString(pubApdid);
	}

	public final void setPriApdid(String priApdid) {
		this.priApdid = priApdid;
	}

	public final String getPriApdid() {
		return CommonUtils.getNonNullString(priApdid);
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getToken() {
		return CommonUtils.getNonNullString(token);
	}

	public final void setUmidToken(String umidToken) {
		this.umidToken = umidToken;
	}

	public final String getUmidToken() {
		return CommonUtils.getNonNullString(umidToken);
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final String getVersion() {
		return CommonUtils.getNonNullString(version);
	}

	public final void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public final String getLastTime() {
		return CommonUtils.getNonNullString(lastTime);
	}

	public final Map<String, String> getDataMap() {
		// When no map is set, each call returns a new empty HashMap, so entries put into that
		// result are not kept by this object; setDataMap must be called first for data to be held.
		return this.dataMap == null ? new HashMap() : this.dataMap;
	}
}
