/*
 * Shows the shop contact tab of the goods detail screen. getdata fetches shop info by org id,
 * fills the name, description, address and phone, and caches the returned item in vipShopItem.
 * Tapping the message row opens HYDliuyanActivity with that cached shop data when a user is logged
 * in, or sends the user to LoginActivity otherwise. Tapping the phone row dials whatever text
 * tv_tel holds. sendmsg posts a shop message on its own and uses ShowUtil's shared progress
 * indicator rather than this fragment's dialog.
 */
package com.example.huilin.gouwu.goodsdetailfragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.WaitProgressDialog;
import com.example.huilin.BaseBean;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.HYDliuyanActivity;
import com.example.huilin.gouwu.bean.LxdpBean;
import com.example.huilin.gouwu.bean.LxdpItem;
import com.example.huilin.url.Urls;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class LianxiFragment extends Fragment {
    private TextView tv_shopname;
    private TextView tv_address;
    private TextView tv_miaoshu;
    private LinearLayout ll_liuyan;
    private LinearLayout ll_teltphone;
    private TextView tv_tel;
    private String goodsid;
    private String orgid;
    /**
     * Stays null until a successful response arrives; until then, message-row taps by a logged-in
     * user do nothing.
     */
    private LxdpItem vipShopItem;
    private AlertDialog dialog = null;
    private WaitProgressDialog wating_dialog;
    protected final String wating_txt = "请稍等...";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_goodsdetail_lianxi,null);
        tv_shopname= (TextView) view.findViewById(R.id.tv_shopname);
        // Casting to GoodsDetailActiviy requires that activity as host; any other host throws
        // ClassCastException.
        goodsid=((GoodsDetailActiviy)getActivity()).getGoodsid();
        orgid=((GoodsDetailActiviy)getActivity()).getOrgid();
        tv_miaoshu= (TextView) view.findViewById(R.id.tv_miaoshu);
        tv_address= (TextView) view.findViewById(R.id.tv_address);
        ll_liuyan= (LinearLayout) view.findViewById(R.id.ll_liuyan);
        tv_tel= (TextView) view.findViewById(R.id.tv_tel);
        ll_teltphone= (LinearLayout) view.findViewById(R.id.ll_teltphone);
        // The fetch starts before the click listeners are attached, but it is asynchronous, so
        // taps can still arrive before vipShopItem or tv_tel is filled.
        getdata();
        ll_liuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdialog();
            }
        });
        ll_teltphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getphone();
            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MobclickAgent.onEvent(getActivity(), "联系店铺");
        }
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, which requires the
     * CALL_PHONE permission. Before data arrives, the number is whatever text the layout gives
     * tv_tel.
     */
    public void getphone(){
        Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tv_tel.getText()));
        startActivity(intent);
    }

    public void showProgressBar() {
        if (wating_dialog == null) {
            wating_dialog = new WaitProgressDialog(getActivity());
        }
        wating_dialog.show();
    }
    public void hideProgressBar() {
        if (wating_dialog != null) {
            wating_dialog.hide();
        }
    }
    public void getdata() {
        showProgressBar();
        new OptData<LxdpBean>(getActivity()).readDataf(new QueryData<LxdpBean>() {
            @Override
            public void showData(LxdpBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        // The item is cached before the individual fields are checked, so
                        // showdialog can use it even when some fields are null.
                        vipShopItem=t.getData();
                        // Each text view is set only when its field is non-null, so missing fields
                        // keep the layout's default text.
                        if(t.getData().getShop_name()!=null){
                            tv_shopname.setText(t.getData().getShop_name());
                        }

                        if(t.getData().getDescription()!=null){
                            tv_miaoshu.setText(t.getData().getDescription());
                        }

                        if(t.getData().getOrgaddress()!=null){
                            tv_address.setText(t.getData().getOrgaddress());
                        }

                        if(t.getData().getRepresentativephone()!=null){
                            // The number shown here is exactly what getphone dials later.
                            tv_tel.setText(t.getData().getRepresentativephone());
                        }

                    }else{
                        ShowUtil.showToast(getActivity(),t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                String httpurl="https://api.shop.example/basicOragnization/queryIndexInfoById.htm";
                Map<String,Object> map=new HashMap<String,Object>();
                HttpNetRequest httpNetRequest=new HttpNetRequest();
                // The org id is sent as shop_id for this endpoint.
                map.put("shop_id",orgid);
                map.put("user_id","123");
                return httpNetRequest.connect(httpurl,Urls.setdatas(map,getActivity()));
            }
        }, LxdpBean.class);
    }

    public void showdialog(){
        // Counts as logged in only when both loginUser and its memberno are non-null.
        if(HLApplication.loginUser!=null&&HLApplication.loginUser.memberno!=null){
            if(vipShopItem!=null){
                // Passes the org id, phone and shop name so the message screen does not need to
                // fetch the shop again.
                Intent intent=new Intent(getActivity(),HYDliuyanActivity.class);
                intent.putExtra("orgid",orgid);
                intent.putExtra("phone",vipShopItem.getRepresentativephone());
                intent.putExtra("shop_name",vipShopItem.getShop_name());
                getActivity().startActivity(intent);
            }
        }else{
            // Not logged in: shows a prompt and opens the login screen; nothing reopens this flow
            // after login.
            ShowUtil.showToast(getActivity(),"请先登录！");
            Intent intent=new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }
    /**
     * message is final so the anonymous QueryData can read it when callData runs.
     */
    public void sendmsg(final String message){
        ShowUtil.getinstence().showProgressBar(getActivity());
        new OptData<BaseBean>(getActivity()).readDataf(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("orgid", orgid);
                if(HLApplication.loginUser!=null&&HLApplication.loginUser.memberno!=null){
                    // memberno is added only for a logged-in user, so a guest message is sent
                    // without it.
                    map.put("memberno",HLApplication.loginUser.memberno);
                }
                map.put("message", message);
                String httpUrl = "https://api.shop.example/memberMessage/addMessage.htm";
                HttpNetRequest httpNetRequest = new HttpNetRequest();

                // Unlike getdata, the raw map goes straight to connect without passing through
                // Urls.setdatas.
                String result = httpNetRequest.connect(httpUrl, map);
                return result;
            }
            @Override
            public void showData(BaseBean t) {
                // Hidden first, so the shared indicator closes even for a null result, which shows
                // no toast.
                ShowUtil.getinstence().hideProgressBar();
                if(t!=null){
                    if(t.isok()){
                        ShowUtil.showToast(getActivity(),"留言发送成功！");
                    }else{
                        ShowUtil.showToast(getActivity(),t.getMsg());
                    }
                }
            }
        },BaseBean.class);
    }
}
