/*
 * Stand-in for one day of an AMap weather forecast (a service, not rebuilt); the stand-in's forecasts have no days.
 */
package com.amap.api.services.weather;

public class LocalDayWeatherForecast {

    private String date;
    private String week;
    private String dayWeather;
    private String dayTemp;
    private String nightTemp;
    private String dayWindPower;

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public String getDayTemp() {
        return dayTemp;
    }

    public String getNightTemp() {
        return nightTemp;
    }

    public String getDayWindPower() {
        return dayWindPower;
    }
}
