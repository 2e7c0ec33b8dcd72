/*
 * Binds a HomeFragment to the views of its layout. The constructor looks up each view under source
 * by id, casts it to its expected type and stores it in a fragment field. Five clickable views get
 * debounced listeners that all forward to target.onViewClicked, and those views are also kept in
 * this object's fields. unbind later nulls every fragment field the constructor set, detaches
 * those five listeners and drops the target, so it must follow the constructor and can run only
 * once.
 */
package com.zensavan.huilin.moudles.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.zensavan.huilin.widget.DragImageView;
import com.zensavan.huilin.widget.FullGridView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dranotia.switchstates.StateLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Each of the five View fields holds a view that received a click listener, so unbind can remove
   * that listener without looking the view up again.
   */
  private View view2131231603;

  private View view2131231182;

  private View view2131231326;

  private View view2131231082;

  private View view2131231085;

  /**
   * Must run on the UI thread with source being the already-inflated root; any id missing from
   * source or of the wrong type makes the lookup throw, so binding fails at once rather than
   * leaving a null field.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The string is used only in the exception message, naming the field that could not be bound.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivLabelActivity = Utils.findRequiredViewAsType(source, R.id.iv_label_activity, "field 'ivLabelActivity'", ImageView.class);
    // Looked up as a plain View first because the same instance is needed three times: cast into
    // the field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName' and method 'onViewClicked'");
    target.tvShopName = Utils.castView(view, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    view2131231603 = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so the fragment must tell the source apart by
        // p0, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search_goods, "field 'llSearchGoods' and method 'onViewClicked'");
    target.llSearchGoods = Utils.castView(view, R.id.ll_search_goods, "field 'llSearchGoods'", LinearLayout.class);
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.gvChannel = Utils.findRequiredViewAsType(source, R.id.gv_channel, "field 'gvChannel'", FullGridView.class);
    target.stateLayoutShop = Utils.findRequiredViewAsType(source, R.id.state_layout_shop, "field 'stateLayoutShop'", StateLayout.class);
    target.llShopContent = Utils.findRequiredViewAsType(source, R.id.ll_shop_content, "field 'llShopContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_shop_contact, "field 'rlShopContact' and method 'onViewClicked'");
    target.rlShopContact = Utils.castView(view, R.id.rl_shop_contact, "field 'rlShopContact'", RelativeLayout.class);
    view2131231326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.ivShopCall = Utils.findRequiredViewAsType(source, R.id.iv_shop_call, "field 'ivShopCall'", ImageView.class);
    target.rlShopCoupon = Utils.findRequiredViewAsType(source, R.id.rl_shop_coupon, "field 'rlShopCoupon'", RelativeLayout.class);
    target.tvCouponMore = Utils.findRequiredViewAsType(source, R.id.tv_coupon_more, "field 'tvCouponMore'", TextView.class);
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    target.llShopActivities = Utils.findRequiredViewAsType(source, R.id.ll_shop_activities, "field 'llShopActivities'", LinearLayout.class);
    target.ivFullgifts = Utils.findRequiredViewAsType(source, R.id.iv_fullgifts, "field 'ivFullgifts'", ImageView.class);
    target.ivBookings = Utils.findRequiredViewAsType(source, R.id.iv_bookings, "field 'ivBookings'", ImageView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsDes = Utils.findRequiredViewAsType(source, R.id.tv_goods_des, "field 'tvGoodsDes'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.ivLabelVip = Utils.findRequiredViewAsType(source, R.id.iv_label_vip, "field 'ivLabelVip'", ImageView.class);
    target.tvShopBusinessTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_business_time, "field 'tvShopBusinessTime'", TextView.class);
    target.llShopIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_shop_introduction, "field 'llShopIntroduction'", LinearLayout.class);
    target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", ExpandableTextView.class);
    target.rvShopPics = Utils.findRequiredViewAsType(source, R.id.rv_shop_pics, "field 'rvShopPics'", RecyclerView.class);
    target.ivRedrain = Utils.findRequiredViewAsType(source, R.id.iv_redrain, "field 'ivRedrain'", DragImageView.class);
    target.ivExpandRed = Utils.findRequiredViewAsType(source, R.id.iv_expand_red, "field 'ivExpandRed'", DragImageView.class);
    // This view and the next are bound for their click only and get no fragment field, so the
    // fragment can reach them only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_scale_qcode, "method 'onViewClicked'");
    view2131231082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_leave_msg, "method 'onViewClicked'");
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override must call this super method, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this object no longer holds the fragment even while the
    // rest of the method runs.
    this.target = null;

    // Nulling the view fields keeps the fragment from holding views of a layout that is being
    // discarded; code in the fragment that runs after unbind sees null here.
    target.refreshLayout = null;
    target.ivLabelActivity = null;
    target.tvShopName = null;
    target.rlTitle = null;
    target.llSearchGoods = null;
    target.scrollView = null;
    target.banner = null;
    target.gvChannel = null;
    target.stateLayoutShop = null;
    target.llShopContent = null;
    target.rlShopContact = null;
    target.ivShopLogo = null;
    target.ivShopCall = null;
    target.rlShopCoupon = null;
    target.tvCouponMore = null;
    target.rvCoupon = null;
    target.llShopActivities = null;
    target.ivFullgifts = null;
    target.ivBookings = null;
    target.llGoods = null;
    target.tvGoodsTitle = null;
    target.tvGoodsDes = null;
    target.rvGoods = null;
    target.ivLabelVip = null;
    target.tvShopBusinessTime = null;
    target.llShopIntroduction = null;
    target.expandTextView = null;
    target.rvShopPics = null;
    target.ivRedrain = null;
    target.ivExpandRed = null;

    // Removing the listener is needed because each anonymous listener captures target, so a view
    // that outlived unbind would otherwise still keep the fragment reachable and could still call
    // onViewClicked.
    view2131231603.setOnClickListener(null);
    view2131231603 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131231326.setOnClickListener(null);
    view2131231326 = null;
    view2131231082.setOnClickListener(null);
    view2131231082 = null;
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
  }
}
