/*
 * Shows the signed-in member's dedicated member shop and a list of shops to choose a new one from.
 * The choice is kept both in the shared login user on HLApplication and in the "user" preferences.
 * initData picks the route: with a known shop id it calls query to fill the list, otherwise
 * queryMemberOrgid first fetches a default shop id from the server and then calls query. Each
 * network call pairs an OptData with a QueryData, whose callData builds and sends the request and
 * whose showData handles the parsed bean. The list adapter holds the currently picked shop
 * (shopId, shopName), which updateUserOrgid sends and stores and resetSource restores.
 */
package com.example.huilin.wode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.BaseBean;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.adapter.VipShopListAdapter;
import com.example.huilin.wode.bean.LoginDataBean;
import com.example.huilin.wode.bean.MyVipShopDataBean;
import com.example.huilin.wode.bean.MyVipShopDefaultDataBean;
import com.example.huilin.wode.bean.MyVipShopUpdateBean;
import com.example.huilin.wode.bean.UserModel;
import com.example.huilin.zhifu.zhifubao.DESUtil;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MyVipShopActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shop list whose adapter is replaced by each successful query.
     */
    private ListView lv_my_vipshop;
    /**
     * Header text showing the current shop name; its tag carries the matching shop id, and the two
     * are set together wherever the shop changes.
     */
    private TextView tv_myvipshop_myshopname;
    /**
     * Created only inside query's showData, so it is null until a list has loaded; updateUserOrgid
     * and resetSource read it directly and need that load to have happened first.
     */
    private VipShopListAdapter vipShopListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.my_vipshop_activity;
    }

    @Override
    protected void initView() {
        // mHeader comes from BaseActivity; setListener calls a method on it, so it must be built
        // here first.
        mHeader = new Header(getApplicationContext(), this);
        lv_my_vipshop = (ListView) findViewById(R.id.lv_my_vipshop);
        tv_myvipshop_myshopname = (TextView) findViewById(R.id.tv_myvipshop_myshopname);
    }

    @Override
    protected void setListener() {
        // Title plus a search icon on the right; the icon opens the shop search screen for a
        // result, and onActivityResult then reloads this screen.
        mHeader.initNaviBarForRight("我的专属会员店", R.drawable.search_white, new HeaderLayout.onRightClickListener() {
            @Override
            public void onClick() {
                Intent intent2 = new Intent(MyVipShopActivity.this, GouwuSearchShopActivity.class);
                // Request code 0 is not checked on return, so any result, including a cancel,
                // triggers initData.
                startActivityForResult(intent2, 0);

            }
        });
    }

    @Override
    protected void initData() {
        // With a cached shop id the stored name is shown at once and the list is queried; without
        // one, queryMemberOrgid must resolve the id before query can run.
        if (HLApplication.loginUser != null && HLApplication.loginUser.shop_id != null) {
        	tv_myvipshop_myshopname.setText(HLApplication.loginUser.shop_name);
            tv_myvipshop_myshopname.setTag(HLApplication.loginUser.shop_id);
            query();
        } else {
            queryMemberOrgid();
        }
    }

    public void query() {
        // The progress bar shown here is hidden at the start of showData, whatever the outcome.
        ShowUtil.getinstence().showProgressBar(this);
        OptData<MyVipShopDataBean> dataop = new OptData<>(this);
        dataop.readData(new QueryData<MyVipShopDataBean>() {

            @Override
            public void showData(MyVipShopDataBean t) {
                ShowUtil.getinstence().hideProgressBar();
                // Three outcomes: data present builds the list, a bean without data shows the
                // server message, and a null bean is only logged.
                if (t != null && t.getData() != null) {
                    if (HLApplication.loginUser.shop_id != null) {
                        Log.i("我的会员店 ok", HLApplication.loginUser.shop_id);
                        // A fresh adapter is built each time and given the current shop id, so any
                        // selection held in the previous adapter is dropped.
                        vipShopListAdapter = new VipShopListAdapter(MyVipShopActivity.this, t.getData(), HLApplication.loginUser.shop_id);
                        lv_my_vipshop.setAdapter(vipShopListAdapter);
                    }
                } else if (t != null && t.getData() == null) {
                    Log.e("1111111111111", t + "");
                    ShowUtil.showToast(MyVipShopActivity.this, t.getMsg());

                } else {
                    Log.e("1111111111111", t + "");
                }
            }

            @Override
            public String callData() {

                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<String, Object>();
                // Shop id and member number go through Urls.setdatas, which shapes the request
                // body for connect.
                values.put("orgid", HLApplication.loginUser.shop_id);
                values.put("memberno", HLApplication.loginUser.memberno);
                Log.i("查询直属会员店", "https://api.shop.example/basicOragnization/queryByMebernoList.htm" + "?orgid=" + HLApplication.loginUser.shop_id + "&memberno=" + HLApplication.loginUser.memberno);
                return httpNetRequest.connect("https://api.shop.example/basicOragnization/queryByMebernoList.htm", Urls.setdatas(values,MyVipShopActivity.this));
            }
        }, MyVipShopDataBean.class);
    }

    /**
     * Empty; the only click handling set up here is the header's right-button listener.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from another screen rebuilds from the login user's current shop.
        initData();
    }

    /**
     * 更改商户
     */
    public void updateUserOrgid() {
        showProgressBar();
        OptData<MyVipShopUpdateBean> op = new OptData<>(this);
        op.readData(new QueryData<MyVipShopUpdateBean>() {
            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<String, Object>();
                // The id and name sent and later stored come from the adapter's current pick, not
                // from the header.
                map.put("orgid", vipShopListAdapter.shopId);
                map.put("memberno", HLApplication.loginUser.memberno);
                Log.i("我的专属会员店", "https://api.shop.example/member/updateOrgid.htm" + map);
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                return httpNetRequest.connect("https://api.shop.example/member/updateOrgid.htm", Urls.setdatas(map, MyVipShopActivity.this));
            }

            @Override
            public void showData(MyVipShopUpdateBean t) {
                hideProgressBar();
                if (t != null) {
                    // On success the header, the HLApplication flags and the stored login data are
                    // updated before initData reloads the list.
                    if (t.isok()) {
                        ShowUtil.showToast(MyVipShopActivity.this, "已将 " + vipShopListAdapter.shopName + " 设置成为您的专属会员店");
                        tv_myvipshop_myshopname.setText(vipShopListAdapter.shopName);
                        tv_myvipshop_myshopname.setTag(vipShopListAdapter.shopId);
                        HLApplication.setvipstatus = "1";
                        HLApplication.lastORGID = vipShopListAdapter.shopId;
                        HLApplication.lastORGNAME = vipShopListAdapter.shopName;
                        setvipshop(vipShopListAdapter.shopId, vipShopListAdapter.shopName);
                        // setvipshop has just set shop_id, so initData takes the query route and
                        // the new shop is marked in the list.
                        initData();
                        // 抽奖状态
                        if (t.data.isprize == 1) {
                            Intent intent = new Intent(MyVipShopActivity.this, WebViewActivity.class);
                            intent.putExtra("url", t.data.url);
                            startActivity(intent);
                        }
                    } else {
                        ShowUtil.showToast(MyVipShopActivity.this, t.getMsg());
                        // Status "-2" sends the user to the login screen and closes this one; any
                        // other failure just shows the message.
                        if (t.getStatus().equals("-2")) {
                            Intent intent = new Intent(MyVipShopActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    // A null bean means no usable response came back.
                    ShowUtil.showToast(MyVipShopActivity.this, "服务器出错");
                }
            }
        }, MyVipShopUpdateBean.class);
    }

    /**
     * 更改登录信息中的会员店并保存
     */
    public void setvipshop(String shop_id, String shop_name) {
        // The in-memory user is changed only when one exists, but the preferences are written in
        // either case.
        if (HLApplication.loginUser != null) {
            HLApplication.loginUser.shop_id = shop_id;
            HLApplication.loginUser.shop_name = shop_name;
        }
        SharedPreferences preferences = getSharedPreferences("user",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("shop_name", shop_name);
        editor.putString("shop_id", shop_id);
        // commit writes synchronously, so the stored values are in place before initData runs
        // next.
        editor.commit();
    }

    /**
     * 重新登录，刷新账户
     */
    public void login() {
        // Logs in again with the stored tel and password; on success the refreshed user is saved
        // and initData reloads the screen.
        ShowUtil.getinstence().showProgressBar(this);
        OptData<LoginDataBean> dataop = new OptData<>(this);
        dataop.readData(new QueryData<LoginDataBean>() {

            @Override
            public void showData(LoginDataBean t) {
                hideProgressBar();
                if (t == null) {
                    Log.e("1111111111111", t + "");
                } else {
                    // Only success 1 counts as a login; any other value shows the server message.
                    if (t.getData().success == 1) {
                        saveLoginUser(t);
                        initData();
                    } else {
                        ShowUtil.showToast(MyVipShopActivity.this, t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                // Backslashes are escaped before quotes, so the backslashes added for quotes are
                // not doubled; for example the password a"b is sent as a\"b inside the JSON
                // string.
                String content = "{" + "\"tel\":" + "\"" + HLApplication.loginUser.tel + "\"" + "," + "\"password\":" + "\"" + HLApplication.loginUser.password.replace("\\", "\\\\").replace("\"", "\\\"") + "\"" + "}";
                String desContent = "";
                try {
                    // The encrypted text is turned into hex so it can travel as the single param
                    // value; if encryption throws, the value stays empty and the request still
                    // goes out.
                    desContent = DESUtil.parseByte2HexStr(DESUtil.encrypt(content, "DES_KEY_PLACEHOLDER").getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("用户登录", "https://api.shop.example/member/memberLogin.htm");
                // Unlike the other calls, this one passes a ready-made query string instead of
                // using Urls.setdatas.
                return httpNetRequest.connect("https://api.shop.example/member/memberLogin.htm", "?param=" + desContent);
            }
        }, LoginDataBean.class);
    }

    /**
     * 隐藏或显示商户
     */
    public void showOrHiddenShop(final String orgid, final String isHidden) {
        // isHidden is passed through unchanged as oldtypemark; the caller decides its value.
        showProgressBar();
        OptData<BaseBean> op = new OptData<>(this);
        op.readData(new QueryData<BaseBean>() {
            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("orgid", orgid);
                map.put("memberno", HLApplication.loginUser.memberno);
                map.put("oldtypemark", isHidden);
                Log.i("我的专属会员店-隐藏显示", "https://api.shop.example/member/updateOrgidHidden.htm" + map);
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                return httpNetRequest.connect("https://api.shop.example/member/updateOrgidHidden.htm", Urls.setdatas(map, MyVipShopActivity.this));
            }

            @Override
            public void showData(BaseBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        ShowUtil.showToast(MyVipShopActivity.this, "设置成功！");
                        // A successful change reloads the list so the new hidden or shown state
                        // appears.
                        query();

                    } else {
                        ShowUtil.showToast(MyVipShopActivity.this, t.getMsg());
                        if (t.getStatus().equals("-2")) {
                            Intent intent = new Intent(MyVipShopActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    ShowUtil.showToast(MyVipShopActivity.this, "服务器出错");
                }
            }
        }, BaseBean.class);
    }

    /**
     * 重置源信息，恢复头部显示
     */
    public void resetSource() {
        // Puts the header and the adapter's pick back to the login user's shop, discarding any
        // pick that was not saved, then redraws the list.
        tv_myvipshop_myshopname.setTag(HLApplication.loginUser.shop_id);
        tv_myvipshop_myshopname.setText(HLApplication.loginUser.shop_name);
        vipShopListAdapter.defaultShopid = HLApplication.loginUser.shop_id;
        vipShopListAdapter.shopId = HLApplication.loginUser.shop_id;
        vipShopListAdapter.shopName = HLApplication.loginUser.shop_name;
        vipShopListAdapter.notifyDataSetChanged();
    }

    /**
     * 查询默认的会员店
     */
    public void queryMemberOrgid() {
        // No progress bar is shown here; query shows its own when it follows.
        OptData<MyVipShopDefaultDataBean> op = new OptData<>(this);
        op.readData(new QueryData<MyVipShopDefaultDataBean>() {
            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<String, Object>();
                // the list adapter is only created after the first query returns
                map.put("orgid", vipShopListAdapter != null ? vipShopListAdapter.shopId : null);
                map.put("memberno", HLApplication.loginUser.memberno);
                Log.i("我的专属会员店 orgid", "https://api.shop.example/member/queryMemberOrgid.htm" + "?memberno=" + HLApplication.loginUser.memberno);
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                // The request carries only the member number, as a query string.
                return httpNetRequest.connect("https://api.shop.example/member/queryMemberOrgid.htm", "?memberno=" + HLApplication.loginUser.memberno);
            }

            @Override
            public void showData(MyVipShopDefaultDataBean t) {
                // Status "1" gives the default orgid, which is stored on the login user and the
                // header tag before query loads the list. Status "-2" goes to the login screen,
                // and any other status or a null bean leaves the screen unchanged.
                if (t != null && t.getStatus().equals("1")) {
                    Log.i("我的直属会员店默认地址", t.getData().orgid);
                    // Only the id is set here; shop_name and the stored preferences are not
                    // updated.
                    HLApplication.loginUser.shop_id = t.getData().orgid;
                    tv_myvipshop_myshopname.setTag(HLApplication.loginUser.shop_id);
                    query();
                } else if (t != null && t.getStatus().equals("-2")) {
                    Intent intent = new Intent(MyVipShopActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, MyVipShopDefaultDataBean.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends an analytics event named after this screen on every resume.
        MobclickAgent.onEvent(context, "我的专属会员店");
    }

    /**
     * 保存重新登录返回的用户信息
     */
    public void saveLoginUser(LoginDataBean t) {

        Log.i("我的Vip 保存", t.getData().shop_id + "  " + t.getData().shop_name);

        HLApplication.loginUser.tel = HLApplication.loginUser.tel;
        HLApplication.loginUser.password = HLApplication.loginUser.password;
        // Copies the server's member fields onto the existing login user, keeping its tel and
        // password, and then persists the whole user.
        HLApplication.loginUser.memberno = t.getData().memberno;
        HLApplication.loginUser.shop_id = t.getData().shop_id;
        HLApplication.loginUser.typemark = t.getData().typemark;
        HLApplication.loginUser.accountnumber = t.getData().accountnumber;
        HLApplication.loginUser.shop_name = t.getData().shop_name;
        saveSharedPreferences(HLApplication.loginUser);
    }

    public void saveSharedPreferences(UserModel loginUser) {
        SharedPreferences preferences = getSharedPreferences("user",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("tel", loginUser.tel);
        editor.putString("password", loginUser.password);
        editor.putString("memberno", loginUser.memberno);
        editor.putString("shop_id", loginUser.shop_id);
        editor.putString("shop_name", loginUser.shop_name);
        editor.putString("accountnumber", loginUser.accountnumber);
        // typemark is a boxed value here; it is written only when present, so a missing value
        // leaves any earlier stored int in place.
        if (loginUser.typemark != null) {
            editor.putInt("typemark", loginUser.typemark);
        }
        // Synchronous write, so the values are stored by the time initData reads the login user
        // again.
        editor.commit();
    }
}
