/*
 * Finds the five views ResultShowActivity marks with @BindView and clears those fields when unbind
 * is called. Each lookup is typed, so a layout view that is missing or of another class fails at
 * bind time instead of at first use. After one unbind the binding holds no target, and a second
 * call throws.
 */
package com.zensavan.huilin.moudles.mine.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class ResultShowActivity_ViewBinding implements Unbinder {
  private ResultShowActivity target;

  @UiThread
  public ResultShowActivity_ViewBinding(ResultShowActivity target) {
    // Searches the whole decor view, so the activity's content view must already be in place when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultShowActivity_ViewBinding(ResultShowActivity target, View source) {
    this.target = target;

    target.iconResult = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconResult'", ImageView.class);
    target.textResult = Utils.findRequiredViewAsType(source, R.id.result, "field 'textResult'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'textMessage'", TextView.class);
    target.buttonPositive = Utils.findRequiredViewAsType(source, R.id.button_positive, "field 'buttonPositive'", TextView.class);
    // buttonNegative is still bound although ResultShowActivity only hides it.
    target.buttonNegative = Utils.findRequiredViewAsType(source, R.id.button_negative, "field 'buttonNegative'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first is what lets a repeated unbind be detected at the check
    // above.
    this.target = null;

    target.iconResult = null;
    target.textResult = null;
    target.textMessage = null;
    target.buttonPositive = null;
    target.buttonNegative = null;
  }
}
