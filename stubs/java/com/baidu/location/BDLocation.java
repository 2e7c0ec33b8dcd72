/*
 * Stand-in for the Baidu location SDK's location result (a device/service, not rebuilt); see LocationClient.
 */
package com.baidu.location;

public class BDLocation {

    /** A fix (the stand-in reports every fix as a GPS one). */
    public static final int TypeGpsLocation = 61;
    /** No fix could be made. */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(int locType, double latitude, double longitude, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    /** Not known to the stand-in: null. */
    public String getProvince() {
        return null;
    }
}
