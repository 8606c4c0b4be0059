package com.amap.api.location;

/**
 * Stand-in for the Amap location SDK (a device service): a located position's city.
 */
public class AMapLocation {

    private final String city;

    AMapLocation(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
