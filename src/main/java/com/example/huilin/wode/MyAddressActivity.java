/*
 * Lists the member's delivery addresses in one of two tabs and lets the user add, delete or set a
 * default address. The tab choice is kept in type (0 or 1) and sent with every list query. types
 * is read from the launching intent; it picks the adapter variant and is passed on to the edit
 * screen. initData fetches and shows the list. delAddress and saveDefaultAddress send a change and
 * call initData again once a non-null reply arrives, and returning from the edit screen also
 * reloads. The header layout shown depends on the logged-in user's typemark.
 */
package com.example.huilin.wode;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.BaseBean;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.adapter.AddressListAdapter;
import com.example.huilin.wode.bean.MyAddressDataBean;
import com.example.huilin.wode.bean.MyAddressDataItem;
import com.example.huilin.wode.bean.MyAddressListDataBean;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MyAddressActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_myaddress_add;

    private ListView lv_my_address;

    private AddressListAdapter adapter;
    private ImageView iv_back_left;
    private TextView tv_head_name;
    private RelativeLayout include_myaddress;
    private ImageView iv_myaddress_head2_return;
    private RelativeLayout rl_myaddress;
    private LinearLayout ll_no_address;

    private TextView tv_my_local_address;
    private TextView tv_my_other_address;

    /**
     * Address tab, 0 or 1, set by the two tab clicks. It is sent as the type parameter of the list
     * query and passed to the edit screen.
     */
    private int type;
    private Intent intent;
    /**
     * Mode passed in as the intent's type extra, default 0; the value 9 selects the adapter
     * constructor that also takes it.
     */
    private int types = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.my_address_activity;
    }

    @Override
    protected void initView() {
        types = getIntent().getIntExtra("type", 0);
        include_myaddress = (RelativeLayout) this.findViewById(R.id.include_myaddress);
        iv_back_left = (ImageView) this.findViewById(R.id.iv_back_left);
        tv_head_name = (TextView) this.findViewById(R.id.tv_head_name);
        iv_myaddress_head2_return = (ImageView) this.findViewById(R.id.iv_myaddress_head2_return);

        rl_myaddress = (RelativeLayout) this.findViewById(R.id.rl_myaddress);
        LinearLayout ll_myaddress_top = (LinearLayout) this.findViewById(R.id.ll_myaddress_top);

        // rl_myaddress shows only when typemark is present and is neither 0 nor 1. For example,
        // typemark 2 shows it, while null, 0 or 1 show include_myaddress.
        if (HLApplication.loginUser != null && HLApplication.loginUser.typemark != null
                && HLApplication.loginUser.typemark.intValue() != 0 && HLApplication.loginUser.typemark.intValue() != 1) {
            rl_myaddress.setVisibility(View.VISIBLE);
            include_myaddress.setVisibility(View.GONE);
        } else {
            rl_myaddress.setVisibility(View.GONE);
            include_myaddress.setVisibility(View.VISIBLE);
        }

        lv_my_address = (ListView) this.findViewById(R.id.lv_my_address);
        ll_no_address = (LinearLayout) this.findViewById(R.id.ll_no_address);
        btn_myaddress_add = (Button) this.findViewById(R.id.btn_myaddress_add);

        tv_my_local_address = (TextView) this.findViewById(R.id.tv_my_local_address);
        // 20-pixel padding on each side of both tab labels.
        tv_my_local_address.setPadding(20, 20, 20, 20);
        tv_my_other_address = (TextView) this.findViewById(R.id.tv_my_other_address);
        tv_my_other_address.setPadding(20, 20, 20, 20);

    }

    /**
     * The getDrawable and getColor overloads used below are deprecated, so that warning is
     * suppressed here.
     */
    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    protected void setListener() {
        tv_head_name.setText("收货地址");
        iv_back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAddressActivity.this.finish();
            }
        });
        btn_myaddress_add.setOnClickListener(this);

        iv_myaddress_head2_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAddressActivity.this.finish();
            }
        });
        // Selecting the first tab restyles both labels so this one looks active, sets type to 0
        // and reloads the list.
        tv_my_local_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_my_local_address.setBackground(getResources().getDrawable(R.drawable.shape_bluetext_whitebg_left));
                tv_my_local_address.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
                // Padding is set again after setBackground because setting a background can
                // replace the view's padding with the drawable's.
                tv_my_local_address.setPadding(20, 20, 20, 20);

                tv_my_other_address.setBackground(getResources().getDrawable(R.drawable.shape_bluebg_whitetext_right));
                tv_my_other_address.setTextColor(getResources().getColor(R.color.white));
                tv_my_other_address.setPadding(20, 20, 20, 20);
                type = 0;
                initData();
            }
        });
        // Selecting the second tab restyles both labels the opposite way, sets type to 1 and
        // reloads the list.
        tv_my_other_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_my_local_address.setBackground(getResources().getDrawable(R.drawable.shape_bluebg_whitetext_left));
                tv_my_local_address.setTextColor(getResources().getColor(R.color.white));
                tv_my_local_address.setPadding(20, 20, 20, 20);

                tv_my_other_address.setBackground(getResources().getDrawable(R.drawable.shape_bluetext_whitebg_right));
                tv_my_other_address.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
                tv_my_other_address.setPadding(20, 20, 20, 20);
                type = 1;
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // Shows the progress bar through the ShowUtil instance. When the result arrives, both it
        // and the base-class progress bar are hidden.
        ShowUtil.getinstence().showProgressBar(this);

        OptData<MyAddressListDataBean> optData = new OptData<MyAddressListDataBean>(MyAddressActivity.this);
        optData.readData(new QueryData<MyAddressListDataBean>() {
            // A null bean only hides progress and logs; the list and the empty layout stay as they
            // were.
            @Override
            public void showData(MyAddressListDataBean t) {
                hideProgressBar();
                if (t == null) {
                    ShowUtil.getinstence().hideProgressBar();
                    Log.e("1111111111111", "" + t);
                } else {
                    ShowUtil.getinstence().hideProgressBar();
                    if (t.getData() != null && t.getData().size() > 0) {
                        lv_my_address.setVisibility(View.VISIBLE);
                        ll_no_address.setVisibility(View.GONE);
                        // types 9 uses the adapter form that also receives types; any other value
                        // uses the two-argument form.
                        if (types == 9) {
                            adapter = new AddressListAdapter(MyAddressActivity.this, t.getData(), types);
                            adapter.notifyDataSetChanged();
                            lv_my_address.setAdapter(adapter);
                        } else {
                            adapter = new AddressListAdapter(MyAddressActivity.this, t.getData());
                            adapter.notifyDataSetChanged();
                            lv_my_address.setAdapter(adapter);
                        }
                    } else {
                        // Null or empty data shows the no-address layout.
                        lv_my_address.setVisibility(View.GONE);
                        ll_no_address.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("memberno", HLApplication.loginUser.memberno);
                // The current tab decides which address group is queried.
                map.put("type", type);
                Log.i("MyAddressActivity ->",
                        "https://app.shop.example/memberAddressApp/memberAddressQuery.htm?memberno="
                                + HLApplication.loginUser.memberno + "&type=" + type);
                String result = request.connect("https://app.shop.example/memberAddressApp/memberAddressQuery.htm",
                        Urls.setdatas(map, MyAddressActivity.this));
                return result;
            }
        }, MyAddressListDataBean.class);
    }

    /**
     * Deletes one address by id. Any non-null reply shows a success or failure toast, chosen by
     * status "1", and then reloads the list. A null reply only hides progress and logs.
     */
    public void delAddress(final String addressid) {
        this.showProgressBar();
        OptData<BaseBean> optData = new OptData<BaseBean>(MyAddressActivity.this);
        optData.readData(new QueryData<BaseBean>() {
            @Override
            public void showData(BaseBean t) {
                if (t == null) {
                    hideProgressBar();
                    Log.e("1111111111111", "" + t);
                } else {
                    hideProgressBar();
                    if (t.getStatus().equals("1")) {
                        ShowUtil.showToast(MyAddressActivity.this, "删除地址成功");
                    } else {
                        ShowUtil.showToast(MyAddressActivity.this, "删除地址失败");
                    }
                    initData();
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("addressid", addressid);
                Log.i("地址：删除地址",
                        "https://app.shop.example/memberAddressApp/deleteMemberAddress.htm?addressid=" + addressid);
                String result = request.connect("https://app.shop.example/memberAddressApp/deleteMemberAddress.htm",
                        Urls.setdatas(map, MyAddressActivity.this.act));
                return result;
            }
        }, BaseBean.class);
    }

    /**
     * Sends every field of the given item to the update endpoint, with flag "1" and zipcode "1". A
     * status of "1" shows the success toast, and any non-null reply reloads the list.
     */
    public void saveDefaultAddress(final MyAddressDataItem item) {
        showProgressBar();
        OptData<MyAddressDataBean> optData = new OptData<MyAddressDataBean>(MyAddressActivity.this);
        optData.readData(new QueryData<MyAddressDataBean>() {
            @Override
            public void showData(MyAddressDataBean t) {
                hideProgressBar();
                if (t == null) {
                    Log.e("1111111111111", "" + t);
                } else {
                    if (t.getStatus().equals("1")) {
                        ShowUtil.showToast(MyAddressActivity.this.getApplicationContext(), "默认值修改成功");
                    } else {
                        ShowUtil.showToast(MyAddressActivity.this.getApplicationContext(), "默认值修改失败");
                    }
                    initData();
                }
            }

            @Override
            public String callData() {
                String result = null;
                HttpNetRequest request = new HttpNetRequest();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("memberno", HLApplication.loginUser.memberno);
                map.put("addressid", item.addressid);
                map.put("name", item.name);
                map.put("tel", item.tel);
                map.put("zipcode", "1");
                map.put("type", item.type);
                map.put("flag", "1");
                map.put("provinceid", item.provinceid);
                map.put("cityid", item.cityid);
                map.put("areaid", item.areaid);
                map.put("address", item.address);

                // An exception from connect is printed, and callData then returns null.
                try {
                    result = request.connect("https://app.shop.example/memberAddressApp/updateMemberAddress.htm",
                            Urls.setdatas(map, MyAddressActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        }, MyAddressDataBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_myaddress_add:
                // Opens the edit screen in add mode with the current tab and mode, using request
                // code 0.
                intent = new Intent(this, MyAddressEditActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("types", types);
                intent.putExtra("add", true);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from another activity reloads the list, whatever the request or result code.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records an analytics event on every resume.
        MobclickAgent.onEvent(context, "我的地址");
    }

}
