/*
 * Shows a two-level category browser: a list of second-level categories beside a three-column grid
 * of the third-level categories of the selected one. requestFenlei posts the current shop id to
 * the server, parses the JSON array into LevelItems, and feeds both the list adapter and the grid.
 * It runs at init, on retry from the failure state, on pull-to-refresh, and on switch-shop and
 * login events received through EventBus. The position field links the two adapters: tapping a
 * list row sets it, repaints the highlight and swaps the grid's contents. Tapping a grid item or
 * the search text opens SearchGoodsActivity.
 */
package com.zensavan.huilin.moudles.main;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.bean.LevelItem;
import com.zensavan.huilin.bean.event.LoginEvent;
import com.zensavan.huilin.bean.event.SwitchShopEvent;
import com.zensavan.huilin.moudles.shopping.SearchGoodsActivity;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.ImageDisplay;
import com.peldevia.adapterlibrary.adapter.RPAdapter;
import com.peldevia.adapterlibrary.adapter.SPAdapter;
import com.peldevia.adapterlibrary.interfaces.Holder;
import com.peldevia.adapterlibrary.interfaces.PConverter;
import com.dranotia.refreshrecycler.RefreshRecyclerView;
import com.dranotia.refreshrecycler.interfaces.RefreshListener;
import com.dranotia.switchstates.StateLayout;
import com.dranotia.switchstates.interfaces.StateFailureInterface;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingFragment extends BaseFragment {

    @BindView(R.id.lv_second_fenlei)
    ListView lvSecondFenlei;
    @BindView(R.id.rrv_third_fenlei)
    RefreshRecyclerView rrvThirdFenlei;
    @BindView(R.id.stateLayout)
    StateLayout stateLayout;
    /**
     * Fills the grid with the third-level children of the selected category.
     */
    RPAdapter rpAdapter;
    /**
     * The last parsed category list. It stays null until a load succeeds, and the list click
     * handler checks for that before using it.
     */
    ArrayList<LevelItem> levelItems;
    /**
     * Fills the left list with the second-level categories.
     */
    SPAdapter spAdapter;
    /**
     * Index of the selected second-level category. It starts at 0 and a reload keeps the same
     * index, falling back to 0 when the new list is shorter.
     */
    private int position;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_shop;
    }

    @Override
    public void init(View view) {
        requestFenlei();
        // Retry and pull-to-refresh both re-run the full fetch, so the left list is reloaded as
        // well as the grid.
        stateLayout.setOnFailureRetryListener(new StateFailureInterface.OnRetryListener() {
            @Override
            public void onRetry() {
                requestFenlei();
            }
        });
        rrvThirdFenlei.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefrsh() {
                requestFenlei();
            }
        });

        rpAdapter = new RPAdapter(getActivity())
                .layout(R.layout.list_thirdlevel)
                .bindPositionData(new PConverter<LevelItem>() {
                    @Override
                    public void convert(Holder holder, LevelItem levelItem, int position) {
                        // The listener opens the search screen filtered to this item, passing its
                        // code and name as extras.
                        holder.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                Intent intent = new Intent(getActivity(), SearchGoodsActivity.class);
                                intent.putExtra("spflcode", levelItem.spflcode);
                                intent.putExtra("spflname", levelItem.spflname);
                                startActivity(intent);
                            }
                        });
                        TextView tvThirdFenlei = (TextView) holder.getView(R.id.tv_thirdfenlei);
                        ImageView ivFenlei = (ImageView) holder.getView(R.id.iv_fenlei);

                        tvThirdFenlei.setText(levelItem.spflname);
                        ImageDisplay.getInstance().show(ivFenlei, levelItem.spflurl);
                    }
                });
        // Lays the third-level items out three per row.
        rrvThirdFenlei.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rrvThirdFenlei.setAdapter(rpAdapter);
        // Load-more is off because one response carries the whole category tree.
        rrvThirdFenlei.setEnabledLoadmore(false);

        spAdapter = new SPAdapter(getActivity())
                .layout(R.layout.list_secondfenlei)
                .bindPositionData(new PConverter<LevelItem>() {
                    @Override
                    public void convert(Holder holder, LevelItem levelItem, final int position) {
                        TextView tvFlname = (TextView) holder.getView(R.id.tv_flname);
                        LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_item);
                        tvFlname.setText(levelItem.spflname);

                        // The row at the shared position gets a white background and orange text,
                        // and every other row gets light gray with black text. Since this depends
                        // on position, changing position needs the whole list rebound.
                        if (position == ShoppingFragment.this.position) {
                            llItem.setBackgroundColor((getResources().getColor(R.color.white)));
                            tvFlname.setTextColor(Color.rgb(247, 144, 0));
                        } else {
                            llItem.setBackgroundColor((getResources().getColor(R.color.gray_lights)));
                            tvFlname.setTextColor(Color.rgb(0, 0, 0));
                        }

                        holder.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                // For example, tapping row 2 sets position to 2. The list rebinds
                                // so only row 2 is highlighted, and the grid shows
                                // levelItems.get(2).list.
                                ShoppingFragment.this.position = position;
                                spAdapter.notifyDataChanged();
                                if (levelItems != null && rpAdapter != null) {
                                    rpAdapter.list(levelItems.get(ShoppingFragment.this.position).list);
                                    rpAdapter.notifyDataChanged();
                                }
                            }
                        });
                    }
                });
        lvSecondFenlei.setAdapter(spAdapter);
    }


    /**
     * 获取所有的分类，点击刷新、切换门店需要调用
     */
    public void requestFenlei() {
        // Returns to the content state first, so an earlier empty or failure screen is cleared
        // before reloading.
        stateLayout.switchState(StateLayout.State.CONTENT);
        showLoading();
        // The shop id comes from the current user info at call time, which is why the switch-shop
        // and login events call this again.
        new HttpRequestUtils(getActivity()).url("/channel/queryGoodsCategoryByOrgId.htm").params("orgId", HuiApplication.getUserInfo().getShop_id()).post(new ResultCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                hideLoading();
                levelItems = (ArrayList<LevelItem>) JSON.parseArray(result, LevelItem.class);
                spAdapter.list(levelItems);
                // A saved index past the new size falls back to the first category.
                if (levelItems != null && position >= levelItems.size()) {
                    position = 0;
                }
                // A null or empty result, or a null entry, shows the empty state.
                if (levelItems != null && levelItems.size() > position && levelItems.get(position) != null) {
                    // For example, if the saved position was 7 and the new list has 5 entries,
                    // position is reset to 0 above and the grid gets levelItems.get(0).list.
                    rrvThirdFenlei.finishRefresh(levelItems.get(position).list, true);
                } else {
                    rrvThirdFenlei.finishRefresh(null, false);
                    stateLayout.switchState(StateLayout.State.EMPTY);
                }
                // Repaints the list because position may have been reset, which moves the
                // highlight.
                spAdapter.notifyDataChanged();
            }

            @Override
            public void onFailure(String code, String msg) {
                hideLoading();
                // Ends the refresh and shows the failure state, whose retry listener calls
                // requestFenlei again.
                rrvThirdFenlei.finishRefresh(null, false);
                stateLayout.switchState(StateLayout.State.FAILURE);
            }
        });
    }

    @OnClick({R.id.tv_title, R.id.tv_search})
    public void onViewClicked(View view) {
        // tv_title is also routed here, but only tv_search leads anywhere.
        if (view.getId() == R.id.tv_search) {
            startActivity(new Intent(getActivity(), SearchGoodsActivity.class));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while the fragment lives, but unregistering happens only in
        // onDestroy. The check keeps EventBus from being asked to register the same subscriber
        // twice, which it rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the fragment is destroyed, so later events do not reach a dead
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 切换门店
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSwitchShopEvent(SwitchShopEvent switchShopEvent) {
        // Reloads the categories for the newly chosen shop.
        this.requestFenlei();
    }

    /**
     * 登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLoginEvent(LoginEvent loginEvent) {
        Log.d("HomeFragment", "onReceiveSwitchShopEvent");
        this.requestFenlei();
    }
}
