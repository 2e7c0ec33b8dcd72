/*
 * Wires a GoodsDetailActivity's widgets to its fields. The constructor looks up each required view
 * by resource id, checks its type and stores it on the activity. It also attaches debouncing click
 * listeners to six RelativeLayouts, and all six forward to the activity's onViewClicked. Those six
 * views are also kept in private fields so that unbind can detach their listeners. unbind may run
 * only once after construction: it nulls every bound activity field, drops the listeners and saved
 * views, and throws if the bindings were already cleared.
 */
package com.zensavan.huilin.moudles.shopping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.zensavan.huilin.widget.CountDownTimerView;
import com.youth.banner.Banner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private GoodsDetailActivity target;

  /**
   * This and the next five fields each hold a clickable view so that unbind can remove its
   * listener. The anonymous listener captures the activity, so leaving it attached would keep the
   * activity reachable from the view.
   */
  private View shoucangView;

  private View shouyeView;

  private View phoneView;

  private View tuwenView;

  private View guigeView;

  private View pinglunView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the window's decor view as the lookup root, so each id is searched across the full
    // window; the content view must be set first, since a missing required view makes the lookup
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it; each required lookup
   * throws IllegalStateException, naming the field in its message, when the id is absent from
   * source.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a typed field and a listener, so the
    // raw View can be saved and wired after the typed cast.
    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvSpxxname = Utils.findRequiredViewAsType(source, R.id.tv_spxxname, "field 'tvSpxxname'", TextView.class);
    target.tvShoucang = Utils.findRequiredViewAsType(source, R.id.tv_shoucang, "field 'tvShoucang'", TextView.class);
    // Fetched untyped first because the same view serves two purposes: castView checks that it is
    // a RelativeLayout for the field, while the untyped reference is saved and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_shoucang, "field 'rlShoucang' and method 'onViewClicked'");
    target.rlShoucang = Utils.castView(view, R.id.rl_shoucang, "field 'rlShoucang'", RelativeLayout.class);
    shoucangView = view;
    // DebouncingOnClickListener drops a further click that lands before the re-enable it posts to
    // the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through unchanged; since all six listeners call the same
        // method, the activity has to tell them apart from that argument.
        target.onViewClicked(clicked);
      }
    });
    target.tvShoujia = Utils.findRequiredViewAsType(source, R.id.tv_shoujia, "field 'tvShoujia'", TextView.class);
    target.tvYuanjia = Utils.findRequiredViewAsType(source, R.id.tv_yuanjia, "field 'tvYuanjia'", TextView.class);
    // Despite the tv prefix, this field is typed ImageView, and the lookup fails with a cast error
    // if the layout's view is any other class.
    target.tvJianshao = Utils.findRequiredViewAsType(source, R.id.tv_jianshao, "field 'tvJianshao'", ImageView.class);
    target.tvNumb = Utils.findRequiredViewAsType(source, R.id.tv_numb, "field 'tvNumb'", TextView.class);
    target.tvJia = Utils.findRequiredViewAsType(source, R.id.tv_jia, "field 'tvJia'", ImageView.class);
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    target.tvXiaoshouquyu = Utils.findRequiredViewAsType(source, R.id.tv_xiaoshouquyu, "field 'tvXiaoshouquyu'", TextView.class);
    target.tvXiaoshoushuliang = Utils.findRequiredViewAsType(source, R.id.tv_xiaoshoushuliang, "field 'tvXiaoshoushuliang'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    // Stored as a plain View with no type check, so any widget class is accepted for ll_body.
    target.llBody = Utils.findRequiredView(source, R.id.ll_body, "field 'llBody'");
    target.tvShouye = Utils.findRequiredViewAsType(source, R.id.tv_shouye, "field 'tvShouye'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_shouye, "field 'rlShouye' and method 'onViewClicked'");
    target.rlShouye = Utils.castView(view, R.id.rl_shouye, "field 'rlShouye'", RelativeLayout.class);
    shouyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvGouwuche = Utils.findRequiredViewAsType(source, R.id.tv_gouwuche, "field 'tvGouwuche'", TextView.class);
    // Bound for its field only; unlike the clickable RelativeLayouts around it, rl_gouwuche gets
    // no listener from this binding.
    target.rlGouwuche = Utils.findRequiredViewAsType(source, R.id.rl_gouwuche, "field 'rlGouwuche'", RelativeLayout.class);
    target.llButtomnomal = Utils.findRequiredViewAsType(source, R.id.ll_buttom_nomal, "field 'llButtomnomal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_tuwen, "field 'rlTuwen' and method 'onViewClicked'");
    target.rlTuwen = Utils.castView(view, R.id.rl_tuwen, "field 'rlTuwen'", RelativeLayout.class);
    tuwenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guige, "field 'rlGuige' and method 'onViewClicked'");
    target.rlGuige = Utils.castView(view, R.id.rl_guige, "field 'rlGuige'", RelativeLayout.class);
    guigeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pinglun, "field 'rlPinglun' and method 'onViewClicked'");
    target.rlPinglun = Utils.castView(view, R.id.rl_pinglun, "field 'rlPinglun'", RelativeLayout.class);
    pinglunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTuwen = Utils.findRequiredViewAsType(source, R.id.tv_tuwen, "field 'tvTuwen'", TextView.class);
    target.ivTuwen = Utils.findRequiredViewAsType(source, R.id.iv_tuwen, "field 'ivTuwen'", ImageView.class);
    target.tvGuige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'tvGuige'", TextView.class);
    target.ivGuige = Utils.findRequiredViewAsType(source, R.id.iv_guige, "field 'ivGuige'", ImageView.class);
    target.tvPinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tvPinglun'", TextView.class);
    target.ivPinglun = Utils.findRequiredViewAsType(source, R.id.iv_pinglun, "field 'ivPinglun'", ImageView.class);
    target.llBuynow = Utils.findRequiredViewAsType(source, R.id.ll_buynow, "field 'llBuynow'", LinearLayout.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // Same id as the scroll view in the order-confirmation binding; each binding only searches the
    // view tree it was given.
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
    target.llTuangou = Utils.findRequiredViewAsType(source, R.id.ll_tuangou, "field 'llTuangou'", RelativeLayout.class);
    target.llMiaosha = Utils.findRequiredViewAsType(source, R.id.ll_miaosha, "field 'llMiaosha'", RelativeLayout.class);
    target.llActivityui = Utils.findRequiredViewAsType(source, R.id.ll_activityui, "field 'llActivityui'", LinearLayout.class);
    target.xsmsAlarmIamge = Utils.findRequiredViewAsType(source, R.id.xsms_alarm_iamge, "field 'xsmsAlarmIamge'", ImageView.class);
    target.xsmsStatus = Utils.findRequiredViewAsType(source, R.id.xsms_status, "field 'xsmsStatus'", TextView.class);
    // Custom CountDownTimerView from the app's widget package; the cast check requires the layout
    // to use that class or a subclass of it.
    target.xsmsCountdown = Utils.findRequiredViewAsType(source, R.id.xsms_countdown, "field 'xsmsCountdown'", CountDownTimerView.class);
    target.llDaojishi = Utils.findRequiredViewAsType(source, R.id.ll_daojishi, "field 'llDaojishi'", LinearLayout.class);
    target.tvGobackMiaosha = Utils.findRequiredViewAsType(source, R.id.tv_goback_miaosha, "field 'tvGobackMiaosha'", TextView.class);
    target.tvBuynowMiaosha = Utils.findRequiredViewAsType(source, R.id.tv_buynow_miaosha, "field 'tvBuynowMiaosha'", TextView.class);
    target.llManzeng = Utils.findRequiredViewAsType(source, R.id.ll_manzeng, "field 'llManzeng'", LinearLayout.class);
    target.llBottomMiaosha = Utils.findRequiredViewAsType(source, R.id.ll_bottom_miaosha, "field 'llBottomMiaosha'", LinearLayout.class);
    target.llJoincar = Utils.findRequiredViewAsType(source, R.id.ll_joincar, "field 'llJoincar'", LinearLayout.class);
    target.llButtom = Utils.findRequiredViewAsType(source, R.id.ll_buttom, "field 'llButtom'", LinearLayout.class);
    target.tvTuangouBuy = Utils.findRequiredViewAsType(source, R.id.tv_tuangou_buy, "field 'tvTuangouBuy'", TextView.class);
    target.tvTuangouOrder = Utils.findRequiredViewAsType(source, R.id.tv_tuangou_order, "field 'tvTuangouOrder'", TextView.class);
    target.llPriceJieti = Utils.findRequiredViewAsType(source, R.id.ll_price_jieti, "field 'llPriceJieti'", LinearLayout.class);
    target.pbGroup = Utils.findRequiredViewAsType(source, R.id.pb_group, "field 'pbGroup'", ProgressBar.class);
    target.llJinduProgress = Utils.findRequiredViewAsType(source, R.id.ll_jindu_progress, "field 'llJinduProgress'", LinearLayout.class);
    target.llJoinnumJieti = Utils.findRequiredViewAsType(source, R.id.ll_joinnum_jieti, "field 'llJoinnumJieti'", LinearLayout.class);
    target.llJoinTuangouGrop = Utils.findRequiredViewAsType(source, R.id.ll_join_tuangou_grop, "field 'llJoinTuangouGrop'", LinearLayout.class);
    // Last field lookup; if any earlier required view is missing, construction stops at that
    // lookup with the activity's fields only partly set.
    target.ivShopVip = Utils.findRequiredViewAsType(source, R.id.iv_shop_vip, "field 'ivShopVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // Guards against a second call: target is read and cleared before any other work, so unbind
    // succeeds exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references into the view tree; every field assigned
    // in the constructor, including the six clickable layouts, is nulled here.
    target.banner = null;
    target.tvSpxxname = null;
    target.tvShoucang = null;
    target.rlShoucang = null;
    target.tvShoujia = null;
    target.tvYuanjia = null;
    target.tvJianshao = null;
    target.tvNumb = null;
    target.tvJia = null;
    target.llNumber = null;
    target.tvXiaoshouquyu = null;
    target.tvXiaoshoushuliang = null;
    target.ivZan = null;
    target.llBody = null;
    target.tvShouye = null;
    target.rlShouye = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.tvGouwuche = null;
    target.rlGouwuche = null;
    target.llButtomnomal = null;
    target.rlTuwen = null;
    target.rlGuige = null;
    target.rlPinglun = null;
    target.tvTuwen = null;
    target.ivTuwen = null;
    target.tvGuige = null;
    target.ivGuige = null;
    target.tvPinglun = null;
    target.ivPinglun = null;
    target.llBuynow = null;
    target.ivShop = null;
    target.ivRight = null;
    target.svMain = null;
    target.llTuangou = null;
    target.llMiaosha = null;
    target.llActivityui = null;
    target.xsmsAlarmIamge = null;
    target.xsmsStatus = null;
    target.xsmsCountdown = null;
    target.llDaojishi = null;
    target.tvGobackMiaosha = null;
    target.tvBuynowMiaosha = null;
    target.llManzeng = null;
    target.llBottomMiaosha = null;
    target.llJoincar = null;
    target.llButtom = null;
    target.tvTuangouBuy = null;
    target.tvTuangouOrder = null;
    target.llPriceJieti = null;
    target.pbGroup = null;
    target.llJinduProgress = null;
    target.llJoinnumJieti = null;
    target.llJoinTuangouGrop = null;
    target.ivShopVip = null;

    // Listeners are removed through the saved raw views, because the matching activity fields were
    // already nulled above; detaching each one breaks the view-to-activity link held by the
    // captured target before the saved reference is cleared.
    shoucangView.setOnClickListener(null);
    shoucangView = null;
    shouyeView.setOnClickListener(null);
    shouyeView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    tuwenView.setOnClickListener(null);
    tuwenView = null;
    guigeView.setOnClickListener(null);
    guigeView = null;
    pinglunView.setOnClickListener(null);
    pinglunView = null;
  }
}
