package com.amap.api.location;

/**
 * Stand-in for the Amap location SDK: location options.
 */
public class AMapLocationClientOption {

    /**
     * Ignored in this stub; the client reports one position either way.
     */
    public void setOnceLocation(boolean onceLocation) {
    }
}
