/*
 * Reads and writes the logged-in user's profile in the "user" SharedPreferences file. Each writer
 * commits synchronously and then calls HuiApplication.clearUseInfo(), so the data is on disk
 * before that reset. getUserInfo fills a fresh UserModel and uses defaults for missing keys,
 * including a fallback shop. clearUserInfo wipes the file and posts SwitchShopEvent.
 */
package com.zensavan.huilin.help;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.bean.event.SwitchShopEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息操作
 */
public class UserInfoHelp {
    /**
     * 保存用户信息
     * @param
     * @param model
     */
    public static void saveUserInfo(Context context,UserModel model){
            // Overwrites every stored field, so model must be non-null.
            SharedPreferences share=context.getSharedPreferences("user", MODE_PRIVATE);
            Editor edit=share.edit();
            edit.putString("tel", model.getTel());
            edit.putString("password", model.getPassword());
            edit.putString("memberno", model.getMemberno());
            edit.putString("userno", model.getUserno());
            edit.putString("token",  model.getToken());
            edit.putString("shop_id",  model.getShop_id());
            edit.putString("shop_name",  model.getShop_name());
            edit.putString("accountnumber",  model.getAccountnumber());
            edit.putString("updateStatus",  model.getUpdateStatus());
            edit.putString("headpic",  model.getHeadpic());
            edit.putInt("typemark",  model.getTypemark());
            // commit is synchronous, so a read right after it sees the new values.
            edit.commit();
            //清空缓存
             HuiApplication.clearUseInfo();
    }
    /**
     * 更改用户类型
     */
    public static void saveUserType(Context activity,int type) {
        SharedPreferences share = activity.getSharedPreferences("user", MODE_PRIVATE);
        Editor edit = share.edit();
        edit.putInt("typemark", type);
        edit.commit();
        //清空缓存
        HuiApplication.clearUseInfo();
    }
    /**
     * 修改门店id
     */
    public static void saveShopInfo(Context activity,String shop_id,String shop_name) {
        SharedPreferences share=activity.getSharedPreferences("user", MODE_PRIVATE);
        Editor edit=share.edit();
        edit.putString("shop_id", shop_id);
        edit.putString("shop_name", shop_name);
        edit.commit();
        //清空缓存
        HuiApplication.clearUseInfo();
    }
    /**
     * 删除会员号
     */
    public static void removeMemberno(Context activity) {
        SharedPreferences share=activity.getSharedPreferences("user", MODE_PRIVATE);
        Editor edit=share.edit();
        // Only memberno is removed; getUserMemberno then returns an empty string.
        edit.remove("memberno");
        edit.commit();
        //清空缓存
        HuiApplication.clearUseInfo();
    }
    /**
     * 获取用户信息
     * @param context
     * @return
     */
    public static UserModel getUserInfo(Context context){
        UserModel model=new UserModel();
        SharedPreferences share=context.getSharedPreferences("user", MODE_PRIVATE);
        // A missing string key reads as empty, except for the shop fields below.
        model.setMemberno(share.getString("memberno",""));
        model.setTel(share.getString("tel",""));
        model.setPassword( share.getString("password",""));
        model.setToken( share.getString("token", ""));
        model.setUserno(  share.getString("userno", ""));
        // A missing shop falls back to a fixed default id and name, not to empty, so a shop is
        // always present.
        model.setShop_id( share.getString("shop_id", "819089"));
        model.setShop_name(share.getString("shop_name", "示例O2O旗舰店"));
        model.setAccountnumber( share.getString("accountnumber", ""));
        // typemark defaults to 1 when it was never saved.
        model.setTypemark(share.getInt("typemark", 1));
        model.setUpdateStatus(share.getString("updateStatus", ""));
        model.setHeadpic( share.getString("headpic", ""));
        return model;
    }
    public static String getUserMemberno(Context context){
        SharedPreferences share=context.getSharedPreferences("user", MODE_PRIVATE);
        return  share.getString("memberno","");
    }

    // 清除用户信息
    public static void clearUserInfo(Context context) {
     //清空缓存
        HuiApplication.clearUseInfo();
        SharedPreferences share = context.getSharedPreferences("user", MODE_PRIVATE);
        Editor edit = share.edit();
        // clear removes every key in the user file, shop_id included, so later reads fall back to
        // the default shop.
        edit.clear().commit();
        // Posted after the clear, so listeners that reload user info see the default shop.
        EventBus.getDefault().post(new SwitchShopEvent());
    }
}
