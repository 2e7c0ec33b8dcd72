/*
 * Runs a paged list of group-buy goods, with pull-to-refresh, load-more, and empty and failure
 * states handled by a RefreshRecyclerView. init builds the adapter, binds each GoodsInfoGroupbuy
 * row and starts the first refresh. Each refresh or load-more goes through request, which fetches
 * the server time and only then calls requestList to post the paged query. The page and count
 * fields are the paging state shared by these steps. A row's countdown finishing also triggers a
 * full refresh through the same path.
 */
package com.zensavan.huilin.moudles.main.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.GoodsInfoGroupbuy;
import com.zensavan.huilin.help.RequestHelp;
import com.zensavan.huilin.interfaces.NormalCallback;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.ImageDisplay;
import com.zensavan.huilin.widget.CountDownTimerView;
import com.zensavan.huilin.widget.DividerItemDecoration;
import com.peldevia.adapterlibrary.adapter.RBAdapter;
import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.interfaces.Holder;
import com.dranotia.refreshrecycler.RefreshRecyclerView;
import com.dranotia.refreshrecycler.SimpleEmptyView;
import com.dranotia.refreshrecycler.interfaces.LoadmoreListener;
import com.dranotia.refreshrecycler.interfaces.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen whose only bound view is refreshRv; the rest of the state is the paging counters below.
 */
public class GroupBuyListActivity extends BaseActivity {

    /**
     * Filled in by GroupBuyListActivity_ViewBinding; it must be bound before init runs, or the
     * setAdapter call fails.
     */
    @BindView(R.id.refresh_rv)
    RefreshRecyclerView refreshRv;

    @Override
    public int getLayoutID() {
        return R.layout.activity_list_groupbuy;
    }

    /**
     * 1-based number of the next page to ask for. A refresh resets it to 1, and it moves forward
     * only after a successful response.
     */
    private int page = 1;
    /**
     * Rows per request, sent as "rows". It is also given to setPageCount, so the list widget and
     * the server use the same page size.
     */
    private int count = 10;

