/*
 * Assigns the card name, points and usage-note text views of the VIP card screen into
 * MyVipCardActivity's fields, and nulls them again on unbind.
 */
package com.zensavan.huilin.moudles.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class MyVipCardActivity_ViewBinding implements Unbinder {
  private MyVipCardActivity target;

  @UiThread
  public MyVipCardActivity_ViewBinding(MyVipCardActivity target) {
    // Looks views up from the decor view, covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVipCardActivity_ViewBinding(MyVipCardActivity target, View source) {
    this.target = target;

    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvCardMessage = Utils.findRequiredViewAsType(source, R.id.tv_card_message, "field 'tvCardMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVipCardActivity target = this.target;
    // Throws on a repeated call. Clearing the fields drops the activity's references to these
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardName = null;
    target.tvCredit = null;
    target.tvCardMessage = null;
  }
}
