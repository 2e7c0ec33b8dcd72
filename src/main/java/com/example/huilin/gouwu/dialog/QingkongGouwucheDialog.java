/*
 * Asks whether to empty the whole shopping cart. Cancel just closes the screen. Confirm calls
 * getdata, which posts a deleteAll request carrying the user id from setjson to the cart delete
 * endpoint. The screen closes only when the parsed JoingwcBean reports success. OptData receives a
 * QueryData whose callData builds and sends the request and whose showData receives the parsed
 * result.
 */
package com.example.huilin.gouwu.dialog;

import android.view.View;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.huilin.gouwu.bean.JoingwcBean;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.util.MyUserInfoUtil;
import com.zensavan.huilin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QingkongGouwucheDialog extends BaseActivity {

    private TextView tv_queding;
    private TextView tv_quxiao;

    @Override
    protected void initView() {
        tv_quxiao= (TextView) findViewById(R.id.tv_quxiao);
        tv_queding= (TextView) findViewById(R.id.tv_queding);
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getdata();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_qingkonggouwuche;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * A null result or a failed status leaves the dialog open and shows no message, so the user
     * can tap confirm again.
     */
    public void getdata(){
        new OptData<JoingwcBean>(this).readData(new QueryData<JoingwcBean>() {
            @Override
            public void showData(JoingwcBean t) {
                if(t!=null){
                    if(t.isok()){
                        finish();
                    }
                }
            }

            @Override
            public String callData() {
                String httpurl="https://api.shop.example/shoppingcart/deleteShoppingCart.htm";
                HttpNetRequest httpNetRequest=new HttpNetRequest();
                Map<String,Object> map=new HashMap<>();
                // deleteAll empties the entire cart rather than removing chosen items, so no item
                // list is sent.
                map.put("deleteType","deleteAll");
                // If building the JSON fails, jsonStr is an empty string and the request is still
                // sent.
                map.put("jsonStr",setjson());
                return httpNetRequest.connect(httpurl,Urls.setdatas(map,context));
            }
        },JoingwcBean.class);
    }

    /**
     * Builds the request JSON holding the user id; empty on failure.
     */
    public String setjson(){
        JSONObject obj=new JSONObject();
        MyUserInfoUtil userInfoUtil=new MyUserInfoUtil(context);
        try {
            obj.put("userid",userInfoUtil.getuserid());
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