    @Override
    public void init(Bundle savedInstanceState) {
        // title
        mTabTitleBar.setCenterText("超值团购");

        // refresh
        refreshRv.setAdapter(new RBAdapter<GoodsInfoGroupbuy>(mContext).layout(R.layout.item_groupbuy_list).list(new ArrayList<GoodsInfoGroupbuy>())
                .bindViewData(new Converter<GoodsInfoGroupbuy>() {
                    @Override
                    public void convert(Holder holder, final GoodsInfoGroupbuy item) {
                        // common views
                        ImageView iv_goods_pic = (ImageView) holder.getView(R.id.iv_goods_pic);
                        // The placeholder drawable is set on the shared ImageDisplay before show,
                        // so it applies to this load.
                        ImageDisplay.getInstance().setLoadingImgId(R.drawable.ic_goods_pic_default).show(iv_goods_pic, item.getSkuPicUrl());
                        holder.setText(R.id.tv_goods_name, item.getSkuName());
                        // The price is joined to the currency sign exactly as the bean returns it,
                        // with no formatting or rounding.
                        holder.setText(R.id.tv_price, "¥" + item.getGroupBuyingPrice());

                        // groupbuy views
                        TextView tv_actor_count = (TextView) holder.getView(R.id.tv_actor_count);
                        TextView tv_timer_status = (TextView) holder.getView(R.id.tv_timer_status);
                        CountDownTimerView timer = (CountDownTimerView) holder.getView(R.id.timer);
                        TextView tv_price_status = (TextView) holder.getView(R.id.tv_price_status);
                        TextView tv_goods_status = (TextView) holder.getView(R.id.tv_goods_status);

                        // deal views data
                        int real_actor_count = item.getRealActorCount();

                        // deal views status
                        tv_actor_count.setVisibility(View.VISIBLE);
                        tv_actor_count.setText("已有" + real_actor_count + "人参团");

                        // The click handler captures the final item, so each recycled row opens
                        // the goods it is currently bound to.
                        holder.getItemView().setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                PromotionFragment.startGoodsDetail(mContext, item);
                            }
                        });
                        // Timer, price-status and goods-status views are handed to
                        // PromotionFragment together with the application's current time. The
                        // listener below is the only thing this screen adds to that timer logic.
                        PromotionFragment.dealGroupbuyTimer(HuiApplication.getCurrenTime(), item,
                                tv_timer_status, timer, tv_price_status, tv_goods_status, new CountDownTimerView.TimerListener() {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        // When a row's countdown ends, the whole list reloads from
                                        // page 1, so rows whose state changed are bound again.
                                        request(true);
                                    }
                                });
                    }
                })).setPageCount(count)
                .setEnabledRefresh(true).setEnabledLoadmore(true).setEnabledShowEmpty(true).setEnabledShowFailure(true)
                .setLayoutEmpty(new SimpleEmptyView(mContext).setLabelIcon(R.drawable.ic_nodata_seckil_llist).setLabelText("此活动已结束，下次早点来哦")
                        .setIconSize(125, 125).setTextColor(Color.parseColor("#999999")).setTextSize(14))
                .setOnRefreshListener(new RefreshListener() {
                    @Override
                    public void onRefrsh() {
                        // Pull-to-refresh restarts paging from the first page.
                        request(true);
                    }
                }).setOnLoadmoreListener(new LoadmoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for the page held in the page field.
                request(false);
            }
        }).doRefresh();

        // rv decoration
        refreshRv.getRecyclerView().addItemDecoration(new DividerItemDecoration(mContext,
                1, getResources().getDrawable(R.drawable.divider_rv_gray_1dp)));
    }

    /**
     * Runs the list request only from inside the server-time callback, so every refresh and
     * load-more first fetches the server time and then the list.
     */
    private void request(final boolean refresh) {
        RequestHelp.requestServerTime(mActivity, new NormalCallback<Long>() {
            @Override
            public void callback(Long data) {
                requestList(refresh);
            }
        });
    }

    private void requestList(final boolean refresh) {
        // A refresh always restarts at page 1, whatever was loaded before.
        if (refresh) {
            page = 1;
        }
        // Keeps the page this request actually sends, so the next page is counted from it rather
        // than from whatever page holds when the response arrives.
        final int requestPage = page;

        new HttpRequestUtils(mActivity).url("/groupBuying/queryList.htm")
                .params("page", page).params("rows", count)
                .params("orgid", HuiApplication.getUserInfo().getShop_id())
                .params("buyerCode", HuiApplication.getUserInfo().getMemberno())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String response, String info) {
                        // The rows sit under the "groupList" key of the response and are parsed
                        // into GoodsInfoGroupbuy beans.
                        String json_groupbuy_list = JsonUtils.getString(response, "groupList", "");
                        List<GoodsInfoGroupbuy> goodsList = JsonUtils.getArray(json_groupbuy_list, GoodsInfoGroupbuy.class);

                        // The refresh flag decides whether the rows replace the list or are added
                        // to it. The second argument marks the call as successful.
                        if (refresh) {
                            refreshRv.finishRefresh(goodsList, true);
                        } else {
                            refreshRv.finishLoadmore(goodsList, true);
                        }
                        // With count 10, a refresh sends page 1 and then sets page to 2. The next
                        // load-more sends page 2 and sets page to 3.
                        page = requestPage + 1;
                    }

                    @Override
                    public void onFailure(String response, String info) {
                        // On failure page is left unchanged, so the next load-more asks for the
                        // same page again. Passing null and false tells the widget that the call
                        // failed.
                        ToastUtils.showToast(mContext, info);
                        if (refresh) {
                            refreshRv.finishRefresh(null, false);
                        } else {
                            refreshRv.finishLoadmore(null, false);
                        }
                    }
                });
    }
}
