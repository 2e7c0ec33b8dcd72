/*
 * Connects LogisticsDetailActivity's view fields to the views in its layout for ButterKnife, and
 * clears them again on unbind. The constructor looks up each id under a root view and assigns the
 * result straight into the activity's package-visible fields. unbind nulls the same thirteen
 * fields.
 */
package com.zensavan.huilin.moudles.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class LogisticsDetailActivity_ViewBinding implements Unbinder {
  private LogisticsDetailActivity target;

  @UiThread
  public LogisticsDetailActivity_ViewBinding(LogisticsDetailActivity target) {
    // Without an explicit root, the search runs under the activity window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsDetailActivity_ViewBinding(LogisticsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name is used in that error.
    target.tv_express_name = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'tv_express_name'", TextView.class);
    target.tv_tracking_number = Utils.findRequiredViewAsType(source, R.id.tv_tracking_number, "field 'tv_tracking_number'", TextView.class);
    target.tv_receive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tv_receive'", TextView.class);
    target.tv_transport = Utils.findRequiredViewAsType(source, R.id.tv_transport, "field 'tv_transport'", TextView.class);
    target.tv_pie = Utils.findRequiredViewAsType(source, R.id.tv_pie, "field 'tv_pie'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    // The iv_ views are looked up as plain View, so no type check applies to them.
    target.iv_receive = Utils.findRequiredView(source, R.id.iv_receive, "field 'iv_receive'");
    target.iv_transport = Utils.findRequiredView(source, R.id.iv_transport, "field 'iv_transport'");
    target.iv_pie = Utils.findRequiredView(source, R.id.iv_pie, "field 'iv_pie'");
    target.iv_sign = Utils.findRequiredView(source, R.id.iv_sign, "field 'iv_sign'");
    target.ll_default = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'll_default'", LinearLayout.class);
    target.lv_logistics = Utils.findRequiredViewAsType(source, R.id.lv_logistics, "field 'lv_logistics'", ListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsDetailActivity target = this.target;
    // A second unbind throws instead of passing silently; target is cleared first so the binding
    // holds no reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a new binding must be added in both
    // places.
    target.tv_express_name = null;
    target.tv_tracking_number = null;
    target.tv_receive = null;
    target.tv_transport = null;
    target.tv_pie = null;
    target.tv_sign = null;
    target.iv_receive = null;
    target.iv_transport = null;
    target.iv_pie = null;
    target.iv_sign = null;
    target.ll_default = null;
    target.lv_logistics = null;
    target.scrollView = null;
  }
}
