/*
 * Stand-in for an AMap weather forecast (a service, not rebuilt): the stand-in has no forecast, so the day list is
 * empty.
 */
package com.amap.api.services.weather;

import java.util.ArrayList;
import java.util.List;

public class LocalWeatherForecast {

    private final List<LocalDayWeatherForecast> days = new ArrayList<>();

    public List<LocalDayWeatherForecast> getWeatherForecast() {
        return days;
    }
}
