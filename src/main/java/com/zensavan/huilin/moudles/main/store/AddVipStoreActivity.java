/*
 * Lets the user choose an exclusive member shop from a paged, pull-to-refresh list. The list has
 * two sources that share one page counter: a nearby list keyed by a picked region id or by
 * latitude/longitude, and a search by shop name. Submitting a search or confirming a region swaps
 * the list's refresh and load-more listeners to that source and triggers a refresh. The region
 * picker is a three-wheel dialog filled by chained region requests. Tapping a row asks for
 * confirmation and sends the set-member-shop request. When started with FROM_TYPE 1, the back
 * button is hidden and the back key is swallowed.
 */
package com.zensavan.huilin.moudles.main.store;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.contrarywind.listener.OnItemSelectedListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.HeadActivityItem;
import com.zensavan.huilin.bean.RegionInfo;
import com.zensavan.huilin.bean.ShopInfoItem;
import com.zensavan.huilin.help.ActivityHelp;
import com.zensavan.huilin.help.RequestHelp;
import com.zensavan.huilin.interfaces.NormalCallback;
import com.zensavan.huilin.interfaces.PermissionCallback;
import com.zensavan.huilin.interfaces.SetVipShopCallback;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.LocationUtil;
import com.zensavan.huilin.utils.PermissionUtil;
import com.zensavan.huilin.utils.SoftInputUtil;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.ImageDisplay;
import com.zensavan.huilin.widget.DividerItemDecoration;
import com.zensavan.huilin.widget.wheel.CustomOptionsPickerView;
import com.zensavan.huilin.widget.wheel.CustomPickerBuilder;
import com.zensavan.huilin.widget.wheel.OnSelectListener;
import com.peldevia.adapterlibrary.adapter.RBAdapter;
import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.interfaces.Holder;
import com.dranotia.dialoglibrary.DialogButtonClickListener;
import com.dranotia.dialoglibrary.DialogUtil;
import com.dranotia.refreshrecycler.RefreshRecyclerView;
import com.dranotia.refreshrecycler.SimpleEmptyView;
import com.dranotia.refreshrecycler.interfaces.LoadmoreListener;
import com.dranotia.refreshrecycler.interfaces.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加会员店
 */
