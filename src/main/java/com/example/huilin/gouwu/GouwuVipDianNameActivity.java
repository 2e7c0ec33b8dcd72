/*
 * Shows the details of one member shop, chosen by the "orgid" intent extra, and lets the user bind
 * that shop as their own. initData sends shop_id and user_id through OptData: callData builds the
 * request and returns the response string, and showData receives a VipShopBean, fills the views
 * and enables the button only when a shop name came back. The button runs updateUserOrgid, which
 * sends orgid and memberno; on success the shop is stored in HLApplication.loginUser, the "user"
 * SharedPreferences and HLApplication's last-shop fields, and on failure LoginActivity is opened.
 * login signs in again with the stored phone and password, saves the returned member and reloads
 * the shop through initData.
 */
package com.example.huilin.gouwu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.gouwu.bean.VipShopBean;
import com.example.huilin.gouwu.bean.VipShopItem;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.WebViewActivity;
import com.example.huilin.wode.bean.LoginDataBean;
import com.example.huilin.wode.bean.MyVipShopUpdateBean;
import com.example.huilin.wode.bean.UserModel;
import com.example.huilin.zhifu.zhifubao.DESUtil;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class GouwuVipDianNameActivity extends BaseActivity implements View.OnClickListener{

    private ImageView vipshop_image;
    private TextView vipshop_orgname;
    private TextView vipshop_dianzhuname;
    private TextView vipshop_describe;
    private TextView vipshop_telephone;
    private TextView vipshop_address;
    private Button btn_set_vipshop;
    /**
     * Shop id taken from the launching intent; initData, updateUserOrgid and setVipShop all send
     * it.
     */
    private String orgid;
    /**
     * Set only when showData receives a shop name, so it stays null until then; the update
     * callbacks copy it into HLApplication.lastORGNAME.
     */
    private String orgname;

    @Override
    protected void initView() {
        // getStringExtra returns null when the extra is absent, and that null is then sent as
        // shop_id.
        orgid=getIntent().getStringExtra("orgid");
        mHeader = new Header(this, this);
        mHeader.initNaviBar("会员店名称");
        vipshop_image= (ImageView) findViewById(R.id.vipshop_image);
        vipshop_orgname= (TextView) findViewById(R.id.vipshop_orgname);
        vipshop_dianzhuname= (TextView) findViewById(R.id.vipshop_dianzhuname);
        vipshop_describe= (TextView) findViewById(R.id.vipshop_describe);
        vipshop_telephone= (TextView)findViewById(R.id.vipshop_telephone);
        vipshop_address= (TextView) findViewById(R.id.vipshop_address);
        btn_set_vipshop= (Button) findViewById(R.id.btn_set_vipshop);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vipname;
    }
    @Override
    protected void setListener() {
        btn_set_vipshop.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        new OptData<>(this).readData(new QueryData<VipShopBean>() {
            @Override
            public String callData() {
                HttpNetRequest r= new HttpNetRequest();
                Map<String,Object> map  = new HashMap<>();
                map.put("shop_id", orgid);
                // A guest, or a user with no memberno, still sends the user_id key, just with an
                // empty value.
                if(HLApplication.loginUser==null||HLApplication.loginUser.memberno==null){
                    map.put("user_id","");
                }else {
                    map.put("user_id",HLApplication.loginUser.memberno);
                }
                // The parameter map is passed through Urls.setdatas with this activity before
                // being sent.
                return r.connect("https://app.shop.example/basicOragnization/queryIndexInfoById.htm", Urls.setdatas(map,GouwuVipDianNameActivity.this));
            }

            @Override
            public void showData(VipShopBean t) {
                // Each path except a response carrying a shop name disables the button, so a shop
                // can only be bound after the server has described it.
                if (t!=null){
                    if (t.isok()) {
                        if (t.getData()!=null) {
                            VipShopItem vipShopItem = t.getData();
                            // A response with no shop_name is treated as no shop: the button is
                            // disabled and no view is filled.
                            if(vipShopItem.getShop_name()==null){
                                btn_set_vipshop.setEnabled(false);
                            }else{
                                if(vipShopItem.getOrgphoto()==null||vipShopItem.getOrgphoto().contains("http://")||vipShopItem.getOrgphoto().contains("https://")){
                                    ImageLoader.getInstance().displayImage(vipShopItem.getOrgphoto(), vipshop_image);
                                }else {
                                    String imageurl ="http://"+vipShopItem.getOrgphoto();
                                    ImageLoader.getInstance().displayImage(imageurl, vipshop_image);
                                }
                                ImageLoader.getInstance().displayImage(vipShopItem.getHeadpic(),vipshop_image);
                                vipshop_orgname.setText(vipShopItem.getShop_name());
                                // Kept apart from the TextView because the update callbacks need
                                // it for HLApplication.lastORGNAME.
                                orgname=vipShopItem.getShop_name();
                                vipshop_dianzhuname.setText(vipShopItem.getRepresentative());
                                vipshop_describe.setText(vipShopItem.getDescription());

                                vipshop_telephone.setText(vipShopItem.getRepresentativephone());
                                vipshop_address.setText(vipShopItem.getOrgaddress());
                                btn_set_vipshop.setEnabled(true);
                            }

                        }else {
                            // The server reported success but sent no data, so its message is
                            // shown instead.
                            ShowUtil.showToast(GouwuVipDianNameActivity.this,t.getMsg());
                            btn_set_vipshop.setEnabled(false);
                        }
                    }else {
                        ShowUtil.showToast(GouwuVipDianNameActivity.this,t.getMsg());
                        btn_set_vipshop.setEnabled(false);
                    }
                }else {
                    btn_set_vipshop.setEnabled(false);
                }
            }
        }, VipShopBean.class);
    }
    /**
     * Writes the chosen shop to the in-memory login user, if there is one, and always to the
     * "user" preferences. commit writes synchronously on the calling thread.
     */
    public void setvipshop(String id,String name){
        if(HLApplication.loginUser!=null) {
            HLApplication.loginUser.shop_id = id;
            HLApplication.loginUser.shop_name = name;
        }
        SharedPreferences.Editor util = getSharedPreferences("user",Context.MODE_PRIVATE).edit();
        util.putString("shop_name", name);
        util.putString("shop_id", id);
        util.commit();
    }
    /**
     * Binds this shop to the current member, sending an empty memberno when nobody is logged in.
     * The progress bar is hidden first thing in showData, and a null response does nothing beyond
     * that.
     */
    public void updateUserOrgid(){
        ShowUtil.getinstence().showProgressBar(this);
        new OptData<>(this).readData(new QueryData<MyVipShopUpdateBean>() {
            @Override
            public String callData() {
                Map<String,Object> map  = new HashMap<>();
                map.put("orgid",orgid);
                map.put("memberno", HLApplication.loginUser==null?"":HLApplication.loginUser.memberno);
                Log.i("我的专属会员店","https://app.shop.example/member/updateOrgid.htm"+map);
                HttpNetRequest r= new HttpNetRequest();
                return r.connect("https://app.shop.example/member/updateOrgid.htm", Urls.setdatas(map,GouwuVipDianNameActivity.this));
            }

            @Override
            public void showData(MyVipShopUpdateBean t) {
                ShowUtil.getinstence().hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        ShowUtil.showToast(GouwuVipDianNameActivity.this,"设置成功！");
                        // The saved name is read back from the on-screen text, which showData
                        // filled from the same response as orgname.
                        setvipshop(orgid,vipshop_orgname.getText().toString());
                        HLApplication.lastORGID = orgid;
                        HLApplication.lastORGNAME = orgname;
                        // When the response's isprize is 1, its url is opened in WebViewActivity
                        // after the success toast.
                        if(t.data.isprize==1){
                            Intent intent = new Intent(GouwuVipDianNameActivity.this, WebViewActivity.class);
                            intent.putExtra("url",t.data.url );
                            GouwuVipDianNameActivity.this.startActivity(intent);
                        }
                    }else {
                        // Any answer that is not ok shows the server message and opens
                        // LoginActivity, and this activity stays open underneath.
                        ShowUtil.showToast(GouwuVipDianNameActivity.this,t.getMsg());
                        Intent intent = new Intent(GouwuVipDianNameActivity.this, LoginActivity.class);
                        GouwuVipDianNameActivity.this.startActivity(intent);
                    }
                }
            }
        }, MyVipShopUpdateBean.class);
    }
    /**
     * Signs in again with the phone and password held in HLApplication.loginUser, which must be
     * non-null here because both are read without a check. On success it saves the returned member
     * and calls initData again, so the shop is fetched with the new memberno.
     */
    public void login() {
        ShowUtil.getinstence().showProgressBar(this);
        new OptData<>(this).readData(new QueryData<LoginDataBean>() {
            @Override
            public String callData() {
                HttpNetRequest r = new HttpNetRequest();
                // Backslashes in the password are escaped before quotes so that the backslashes
                // added for quotes are not doubled; for example a"b\ becomes a\"b\\.
                String content = "{\"tel\":\"" + HLApplication.loginUser.tel + "\",\"password\":\"" + HLApplication.loginUser.password.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
                String mContent="";
                try {
                    // The JSON text is encrypted with DESUtil and the result's bytes are turned
                    // into a hex string for the param value. If that throws, mContent stays empty
                    // and the request is still sent.
                    mContent = DESUtil.parseByte2HexStr(DESUtil.encrypt(content, "DES_KEY_PLACEHOLDER").getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return r.connect("https://app.shop.example/member/memberLogin.htm",
                        "?param="+mContent);
            }

            @Override
            public void showData(LoginDataBean t) {
                hideProgressBar();
                if (t == null) {
                    Log.e("1111111111111", "" + t);
                } else {
                    // Success is decided by data.success being 1; any other value only shows the
                    // server message.
                    if (t.getData().success==1) {
                        saveLoginUser(t);
                        initData();
                    } else {
                        ShowUtil.showToast(GouwuVipDianNameActivity.this,t.getMsg());
                    }
                }
            }
        }, LoginDataBean.class);

    }
    /**
     * Copies the returned member fields into the shared login user, putting memberno into both
     * memberno and userno, and then persists them. The token is kept in memory only, because
     * saveSharedPreferences does not write it.
     */
    public void saveLoginUser(LoginDataBean t) {
        Log.i("我的Vip 保存",t.getData().shop_id+"  "+t.getData().shop_name);
        HLApplication.loginUser.tel=HLApplication.loginUser.tel;
        HLApplication.loginUser.password=HLApplication.loginUser.password;
        HLApplication.loginUser.memberno=t.getData().memberno;
        HLApplication.loginUser.shop_id=t.getData().shop_id;//专属会员店id
        HLApplication.loginUser.typemark=t.getData().typemark;
        HLApplication.loginUser.accountnumber=t.getData().accountnumber;
        HLApplication.loginUser.shop_name=t.getData().shop_name;
        HLApplication.loginUser.token=t.getData().token;
        HLApplication.loginUser.userno=t.getData().memberno;
        saveSharedPreferences(HLApplication.loginUser);

    }
    public void saveSharedPreferences( UserModel user) {
        SharedPreferences.Editor util = getSharedPreferences("user",Context.MODE_PRIVATE).edit();
        util.putString("tel",user.tel);
        util.putString("password",user.password);
        util.putString("memberno",user.memberno);
        util.putString("shop_id",user.shop_id);
        util.putString("shop_name",user.shop_name);
        util.putString("accountnumber",user.accountnumber);
        // typemark is written only when it is non-null, because unboxing a null for putInt would
        // throw.
        if(user.typemark!=null) {
            util.putInt("typemark", user.typemark);
        }
        util.commit();
    }
    /**
     * Sends the same request as updateUserOrgid, but uses this activity's own progress bar, saves
     * the shop before the toast and reads memberno without a null check, so a logged-in user is
     * required.
     */
    public void setVipShop() {
        showProgressBar();
        new OptData<>(this).readData(new QueryData<MyVipShopUpdateBean>() {
            @Override
            public String callData() {
                Map<String,Object> map  = new HashMap<>();
                map.put("orgid",orgid);
                map.put("memberno", HLApplication.loginUser.memberno);
                HttpNetRequest r= new HttpNetRequest();
                return r.connect("https://app.shop.example/member/updateOrgid.htm", Urls.setdatas(map,GouwuVipDianNameActivity.this));
            }

            @Override
            public void showData(MyVipShopUpdateBean t) {
                hideProgressBar();
                // A null response only hides the progress bar.
                if (t == null) {
                    return;
                }
                if (t.isok()) {
                    setvipshop(orgid,vipshop_orgname.getText().toString());
                    HLApplication.lastORGID = orgid;
                    HLApplication.lastORGNAME = orgname;
                    ShowUtil.showToast(GouwuVipDianNameActivity.this,"设置成功！");
                    if(t.data.isprize==1){
                        Intent intent = new Intent(GouwuVipDianNameActivity.this, WebViewActivity.class);
                        intent.putExtra("url",t.data.url );
                        GouwuVipDianNameActivity.this.startActivity(intent);
                    }
                }else {
                    ShowUtil.showToast(GouwuVipDianNameActivity.this,t.getMsg());
                    Intent intent = new Intent(GouwuVipDianNameActivity.this, LoginActivity.class);
                    GouwuVipDianNameActivity.this.startActivity(intent);
                }
            }
        }, MyVipShopUpdateBean.class);

    }
    @Override
    public void onClick(View v) {
        // Only the set-shop button is handled, and it goes through updateUserOrgid rather than
        // setVipShop.
        switch (v.getId()){
            case R.id.btn_set_vipshop:
                updateUserOrgid();
                break;
        }
    }
}
