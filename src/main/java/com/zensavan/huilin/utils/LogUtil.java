package com.zensavan.huilin.utils;

import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * loggable starts false, so d, e and i print nothing until init(true).
 */
public class LogUtil {
    /**
     * 是否开启日志
     */
    private static boolean loggable;

    public static void init(final boolean isLoggable) {
        loggable = isLoggable;

        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not. Default true
                .methodCount(2)         // (Optional) How many method line to show. Default 2
                .methodOffset(0)        // (Optional) Hides internal method calls up to offset. Default 5
                .logStrategy(new LogcatLogStrategy()) // (Optional) Changes the log strategy to print out. Default LogCat
                .tag("Log_Huilin") // (Optional) Global tag for every log. Default PRETTY_LOGGER
                .build();

        // Clearing first stops repeated init calls from stacking adapters, which would print each
        // Logger line more than once.
        Logger.clearLogAdapters();

        // This flag governs only Logger calls. The static methods below check loggable and write
        // straight to android.util.Log.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isLoggable;
            }
        });
    }

    public static void d(String tag, String msg) {
        if (!loggable)
            return;
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (!loggable)
            return;
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (!loggable)
            return;
        Log.e(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        if (!loggable)
            return;
        Log.i(tag, msg);
    }
}
