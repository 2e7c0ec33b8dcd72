/*
 * Stand-in for the AMap live weather result (a service, not rebuilt); see WeatherSearch.
 */
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {

    private final LocalWeatherLive live = new LocalWeatherLive();

    LocalWeatherLiveResult() {
    }

    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
