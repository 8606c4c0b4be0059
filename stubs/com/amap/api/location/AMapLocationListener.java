package com.amap.api.location;

/**
 * Stand-in for the Amap location SDK: told each located position.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
