package com.example.estewardslib.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a QueryData: callData on a worker thread, the reply parsed with fastjson into the given
 * class, then showData with the bean (null when callData fails or the reply is null or not
 * parsable) on the main thread.
 */
public class OptData<T> {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OptData(Context context) {
        this.context = context;
    }

    public <E> void readData(QueryData<E> queryData, Class<E> clazz) {
        run(queryData, clazz, false);
    }

    /**
     * Like readData, for requests made from fragments: showData is skipped when the activity given
     * to the constructor has finished or is gone by the time the reply arrives.
     */
    public <E> void readDataf(QueryData<E> queryData, Class<E> clazz) {
        run(queryData, clazz, true);
    }

    private <E> void run(final QueryData<E> queryData, final Class<E> clazz, final boolean onlyWhileShown) {
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    result = queryData.callData();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                final E bean = parse(result, clazz);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onlyWhileShown && isGone()) {
                            return;
                        }
                        queryData.showData(bean);
                    }
                });
            }
        });
    }

    private boolean isGone() {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    private static <E> E parse(String result, Class<E> clazz) {
        if (result == null) {
            return null;
        }
        try {
            return JSON.parseObject(result, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
