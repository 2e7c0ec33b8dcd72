/*
 * Stand-in for the AMap weather search service (a service, not rebuilt): every search answers, on the main thread,
 * with an empty result (no live data, no forecast days) and a failure code, never 1000 (success).
 */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WeatherSearch {

    /** The code the stand-in answers with: no service reachable. */
    private static final int NO_SERVICE = 1900;

    public interface OnWeatherSearchListener {

        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread, so a listener set after this call still hears it. */
    public void searchWeatherAsyn() {
        final WeatherSearchQuery searched = query;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || searched == null) return;
                if (searched.getType() == WeatherSearchQuery.WEATHER_TYPE_FORECAST) {
                    listener.onWeatherForecastSearched(new LocalWeatherForecastResult(searched), NO_SERVICE);
                } else {
                    listener.onWeatherLiveSearched(new LocalWeatherLiveResult(), NO_SERVICE);
                }
            }
        });
    }
}
