/*
 * Shows the user's shopping cart grouped by shop, with two modes. Checkout mode passes the checked
 * items of a single shop to the order confirmation screen. Delete mode removes the checked items
 * on the server. getdata runs on every resume and after each successful delete, and replaces
 * dataItems, gouwucheDataBean and the list adapter; the select-all listener, delete and checkout
 * all read these. The static views, the select-all box and the check flag let setheji update the
 * total and the select-all state from outside the instance; onDestroy clears them. While setheji
 * runs, check stops the select-all listener from unchecking every item when the box is unchecked
 * by code rather than by the user.
 */
package com.example.huilin.wode;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.gouwu.QuerenActivity;
import com.example.huilin.gouwu.bean.JoingwcBean;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.adapter.GouwucheListAdapter;
import com.example.huilin.wode.bean.MyGouwucheDataBean;
import com.example.huilin.wode.bean.MyGouwucheDataItem;
import com.example.huilin.wode.bean.MyGouwucheSpxxDataItem;
import com.example.huilin.wode.util.MyCheckbox;
import com.example.huilin.wode.util.MyUserInfoUtil;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的购物车页面
 */
public class MyGouwucheActivity extends BaseActivity {
    /**
     * Set to 1 only while setheji changes the select-all box, so the listener can tell an uncheck
     * made by code (skip) from an uncheck made by the user (clear every item); 0 at all other
     * times.
     */
    public static int check = 0;
    private MyGouwucheDataBean gouwucheDataBean;
    private TextView tv_head_right;
    private LinearLayout ll_gouwuche_no;
    private LinearLayout ll_gouwuche_yes;
    private ImageView iv_back_left;
    private ListView listView;
    private GouwucheListAdapter adapter;
    private Button b_mygouwche_submit;
    /**
     * Assigned in initView and nulled in onDestroy; setheji dereferences them, so it can only be
     * called while an instance of this screen is between those two points.
     */
    public static TextView tv_mygouwuche_sumprice, tv_mygouwuche_sumprices;
    public static MyCheckbox cb_mygouwche_selAll;
    /**
     * Running total kept by setSumprice; it starts at 0 and getdata does not reset it.
     */
    private double orgSumPirce;

    MyUserInfoUtil infoUtil;
    /**
     * Shop groups from the latest non-empty getShoppingList response; null until the first such
     * load. It is the same list object as gouwucheDataBean.getData().
     */
    List<MyGouwucheDataItem> dataItems;

    @Override
    protected int getLayoutId() {
        return R.layout.my_gouwuche_activity;
    }

    @Override
    protected void initView() {
        ActivityCollector.getinstence().addgouwuActivity(this);
        ll_gouwuche_no = (LinearLayout) findViewById(R.id.ll_gouwuche_no);
        ll_gouwuche_yes = (LinearLayout) findViewById(R.id.ll_gouwuche_yes);
        iv_back_left = (ImageView) findViewById(R.id.iv_back_left);
        tv_head_right = (TextView) findViewById(R.id.tv_head_right);
        tv_mygouwuche_sumprices = (TextView) findViewById(R.id.tv_mygouwuche_sumprices);
        b_mygouwche_submit = (Button) findViewById(R.id.b_mygouwche_submit);
        listView = (ListView) findViewById(R.id.lv_my_gouwuche);
        infoUtil = new MyUserInfoUtil(this);
        tv_mygouwuche_sumprice = (TextView) findViewById(R.id.tv_mygouwuche_sumprice);
        cb_mygouwche_selAll = (MyCheckbox) findViewById(R.id.cb_mygouwche_selAll);
    }


    /**
     * Shows price with a ￥ prefix and sets the select-all box to b. setChecked calls the listener
     * before it returns, so check is 1 only for that call and is back to 0 for later user taps.
     */
    public static void setheji(String price, boolean b) {
        tv_mygouwuche_sumprice.setText("￥" + price);
        check = 1;
        cb_mygouwche_selAll.setChecked(b);
        check = 0;
    }

