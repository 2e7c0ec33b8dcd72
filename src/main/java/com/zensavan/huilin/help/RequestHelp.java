package com.zensavan.huilin.help;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.bean.event.SwitchShopEvent;
import com.zensavan.huilin.interfaces.NormalCallback;
import com.zensavan.huilin.interfaces.SetVipShopCallback;
import com.zensavan.huilin.moudles.mine.WebViewActivity;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Static network helpers built on HttpRequestUtils callbacks. requestServerTime fetches the server
 * clock and stores it in HuiApplication together with the device's elapsed-realtime reading. On
 * failure it falls back to the device clock, so the stored pair is refreshed either way.
 * requestSetVip posts the chosen shop for the current member and can save it locally and broadcast
 * SwitchShopEvent. It may then open a WebViewActivity when the response flags a prize, and it
 * reports the outcome through a two-boolean callback.
 */
public class RequestHelp {

    /**
     * 获取服务器时间
     * @param activity
     */
    public static void requestServerTime(final Activity activity, final NormalCallback<Long> callback){
         new HttpRequestUtils(activity).url("/common/queryCurrentTime.htm")
                .get(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String server_time) {
                        // If the response has no currentTime, the device's wall-clock time is used
                        // instead.
                        Long currentTime= JsonUtils.getLong(result,"currentTime",new Date().getTime());
                        HuiApplication.ResponseServerTime=currentTime;
                        // Taken right after the server time so both values describe the same
                        // moment; elapsedRealtime does not change when the device clock is reset.
                        HuiApplication.ResponseCurrentTime= SystemClock.elapsedRealtime();
                        if(callback!=null){
                            callback.callback(currentTime);
                        }
                    }
                    @Override
                    public void onFailure(String result, String server_time) {
                        // On failure the device clock stands in, so a non-null callback always
                        // receives a value.
                        Long currentTime=new Date().getTime();
                        HuiApplication.ResponseServerTime=currentTime;
                        HuiApplication.ResponseCurrentTime= SystemClock.elapsedRealtime();
                        if(callback!=null){
                            callback.callback(currentTime);
                        }
                    }
                });
    }

    /**
     * 设置店铺关联
     * @param activity
     * @param shop_id
     * @param shop_name
     * @param switchShop
     * @param callback
     */
    public static void requestSetVip(final Activity activity,final String shop_id,final String shop_name,
                                     final boolean switchShop,final SetVipShopCallback callback){
        // memberno is read from HuiApplication.getUserInfo(), so user info must be available
        // before this call.
        new HttpRequestUtils(activity).url("/member/updateOrgid.htm")
                .params("orgid", shop_id)
                .params("memberno", HuiApplication.getUserInfo().getMemberno())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String server_time) {
                        // The local save and the event happen only after the server succeeds, and
                        // before the prize check, so listeners see the new shop even if a prize
                        // page opens.
                        if(switchShop){
                            //保存到沙盒
                            UserInfoHelp.saveShopInfo(activity,shop_id,shop_name);
                            //发通知 切换门店
                            EventBus.getDefault().post(new SwitchShopEvent());
                        }
                        // Only the exact string "1" counts as a prize; a missing field defaults to
                        // "0".
                        String isprize= JsonUtils.getString(result,"isprize","0");
                        if("1".equals(isprize)){
                            String turnUrl= JsonUtils.getString(result,"url","");
                            if(StringUtils.isNotEmpty(turnUrl)){
                                Intent intent=new Intent(activity, WebViewActivity.class);
                                intent.putExtra("urls",turnUrl);
                                activity.startActivity(intent);
                                // The prize page was opened, so this reports (true, false); every
                                // other success path reports (true, true).
                                callback.callback(true,false);
                            }else {
                                callback.callback(true,true);
                            }
                        }else {
                            callback.callback(true,true);
                        }
                    }

                    @Override
                    public void onFailure(String result, String message) {
                        // callback must be non-null here; it runs before the toast, which shows
                        // the second failure argument.
                        callback.callback(false,false);
                        ToastUtils.showToast(activity,message);
                    }
                });
    }
}
