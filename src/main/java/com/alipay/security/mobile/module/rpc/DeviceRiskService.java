/*
 * Declares three device risk calls: querying an app list by several identifiers, reporting device
 * data, and checking a device's status. Implementations decide how the calls travel and how they
 * fail.
 */
package com.alipay.security.mobile.module.rpc;

import com.alipay.security.mobile.module.model.AppListResponse;
import com.alipay.security.mobile.module.model.DeviceDataInfo;
import com.alipay.security.mobile.module.model.DeviceDataResponse;

/**
 * 设备风险服务
 */
public interface DeviceRiskService {

	AppListResponse queryAppList(String apdid, String pubApdid, String priApdid, String os);

	DeviceDataResponse reportDeviceData(DeviceDataInfo deviceDataInfo);

	boolean checkDeviceStatus(String pubApdid);
}
