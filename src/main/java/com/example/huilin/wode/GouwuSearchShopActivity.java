/*
 * Lets the user find a shop and make it their exclusive member shop. On start, it loads the first
 * list from the location query. That query filters by the typed name if there is one, else by GPS
 * coordinates, else by HLApplication.REGIONID. The second list uses a name-only query and is
 * filled by pull-to-refresh on its own view. Every request goes through OptData: callData builds
 * the parameters and returns the response, and showData updates the views. Each list keeps a
 * first/last page window that footer loads move forward by pagesize and roll back when a page
 * comes back empty. Tapping a row stores it in the item field and opens a confirm dialog, and
 * confirming saves that shop to the logged-in user.
 */
package com.example.huilin.wode;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.gouwu.adapter.ShopInfoAdapter;
import com.example.huilin.gouwu.bean.ShopInfoBean;
import com.example.huilin.gouwu.bean.ShopInfoItem;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.bean.MyVipShopUpdateBean;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商店搜索
 */
@SuppressLint("CutPasteId")
public class GouwuSearchShopActivity extends BaseActivity {
    /**
     * Shown in place of both lists when a first-page query returns no rows, and hidden again when
     * rows arrive.
     */
    private LinearLayout ll_search_shopno;
    private EditText et_search_shop;
    private ImageView iv_search_shop_return;
    private ImageView iv_search_shop_btn;
    /**
     * Pull-to-refresh wrappers: the first drives the location-based list, the second the name-only
     * list, and each has its own header refresh and footer load handler.
     */
    private AbPullToRefreshView pullview_gouwu_fujin_search;
    private AbPullToRefreshView pullview_gouwu_search;
    /**
     * Containers for the two lists; a successful load shows one and hides the other, a failed load
     * hides both, and initView starts with the first showing.
     */
    private LinearLayout include_gouwu_search_fujin_shop;
    private LinearLayout include_gouwu_search_shop;
    private ListView ll_listview_search_fujin;
    private ListView ll_listview_search;


    /**
     * Row data behind the two adapters; a first-page load replaces the list, while footer loads
     * append to the same instance so notifyDataSetChanged sees the new rows.
     */
    private List<ShopInfoItem> searchshoplist_fujin;
    private List<ShopInfoItem> searchshoplist;

    private ShopInfoAdapter searchshopAdapter;
    private ShopInfoAdapter searchshopAdapter_fujin;

    /**
     * Rows per page; both windows start at 1 and pagesize and move by this amount.
     */
    private int pagesize = 10;

    /**
     * Page window for the name-only query, sent as the first and last parameters. Example: it
     * starts at 1/10, one footer load makes it 11/20, and an empty result puts it back to 1/10.
     */
    private int searchshopfirst = 1;
    private int searchshoplast = pagesize;

    /**
     * Same kind of window for the location-based query, changed only by that list's refresh and
     * footer handlers.
     */
    private int searchshopnearfirst = 1;
    private int searchshopnearlast = pagesize;

