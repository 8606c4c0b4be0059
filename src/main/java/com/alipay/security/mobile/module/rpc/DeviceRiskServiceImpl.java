/*
 * Adapts DeviceRiskService calls to a DeviceRiskClient: each method hands its arguments to the
 * client and copies fields of the client's result into this module's response types. One instance
 * and one client are kept in static fields, both created on the first getInstance call that has a
 * non-null context, and every method goes through that client.
 */
package com.alipay.security.mobile.module.rpc;

import android.content.Context;

import com.alipay.security.mobile.module.rpc.DeviceRiskClient;
import com.alipay.security.mobile.module.rpc.DeviceRiskClientProvider;
import com.alipay.security.mobile.module.model.AppListResponse;
import com.alipay.security.mobile.module.model.DeviceDataInfo;
import com.alipay.security.mobile.module.model.DeviceDataResponse;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

public final class DeviceRiskServiceImpl implements DeviceRiskService {
	
	private static DeviceRiskService          instance = null;
	private static DeviceRiskClient client   = null;

	public static DeviceRiskService getInstance(Context context) {
		if (context == null) {
			return null;
		}

		// Only the first call with a non-null context creates the client and the instance; later
		// calls return the same instance and ignore their context.
		if (instance == null) {
			client   = DeviceRiskClientProvider.getInstance(context);
			instance = new DeviceRiskServiceImpl();
		}

		return instance;
	}

	@Override
	public final AppListResponse queryAppList(String apdid, String pubApdid, String priApdid, String os) {
		AppListResult appListResult = client.queryAppList(apdid, pubApdid, priApdid, os);

		AppListResponse result;
		// A null result from the client is passed on as null rather than as a failed response.
		if (appListResult == null) {
			result = null;
		} else {
			result = new AppListResponse(appListResult.appListData, appListResult.appListVer);
			result.success = appListResult.success;
			result.resultCode = appListResult.resultCode;
		}
		return result;
	}

	@Override
	public final DeviceDataResponse reportDeviceData(DeviceDataInfo deviceDataInfo) {
		// Unset strings go through CommonUtils.getNonNullString, and an unset map becomes a new
		// empty HashMap before reaching the request; a null deviceDataInfo throws
		// NullPointerException here.
		DeviceDataReportRequest deviceDataReportRequest = new DeviceDataReportRequest();
		deviceDataReportRequest.os = deviceDataInfo.getOs();
		deviceDataReportRequest.apdid = deviceDataInfo.getApdid();
		deviceDataReportRequest.pubApdid = deviceDataInfo.getPubApdid();
		deviceDataReportRequest.priApdid = deviceDataInfo.getPriApdid();
		deviceDataReportRequest.token = deviceDataInfo.getToken();
		deviceDataReportRequest.umidToken = deviceDataInfo.getUmidToken();
		deviceDataReportRequest.version = deviceDataInfo.getVersion();
		deviceDataReportRequest.lastTime = deviceDataInfo.getLastTime();
		deviceDataReportRequest.dataMap = deviceDataInfo.getDataMap();

		DeviceDataReportResult deviceDataReportResult = client.reportDeviceData(deviceDataReportRequest);
		DeviceDataResponse result = new DeviceDataResponse();
		// The response built above is discarded when the client returns null, so callers must
		// check for null as well as the success flag.
		if (deviceDataReportResult == null) {
			result = null;
		} else {
			result.success = deviceDataReportResult.success;
			result.resultCode = deviceDataReportResult.resultCode;
			result.apdid = deviceDataReportResult.apdid;
			result.token = deviceDataReportResult.token;
			result.currentTime = deviceDataReportResult.currentTime;
			result.version = deviceDataReportResult.version;
			result.vkeySwitch = deviceDataReportResult.vkeySwitch;
			result.bugTrackSwitch = deviceDataReportResult.bugTrackSwitch;
			result.appListVer = deviceDataReportResult.appListVer;
		}
		return result;
	}

	@Override
	public final boolean checkDeviceStatus(String pubApdid) {
		return client.checkDeviceStatus(pubApdid);
	}

}
