/*
 * Shows the home page's flash-sale section. It first asks for the server time, then posts a shelf
 * query for up to three items of tag 6 for the org id passed in the fragment arguments. The whole
 * section stays hidden until a non-empty list arrives, and it is hidden again on an empty list or
 * a failed request. One or two results show only the first item in a one-column grid, while three
 * or more show the first three in a three-column grid. Each row picks a not-started, running,
 * sold-out or ended state from the item's begin and end times, and a finished countdown calls
 * refresh again to rebuild the section. The static helpers dealSeckillTimer and startGoodsDetail
 * are shared with SeckillListActivity.
 */
package com.zensavan.huilin.moudles.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.bean.GoodsInfoSeckill;
import com.zensavan.huilin.help.RequestHelp;
import com.zensavan.huilin.interfaces.NormalCallback;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.ImageDisplay;
import com.zensavan.huilin.widget.CountDownTimerView;
import com.peldevia.adapterlibrary.adapter.RBAdapter;
import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.interfaces.Holder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *  首页秒杀分区
 */
public class SeckillFragment extends BaseFragment {

    /**
     * Filled by SeckillFragment_ViewBinding, which looks up this view and the two below in the
     * inflated layout and sets them back to null on unbind.
     */
    @BindView(R.id.tv_seckill_more)
    TextView tvSeckillMore;
    @BindView(R.id.rv_seckill)
    RecyclerView rvSeckill;
    @BindView(R.id.rl_seckill)
            RelativeLayout rlSeckill;

    /**
     * Adapter for the single-item layout; a new one is made on every refresh that returns one or
     * two items, while the three-item adapter lives only as a local.
     */
    private RBAdapter<GoodsInfoSeckill> adapter1;

