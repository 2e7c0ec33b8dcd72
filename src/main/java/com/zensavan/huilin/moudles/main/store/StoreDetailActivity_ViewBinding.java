/*
 * Connects each @BindView field of StoreDetailActivity to its view in the layout, and clears those
 * fields again when unbound. Each field is looked up by its resource id under a root view and cast
 * to its declared type. The one-argument constructor uses the activity window's decor view as that
 * root. unbind releases the activity and nulls every field it set.
 */
package com.zensavan.huilin.moudles.main.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.dranotia.switchstates.StateLayout;
import com.youth.banner.Banner;

/**
 * As an Unbinder, its unbind method undoes exactly the assignments made by the constructor.
 */
public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; nulled by unbind, which is how a second unbind is detected.
   */
  private StoreDetailActivity target;

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // Searches the whole window, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target, View source) {
    // Kept so unbind can reach the same activity later.
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is of another
    // type, naming the field in the message; a layout lacking any of these ids fails here rather
    // than at first use.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", StateLayout.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.ivLabelActivity = Utils.findRequiredViewAsType(source, R.id.iv_label_activity, "field 'ivLabelActivity'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.tvShopSetvip = Utils.findRequiredViewAsType(source, R.id.tv_shop_setvip, "field 'tvShopSetvip'", TextView.class);
    target.tvProductNumber = Utils.findRequiredViewAsType(source, R.id.tv_product_number, "field 'tvProductNumber'", TextView.class);
    target.tvPraisedNumber = Utils.findRequiredViewAsType(source, R.id.tv_praised_number, "field 'tvPraisedNumber'", TextView.class);
    target.tvSaledNumber = Utils.findRequiredViewAsType(source, R.id.tv_saled_number, "field 'tvSaledNumber'", TextView.class);
    target.llLeaveMsg = Utils.findRequiredViewAsType(source, R.id.ll_leave_msg, "field 'llLeaveMsg'", LinearLayout.class);
    target.llCallPhone = Utils.findRequiredViewAsType(source, R.id.ll_call_phone, "field 'llCallPhone'", LinearLayout.class);
    target.ivPraised = Utils.findRequiredViewAsType(source, R.id.iv_praised, "field 'ivPraised'", ImageView.class);
    target.tvPraised = Utils.findRequiredViewAsType(source, R.id.tv_praised, "field 'tvPraised'", TextView.class);
    target.llPraised = Utils.findRequiredViewAsType(source, R.id.ll_praised, "field 'llPraised'", LinearLayout.class);
    target.rlShopPics = Utils.findRequiredViewAsType(source, R.id.rl_shop_pics, "field 'rlShopPics'", RelativeLayout.class);
    target.bannerShopPics = Utils.findRequiredViewAsType(source, R.id.banner_shop_pics, "field 'bannerShopPics'", Banner.class);
    target.tvPicsCount = Utils.findRequiredViewAsType(source, R.id.tv_count_pics, "field 'tvPicsCount'", TextView.class);
    target.ivLabelVip = Utils.findRequiredViewAsType(source, R.id.iv_label_vip, "field 'ivLabelVip'", ImageView.class);
    target.tvShopBusinessTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_business_time, "field 'tvShopBusinessTime'", TextView.class);
    target.tvShopDesc = Utils.findRequiredViewAsType(source, R.id.tv_shop_desc, "field 'tvShopDesc'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailActivity target = this.target;
    // A second unbind fails loudly here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the activity is released even though the local copy is still
    // used below.
    this.target = null;

    // Every field assigned in the constructor is set back to null here, so the activity holds no
    // more references to these views.
    target.stateLayout = null;
    target.ivShopLogo = null;
    target.ivLabelActivity = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.tvShopSetvip = null;
    target.tvProductNumber = null;
    target.tvPraisedNumber = null;
    target.tvSaledNumber = null;
    target.llLeaveMsg = null;
    target.llCallPhone = null;
    target.ivPraised = null;
    target.tvPraised = null;
    target.llPraised = null;
    target.rlShopPics = null;
    target.bannerShopPics = null;
    target.tvPicsCount = null;
    target.ivLabelVip = null;
    target.tvShopBusinessTime = null;
    target.tvShopDesc = null;
    target.llBottom = null;
  }
}
