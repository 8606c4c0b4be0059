/*
 * Holds the result of an app-list query. The constructor sets only the data and the version,
 * leaving success false and resultCode null until they are assigned.
 */
package com.alipay.security.mobile.module.model;

/**
 * 应用列表查询结果
 */
public final class AppListResponse {
	public boolean success;
	public String  resultCode;
	public String  appListData;
	public String  appListVer;

	public AppListResponse(String appListData, String appListVer) {
		this.appListData = appListData;
		this.appListVer = appListVer;
	}
}