public class AddVipStoreActivity extends BaseActivity {
    /**
     * The four view fields are filled by AddVipStoreActivity_ViewBinding; each id must exist in
     * the layout or binding throws.
     */
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.refresh_rv)
    RefreshRecyclerView refreshRv;
    @BindView(R.id.ll_location_failure)
    LinearLayout llLocationFailure;
    @BindView(R.id.tv_set_location)
    TextView tvSetLocation;

    /**
     * Page size, used both for the list's page count and for the first/last range sent to the
     * server.
     */
    private static final int count = 20;
    /**
     * Next 1-based page to request. Both request methods share it: a refresh resets it to 1 and
     * each successful response adds 1.
     */
    private int page = 1;
    /**
     * Start from the location cache; in first-login mode a fresh fix may overwrite them. A nearby
     * request without a region id needs both to be non-empty.
     */
    private String lat;
    private String lng;
    private RBAdapter<ShopInfoItem> adapter;
    /**
     * Set only by confirming the region picker; while non-empty it takes precedence over
     * coordinates in requestNearList.
     */
    private String regionId;
    /**
     * Last submitted non-empty, trimmed search text; the search listeners read the field at call
     * time, not a captured copy.
     */
    private String searchContent;
    private int fromType = FROMTYPE_ADD;//首次登录进入,传1
    /**
     * Compared against the "FROM_TYPE" intent extra; FROMTYPE_ADD is also the default when the
     * extra is absent.
     */
    public static final int FROMTYPE_ADD = 0;
    public static final int FROMTYPE_FIRST = 1;

    @Override
    public int getLayoutID() {
        return R.layout.activity_search_shoplist;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Read before the list is configured so that the first nearby refresh can already use
        // them.
        lat = HuiApplication.getLocationCache().latitude();
        lng = HuiApplication.getLocationCache().longitude();

        refreshRv.getRecyclerView()
                .addItemDecoration(new DividerItemDecoration(mContext, 1,
                        getResources().getDrawable(R.drawable.divider_rv_gray_1dp)));
        // The initial listeners put the list in nearby mode; regionId is still null at this point,
        // so the first request falls back to coordinates.
        refreshRv.setAdapter(initAdapter())
                 .setPageCount(count)
                 .setEnabledRefresh(true)
                 .setEnabledLoadmore(true)
                 .setEnabledShowFailure(true)
                 .setEnabledShowEmpty(true)
                 .setLayoutEmpty(new SimpleEmptyView(mContext).setLabelIcon(R.drawable.ic_nodata_shoplist)
                                                              .setLabelText("抱歉，没有搜索到会员店～")
                                                              .setIconSize(125, 125)
                                                              .setTextColor(Color.parseColor("#999999"))
                                                              .setTextSize(14))
                 .setOnRefreshListener(new RefreshListener() {
                     @Override
                     public void onRefrsh() {
                         requestNearList(true, regionId);
                     }
                 })
                 .setOnLoadmoreListener(new LoadmoreListener() {
                     @Override
                     public void loadMore() {
                         requestNearList(false, regionId);
                     }
                 });

        // Fires on the IME send action or a hardware Enter key. After a valid search,
        // pull-to-refresh and load-more keep searching by name until a region is confirmed in the
        // picker.
        etShopName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String content = etShopName.getText().toString().trim();
                    if (StringUtils.isEmpty(content)) {
                        ToastUtils.showToast(mContext, "请输入店铺名称");
                        // Blank input is consumed with a toast, and the list keeps its current
                        // mode and contents.
                        return true;
                    }
                    searchContent = content;
                    // The keyboard is closed before the refresh so that it does not cover the
                    // results.
                    SoftInputUtil.closeKeybord(etShopName);
                    // Replaces the nearby listeners; regionId keeps its value but is ignored while
                    // search mode is active.
                    refreshRv.setOnRefreshListener(new RefreshListener() {
                                 @Override public void onRefrsh() {
                                     requestAllList(true, searchContent);
                                 }
                             })
                             .setOnLoadmoreListener(new LoadmoreListener() {
                                 @Override public void loadMore() {
                                     requestAllList(false, searchContent);
                                 }
                             })
                             .doRefresh();
                    return true;
                }
                // Returning false leaves other editor actions to the default handling.
                return false;
            }
        });

        // The picker needs three default levels, so provinces, then cities of the first province,
        // then areas of the first city are fetched one after another. A null (failed) or empty
        // level stops the chain silently, and the picker never opens.
        tvSetLocation.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Top-level regions are requested with pid "1".
                requestRegionList("1", new NormalCallback<List<RegionInfo>>() {
                    @Override
                    public void callback(List<RegionInfo> listProvince) {
                        if (listProvince == null || listProvince.size() == 0) return;
                        requestRegionList(listProvince.get(0).getRegionid(), new NormalCallback<List<RegionInfo>>() {
                            @Override
                            public void callback(List<RegionInfo> listCity) {
                                if (listCity == null || listCity.size() == 0) return;
                                requestRegionList(listCity.get(0).getRegionid(), new NormalCallback<List<RegionInfo>>() {
                                    @Override
                                    public void callback(List<RegionInfo> listArea) {
                                        if (listArea == null || listArea.size() == 0) return;
                                        // Reached only when every level has at least one entry, so
                                        // each wheel starts non-empty.
                                        showLocationOptions(listProvince, listCity, listArea);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

        // Read after the listeners are attached. Only the first-login branch below triggers a
        // refresh; in add mode this method loads nothing, and the list waits for a search, a
        // region pick or a pull.
        fromType = getIntent().getIntExtra("FROM_TYPE", FROMTYPE_ADD);
        if (fromType == FROMTYPE_FIRST) {//首次登录进入
            mTabTitleBar.setCenterText("选择专属会员店");
            // Together with onKeyDown, hiding the back view keeps a first-login user on this page
            // until a shop is chosen.
            mTabTitleBar.getLeftView().setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(lat) && StringUtils.isNotEmpty(lng)) {
                refreshRv.doRefresh();
            } else {//刷新页面，定位一次
                // Asks for location permission and takes one fix. Success, location failure and
                // refusal all end in a refresh. Without coordinates, requestNearList shows the
                // location-failure panel instead of sending a request.
                PermissionUtil.requestPerssion(mActivity, new PermissionCallback() {
                    @Override public void permit() {
                        showLoading();
                        new LocationUtil(mContext).setGetLocListener(new LocationUtil.GetLocListener() {
                            // The callback parameters shadow the fields, hence the qualified
                            // AddVipStoreActivity.this assignments; note the argument order is lng
                            // before lat.
                            @Override public void onLocGet(String country, String province, String lng, String lat) {
                                hideLoading();
                                AddVipStoreActivity.this.lat = lat;
                                AddVipStoreActivity.this.lng = lng;
                                refreshRv.doRefresh();
                            }

                            @Override public void onLocFail() {
                                hideLoading();
                                refreshRv.doRefresh();
                            }
                        }).start();
                    }

                    @Override public void refuse(List<String> noPermissionList) {
                        refreshRv.doRefresh();
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        } else {
            mTabTitleBar.setCenterText("新增专属会员店");
        }
    }

    /**
     * 初始化适配器
     */
    private RBAdapter<ShopInfoItem> initAdapter() {
        // Builds the row adapter, stores it in the field and returns it for setAdapter. Because
        // rows are recycled, every view state is set explicitly on each bind.
        adapter = new RBAdapter<>(mContext).layout(R.layout.item_shop_list)
                                           .bindViewData(new Converter<ShopInfoItem>() {
                                               @Override
                                               public void convert(Holder holder, ShopInfoItem item) {
                                                   ImageView ivShopLogo = (ImageView) holder.getView(R.id.iv_shop_logo);
                                                   // The default logo is shown while the shop photo
                                                   // loads.
                                                   ImageDisplay.getInstance().setLoadingImgId(R.drawable.ic_shop_logo_default).show(ivShopLogo, item.getShop_photo());

                                                   holder.setText(R.id.tv_shop_name, item.getShop_name());
                                                   holder.setText(R.id.tv_shop_address, item.getShop_address());

                                                   TextView tvShopSetvip = (TextView) holder.getView(R.id.tv_shop_setvip);
                                                   // The whole row, not a single button, opens the
                                                   // confirmation dialog for that row's shop.
                                                   holder.getItemView().setOnClickListener(new SingleClickListener() {
                                                       @Override
                                                       public void onSingleClick() {
                                                           DialogUtil.showTextDialog(mActivity, "确定将\"" + item.getShop_name() + "\"设为专属会员店吗？",
                                                                   "", "确认", "取消",
                                                                   true, true, true, new DialogButtonClickListener() {
                                                                       @Override public void onYes() {
                                                                           showLoading();
                                                                           // Loading is hidden whatever the outcome. Only a
                                                                           // success reported together with noPrizePage opens
                                                                           // the main screen with "TO_MAIN" and finishes this
                                                                           // page; any other result leaves the user on the
                                                                           // list.
                                                                           RequestHelp.requestSetVip(mActivity, item.getShop_id(), item.getShop_name(), true, new SetVipShopCallback() {
                                                                               @Override public void callback(boolean success, boolean noPrizePage) {
                                                                                   hideLoading();
                                                                                   if (success && noPrizePage) {
                                                                                       ActivityHelp.startMain(mContext, "TO_MAIN");
                                                                                       finish();
                                                                                   }
                                                                               }
                                                                           });
                                                                       }

                                                                       // Cancelling makes no request and leaves the list as
                                                                       // it was.
                                                                       @Override public void onNo() {
                                                                       }
                                                                   });
                                                       }
                                                   });

                                                   ImageView ivLabelActivity = (ImageView) holder.getView(R.id.iv_label_activity);
                                                   RecyclerView rvActivity = (RecyclerView) holder.getView(R.id.rv_activity);
                                                   List<HeadActivityItem> headActivityList = item.getHeadActivityList();
                                                   // A null or empty activity list hides both the label
                                                   // icon and the nested list; otherwise both are
                                                   // shown. Both branches set visibility because a
                                                   // recycled row may carry the other state.
                                                   if (headActivityList == null || headActivityList.size() == 0) {
                                                       ivLabelActivity.setVisibility(View.GONE);
                                                       rvActivity.setVisibility(View.GONE);
                                                   } else {
                                                       ivLabelActivity.setVisibility(View.VISIBLE);
                                                       rvActivity.setVisibility(View.VISIBLE);

                                                       // Touches on the horizontal label list are passed to
                                                       // the row's item view, so tapping a label still
                                                       // reaches the row's click listener.
                                                       rvActivity.setOnTouchListener(new View.OnTouchListener() {
                                                           @Override public boolean onTouch(View v, MotionEvent event) {
                                                               return holder.getItemView().onTouchEvent(event);
                                                           }
                                                       });
                                                       // A new layout manager and label adapter are created
                                                       // on every bind of a row that has activities.
                                                       rvActivity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                                                       rvActivity.setAdapter(new RBAdapter<HeadActivityItem>(mContext)
                                                               .layout(R.layout.item_head_activity_label)
                                                               .list(headActivityList)
                                                               .bindViewData(new Converter<HeadActivityItem>() {
                                                                   // Each label's text, background and color come from
                                                                   // its promotion type code. A code with no matching
                                                                   // case leaves the label view's text and style
                                                                   // unchanged.
                                                                   @Override public void convert(Holder labelHolder, HeadActivityItem headActivity) {
                                                                       TextView itemView = (TextView) labelHolder.getItemView();
                                                                       String promotionType = headActivity.getPromotionType();
                                                                       switch (promotionType) {
                                                                           case "21":
                                                                               itemView.setText("扭蛋机");
                                                                               itemView.setBackgroundResource(R.drawable.bg_shape_niudan_10dp);
                                                                               itemView.setTextColor(Color.parseColor("#02a768"));
                                                                               break;
                                                                           case "23":
                                                                               itemView.setText("秒杀");
                                                                               itemView.setBackgroundResource(R.drawable.bg_shape_seckill_10dp);
                                                                               itemView.setTextColor(Color.parseColor("#2091f8"));
                                                                               break;
                                                                           case "24":
                                                                               itemView.setText("刮刮乐");
                                                                               itemView.setBackgroundResource(R.drawable.bg_shape_guguale_10dp);
                                                                               itemView.setTextColor(Color.parseColor("#514cd7"));
                                                                               break;
                                                                           case "25":
                                                                               itemView.setText("红包雨");
                                                                               itemView.setBackgroundResource(R.drawable.bg_shape_redrain_10dp);
                                                                               itemView.setTextColor(Color.parseColor("#e04700"));
                                                                               break;
                                                                           case "27":
                                                                               itemView.setText("膨胀红包");
                                                                               itemView.setBackgroundResource(R.drawable.bg_shape_swellred_10dp);
                                                                               itemView.setTextColor(Color.parseColor("#f79000"));
                                                                               break;
                                                                       }
                                                                   }
                                                               }));
                                                   }
                                               }
                                           });
        return adapter;
    }

    /**
     * 根据地区或定位获取附近店铺数据
     */
    private void requestNearList(boolean refresh, String regionId) {
        // Visibility is reset on every call, so a location-failure panel from an earlier call is
        // cleared before a new attempt.
        llLocationFailure.setVisibility(View.GONE);
        refreshRv.setVisibility(View.VISIBLE);

        if (refresh) page = 1;
        Map<String, Object> map = new HashMap<>();
        // One-based inclusive range from the page number: page 1 gives first=1, last=20; page 3
        // gives first=41, last=60.
        map.put("first", "" + ((page - 1) * count + 1));//当前第几页
        map.put("last", "" + (page * count));

        // Source priority: a region id first, then coordinates, and only then the failure panel.
        if (StringUtils.isNotEmpty(regionId)) {
            map.put("regionid", regionId);
        } else if (StringUtils.isNotEmpty(lat) && StringUtils.isNotEmpty(lng)) {
            map.put("user_lng", lng);
            map.put("user_lat", lat);
        } else {
            llLocationFailure.setVisibility(View.VISIBLE);
            refreshRv.setVisibility(View.GONE);
            // No request is sent in this case. The refresh is ended with a null list and a true
            // flag, and the failure panel replaces the list.
            refreshRv.finishRefresh(null, true);
            return;
        }

        new HttpRequestUtils(mActivity)
                .url("/basicOragnization/findNearList.htm")
                .params(map)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        // The response body is parsed as a JSON array of shops.
                        List<ShopInfoItem> list = JsonUtils.getArray(result, ShopInfoItem.class);
                        if (refresh) {
                            refreshRv.finishRefresh(list, true);
                        } else {
                            refreshRv.finishLoadmore(list, true);
                        }
                        // The page advances only after a success, so a failed load-more retries
                        // the same range next time.
                        page++;
                    }

                    @Override
                    public void onFailure(String result, String msg) {
                        // The server message is shown on failure.
                        ToastUtils.showToast(mContext, msg);
                        if (refresh) {
                            refreshRv.finishRefresh(null, false);
                        } else {
                            refreshRv.finishLoadmore(null, false);
                        }
                    }
                });
    }

    /**
     * 根据搜索内容获取全部数据
     */
    private void requestAllList(boolean refresh, String orgName) {
        // Search mode needs no location, so unlike the nearby request it has no fallback branch.
        // On failure it only ends the refresh or load-more indicator.
        llLocationFailure.setVisibility(View.GONE);
        refreshRv.setVisibility(View.VISIBLE);

        if (refresh) page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("first", "" + ((page - 1) * count + 1));//当前第几页
        map.put("last", "" + (page * count));
        // The trimmed search text is sent as the shop-name filter.
        map.put("orgname", orgName);

        new HttpRequestUtils(mActivity)
                .url("/basicOragnization/queryAllList.htm")
                .params(map)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        List<ShopInfoItem> list = JsonUtils.getArray(result, ShopInfoItem.class);
                        if (refresh) {
                            refreshRv.finishRefresh(list, true);
                        } else {
                            refreshRv.finishLoadmore(list, true);
                        }
                        page++;
                    }

                    @Override
                    public void onFailure(String result, String msg) {
                        if (refresh) {
                            refreshRv.finishRefresh(null, false);
                        } else {
                            refreshRv.finishLoadmore(null, false);
                        }
                    }
                });
    }

    /**
     * Shared by the location button and the picker wheels. It shows loading for each call and
     * hides it on both outcomes. A failure delivers null rather than a list, so every caller
     * checks for null before use.
     */
    private void requestRegionList(String regionId, NormalCallback<List<RegionInfo>> callback) {
        showLoading();
        new HttpRequestUtils(mActivity)
                .url("/memberAddressApp/regionList.htm")
                .params("pid", regionId)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        hideLoading();
                        // The parsed region list is passed straight to the caller; an empty result
                        // reaches callers that treat empty like a failure.
                        List<RegionInfo> list = JsonUtils.getArray(result, RegionInfo.class);
                        callback.callback(list);
                    }

                    @Override
                    public void onFailure(String result, String msg) {
                        hideLoading();
                        callback.callback(null);
                    }
                });
    }

    /**
     * 显示地址选择弹框
     */
    private void showLocationOptions(final List<RegionInfo> listProvince, final List<RegionInfo> listCity, final List<RegionInfo> listArea) {
        CustomOptionsPickerView pvOptions = new CustomPickerBuilder(mContext)
                .setSubmitText("确定")//确定
                .setCancelText("取消")//取消
                .setSubCalSize(17)
                .setTitleText("")
                .setTitleSize(20)//标题文字大小
                .setContentTextSize(18)//内容文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.parseColor("#f79000"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#aaaaaa"))//取消按钮文字颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .build();
        // Fires when the picker is confirmed. The three wheel selections arrive as Objects and are
        // cast to RegionInfo.
        pvOptions.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onOptionsSelect(Object object1, Object object2, Object object3) {
                //返回的分别是三个级别的选中项
                RegionInfo province = (RegionInfo) object1;
                RegionInfo city = (RegionInfo) object2;
                RegionInfo area = (RegionInfo) object3;
                // An emptied area wheel hands over null; nothing is picked then.
                if (area == null) return;
                // Stored in the field, so later refreshes and load-mores made by the new listeners
                // keep using this area.
                regionId = area.getRegionid();
                Log.d("CustomOptionsPickerView", "选中：" + province.getRegionname() + city.getRegionname() + area.getRegionname());
                // Switches the list back to nearby mode by region, replacing any search listeners;
                // doRefresh resets the page to 1.
                refreshRv.setOnRefreshListener(new RefreshListener() {
                             @Override public void onRefrsh() {
                                 requestNearList(true, regionId);
                             }
                         })
                         .setOnLoadmoreListener(new LoadmoreListener() {
                             @Override public void loadMore() {
                                 requestNearList(false, regionId);
                             }
                         })
                         .doRefresh();
            }
        });
        //选项选中监听
        pvOptions.setNPicker1(listProvince, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Changing the province fetches its cities and then the areas of its first city,
                // so the lower wheels match the new province.
                RegionInfo province = listProvince.get(index);
                requestRegionList(province.getRegionid(), new NormalCallback<List<RegionInfo>>() {
                    @Override
                    public void callback(List<RegionInfo> cityList) {//获取城市数据
                        // A failed or empty city request clears the city and area wheels.
                        if (cityList == null || cityList.size() == 0) {
                            // The city listener is replaced with a no-op so that an index cannot
                            // refer to the previous province's cities.
                            pvOptions.setNPicker2(new ArrayList<RegionInfo>(), new OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(int index2) {
                                }
                            });
                            pvOptions.setNPicker3(new ArrayList<RegionInfo>());
                            return;
                        }
                        // The new listener captures this cityList, so index2 always refers to the
                        // list currently shown in the city wheel.
                        pvOptions.setNPicker2(cityList, new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int index2) {//选中城市下标
                                RegionInfo city = cityList.get(index2);
                                requestRegionList(city.getRegionid(), new NormalCallback<List<RegionInfo>>() {
                                    @Override
                                    public void callback(List<RegionInfo> areaList) {//获取地区数据
                                        // A failed area request empties the area wheel; confirming
                                        // then delivers a null area, which the select listener
                                        // ignores.
                                        if (areaList == null) areaList = new ArrayList<>();
                                        pvOptions.setNPicker3(areaList);
                                    }
                                });
                            }
                        });
                        // The areas are preloaded for the first city entry without waiting for the
                        // user to move the city wheel.
                        RegionInfo city = cityList.get(0);
                        requestRegionList(city.getRegionid(), new NormalCallback<List<RegionInfo>>() {
                            @Override
                            public void callback(List<RegionInfo> areaList) {//获取地区数据
                                if (areaList == null) areaList = new ArrayList<>();
                                pvOptions.setNPicker3(areaList);
                            }
                        });
                    }
                });
            }
        });
        // This initial city listener is bound to the first province's cities and stays in place
        // until the province wheel changes.
        pvOptions.setNPicker2(listCity, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                RegionInfo city = listCity.get(index);
                requestRegionList(city.getRegionid(), new NormalCallback<List<RegionInfo>>() {
                    @Override
                    public void callback(List<RegionInfo> areaList) {//获取地区数据
                        if (areaList == null) areaList = new ArrayList<>();
                        pvOptions.setNPicker3(areaList);
                    }
                });
            }
        });
        // Initial areas of the first city, fetched by the chain started from the location button.
        pvOptions.setNPicker3(listArea);
        // The cast through Object lets the instanceof check compile whatever the declared picker
        // type; a Dialog is shown through VdsAgent.showDialog, anything else through show().
        if (!((Object) pvOptions instanceof Dialog)) {
            pvOptions.show();
        } else {
            VdsAgent.showDialog((Dialog) (Object) pvOptions);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In first-login mode the back key is consumed, so the page cannot be left this way; all
        // other keys, and every key in add mode, go to the superclass.
        if (fromType == FROMTYPE_FIRST && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
