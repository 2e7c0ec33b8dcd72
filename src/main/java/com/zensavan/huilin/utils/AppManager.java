package com.zensavan.huilin.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 管理：BaseActivity 创建时入栈、销毁时出栈，退出应用时全部关闭
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加 Activity 到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除 Activity
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 退出应用：关闭栈里全部 Activity。进程不杀，调用方返回后照常处理
     */
    public void appExit() {
        // Copied first, since each finished Activity removes itself from the stack in onDestroy.
        Activity[] activities = activityStack.toArray(new Activity[0]);
        activityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
