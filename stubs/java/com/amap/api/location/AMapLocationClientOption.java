/*
 * Stand-in for the AMap location SDK's options (a device/service, not rebuilt): accepted and ignored, since the
 * stand-in reports one position per startLocation() anyway.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }
}
