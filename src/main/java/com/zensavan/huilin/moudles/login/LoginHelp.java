/*
 * Tracks whether a member is logged in and, if not, opens LoginActivity. It can also park a
 * callback in the static CALLBACK field, to be run once login has happened. Every check goes
 * through isLogin, which also refreshes the static MEMBER_NO.
 */
package com.zensavan.huilin.moudles.login;

import android.content.Context;
import android.content.Intent;

import com.zensavan.huilin.application.HuiApplication;

/**
 * 登陆帮助类
 *
 */
public class LoginHelp {
    /**
     * 用户会员编号
     */
    public static String MEMBER_NO = "";


    /**
     * 判断用户是否登录
     */
    public static boolean isLogin(Context context) {
        // Overwrites the shared MEMBER_NO on every call. The context argument is not read.
        MEMBER_NO = HuiApplication.getUserInfo().getMemberno();
        // A null, empty or whitespace-only number such as "  " counts as logged out.
        return MEMBER_NO != null && MEMBER_NO.trim().length() > 0;
    }

    /**
     * 客户访问需要登录的页面时，检查是否登录  若没有登录则 跳到登录页面
     */
    public static void checkLogin(Context context) {
        if (!isLogin(context)) {
            startLogin(context);
        }
    }

    /**
     * 客户访问需要登录的页面时，检查是否登录  若没登录则跳到登录页面  登录后返回此页面 则通过回调函数回调结果
     */
    public static void checkLogin(final Context context, final LoginForCallBack callBack) {
        if (isLogin(context)) {
            callBack.callBack();
        } else {
            // Replaces any callback parked earlier, so only the latest caller is served.
            CALLBACK = new ICallBack() {

                @Override
                public void postExec() {
                    // Fires the caller's callback only if the user is logged in by now. Otherwise
                    // CALLBACK stays set, so a later postExec call can still fire it.
                    if (isLogin(context)) {
                        callBack.callBack();
                        CALLBACK = null;
                    }
                }
            };
            startLogin(context);
        }
    }

    /**
     * 客户访问需要登录的页面时，检查是否登录  若没有登录则 跳到登录页面   回调函数 是否已登录
     */
    public static void checkLoginByLastState(final Context context, final LoginForLastState callBack) {
        // Captured before any login page opens. The callback gets true when the user was already
        // logged in, and false when login happened through the page.
        final boolean lastState = isLogin(context);

        checkLogin(context, new LoginForCallBack() {

            @Override
            public void callBack() {
                if (callBack != null)
                    callBack.callBack(lastState);
            }
        });

    }

    /**
     * 跳转到登录页面
     */
    public static void startLogin(Context context) {
        // A null context silently skips opening the page.
        if (context == null)
            return;

        context.startActivity(new Intent(context, LoginActivity.class));
    }


    /**
     * 登录后回调函数
     */
    public interface ICallBack {
        void postExec();
    }

    public static ICallBack CALLBACK;

    @FunctionalInterface
    public interface LoginForCallBack {
        void callBack();
    }

    public interface LoginForLastState {
        void callBack(boolean lastState);
    }

    public void clear() {
        try {
            finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
