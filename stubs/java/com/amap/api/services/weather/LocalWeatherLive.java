/*
 * Stand-in for the AMap live weather data (a service, not rebuilt): the stand-in has none, so every text is empty.
 */
package com.amap.api.services.weather;

public class LocalWeatherLive {

    public String getCity() {
        return "";
    }

    public String getWeather() {
        return "";
    }

    public String getTemperature() {
        return "";
    }
}
