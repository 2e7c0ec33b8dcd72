/*
 * Shows the full paged flash-sale list for the signed-in user's shop. Pull-to-refresh and
 * load-more both go through refresh, which first requests the server time and then calls
 * requestList. requestList posts the same shelf query as the home section for the row range of the
 * current page. page is the shared paging cursor: a refresh resets it to 1, and every successful
 * response advances it. The title bar's share button starts hidden, appears once any response has
 * rows and is hidden again only by an empty refresh. Rows reuse SeckillFragment's timer and detail
 * helpers, but a finished countdown here triggers no reload.
 */
package com.zensavan.huilin.moudles.main.home;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.GoodsInfoSeckill;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.help.RequestHelp;
import com.zensavan.huilin.interfaces.NormalCallback;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.share.DefaultContent;
import com.zensavan.huilin.moudles.share.ShareHZGDialog;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeckillListActivity extends BaseActivity {
    @BindView(R.id.refresh_rv)
    RefreshRecyclerView refreshRv;
    /**
     * Next 1-based page to request; reset by a refresh and advanced after each successful
     * response.
     */
    private int page = 1;
    /**
     * Page size, used both for the requested row range and for the list view's setPageCount.
     */
    private int count = 500;
    private RBAdapter<GoodsInfoSeckill> adapter;

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("限时秒杀")
                .setRightImage(R.mipmap.ic_share)
                .setRightClickLisenter(new SingleClickListener() {// 分享
                    @Override
                    public void onSingleClick() {
                        // The shared link points to the goods list page for tag 6 and the user's
                        // shop id.
                        DefaultContent.shareMiaosha(Urls.getFullUrl_H5("/shopping/goodsList.html?sptag=6&orgid=" + HuiApplication.getUserInfo().getShop_id()));
                        new ShareHZGDialog(mActivity).showDialog().open();
                    }
                });
        // Stays hidden until requestList receives a non-empty page.
        mTabTitleBar.getRightView().setVisibility(View.GONE);
        adapter = new RBAdapter<GoodsInfoSeckill>(mContext);
        // The adapter starts with an empty list; rows arrive through finishRefresh and
        // finishLoadmore.
        adapter.layout(R.layout.item_seckill_list).list(new ArrayList<GoodsInfoSeckill>())
                .bindViewData(new Converter<GoodsInfoSeckill>() {
                    @Override
                    public void convert(Holder holder, final GoodsInfoSeckill item) {
                        CountDownTimerView timer = holder.getView(R.id.timer);
                        TextView tvTimerLeft = holder.getView(R.id.tv_timer_left);
                        TextView tvGoodsStatus = holder.getView(R.id.tv_goods_status);
                        // 设置ImageView
                        ImageView ivGoodsPic = holder.getView(R.id.iv_goods_pic);
                        ImageDisplay.getInstance().setLoadingImgId(R.drawable.ic_goods_pic_default).show(ivGoodsPic, item.getJpgorder());
                        // 设置基本信息
                        holder.setText(R.id.tv_goods_name, item.getSpxxname());
                        holder.setText(R.id.tv_price, "¥" + item.getPrice());
                        TextView tvPriceOld = holder.getView(R.id.tv_price_old);
                        tvPriceOld.setText("¥" + item.getOriginalprice());
                        tvPriceOld.getPaint().setFlags(tvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线
                        // Shows the per-person purchase limit from limitbuynum.
                        holder.setText(R.id.tv_limitcount, "每人限购" + item.getLimitbuynum() + "件");

                        holder.getItemView().setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                SeckillFragment.startGoodsDetail(mContext, item);
                            }
                        });

                        long currentTime = HuiApplication.getCurrenTime();
                        // Both listener callbacks are empty, so a row whose countdown reaches zero
                        // is not reloaded; it only changes state on the next refresh or load-more.
                        SeckillFragment.dealSeckillTimer(item, currentTime, tvTimerLeft, timer, Color.parseColor("#e04700"), tvGoodsStatus,
                                new CountDownTimerView.TimerListener() {
                                    @Override
                                    public void onTick(long m) {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                    }
                });
        // 设置分隔线
        refreshRv.getRecyclerView().addItemDecoration(new DividerItemDecoration(mContext,
                1, getResources().getDrawable(R.drawable.divider_rv_gray_1dp)));

        // Refresh is wired to refresh(true) and load-more to refresh(false), with an empty view
        // shown when the list has no rows.
        refreshRv.setAdapter(adapter)
                .setPageCount(count).setEnabledRefresh(true).setEnabledLoadmore(true)
                .setEnabledShowEmpty(true).setEnabledShowFailure(true)
                .setLayoutEmpty(new SimpleEmptyView(mContext).setLabelIcon(R.drawable.ic_nodata_seckil_llist)
                        .setLabelText("此活动已结束，下次早点来哦").setIconSize(125, 125)
                        .setTextColor(Color.parseColor("#999999")).setTextSize(14))
                .setOnRefreshListener(new RefreshListener() {
                    @Override
                    public void onRefrsh() {
                        refresh(true);
                    }
                }).setOnLoadmoreListener(new LoadmoreListener() {
            @Override
            public void loadMore() {
                refresh(false);
            }
        }).doRefresh();

    }

    /*
     * 刷新数据
     */
    private void refresh(final boolean isRefresh) {
        // 先获取服务器时间，再根据时间请求秒杀数据
        RequestHelp.requestServerTime(mActivity, new NormalCallback<Long>() {
            @Override
            public void callback(Long arg) {
                requestList(isRefresh);
            }
        });
    }

    /*
     * 请求秒杀列表
     */
    private void requestList(final boolean isRefresh) {
        // A refresh always asks for the first page, whatever page load-more had reached.
        if (isRefresh) {
            page = 1;
        }
        // Rows are numbered from 1 and the range is inclusive: page 1 asks for rows 1 to 500, page
        // 2 for rows 501 to 1000.
        int first = (page - 1) * count + 1;
        int last = (page) * count;

        Map<String, Object> request = new HashMap<>();
        // The org id comes from the signed-in user's shop, not from arguments as in
        // SeckillFragment.
        request.put("orgid", HuiApplication.getUserInfo().getShop_id());
        request.put("first", "" + first);
        request.put("last", "" + last);
        request.put("sptag", "6");
        new HttpRequestUtils(mActivity).url("/shelves/queryList.htm").params(request).post(new ResultCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String object, String tag) {
                List<GoodsInfoSeckill> list = JsonUtils.getArray(object, GoodsInfoSeckill.class);
                // The cursor advances before the list is checked, so even an empty page moves it
                // on.
                page++;
                // 无数据时隐藏分享按钮
                if (list == null || list.size() == 0) {
                    // An empty load-more leaves the share button as it was; only an empty refresh
                    // hides it.
                    if (isRefresh) {
                        mTabTitleBar.getRightView().setVisibility(View.GONE);
                    }
                } else {
                    // 有数据处理（显示分享）
                    mTabTitleBar.getRightView().setVisibility(View.VISIBLE);
                }


                if (isRefresh) {
                    // The list, possibly null or empty, is handed over with a success flag of
                    // true.
                    refreshRv.finishRefresh(list, true);
                } else {
                    refreshRv.finishLoadmore(list, true);
                }
            }

            @Override
            public void onFailure(String code, String error) {
                // page is not advanced on failure, so retrying load-more asks for the same range
                // again.
                ToastUtils.showToast(mContext, error);
                if (isRefresh) {
                    refreshRv.finishRefresh(null, false);
                } else {
                    refreshRv.finishLoadmore(null, false);
                }
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_list_seckill;
    }

}