    /**
     * Sends every checked item from all shops to deleteShoppingCart as a JSON array of {spxxno,
     * userid} objects. On an ok response it calls getdata, which rebuilds the adapter from the
     * server's new cart. The server request is built in callData, and the parsed JoingwcBean comes
     * back to showData.
     */
    public void delete() {
        showProgressBar();
        new OptData<JoingwcBean>(this).readData(new QueryData<JoingwcBean>() {
            @Override
            public void showData(JoingwcBean addResultDataBean) {
                hideProgressBar();
                if (addResultDataBean != null && addResultDataBean.isok()) {
                    getdata();
                }

            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> datas = new HashMap<>();
                MyUserInfoUtil infoUtil = new MyUserInfoUtil(MyGouwucheActivity.this);
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                // Needs dataItems to be loaded. If no item is checked, the array stays empty and
                // the request still goes out as {"jsonStr":[]}.
                for (int j = 0; j < dataItems.size(); j++) {
                    for (int i = 0; i < dataItems.get(j).getSpxxList().size(); i++) {
                        if (dataItems.get(j).getSpxxList().get(i).isIschecked()) {
                            try {
                                jsonObject = new JSONObject();
                                jsonObject.put("spxxno", dataItems.get(j).getSpxxList().get(i).getSpxxno());
                                jsonObject.put("userid", infoUtil.getuserid());
                                jsonArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                // Example: two checked items give
                // {"jsonStr":[{"spxxno":…,"userid":…},{"spxxno":…,"userid":…}]} under the key
                // jsonStr, next to deleteType "delete".
                datas.put("jsonStr", "{\"jsonStr\":" + jsonArray.toString() + "}");
                datas.put("deleteType", "delete");
                Log.e("购物车 删除商品", "https://app.example/shoppingcart/deleteShoppingCart.htm" + " " + datas.toString());
                return httpNetRequest.connect("https://app.example/shoppingcart/deleteShoppingCart.htm",
                        Urls.setdatas(datas, MyGouwucheActivity.this));
            }
        }, JoingwcBean.class);
    }

    @Override
    protected void setListener() {
        // 返回键的点击事件
        iv_back_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 这里进行返回键的处理

                finish();
            }
        });
        // 进行编辑的转换
        tv_head_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The header button's label is the mode flag. "编辑" means checkout mode is showing,
                // so a tap switches to delete mode: the totals are hidden, submit becomes a red
                // "删除" and the label becomes "完成". The other branch undoes each of these changes.
                if (tv_head_right.getText().toString().equals("编辑")) {
                    tv_mygouwuche_sumprice.setVisibility(View.GONE);
                    tv_mygouwuche_sumprices.setVisibility(View.GONE);
                    b_mygouwche_submit.setText("删除");
                    b_mygouwche_submit.setBackgroundResource(R.color.red);
                    tv_head_right.setText("完成");
                } else {
                    tv_mygouwuche_sumprices.setVisibility(View.VISIBLE);
                    tv_mygouwuche_sumprice.setVisibility(View.VISIBLE);
                    b_mygouwche_submit.setText("结算");
                    b_mygouwche_submit.setBackgroundResource(R.color.address_title_layout_bg);
                    tv_head_right.setText("编辑");
                }
            }
        });
        b_mygouwche_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submit decides what to do from its own label, which only the header toggle
                // changes.
                if (b_mygouwche_submit.getText().equals("删除")) {
                    delete();
                } else {
                    /**
                     * 这里是结算点击事件
                     */
                    int count = 0;
                    // count is the number of checked items across all shops. count1 is a per-shop
                    // flag that is reset after each shop. countss is the number of shops with at
                    // least one checked item. sptag becomes "5" if any checked item carries sptag
                    // "5".
                    int count1 = 0;
                    int countss = 0;
                    String sptag = "";
                    if (gouwucheDataBean == null) {
                        ShowUtil.showToast(MyGouwucheActivity.this, "购物车为空");
                    } else {
                        if (gouwucheDataBean.getData() != null && gouwucheDataBean.getData().size() > 0) {
                            /**
                             * 第一层 循环 获取 商家
                             */
                            for (int i = 0; i < gouwucheDataBean.getData().size(); i++) {
                                // 遍历 所有的商品

                                if (gouwucheDataBean.getData().get(i).getSpxxList() != null && gouwucheDataBean.getData().get(i).getSpxxList().size() > 0) {
                                    /**
                                     * 第二层,获取 多个 商品
                                     */
                                    for (int j = 0; j < gouwucheDataBean.getData().get(i).getSpxxList().size(); j++) {
                                        /**
                                         * 第三层 ，判断是否有 商品被选中
                                         */
                                        if (gouwucheDataBean.getData().get(i).getSpxxList().get(j).isIschecked()) {
                                            if (gouwucheDataBean.getData().get(i).getSpxxList().get(j).sptag != null &&
                                                    gouwucheDataBean.getData().get(i).getSpxxList().get(j).sptag.equals("5")) {
                                                sptag = "5";
                                            }
                                            count++;
                                            count1 = 1;
                                        }
                                    }

                                }
                                // Example: shop A has 2 checked items and shop B has 1, so count
                                // is 3 and countss is 2, and the multi-shop toast below is shown.
                                if (count1 == 1) {
                                    countss = countss + 1;
                                    count1 = 0;
                                }
                            }
                        }

                        // Order matters: an empty selection is reported first, and a selection
                        // across more than one shop second.
                        if (count == 0) {
                            ShowUtil.showToast(MyGouwucheActivity.this, "请选择商品");
                        } else if (countss > 1) {
                            ShowUtil.showToast(MyGouwucheActivity.this, "抱歉，亲爱的粉丝，目前汇掌柜不能支持多家店铺同时下单哦~我们会尽快改进哒！");
                        } else {
                            Intent intent = new Intent(MyGouwucheActivity.this, QuerenActivity.class);
                            // 首先 取出 当前的 对象，然后 只保留被选中的商品
                            MyGouwucheDataBean gouwucheDataBeans = gouwucheDataBean;
                            MyGouwucheDataBean gouwucheDataBeanss = new MyGouwucheDataBean();

                            // The item objects collected into dataItems2 are the cart's own item
                            // objects, shared rather than duplicated.
                            List<MyGouwucheDataItem> dataItems1 = new ArrayList<MyGouwucheDataItem>();
                            for (int i = 0; i < gouwucheDataBeans.getData().size(); i++) {
                                List<MyGouwucheSpxxDataItem> dataItems2 = new ArrayList<MyGouwucheSpxxDataItem>();
                                MyGouwucheDataItem cartDataItem = gouwucheDataBeans.getData().get(i);
                                MyGouwucheDataItem gouwucheDataItem = new MyGouwucheDataItem();
                                gouwucheDataItem.setFullgiftstxt(cartDataItem.getFullgiftstxt());
                                gouwucheDataItem.setType(cartDataItem.getType());
                                gouwucheDataItem.orgid = cartDataItem.orgid;
                                gouwucheDataItem.orgname = cartDataItem.orgname;
                                gouwucheDataItem.userid = cartDataItem.userid;
                                gouwucheDataItem.manzeng = cartDataItem.manzeng;
                                // Because countss is 1 at this point, exactly one shop has checked
                                // items. Shops with none end up with an empty list and are dropped
                                // at the size check below.
                                int ss = gouwucheDataBeans.getData().get(i).getSpxxList().size();
                                for (int j = 0; j < ss; j++) {
                                    if (gouwucheDataBeans.getData().get(i).getSpxxList().get(j).isIschecked()) {
                                        MyGouwucheSpxxDataItem myGouwucheSpxxDataItem
                                                = gouwucheDataBeans.getData().get(i).getSpxxList().get(j);
                                        dataItems2.add(myGouwucheSpxxDataItem);
                                    }
                                }
                                // gouwucheDataItem is a copy of the cart's shop object, so only
                                // the copy's list is replaced by the checked items and the cart
                                // keeps all of its items.
                                gouwucheDataItem.setSpxxList(dataItems2);
                                if (gouwucheDataItem.getSpxxList() != null && gouwucheDataItem.getSpxxList().size() > 0) {
                                    dataItems1.add(gouwucheDataItem);
                                }
                                // setData is called on every pass with the same growing list, so
                                // after the loop the bean holds every shop that was kept.
                                gouwucheDataBeanss.setData(dataItems1);
                            }
                            // Intent.putExtra only accepts an object like this bean through its
                            // Serializable or Parcelable overloads.
                            intent.putExtra("goodss", gouwucheDataBeanss);
                            intent.putExtra("sptag", sptag);
                            MyGouwucheDataItem gouwucheDataItems = null;
                            if (gouwucheDataBeanss.getData().size() > 0) {
                                gouwucheDataItems = gouwucheDataBeanss.getData().get(0);
                                // Publishes the kept shop's full-gift text in the static
                                // Urls.nphmanzeng before the confirm screen starts.
                                Urls.nphmanzeng = gouwucheDataItems.getFullgiftstxt();
                            }
                            startActivity(intent);
                        }

                    }
                }
            }
        });

        // 这里是 全选 的 监听事件
        // 获取到 当前 的 遍历的集合 的 数目
        cb_mygouwche_selAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The empty branch skips only an uncheck made while check is raised, that is,
                // setheji unchecking the box after one item was unchecked, so the remaining items
                // keep their state. Checks made by code, and every user tap, fall through to the
                // loop.
                if (check > 0 && !isChecked) {

                } else {
                    if (dataItems != null && dataItems.size() > 0) {
                        double sumprice = 0;
                        for (int i = 0; i < dataItems.size(); i++) {

                            // Shops with an empty item list are skipped. Every other shop fetched
                            // through adapter.getItem(i) has each item's checked flag set to
                            // isChecked, and one notifyDataSetChanged then redraws the list.
                            if (dataItems.get(i).getSpxxList().size() > 0) {
                                sumprice = sumprice + Double.parseDouble(dataItems.get(i).getSpxxList().get(0).getTotalprice());
                                MyGouwucheDataItem dataItem = adapter.getItem(i);
                                for (int j = 0; j < dataItem.getSpxxList().size(); j++) {
                                    dataItem.getSpxxList().get(j).setIschecked(isChecked);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Clears the static references only if they still point to this activity's own select-all
        // box. If another instance has since run initView, its references are left in place.
        if (cb_mygouwche_selAll != null && cb_mygouwche_selAll == findViewById(R.id.cb_mygouwche_selAll)) {
            tv_mygouwuche_sumprice = null;
            tv_mygouwuche_sumprices = null;
            cb_mygouwche_selAll = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onEvent(context, "我的购物车");
        // With check at 0, this uncheck runs the listener, which clears every item's checked flag
        // in the current data before getdata replaces it. Before the first load, dataItems is null
        // and nothing changes.
        cb_mygouwche_selAll.setChecked(false);
        super.onResume();
        getdata();
    }

    /**
     * Posts the user id to getShoppingList. An ok, non-empty result gets a new adapter and the
     * cart layout. An ok but empty result shows the empty layout and hides the edit button. A
     * failed result shows the server message, and status "-2" also clears loginUser, opens the
     * login screen and finishes this one. A null response only hides the progress bar.
     */
    public void getdata() {
        showProgressBar();
        new OptData<MyGouwucheDataBean>(this).readData(new QueryData<MyGouwucheDataBean>() {
            @Override
            public void showData(MyGouwucheDataBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        if (t.getData() != null && t.getData().size() > 0) {
                            dataItems = t.getData();
                            gouwucheDataBean = t;
                            adapter = new GouwucheListAdapter(MyGouwucheActivity.this, dataItems);
                            listView.setAdapter(adapter);
                            ll_gouwuche_yes.setVisibility(View.VISIBLE);
                            ll_gouwuche_no.setVisibility(View.GONE);
                            tv_head_right.setVisibility(View.VISIBLE);
                        } else {
                            ll_gouwuche_yes.setVisibility(View.GONE);
                            ll_gouwuche_no.setVisibility(View.VISIBLE);
                            tv_head_right.setVisibility(View.GONE);
                            if (adapter != null) {
                                // dataItems is also gouwucheDataBean's data list, so clearing it
                                // in place empties the bean too. A later checkout then finds count
                                // 0 and shows "请选择商品".
                                dataItems.clear();
                                adapter.clear();
                            }
                        }
                    } else {
                        ShowUtil.showToast(getApplicationContext(), t.getMsg());
                        ll_gouwuche_yes.setVisibility(View.GONE);
                        ll_gouwuche_no.setVisibility(View.VISIBLE);
                        if (t.getStatus().equals("-2")) {
                            HLApplication.loginUser = null;
                            Intent intent = new Intent(MyGouwucheActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userid", infoUtil.getuserid());
                return httpNetRequest.connect("https://app.example/shoppingcart/getShoppingList.htm",
                        Urls.setdatas(map, MyGouwucheActivity.this));
            }
        }, MyGouwucheDataBean.class);
    }

    /**
     * Adds sumprice to the running total when flag is true and subtracts it otherwise, then shows
     * the raw double without the ￥ prefix. Example: 0 + 12.5 shows "12.5", and subtracting 12.5
     * shows "0.0"; 0.1 + 0.2 would show "0.30000000000000004".
     */
    public void setSumprice(double sumprice, boolean flag) {
        if (flag) {
            orgSumPirce = orgSumPirce + sumprice;
        } else {
            orgSumPirce = orgSumPirce - sumprice;
        }
        tv_mygouwuche_sumprice.setText(orgSumPirce + "");
    }
}