    @Override
    public void init(View view) {
        // The root is hidden first so the section takes no space until requestSeckill has a
        // non-empty list to show.
        mView.setVisibility(View.GONE);
        tvSeckillMore.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // The "more" link opens the full paged list screen.
                startActivity(new Intent(mContext, SeckillListActivity.class));
            }
        });
        // Starts the first load as soon as the views are bound.
        refresh();
    }

    /*
     *  刷新数据,最多显示3条
     */
    private void refresh() {
        //先获取服务器当前时间，再根据时间请求秒杀数据
        RequestHelp.requestServerTime(mActivity, new NormalCallback<Long>() {
            @Override
            public void callback(Long arg) {
                // The arguments bundle must carry KEY_ORGID before this callback runs, because
                // getArguments() is dereferenced with no null check.
                Bundle args = getArguments();
                String orgId = args.getString("KEY_ORGID");
                requestSeckill(orgId);
            }
        });
    }

    private void requestSeckill(String orgId) {
        // Asks for rows 1 to 3 of shelf tag 6 for this org, so the server is asked for at most
        // three items.
        Map<String, Object> map = new HashMap<>();
        map.put("orgid", orgId);
        map.put("first", "1");
        map.put("last", "3");
        map.put("sptag", "6");
        new HttpRequestUtils(mActivity).url("/shelves/queryList.htm").params(map)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String object, String tag) {
                        // The parsed list may be null as well as empty, and both cases hide the
                        // section.
                        List<GoodsInfoSeckill> list = JsonUtils.getArray(object, GoodsInfoSeckill.class);
                        if(list == null || list.size() == 0){
                            mView.setVisibility(View.GONE);
                        }else{
                            mView.setVisibility(View.VISIBLE);
                            //根据个数，设置不同的UI
                            if (list.size() < 3) {
                                // With one or two results only list.get(0) is shown, in a
                                // one-column grid; a two-item response, for example, shows just
                                // its first item.
                                rvSeckill.setLayoutManager(new GridLayoutManager(mContext, 1));
                                List<GoodsInfoSeckill> temps = new ArrayList<>();
                                temps.add(list.get(0));
                                setUIForType1(temps);
                            } else {
                                // With three or more results, subList keeps only indexes 0 to 2
                                // even if the server returned more, and they are laid out three
                                // across.
                                final List<GoodsInfoSeckill> list3 =
                                        list.subList(0, 3);
                                rvSeckill.setLayoutManager(new GridLayoutManager(mContext, 3));
                                setUIForType3(list3);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        // A failed request hides the section rather than showing an error.
                        mView.setVisibility(View.GONE);
                    }
                });
    }

    /*
     * 设置列表样式1
     */
    private void setUIForType3(List<GoodsInfoSeckill> list) {
        // A fresh adapter on each call, so every refresh rebinds all rows from the new list.
        RBAdapter<GoodsInfoSeckill> adapter3 = new RBAdapter<GoodsInfoSeckill>(mContext);
        adapter3.layout(R.layout.item_seckill_3).list(list).bindViewData(new Converter<GoodsInfoSeckill>() {

            @Override
            public void convert(Holder holder, final GoodsInfoSeckill item) {

                CountDownTimerView timer = holder.getView(R.id.timer);
                final TextView tvTimerLeft = holder.getView(R.id.tv_timer_left);
                final LinearLayout llTimerStatus = holder.getView(R.id.ll_timer_status);

                ImageView ivGoodsPic = holder.getView(R.id.iv_goods_pic);
                ImageDisplay.getInstance().setLoadingImgId(R.drawable.ic_goods_pic_default).show(ivGoodsPic, item.getJpgorder());

                final TextView tvPrice = holder.getView(R.id.tv_price);
                // Price text, size and colour are set on every bind because the ended and sold-out
                // branches below overwrite them, and a recycled row must not keep that grey state.
                tvPrice.setText("¥" + item.getPrice());
                tvPrice.setTextSize(15.0f);
                tvPrice.setTextColor(getResources().getColor(R.color.orange));

                //跳转商品详情
                holder.getItemView().setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick() {
                        // Tapping a row opens the goods detail screen through the shared static
                        // helper.
                        startGoodsDetail(mContext, item);
                    }
                });

                //开始计时
                if (StringUtils.isEmpty(item.getBegintime()) || StringUtils.isEmpty(item.getEndtime())) {
                    // 结束 --> 不显示计时器和计时文字
                    tvPrice.setText("该活动已结束～");
                    tvPrice.setTextSize(12.0f);
                    tvPrice.setTextColor(Color.parseColor("#aaaaaa"));
                    llTimerStatus.setVisibility(View.GONE);
                    // Returns before any time is parsed, so an item missing either time never
                    // shows a countdown.
                    return;
                }

                long currentTime = HuiApplication.getCurrenTime();
                final long timeBegin = StringUtils.parseStrToLong(item.getBegintime(), 0);
                final long timeEnd = StringUtils.parseStrToLong(item.getEndtime(), 0);
                int colorRed = Color.parseColor("#ffffff");
                // With begin 5000 and end 9000: at 1000 it counts down 4000 to the start, from
                // 5000 through 9000 inclusive it is running, and at 9001 it has ended; a time
                // equal to begin already counts as started.
                if (currentTime < timeBegin) {
                    // 未开始
                    tvTimerLeft.setText("距开始");
                    timer.setVisibility(View.VISIBLE);
                    // Counts down the gap to the start, and onFinish calls refresh so the row is
                    // rebuilt in its running state.
                    timer.init(timeBegin - currentTime, colorRed, 8);
                    timer.setOnTimerListener(new CountDownTimerView.TimerListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            //倒计时结束，刷新列表，可能会显示其他状态
                            refresh();
                        }
                    });
                } else if (currentTime <= timeEnd) {
                    // 开始且未结束
                    final int limitNum = StringUtils.parseStrToInt(item.getLimitnum(), 0);// 剩余数量
                    // A remaining quantity of zero or less shows the sold-out text instead of a
                    // countdown.
                    if (limitNum > 0) {
                        tvTimerLeft.setText("距结束");
                        timer.setVisibility(View.VISIBLE);
                        // Counts down to the end, and when it finishes refresh rebuilds the row as
                        // ended.
                        timer.init(timeEnd - currentTime, colorRed, 8);
                        timer.setOnTimerListener(new CountDownTimerView.TimerListener() {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                //倒计时结束，刷新列表，可能会显示其他状态
                                refresh();
                            }
                        });
                    } else {
                        // 无库存 --> 显示商品已抢光
                        tvPrice.setText("该商品已抢光～");
                        tvPrice.setTextSize(12.0f);
                        tvPrice.setTextColor(Color.parseColor("#aaaaaa"));
                        // The whole timer block is hidden, so only the sold-out text remains.
                        llTimerStatus.setVisibility(View.GONE);
                    }
                } else {
                    // 结束 --> 不显示计时器和计时文字
                    tvPrice.setText("该活动已结束～");
                    tvPrice.setTextSize(12.0f);
                    tvPrice.setTextColor(Color.parseColor("#aaaaaa"));
                    llTimerStatus.setVisibility(View.GONE);
                }
            }
        });
        // Replaces whatever adapter the RecyclerView held before.
        rvSeckill.setAdapter(adapter3);
    }

    /*
     * 设置列表样式2
     */
    private void setUIForType1(List<GoodsInfoSeckill> list) {
        // A new adapter1 is bound to the one-element list on each call.
        adapter1 = new RBAdapter<GoodsInfoSeckill>(mContext);
        adapter1.layout(R.layout.item_seckill_1).list(list).bindViewData(new Converter<GoodsInfoSeckill>() {

            @Override
            public void convert(Holder holder, final GoodsInfoSeckill item) {
                CountDownTimerView timer = holder.getView(R.id.timer);
                final TextView tvTimerLeft = holder.getView(R.id.tv_timer_left);
                final TextView tvGoodsStatus = holder.getView(R.id.tv_goods_status);

                ImageView ivGoodsPic = holder.getView(R.id.iv_goods_pic);
                ImageDisplay.getInstance().setLoadingImgId(R.drawable.ic_goods_pic_default).show(ivGoodsPic, item.getJpgorder());
                holder.setText(R.id.tv_goods_name, item.getSpxxname());
                holder.setText(R.id.tv_price, "¥" + item.getPrice());
                TextView tvPriceOld = holder.getView(R.id.tv_price_old);
                tvPriceOld.setText("¥" + item.getOriginalprice());
                // setFlags keeps the paint's existing flags and adds strike-through.
                tvPriceOld.getPaint().setFlags(tvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 设置中划线

                holder.getItemView().setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick() {
                        startGoodsDetail(mContext, item);
                    }
                });

                // 秒杀活动处理
                long currentTime = HuiApplication.getCurrenTime();
                // Timer state is handled by the shared helper, and its onFinish listener calls
                // refresh so the row moves to its next state.
                dealSeckillTimer(item, currentTime, tvTimerLeft, timer, Color.parseColor("#e04700"), tvGoodsStatus,
                        new CountDownTimerView.TimerListener() {
                            @Override
                            public void onTick(long m) {
                            }

                            @Override
                            public void onFinish() {
                                //倒计时结束，刷新列表
                                refresh();
                            }
                        });
            }
        });
        rvSeckill.setAdapter(adapter1);
    }

    /*
     * 处理秒杀活动计时
     */
    public static void dealSeckillTimer(final GoodsInfoSeckill item, long currentTime, TextView tvTimerLeft,
                                        CountDownTimerView timer, int colorRed, final TextView tvGoodsStatus,
                                        CountDownTimerView.TimerListener listener) {
        // The listener is attached before any branch runs, so it is set even for ended or sold-out
        // items whose timer is hidden.
        timer.setOnTimerListener(listener);
        // 设置Timer
        if (StringUtils.isEmpty(item.getBegintime()) || StringUtils.isEmpty(item.getEndtime())) {
            // 结束 --> 不显示计时器和计时文字
            tvTimerLeft.setText("该秒杀商品已结束～");
            timer.setVisibility(View.GONE);
            tvGoodsStatus.setVisibility(View.GONE);
            return;
        }

        final long timeBegin = StringUtils.parseStrToLong(item.getBegintime(), 0);
        final long timeEnd = StringUtils.parseStrToLong(item.getEndtime(), 0);
        // Same comparisons as in setUIForType3: before begin is not started, up to and including
        // end is running, and after end is ended.
        if (currentTime < timeBegin) {
            // 未开始
            tvTimerLeft.setText("距开始：");
            timer.setVisibility(View.VISIBLE);
            timer.init(timeBegin - currentTime, colorRed, 13);
            tvGoodsStatus.setVisibility(View.GONE);
        } else if (currentTime <= timeEnd) {
            // 开始且未结束
            final int count = StringUtils.parseStrToInt(item.getLimitnum(), 0);
            // tvGoodsStatus is shown, enabled and labelled only while the sale is running with
            // stock; every other branch hides it.
            if (count > 0) {// 有库存
                tvTimerLeft.setText("距结束：");
                timer.setVisibility(View.VISIBLE);
                timer.init(timeEnd - currentTime, colorRed, 13);
                tvGoodsStatus.setVisibility(View.VISIBLE);
                tvGoodsStatus.setText("秒杀");
                tvGoodsStatus.setEnabled(true);
            } else {// 无库存 --> 显示商品已抢光
                // In this helper the sold-out and ended messages go into the left label, not the
                // price.
                tvTimerLeft.setText("该秒杀商品已抢光～");
                timer.setVisibility(View.GONE);
                tvGoodsStatus.setVisibility(View.GONE);
            }

        } else {
            // 已结束 --> 不显示计时器和计时文字
            tvTimerLeft.setText("该秒杀商品已结束～");
            timer.setVisibility(View.GONE);
            tvGoodsStatus.setVisibility(View.GONE);
            return;
        }
    }

    /*
     * 跳转商品详情
     */
    public static void startGoodsDetail(Context context, GoodsInfoSeckill item) {
        // The detail screen receives the goods number, org id and promotion id under the keys
        // goodsid, orgid and promotionId.
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsid", item.getSpxxno());
        intent.putExtra("orgid", item.getOrgid());
        intent.putExtra("promotionId", item.getPromotionId());
        context.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        // Layout resource inflated for this fragment.
        return R.layout.fg_seckill;
    }
}
