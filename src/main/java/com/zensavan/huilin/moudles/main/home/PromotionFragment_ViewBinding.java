/*
 * Binds PromotionFragment's view fields from a source view and clears them again on unbind. It
 * covers three groups: a small group-buy card, a large group-buy card with a "more" link, and a
 * cut-price section with small and large entries. Each field is looked up by its layout id with
 * findRequiredViewAsType, which fails at bind time if the view is missing or has a different type.
 * Binding must come before any use of these fields, and unbind must come after the last use.
 */
package com.zensavan.huilin.moudles.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.zensavan.huilin.widget.CountDownTimerView;

/**
 * Unlike the activity binding, there is no one-argument constructor, so the caller always supplies
 * the root view to search.
 */
public class PromotionFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind. A null value here means the bindings are already cleared.
     */
    private PromotionFragment target;

    /**
     * Each lookup searches inside source, so that view must be the inflated fragment layout that
     * holds all thirty ids.
     */
    @UiThread
    public PromotionFragment_ViewBinding(PromotionFragment target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when a required view is not
        // found.
        target.flGroupbuy = Utils.findRequiredViewAsType(source, R.id.fl_groupbuy, "field 'flGroupbuy'", FrameLayout.class);
        // These views, up to the actor-count text, make up the small group-buy card: timer, status
        // row, picture, name, prices and participant count.
        target.tvTimerStatusGbSmall = Utils.findRequiredViewAsType(source, R.id.tv_timer_status_gb_small, "field 'tvTimerStatusGbSmall'", TextView.class);
        target.timerGbSmall = Utils.findRequiredViewAsType(source, R.id.timer_gb_small, "field 'timerGbSmall'", CountDownTimerView.class);
        target.llStatusGbSmall = Utils.findRequiredViewAsType(source, R.id.ll_status_gb_small, "field 'llStatusGbSmall'", LinearLayout.class);
        target.ivGoodsPicGbSmall = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic_gb_small, "field 'ivGoodsPicGbSmall'", ImageView.class);
        target.tvGoodsNameGbSmall = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_gb_small, "field 'tvGoodsNameGbSmall'", TextView.class);
        target.tvPriceStatusGbSmall = Utils.findRequiredViewAsType(source, R.id.tv_price_status_gb_small, "field 'tvPriceStatusGbSmall'", TextView.class);
        target.tvPriceGbSmall = Utils.findRequiredViewAsType(source, R.id.tv_price_gb_small, "field 'tvPriceGbSmall'", TextView.class);
        target.tvActorCountGbSmall = Utils.findRequiredViewAsType(source, R.id.tv_actor_count_gb_small, "field 'tvActorCountGbSmall'", TextView.class);
        // The field name ends in Big, but the id bound here is rl_groupbuy_1. Renaming either the
        // field or the id means editing this line.
        target.rlGroupbuyBig = Utils.findRequiredViewAsType(source, R.id.rl_groupbuy_1, "field 'rlGroupbuyBig'", RelativeLayout.class);
        // The "more group-buy" text sits with the large card's views, which run on to the
        // goods-status text.
        target.tvMoreGroupbuy = Utils.findRequiredViewAsType(source, R.id.tv_more_groupbuy, "field 'tvMoreGroupbuy'", TextView.class);
        target.ivGoodsPicGbBig = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic_gb_big, "field 'ivGoodsPicGbBig'", ImageView.class);
        target.tvGoodsNameGbBig = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_gb_big, "field 'tvGoodsNameGbBig'", TextView.class);
        target.tvPriceStatusGbBig = Utils.findRequiredViewAsType(source, R.id.tv_price_status_gb_big, "field 'tvPriceStatusGbBig'", TextView.class);
        target.tvPriceGbBig = Utils.findRequiredViewAsType(source, R.id.tv_price_gb_big, "field 'tvPriceGbBig'", TextView.class);
        target.tvTimerStatusGbBig = Utils.findRequiredViewAsType(source, R.id.tv_timer_status_gb_big, "field 'tvTimerStatusGbBig'", TextView.class);
        target.timerGbBig = Utils.findRequiredViewAsType(source, R.id.timer_gb_big, "field 'timerGbBig'", CountDownTimerView.class);
        target.tvGoodsStatusGbBig = Utils.findRequiredViewAsType(source, R.id.tv_goods_status_gb_big, "field 'tvGoodsStatusGbBig'", TextView.class);
        // From here on are the cut-price views. The small entry binds only its container and
        // picture, while the large entry also has timer, status, name, prices and goods status.
        target.flCutprice = Utils.findRequiredViewAsType(source, R.id.fl_cutprice, "field 'flCutprice'", FrameLayout.class);
        // As with rl_groupbuy_1, the id ll_cutprice_2 does not match the field's Small suffix.
        target.llCutpriceSmall = Utils.findRequiredViewAsType(source, R.id.ll_cutprice_2, "field 'llCutpriceSmall'", LinearLayout.class);
        target.ivGoodsPicCpSmall = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic_cp_small, "field 'ivGoodsPicCpSmall'", ImageView.class);
        target.tvTimerStatusCpBig = Utils.findRequiredViewAsType(source, R.id.tv_timer_status_cp_big, "field 'tvTimerStatusCpBig'", TextView.class);
        target.timerCpBig = Utils.findRequiredViewAsType(source, R.id.timer_cp_big, "field 'timerCpBig'", CountDownTimerView.class);
        target.llStatusCpBig = Utils.findRequiredViewAsType(source, R.id.ll_status_cp_big, "field 'llStatusCpBig'", LinearLayout.class);
        target.ivGoodsPicCpBig = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic_cp_big, "field 'ivGoodsPicCpBig'", ImageView.class);
        target.tvGoodsNameCpBig = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_cp_big, "field 'tvGoodsNameCpBig'", TextView.class);
        target.tvPriceStatusCpBig = Utils.findRequiredViewAsType(source, R.id.tv_price_status_cp_big, "field 'tvPriceStatusCpBig'", TextView.class);
        target.tvPriceCpBig = Utils.findRequiredViewAsType(source, R.id.tv_price_cp_big, "field 'tvPriceCpBig'", TextView.class);
        // tvPriceOld belongs to the large cut-price entry and is bound with it.
        target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
        target.tvGoodsStatusCpBig = Utils.findRequiredViewAsType(source, R.id.tv_goods_status_cp_big, "field 'tvGoodsStatusCpBig'", TextView.class);
    }

    /**
     * Callers that override this must call it as well, because it is the only place the fragment's
     * view fields are released.
     */
    @Override
    @CallSuper
    public void unbind() {
        PromotionFragment target = this.target;
        // Calling unbind twice throws rather than silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is set back to null here in the same order.
        // Adding a binding means adding it in both places.
        target.flGroupbuy = null;
        target.tvTimerStatusGbSmall = null;
        target.timerGbSmall = null;
        target.llStatusGbSmall = null;
        target.ivGoodsPicGbSmall = null;
        target.tvGoodsNameGbSmall = null;
        target.tvPriceStatusGbSmall = null;
        target.tvPriceGbSmall = null;
        target.tvActorCountGbSmall = null;
        target.rlGroupbuyBig = null;
        target.tvMoreGroupbuy = null;
        target.ivGoodsPicGbBig = null;
        target.tvGoodsNameGbBig = null;
        target.tvPriceStatusGbBig = null;
        target.tvPriceGbBig = null;
        target.tvTimerStatusGbBig = null;
        target.timerGbBig = null;
        target.tvGoodsStatusGbBig = null;
        target.flCutprice = null;
        target.llCutpriceSmall = null;
        target.ivGoodsPicCpSmall = null;
        target.tvTimerStatusCpBig = null;
        target.timerCpBig = null;
        target.llStatusCpBig = null;
        target.ivGoodsPicCpBig = null;
        target.tvGoodsNameCpBig = null;
        target.tvPriceStatusCpBig = null;
        target.tvPriceCpBig = null;
        target.tvPriceOld = null;
        target.tvGoodsStatusCpBig = null;
    }
}
