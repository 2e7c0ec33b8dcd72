/*
 * Binds the two environment-row views of AppSettingActivity onto its fields, and clears them again
 * on unbind.
 */
package com.zensavan.huilin.moudles.fortest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class AppSettingActivity_ViewBinding implements Unbinder {
  private AppSettingActivity target;

  @UiThread
  public AppSettingActivity_ViewBinding(AppSettingActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppSettingActivity_ViewBinding(AppSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the requested type.
    target.tvCurrentEnvironment = Utils.findRequiredViewAsType(source, R.id.tv_current_environment, "field 'tvCurrentEnvironment'", TextView.class);
    target.actionSwitchEnvironment = Utils.findRequiredViewAsType(source, R.id.action_switch_environment, "field 'actionSwitchEnvironment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSettingActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentEnvironment = null;
    target.actionSwitchEnvironment = null;
  }
}