    private HLApplication location;
    /**
     * Set by searchshopNearData while building the request: true when a name or the region id is
     * sent, false when coordinates are sent; it is passed to each new ShopInfoAdapter.
     */
    private boolean isSearch;

    Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.gouwu_searchshop_page;
    }

    @Override
    public void initView() {
        ll_search_shopno = (LinearLayout) findViewById(R.id.ll_search_shopno);
        et_search_shop = (EditText) findViewById(R.id.et_search_shop);
        iv_search_shop_return = (ImageView) findViewById(R.id.iv_search_shop_return);
        iv_search_shop_btn = (ImageView) findViewById(R.id.iv_search_shop_btn);
        pullview_gouwu_fujin_search = (AbPullToRefreshView) findViewById(R.id.pullview_gouwu_fujin_search);
        pullview_gouwu_search = (AbPullToRefreshView) findViewById(R.id.pullview_gouwu_search);
        include_gouwu_search_fujin_shop = (LinearLayout) findViewById(R.id.include_gouwu_search_fujin_shop);
        include_gouwu_search_shop = (LinearLayout) findViewById(R.id.include_gouwu_search_shop);

        ll_listview_search_fujin = (ListView) findViewById(R.id.ll_listview_search_fujin);
        ll_listview_search = (ListView) findViewById(R.id.ll_listview_search);

        include_gouwu_search_fujin_shop.setVisibility(View.VISIBLE);
        include_gouwu_search_shop.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        et_search_shop.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query, and it keeps the current page
                // window; returning false leaves the event unconsumed so the editor's default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    searchshopNearData();
                }
                return false;
            }
        });

        iv_search_shop_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_search_shop_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ends any pending footer-load state on the first list, then queries again; the
                // first/last window is left as it is, so after footer loads the request keeps the
                // advanced position.
                pullview_gouwu_fujin_search.onFooterLoadFinish();
                searchshopNearData();
            }
        });
        pullview_gouwu_fujin_search.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {

                // Pull-down restarts the window at 1 and pagesize; the refresh indicator closes at
                // once, before the request, and the progress bar from searchshopNearData covers
                // the wait.
                searchshopnearfirst = 1;
                searchshopnearlast = 1 * pagesize;
                pullview_gouwu_fujin_search.onHeaderRefreshFinish();
                searchshopNearData();
            }
        });
        pullview_gouwu_fujin_search.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {

                // The footer indicator is closed before the request; the window itself is moved
                // forward inside searchshopNearDataFooterLoad's callData.
                pullview_gouwu_fujin_search.onFooterLoadFinish();
                searchshopNearDataFooterLoad();
            }
        });
        pullview_gouwu_search.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {

                // Same reset for the name-only list, followed by a full reload through
                // searchshopData.
                searchshopfirst = 1;
                searchshoplast = 1 * pagesize;
                pullview_gouwu_search.onHeaderRefreshFinish();

                searchshopData();
            }
        });
        pullview_gouwu_search.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {

                // Closes the indicator, then searchshopDataFooterLoad advances the window and
                // appends the next page.
                pullview_gouwu_search.onFooterLoadFinish();

                searchshopDataFooterLoad();
            }
        });

        ll_listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is kept in the item field because updateUserOrgid reads that
                // field, not the dialog's argument, when the user confirms.
                item = searchshoplist.get(position);
                showUpdataDialog(item);
            }
        });

        ll_listview_search_fujin.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                item = searchshoplist_fujin.get(position);
                showUpdataDialog(item);
            }
        });
    }

    @Override
    public void initData() {
        // Keeps the application object; the requests themselves read static HLApplication fields
        // such as the coordinates, REGIONID and loginUser.
        location = (HLApplication) getApplication();
        // The first load runs here with the window at 1 and pagesize and the search box usually
        // empty, so the filter falls to coordinates or region.
        searchshopNearData();
    }

    /**
     * 查询门店附近商家列表
     */
    public void searchshopNearData() {

        // Loads the first page of the location-based list and replaces whatever it showed.
        showProgressBar();
        new OptData<>(this).readData(new QueryData<ShopInfoBean>() {
            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<String, Object>();
                // Parameters are sent as strings, and the window fields are read when the request
                // is built, so a reset made just before takes effect.
                map.put("first", "" + searchshopnearfirst);
                map.put("last", "" + searchshopnearlast);

                // Filter order: a non-blank trimmed name wins; otherwise coordinates are sent when
                // longitude and latitude are both non-zero; otherwise the region id. Example:
                // empty box and longitude 0, so regionid is sent and isSearch becomes true.
                if (!et_search_shop.getText().toString().trim().equals("")) {
                    map.put("orgname", et_search_shop.getText().toString().trim());
                    isSearch = true;
                } else if (!et_search_shop.getText().toString().trim().equals("")) {
                    map.put("orgname", et_search_shop.getText().toString().trim());
                    isSearch = true;
                } else {
                    if (HLApplication.longitude != 0 && HLApplication.latitude != 0) {
                        map.put("user_lng", HLApplication.longitude + "");
                        map.put("user_lat", HLApplication.latitude + "");
                        isSearch = false;
                    } else {
                        map.put("regionid", HLApplication.REGIONID);
                        isSearch = true;
                    }
                }
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Log.i("查询 附近的 会员店", "https://app.shop-service.example/basicOragnization/findNearList.htm" + map);

                // Returns the raw response; the ShopInfoBean.class argument to readData tells it
                // which bean type showData receives.
                return httpNetRequest.connect("https://app.shop-service.example/basicOragnization/findNearList.htm",
                        Urls.setdatas(map, GouwuSearchShopActivity.this));
            }

            @Override
            public void showData(ShopInfoBean t) {
                hideProgressBar();
                // A null bean leaves the views as they were, apart from the hidden progress bar.
                if (t != null) {
                    if (t.isok() && t.getData() != null && t.getData().size() > 0) {

                        // A non-empty page builds a fresh list and adapter, so rows appended by
                        // earlier footer loads are dropped.
                        searchshoplist_fujin = t.getData();
                        searchshopAdapter_fujin = new ShopInfoAdapter(GouwuSearchShopActivity.this, searchshoplist_fujin, isSearch);
                        ll_listview_search_fujin.setAdapter(searchshopAdapter_fujin);
                        include_gouwu_search_fujin_shop.setVisibility(View.VISIBLE);
                        include_gouwu_search_shop.setVisibility(View.GONE);
                        ll_search_shopno.setVisibility(View.GONE);
                    } else {
                        include_gouwu_search_fujin_shop.setVisibility(View.GONE);
                        include_gouwu_search_shop.setVisibility(View.GONE);
                        ll_search_shopno.setVisibility(View.VISIBLE);
                        // The toast depends on saved state, checked in this order: a known region
                        // id, then missing coordinates, then a generic no-data message.
                        if (HLApplication.REGIONID != null) {
                            ShowUtil.showToast(GouwuSearchShopActivity.this, "没有搜索到附近会员店");
                        } else if (HLApplication.longitude == 0 || HLApplication.latitude == 0) {
                            ShowUtil.showToast(GouwuSearchShopActivity.this, "请打开GPS定位");
                        } else {
                            ShowUtil.showToast(GouwuSearchShopActivity.this, "没有会员店数据");
                        }
                    }
                }
            }
        }, ShopInfoBean.class);
    }

    /**
     * 上拉加载更多 查询门店附近商家列表
     */
    public void searchshopNearDataFooterLoad() {

        // Footer load uses the shared ShowUtil progress bar rather than the activity's own.
        ShowUtil.getinstence().showProgressBar(this);
        new OptData<>(this).readData(new QueryData<ShopInfoBean>() {
            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<String, Object>();
                // The window moves forward before the request is built, e.g. 1/10 becomes 11/20;
                // the filter is chosen as in searchshopNearData, but isSearch is not updated here.
                searchshopnearfirst += pagesize;
                searchshopnearlast += pagesize;
                map.put("first", "" + searchshopnearfirst);
                map.put("last", "" + searchshopnearlast);

                if (!et_search_shop.getText().toString().trim().equals("")) {
                    map.put("orgname", et_search_shop.getText().toString().trim());
                } else if (!et_search_shop.getText().toString().trim().equals("")) {
                    map.put("orgname", et_search_shop.getText().toString().trim());
                } else {
                    if (HLApplication.longitude != 0 && HLApplication.latitude != 0) {
                        map.put("user_lng", HLApplication.longitude + "");
                        map.put("user_lat", HLApplication.latitude + "");
                    } else {
                        map.put("regionid", HLApplication.REGIONID);
                    }
                }
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Log.i("查询 附近的 会员店", "https://app.shop-service.example/basicOragnization/findNearList.htm" + map);

                return httpNetRequest.connect("https://app.shop-service.example/basicOragnization/findNearList.htm",
                        Urls.setdatas(map, GouwuSearchShopActivity.this));
            }

            @Override
            public void showData(ShopInfoBean t) {
                ShowUtil.getinstence().hideProgressBar();
                if (t != null) {
                    if (t.isok() && t.getData() != null && t.getData().size() > 0) {

                        // With no earlier first page there is nothing to append to, so a full load
                        // runs again from the first page.
                        if (searchshoplist_fujin == null) {
                            // The reset comes before the call so searchshopNearData asks for the
                            // first page, not the advanced window.
                            searchshopnearfirst = 1;
                            searchshopnearlast = 1 * pagesize;
                            searchshopNearData();
                        } else {
                            // Rows are appended to the list instance the adapter holds, then the
                            // adapter is told to redraw.
                            for (ShopInfoItem bb : t.getData()) {
                                searchshoplist_fujin.add(bb);
                            }
                            searchshopAdapter_fujin.notifyDataSetChanged();
                        }
                    } else {

                        // An empty or failed page undoes this call's advance, e.g. 11/20 back to
                        // 1/10, so the next footer load asks for the same page again.
                        searchshopnearfirst -= pagesize;
                        searchshopnearlast -= pagesize;
                        ShowUtil.showToast(GouwuSearchShopActivity.this, "没有会员店数据了");
                    }
                }
            }
        }, ShopInfoBean.class);
    }

    /***
     * 查询商店数据
     */
    public void searchshopData() {
        // Loads the first page of the name-only list; unlike the location query, orgname is always
        // sent, even when blank.
        showProgressBar();

        new OptData<>(this).readData(new QueryData<ShopInfoBean>() {
            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("first", "" + searchshopfirst);
                map.put("last", "" + searchshoplast);
                map.put("orgname", et_search_shop.getText().toString().trim());

                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Log.i("查询商店数据  searchshopData()", "https://app.shop-service.example/basicOragnization/queryAllList.htm" + "   " + map);

                return httpNetRequest.connect("https://app.shop-service.example/basicOragnization/queryAllList.htm",
                        Urls.setdatas(map, GouwuSearchShopActivity.this));
            }

            @Override
            public void showData(ShopInfoBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok() && t.getData() != null && t.getData().size() > 0) {

                        // Replaces the list and adapter; isSearch keeps whatever value the last
                        // location query set.
                        searchshoplist = t.getData();

                        searchshopAdapter = new ShopInfoAdapter(GouwuSearchShopActivity.this, searchshoplist, isSearch);
                        ll_listview_search.setAdapter(searchshopAdapter);
                        include_gouwu_search_fujin_shop.setVisibility(View.GONE);
                        include_gouwu_search_shop.setVisibility(View.VISIBLE);
                        ll_search_shopno.setVisibility(View.GONE);
                    } else {
                        include_gouwu_search_fujin_shop.setVisibility(View.GONE);
                        include_gouwu_search_shop.setVisibility(View.GONE);
                        ll_search_shopno.setVisibility(View.VISIBLE);
                        ShowUtil.showToast(GouwuSearchShopActivity.this, "没有会员店数据了");
                    }
                }
            }
        }, ShopInfoBean.class);
    }

    /**
     * 上拉加载 查询商店
     */
    public void searchshopDataFooterLoad() {
        // Footer load for the name-only list; it appends to the list and adapter built by
        // searchshopData.
        showProgressBar();
        new OptData<>(this).readData(new QueryData<ShopInfoBean>() {
            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<String, Object>();
                // Advances the window before building the request, e.g. 1/10 to 11/20.
                searchshopfirst += pagesize;
                searchshoplast += pagesize;
                map.put("first", "" + searchshopfirst);
                map.put("last", "" + searchshoplast);
                map.put("orgname", et_search_shop.getText().toString().trim());

                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Log.i("搜索：查询商店数据 ", "https://app.shop-service.example/basicOragnization/queryAllList.htm" + "   " + map);

                return httpNetRequest.connect("https://app.shop-service.example/basicOragnization/queryAllList.htm",
                        Urls.setdatas(map, GouwuSearchShopActivity.this));
            }

            @Override
            public void showData(ShopInfoBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok() && t.getData() != null && t.getData().size() > 0) {
                        // Appends the page to the existing list, then redraws through its adapter.
                        for (ShopInfoItem bb : t.getData()) {
                            searchshoplist.add(bb);
                        }
                        searchshopAdapter.notifyDataSetChanged();

                    } else {
                        // Rolls the window back, e.g. 11/20 to 1/10, so a later pull asks for that
                        // page again.
                        searchshopfirst -= pagesize;
                        searchshoplast -= pagesize;
                        ShowUtil.showToast(GouwuSearchShopActivity.this, "没有数据了");

                    }
                }
            }
        }, ShopInfoBean.class);
    }

    /**
     * One dialog is created on first use and reused for every row click.
     */
    AlertDialog dialog;
    private ShopInfoItem item;

    /**
     * Builds the confirmation for a row; its text uses the parameter, while the confirm button
     * acts on the item field set by the click handler.
     */
    protected void showUpdataDialog(ShopInfoItem item) {
        if (null == dialog)
            dialog = new AlertDialog.Builder(this).create();
        // show() runs before setContentView, and the dialog_exit layout is set on every call, so
        // the listeners below are attached to the views found in that layout.
        dialog.show();
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.dialog_exit);
        TextView dialog_content_text = (TextView) window.findViewById(R.id.dialog_content_text);
        dialog_content_text.setText("要将： \"" + item.getShop_name() + "\" 设置成专属会员店吗？");
        LinearLayout ok_btn_layout = (LinearLayout) window.findViewById(R.id.ok_btn_layout);
        ok_btn_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Starts the request, then dismisses right away; the result is handled later in
                // updateUserOrgid's showData.
                updateUserOrgid();
                dialog.dismiss();
            }
        });
        LinearLayout cancle_btn_layout = (LinearLayout) window.findViewById(R.id.cancle_btn_layout);
        cancle_btn_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /****
     * 切换商店
     * 将sharepref和登录用户的数据改变
     *
     * @param shop_id
     * @param shop_name
     */
    public void setvipshop(String shop_id, String shop_name) {
        // Updates the in-memory user only when someone is logged in, but always writes the "user"
        // preferences; commit writes them synchronously.
        if (HLApplication.loginUser != null) {
            HLApplication.loginUser.shop_id = shop_id;
            HLApplication.loginUser.shop_name = shop_name;
        }
        SharedPreferences.Editor editor = getSharedPreferences("user",
                MODE_PRIVATE).edit();
        editor.putString("shop_name", shop_name);
        editor.putString("shop_id", shop_id);
        editor.commit();
    }



    /***
     * 修改用户专属门店
     */
    public void updateUserOrgid() {
        // Sends the chosen shop as orgid together with the logged-in member number.
        new OptData<>(this).readData(new QueryData<MyVipShopUpdateBean>() {
            @Override
            public String callData() {
                Map<String, Object> map = new HashMap<String, Object>();
                // item is the field set by the last row click, and loginUser is read directly
                // here.
                map.put("orgid", item.getShop_id());
                map.put("memberno", HLApplication.loginUser.memberno);
                HttpNetRequest httpNetRequest = new HttpNetRequest();

                return httpNetRequest.connect("https://app.shop-service.example/member/updateOrgid.htm",
                        Urls.setdatas(map, GouwuSearchShopActivity.this));
            }

            @Override
            public void showData(MyVipShopUpdateBean t) {
                // The shared progress bar is hidden only when a reply bean arrives.
                if (t != null) {
                    ShowUtil.getinstence().hideProgressBar();
                    if (t.isok()) {

                        // On success, the shop is stored on the user and in preferences, saved as
                        // the last org id and name, and the screen closes.
                        setvipshop(item.getShop_id(), item.getShop_name());
                        HLApplication.lastORGID = item.getShop_id();
                        HLApplication.lastORGNAME = item.getShop_name();
                        ShowUtil.showToast(GouwuSearchShopActivity.this, "已将 " + item.getShop_name() + " 设置成为您的专属会员店！");
                        finish();
                    } else {
                        // On failure, the server message is shown and the login screen opens on
                        // top, leaving this screen in place.
                        ShowUtil.showToast(GouwuSearchShopActivity.this, t.getMsg());
                        Intent intent = new Intent(GouwuSearchShopActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }, MyVipShopUpdateBean.class);
    }

    /*****************
     * 保存数据
     */
    public void saveSharedPreferences() {
        // Copies the last clicked shop into REGIONID and the logged-in user, saves it to the
        // "user" preferences, then closes the screen.
        System.out.println("regionid "+ item.getShop_id());
        // REGIONID also steers searchshopNearData's filter choice and its empty-result message.
        HLApplication.REGIONID = item.getShop_id();
        HLApplication.loginUser.shop_id = item.getShop_id();
        HLApplication.loginUser.shop_name = item.getShop_name();
        HLApplication.loginUser.shop_id = item.getShop_id();
        HLApplication.loginUser.shop_name = item.getShop_name();
        SharedPreferences.Editor editor = getSharedPreferences("user",
                MODE_PRIVATE).edit();
        editor.putString("shop_id", item.getShop_id());
        editor.putString("shop_name", item.getShop_name());
        editor.commit();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records an analytics event each time the screen comes to the foreground.
        MobclickAgent.onEvent(context, "查询附近会员店");
    }


}
