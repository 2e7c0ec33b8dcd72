/*
 * Shows a home-screen promotion block with up to one group-buy item and one bargain (price-cut)
 * item, and hides the whole block when neither is available. refresh first asks for the server
 * time, then starts the group-buy request and the two-step bargain request together, sharing one
 * CountDownLatch of count 2. Each request path ends in exactly one dealUI call, so the block is
 * laid out only after both have answered, whether they succeeded or failed. dealUI picks a layout:
 * two small cards when both items exist, or one big card when only one exists. Each countdown
 * timer calls refresh when it finishes, so the block reloads as a promotion moves to its next
 * phase.
 */
package com.zensavan.huilin.moudles.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.bean.GoodsInfoCutprice;
import com.zensavan.huilin.bean.GoodsInfoGroupbuy;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.help.RequestHelp;
import com.zensavan.huilin.interfaces.NormalCallback;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.mine.WebViewActivity;
import com.zensavan.huilin.moudles.shopping.GoodsDetailActivity;
import com.zensavan.huilin.utils.DateUtils;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.ImageDisplay;
import com.zensavan.huilin.widget.CountDownTimerView;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PromotionFragment extends BaseFragment {

    @BindView(R.id.fl_groupbuy)
    FrameLayout flGroupbuy;
    @BindView(R.id.tv_more_groupbuy)
    TextView tvMoreGroupbuy;
    @BindView(R.id.rl_groupbuy_1)
    RelativeLayout rlGroupbuyBig;
    @BindView(R.id.iv_goods_pic_gb_big)
    ImageView ivGoodsPicGbBig;
    @BindView(R.id.tv_goods_name_gb_big)
    TextView tvGoodsNameGbBig;
    @BindView(R.id.tv_price_gb_big)
    TextView tvPriceGbBig;
    @BindView(R.id.tv_timer_status_gb_big)
    TextView tvTimerStatusGbBig;
    @BindView(R.id.timer_gb_big)
    CountDownTimerView timerGbBig;
    @BindView(R.id.tv_price_status_gb_big)
    TextView tvPriceStatusGbBig;
    @BindView(R.id.tv_goods_status_gb_big)
    TextView tvGoodsStatusGbBig;

    @BindView(R.id.fl_cutprice)
    FrameLayout flCutprice;

    /**
     * Root views of two included layouts; init looks them up with findViewById, and the
     * setDataToView methods toggle them to switch between the big and small card forms.
     */
    private View includeGroupbuySmall, includeCutpriceBig;
    @BindView(R.id.ll_status_gb_small)
    LinearLayout llStatusGbSmall;
    @BindView(R.id.iv_goods_pic_gb_small)
    ImageView ivGoodsPicGbSmall;
    @BindView(R.id.tv_goods_name_gb_small)
    TextView tvGoodsNameGbSmall;
    @BindView(R.id.tv_actor_count_gb_small)
    TextView tvActorCountGbSmall;
    @BindView(R.id.tv_price_gb_small)
    TextView tvPriceGbSmall;
    @BindView(R.id.tv_timer_status_gb_small)
    TextView tvTimerStatusGbSmall;
    @BindView(R.id.timer_gb_small)
    CountDownTimerView timerGbSmall;
    @BindView(R.id.tv_price_status_gb_small)
    TextView tvPriceStatusGbSmall;

    @BindView(R.id.ll_status_cp_big)
    LinearLayout llStatusCpBig;
    @BindView(R.id.iv_goods_pic_cp_big)
    ImageView ivGoodsPicCpBig;
    @BindView(R.id.tv_goods_name_cp_big)
    TextView tvGoodsNameCpBig;
    @BindView(R.id.tv_price_status_cp_big)
    TextView tvPriceStatusCpBig;
    @BindView(R.id.tv_price_cp_big)
    TextView tvPriceCpBig;
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_timer_status_cp_big)
    TextView tvTimerStatusCpBig;
    @BindView(R.id.timer_cp_big)
    CountDownTimerView timerCpBig;
    @BindView(R.id.tv_goods_status_cp_big)
    TextView tvGoodsStatusCpBig;

    @BindView(R.id.ll_cutprice_2)
    LinearLayout llCutpriceSmall;
    @BindView(R.id.iv_goods_pic_cp_small)
    ImageView ivGoodsPicCpSmall;

    /**
     * Latest parsed results from the two request paths; each response overwrites its field, and
     * dealUI reads both once the latch reaches zero. Null means that promotion is not shown.
     */
    private GoodsInfoGroupbuy groupbuyInfo;
    private GoodsInfoCutprice cutpriceInfo;
    /**
     * Time used as "now" for every countdown in one layout pass; dealUI sets it before any
     * setDataToView method runs.
     */
    private long currentTime;


    @Override
    public int getLayoutID() {
        return R.layout.fg_promotion;
    }


    @Override
    public void init(View view) {
        // Hidden until dealUI knows at least one promotion exists, so an empty block is never
        // shown while the requests are pending.
        mView.setVisibility(View.GONE);
        includeGroupbuySmall = mView.findViewById(R.id.include_groupbuy_2);
        includeCutpriceBig = mView.findViewById(R.id.include_cutprice_1);

        refresh();
    }

    /**
     * 刷新页面函数
     */
    public void refresh() {

        //获取服务器时间
        RequestHelp.requestServerTime(mActivity, new NormalCallback<Long>() {
            @Override
            public void callback(Long t) {
                    // The latch is only used as a two-step counter, not awaited: one count for the
                    // group-buy path and one for the bargain path. A new latch is made on each
                    // refresh, so a timer-triggered refresh does not share counts with an earlier
                    // one. The callback value t is not read; dealUI reads the time from
                    // HuiApplication.getCurrenTime() instead.
                    CountDownLatch downLatch = new CountDownLatch(2);
                    requestGroupBuy(downLatch);
                    requestCutprice(downLatch);
            }
        });
    }

    /**
     * 两个数据都获取到之后，再进行显示
     */
    private void dealUI(CountDownLatch downLatch) {
        // The first path to finish leaves the count at 1 and returns here; the second brings it to
        // 0 and falls through to build the layout. Any further countDown on a zero latch has no
        // effect.
        downLatch.countDown();
        if (downLatch.getCount() > 0) {
            return;
        }
        currentTime = HuiApplication.getCurrenTime();

        // Both present gives two small cards; only one present gives that type's big card; neither
        // hides the block. For example, if the bargain query returned an empty list, cutpriceInfo
        // is null and only setDataToViewGbBig runs.
        if (groupbuyInfo != null && cutpriceInfo != null) {
            mView.setVisibility(View.VISIBLE);
            setDataToViewGbSmall();
            setDataToViewCpSmall();
        } else if (groupbuyInfo != null) {
            mView.setVisibility(View.VISIBLE);
            setDataToViewGbBig();
        } else if (cutpriceInfo != null) {
            mView.setVisibility(View.VISIBLE);
            setDataToViewCpBig();
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    private void setDataToViewCpBig() {
        //一个大的砍价
        llCutpriceSmall.setVisibility(View.GONE);
        includeCutpriceBig.setVisibility(View.VISIBLE);
        flCutprice.setVisibility(View.VISIBLE);
        flGroupbuy.setVisibility(View.GONE);

        // The whole bargain frame opens the bargain web page for this promotion id; the listener
        // reads the field at click time, so it uses whatever cutpriceInfo holds then.
        flCutprice.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                startCutpriceH5(cutpriceInfo.getPromotionId());
            }
        });

        ImageDisplay.getInstance().setLoadingImgId(R.drawable.ic_goods_pic_default).show(ivGoodsPicCpBig, cutpriceInfo.getGoodsPicture());
        tvGoodsNameCpBig.setText(cutpriceInfo.getGoodsName());
        tvPriceCpBig.setText("¥" + cutpriceInfo.getGoodsFloorPrice());
        tvPriceOld.setText("¥" + cutpriceInfo.getGoodsCostPrice());
        // ORs the strike-through bit into the existing paint flags so the other flags are kept;
        // this marks the cost price as the old price next to the floor price.
        tvPriceOld.getPaint().setFlags(tvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  //显示删除线

        timerCpBig.setOnTimerListener(new CountDownTimerView.TimerListener() {
            @Override
            public void onTick(long countDownTime) {
            }

            @Override
            public void onFinish() {
                refresh();
            }
        });
        // Bargain times arrive as numeric strings and fall back to 0 if they cannot be parsed.
        // With both at 0, currentTime is never below them, so the card takes the ended branch.
        long effectiveTime = StringUtils.parseStrToLong(cutpriceInfo.getEffectiveTime(), 0);
        long invalidTime = StringUtils.parseStrToLong(cutpriceInfo.getInvalidTime(), 0);
        int color = Color.parseColor("#f79000");

        llStatusCpBig.setBackgroundResource(R.drawable.bg_gradient_orange_2dp);
        // Three phases by comparing now with the two bounds. Before start the timer counts down to
        // effectiveTime (now 1000, start 61000 gives 60000 ms). Between the bounds it counts down
        // to invalidTime and enables the action label. Otherwise the status bar turns gray, the
        // timer is hidden and the action label is disabled.
        if (currentTime < effectiveTime) {
            tvTimerStatusCpBig.setText("距开始");
            timerCpBig.setVisibility(View.VISIBLE);
            timerCpBig.init(effectiveTime - currentTime, color, 9);
            tvGoodsStatusCpBig.setVisibility(View.GONE);
        } else if (currentTime < invalidTime) {
            tvTimerStatusCpBig.setText("距结束");
            timerCpBig.setVisibility(View.VISIBLE);
            timerCpBig.init(invalidTime - currentTime, color, 9);
            tvGoodsStatusCpBig.setVisibility(View.VISIBLE);
            tvGoodsStatusCpBig.setEnabled(true);
            tvGoodsStatusCpBig.setText("去砍价");
        } else {
            llStatusCpBig.setBackgroundResource(R.drawable.bg_gradient_gray_2dp);
            tvTimerStatusCpBig.setText("已结束");
            tvGoodsStatusCpBig.setText("已结束");
            tvGoodsStatusCpBig.setEnabled(false);
            timerCpBig.setVisibility(View.GONE);
        }

    }


    private void setDataToViewGbBig() {
        //一个大的团购
        rlGroupbuyBig.setVisibility(View.VISIBLE);
        includeGroupbuySmall.setVisibility(View.GONE);
        flGroupbuy.setVisibility(View.VISIBLE);
        flCutprice.setVisibility(View.GONE);

        tvMoreGroupbuy.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // The "more" link opens the group-buy list; the big card itself opens the goods
                // detail page for the current groupbuyInfo.
                startActivity(new Intent(mContext, GroupBuyListActivity.class));
            }
        });
        rlGroupbuyBig.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                //去商品明细
                startGoodsDetail(mContext, groupbuyInfo);
            }
        });

        ImageDisplay.getInstance().setLoadingImgId(R.drawable.ic_goods_pic_default).show(ivGoodsPicGbBig, groupbuyInfo.getSkuPicUrl());
        tvGoodsNameGbBig.setText(groupbuyInfo.getSkuName());
        tvPriceGbBig.setText("¥" + groupbuyInfo.getGroupBuyingPrice());

        // The phase logic is shared through the static dealGroupbuyTimer, with this card's views
        // and a listener that reloads the block when the countdown ends.
        dealGroupbuyTimer(currentTime, groupbuyInfo, tvTimerStatusGbBig, timerGbBig, tvPriceStatusGbBig, tvGoodsStatusGbBig, new CountDownTimerView.TimerListener() {
            @Override
            public void onTick(long countDownTime) {
            }

            @Override
            public void onFinish() {
                refresh();
            }
        });
    }


    /**
     * Sets the timer text, countdown, price label and action label of a group-buy card from its
     * activeState, using currentTime as now. It is public and static and receives every view it
     * changes as a parameter, so it holds no fragment state and works on any view set of this
     * shape. The four time strings are parsed with the pattern "yyyy-MM-dd HH:mm:ss" into
     * milliseconds, and each countdown length is the chosen bound minus currentTime.
     */
    public static void dealGroupbuyTimer(long currentTime, GoodsInfoGroupbuy info, TextView tvTimerStatus, CountDownTimerView timer, TextView tvPriceStatus, TextView tvGoodsStatus, CountDownTimerView.TimerListener timerListener) {
        timer.setOnTimerListener(timerListener);
        long effectiveTime = DateUtils.getMillsByFormat(info.getEffectiveTime(), "yyyy-MM-dd HH:mm:ss");
        long invalidTime = DateUtils.getMillsByFormat(info.getInvalidTime(), "yyyy-MM-dd HH:mm:ss");
        long startTime = DateUtils.getMillsByFormat(info.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        long endTime = DateUtils.getMillsByFormat(info.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        int color = Color.parseColor("#e04700");

        //状态码activeState:  1:团购未开始, 2:团购进行中, 3:报名已结束、等待下单, 4:下单阶段
        String activeState = info.getActiveState();
        // An empty state is treated as ended: the timer and action label are hidden and the method
        // returns before the participant-count check below.
        if (StringUtils.isEmpty(activeState)) {
            tvTimerStatus.setText("该团购商品已结束～");
            timer.setVisibility(View.GONE);

            tvPriceStatus.setText("团购价：");
            tvGoodsStatus.setVisibility(View.GONE);
            return;
        }

        // The price label depends on whether anyone has joined yet: zero participants shows the
        // "as low as" wording, otherwise the group price wording. Case "1" below always sets the
        // "as low as" wording again, whatever the count.
        if (info.getRealActorCount() == 0) {
            tvPriceStatus.setText("低至：");
        } else {
            tvPriceStatus.setText("团购价：");
        }

        switch (activeState) {
            case "1":
                tvTimerStatus.setText("距团购开始：");
                timer.setVisibility(View.VISIBLE);
                timer.init(effectiveTime - currentTime, color, 12);
                tvPriceStatus.setText("低至：");
                tvGoodsStatus.setVisibility(View.GONE);
                break;
            case "2":
                tvTimerStatus.setText("距团购结束：");
                timer.setVisibility(View.VISIBLE);
                timer.init(invalidTime - currentTime, color, 12);
                tvGoodsStatus.setVisibility(View.VISIBLE);
                // While joining is open, the action label is disabled once this buyer has joined
                // and enabled otherwise.
                if (info.getGbRecordStatus()) {
                    tvGoodsStatus.setEnabled(false);
                    tvGoodsStatus.setText("已参团");
                } else {
                    tvGoodsStatus.setEnabled(true);
                    tvGoodsStatus.setText("我要参团");
                }
                break;
            case "3":
                // After sign-up closes, only buyers who joined see a countdown to the order
                // window's startTime; everyone else sees the ended text with no timer and no
                // action label.
                if (info.getGbRecordStatus()) {
                    tvTimerStatus.setText("距下单开始：");
                    timer.setVisibility(View.VISIBLE);
                    timer.init(startTime - currentTime, color, 12);
                    tvGoodsStatus.setVisibility(View.VISIBLE);
                    tvGoodsStatus.setEnabled(false);
                    tvGoodsStatus.setText("已参团");
                } else {
                    tvTimerStatus.setText("该团购商品已结束～");
                    timer.setVisibility(View.GONE);
                    tvGoodsStatus.setVisibility(View.GONE);
                }
                break;
            case "4":
                // In the order window a joined buyer sees the same countdown to endTime in both
                // branches; only the action label differs, enabled to buy when no order exists and
                // disabled as already bought once one does.
                if (info.getGbRecordStatus()) {
                    if (!info.getOrderExist()) {
                        tvTimerStatus.setText("距下单结束：");
                        timer.setVisibility(View.VISIBLE);
                        timer.init(endTime - currentTime, color, 12);
                        tvGoodsStatus.setVisibility(View.VISIBLE);
                        tvGoodsStatus.setEnabled(true);
                        tvGoodsStatus.setText("去购买");
                    } else {
                        tvTimerStatus.setText("距下单结束：");
                        timer.setVisibility(View.VISIBLE);
                        timer.init(endTime - currentTime, color, 12);
                        tvGoodsStatus.setVisibility(View.VISIBLE);
                        tvGoodsStatus.setEnabled(false);
                        tvGoodsStatus.setText("已购买");
                    }
                } else {
                    tvTimerStatus.setText("该团购商品已结束～");
                    timer.setVisibility(View.GONE);
                    tvGoodsStatus.setVisibility(View.GONE);
                }
                break;
            // Any other state shows as ended; the action label appears, disabled, only for a buyer
            // who joined and already has an order.
            default:
                tvTimerStatus.setText("该团购商品已结束～");
                timer.setVisibility(View.GONE);
                tvGoodsStatus.setVisibility(View.GONE);
                if (info.getGbRecordStatus()) {
                    if (info.getOrderExist()) {
                        tvGoodsStatus.setVisibility(View.VISIBLE);
                        tvGoodsStatus.setEnabled(false);
                        tvGoodsStatus.setText("已购买");
                    }
                }
                break;
        }

    }

    private void setDataToViewCpSmall() {
        //两个小的砍价
        llCutpriceSmall.setVisibility(View.VISIBLE);
        includeCutpriceBig.setVisibility(View.GONE);
        flCutprice.setVisibility(View.VISIBLE);
        flCutprice.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                startCutpriceH5(cutpriceInfo.getPromotionId());
            }
        });
        ImageDisplay.getInstance().setLoadingImgId(R.drawable.ic_goods_pic_default).show(ivGoodsPicCpSmall, cutpriceInfo.getGoodsPicture());

    }

    private void setDataToViewGbSmall() {

        //两个小的团购
        rlGroupbuyBig.setVisibility(View.GONE);
        includeGroupbuySmall.setVisibility(View.VISIBLE);
        flGroupbuy.setVisibility(View.VISIBLE);

        includeGroupbuySmall.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                startActivity(new Intent(mContext, GroupBuyListActivity.class));
            }
        });

        ImageDisplay.getInstance().setLoadingImgId(R.drawable.ic_goods_pic_default).show(ivGoodsPicGbSmall, groupbuyInfo.getSkuPicUrl());
        tvGoodsNameGbSmall.setText(groupbuyInfo.getSkuName());
        // Builds the participant count text from realActorCount, for example 5 gives "已有5人报名".
        tvActorCountGbSmall.setText("已有" + groupbuyInfo.getRealActorCount() + "人报名");
        tvPriceGbSmall.setText("¥" + groupbuyInfo.getGroupBuyingPrice());


        // The small card repeats the phase logic inline instead of calling dealGroupbuyTimer. It
        // has no action label, shows the participant count, and its states "3" and "4" do not
        // depend on whether the buyer joined or ordered.
        timerGbSmall.setOnTimerListener(new CountDownTimerView.TimerListener() {
            @Override
            public void onTick(long countDownTime) {
            }

            @Override
            public void onFinish() {
                refresh();
            }
        });
        long effectiveTime = DateUtils.getMillsByFormat(groupbuyInfo.getEffectiveTime(), "yyyy-MM-dd HH:mm:ss");
        long invalidTime = DateUtils.getMillsByFormat(groupbuyInfo.getInvalidTime(), "yyyy-MM-dd HH:mm:ss");
        long startTime = DateUtils.getMillsByFormat(groupbuyInfo.getStartTime(), "yyyy-MM-dd HH:mm:ss");
        long endTime = DateUtils.getMillsByFormat(groupbuyInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss");


        // Orange is the default; the empty and default branches switch to gray, so the color must
        // be reset here each time the card is bound again.
        llStatusGbSmall.setBackgroundResource(R.drawable.bg_gradient_orange_2dp);
        //状态码activeState:  1:团购未开始, 2:团购进行中, 3:报名已结束、等待下单, 4:下单阶段
        String activeState = groupbuyInfo.getActiveState();
        // Empty state means ended: gray bar, no timer, group price label and the participant count
        // left visible.
        if (StringUtils.isEmpty(activeState)) {
            llStatusGbSmall.setBackgroundResource(R.drawable.bg_gradient_gray_2dp);
            tvTimerStatusGbSmall.setText("该团购商品已结束～");
            timerGbSmall.setVisibility(View.GONE);

            tvPriceStatusGbSmall.setText("团购价");
            tvActorCountGbSmall.setVisibility(View.VISIBLE);
            return;
        }
        int color = Color.parseColor("#f79000");

        if (groupbuyInfo.getRealActorCount() == 0) {
            tvPriceStatusGbSmall.setText("低至");
        } else {
            tvPriceStatusGbSmall.setText("团购价");
        }

        switch (activeState) {
            case "1":
                tvTimerStatusGbSmall.setText("距团购开始");
                timerGbSmall.setVisibility(View.VISIBLE);
                timerGbSmall.init(effectiveTime - currentTime, color, 8);
                tvPriceStatusGbSmall.setText("低至");
                // Before the group buy starts the participant count is hidden; every other branch
                // shows it.
                tvActorCountGbSmall.setVisibility(View.GONE);
                break;
            case "2":
                tvTimerStatusGbSmall.setText("距团购结束");
                timerGbSmall.setVisibility(View.VISIBLE);
                timerGbSmall.init(invalidTime - currentTime, color, 8);
                tvActorCountGbSmall.setVisibility(View.VISIBLE);
                break;
            case "3":
                tvTimerStatusGbSmall.setText("距下单开始");
                timerGbSmall.setVisibility(View.VISIBLE);
                timerGbSmall.init(startTime - currentTime, color, 8);
                tvActorCountGbSmall.setVisibility(View.VISIBLE);
                break;
            case "4":
                tvTimerStatusGbSmall.setText("距下单结束");
                timerGbSmall.setVisibility(View.VISIBLE);
                timerGbSmall.init(endTime - currentTime, color, 8);
                tvActorCountGbSmall.setVisibility(View.VISIBLE);
                break;
            default:
                llStatusGbSmall.setBackgroundResource(R.drawable.bg_gradient_gray_2dp);
                tvTimerStatusGbSmall.setText("该团购商品已结束～");
                timerGbSmall.setVisibility(View.GONE);
                tvActorCountGbSmall.setVisibility(View.VISIBLE);
                break;
        }

    }


    private void requestGroupBuy(final CountDownLatch downLatch) {
        new HttpRequestUtils(mActivity).url("/groupBuying/homePage.htm")
                .params("orgid", HuiApplication.getUserInfo().getShop_id())
                .params("buyerCode", HuiApplication.getUserInfo().getMemberno())
                .post(new ResultCallback() {

                    @Override
                    public void onSuccess(String data, String desc) {
                        // The item is read from the resDto field of the returned data; whatever
                        // getObject yields becomes groupbuyInfo, and dealUI shows the group-buy
                        // card only if that is not null.
                        String str = JsonUtils.getString(data, "resDto", "");
                        groupbuyInfo = JsonUtils.getObject(str, GoodsInfoGroupbuy.class);
                        dealUI(downLatch);
                    }

                    @Override
                    public void onFailure(String data, String desc) {
                        // Failure clears the item so a stale result from an earlier refresh is not
                        // shown, and still counts down the latch so the bargain path is not left
                        // waiting.
                        groupbuyInfo = null;
                        dealUI(downLatch);
                    }
                });
    }

    private void requestCutprice(final CountDownLatch downLatch) {
        new HttpRequestUtils(mActivity).url(Urls.getFullUrl_Sdkserver("/promotiongateway-war/bargain/queryBargainSloganBySellerCode"))
                .params("providerSellerCode", HuiApplication.getUserInfo().getShop_id())
                .postReturnAll(new ResultCallback() {

                    @Override
                    public void onSuccess(String data, String desc) {
                        // Success is the response whose code field is the string "00000"; the
                        // result field holds an array and only its first entry is used.
                        if ("00000".equals(JsonUtils.getString(data, "code", ""))) {
                            String str = JsonUtils.getString(data, "result", "");
                            List<GoodsInfoCutprice> list = JsonUtils.getArray(str, GoodsInfoCutprice.class);
                            if (list == null || list.size() == 0) {
                                cutpriceInfo = null;
                            } else {
                                cutpriceInfo = list.get(0);
                            }

                            // Without a promotion id the second request cannot be made, so the
                            // path ends here with no bargain item. Only when an id exists does
                            // this path hand its latch count to requestCutpriceList instead of
                            // calling dealUI itself.
                            if (cutpriceInfo == null || StringUtils.isEmpty(cutpriceInfo.getPromotionId())) {
                                cutpriceInfo = null;
                                dealUI(downLatch);
                                return;
                            }

                            requestCutpriceList(downLatch, cutpriceInfo.getPromotionId());
                        } else {
                            // A non-success code shows the response's errorMessage as a toast
                            // before ending the path with no bargain item.
                            ToastUtils.showToast(mContext, JsonUtils.getString(data, "errorMessage", ""));
                            cutpriceInfo = null;
                            dealUI(downLatch);
                        }
                    }

                    @Override
                    public void onFailure(String data, String desc) {
                        cutpriceInfo = null;
                        dealUI(downLatch);
                    }
                });
    }

    /**
     * Second step of the bargain path: loads the full item for the promotion id from the first
     * step and replaces cutpriceInfo with the first entry of that list. A non-success code or an
     * empty list clears it. On failure the field is left as set by the first step, so the card is
     * still built from that entry.
     */
    private void requestCutpriceList(final CountDownLatch downLatch, String promotionId) {
        new HttpRequestUtils(mActivity).url(Urls.getFullUrl_Sdkserver("/promotiongateway-war/bargain/getPromotionBargainInfoList"))
                .params("promotionId", promotionId).params("previewFlag", "1")
                .postReturnAll(new ResultCallback() {

                    @Override
                    public void onSuccess(String data, String desc) {
                        if ("00000".equals(JsonUtils.getString(data, "code", ""))) {
                            String str = JsonUtils.getString(data, "result", "");
                            List<GoodsInfoCutprice> list = JsonUtils.getArray(str, GoodsInfoCutprice.class);
                            if (list == null || list.size() == 0) {
                                cutpriceInfo = null;
                            } else {
                                cutpriceInfo = list.get(0);
                            }
                        } else {
                            cutpriceInfo = null;
                        }
                        dealUI(downLatch);
                    }

                    @Override
                    public void onFailure(String data, String desc) {
                        // Counts down in every case, so the latch always reaches zero once the
                        // group-buy path has also answered.
                        dealUI(downLatch);
                    }
                });
    }

    private void startCutpriceH5(String promotionId) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Passes a relative page path with the shop id and promotion id as query parameters under
        // the "urls" extra; the web view activity receives only this path string.
        intent.putExtra("urls", "/activity/bargain/bargain.html?orgid=" + HuiApplication.getUserInfo().getShop_id() + "&promotionId=" + promotionId);
        startActivity(intent);
    }

    /**
     * 团购商品明细页面
     */
    public static void startGoodsDetail(Context context, GoodsInfoGroupbuy item) {
        // Opens the goods detail page for a group-buy item, passing its skuCode as "goodsid", the
        // current user's shop id as "orgid", and its promotion id. It is static and starts the
        // activity through the given context, so it needs no fragment instance.
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsid", item.getSkuCode());
        intent.putExtra("orgid", HuiApplication.getUserInfo().getShop_id());
        intent.putExtra("promotionId",item.getPromotionId());
        context.startActivity(intent);
    }
}
