/*
 * Holds one latitude/longitude pair set through chained setters and writes both to shared
 * preferences on save. Values are kept as the strings given; none are checked.
 */
package com.zensavan.huilin.utils.cache;

import android.content.Context;

import com.zensavan.huilin.utils.SharedPrefUtils;

/**
 * 最近一次定位的经纬度，save 后存在 SharedPrefUtils 的 location_lat / location_lng 里
 */
public class LocationCache {

    private String latitude;
    private String longitude;

    public LocationCache latitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public LocationCache longitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public String latitude() {
        return latitude;
    }

    public String longitude() {
        return longitude;
    }

    /**
     * 保存经纬度；没有设置的值（定位失败时）会清掉上次保存的值
     */
    public void save(Context context) {
        // Both keys are written on every save, so a pair from one fix never mixes with a value
        // left from an earlier one.
        SharedPrefUtils.putString(context, SharedPrefUtils.SP_KEY_LOCATION_LAT, latitude);
        SharedPrefUtils.putString(context, SharedPrefUtils.SP_KEY_LOCATION_LNG, longitude);
    }
}
