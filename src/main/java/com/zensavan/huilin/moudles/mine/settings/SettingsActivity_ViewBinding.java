/*
 * Finds the seven views SettingsActivity marks with @BindView and assigns them to its
 * package-visible fields, then nulls them all in unbind. The one-argument constructor searches the
 * window's decor view, so the content view must be set before binding. A missing required id makes
 * the lookup fail at bind time, and unbind throws if the bindings were already cleared.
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

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // infoParent and the three action rows use untyped lookups, so any view class works; the image
    // and text fields are checked against their declared types.
    target.infoParent = Utils.findRequiredView(source, R.id.info_parent, "field 'infoParent'");
    target.imagePortrait = Utils.findRequiredViewAsType(source, R.id.image_portrait, "field 'imagePortrait'", ImageView.class);
    target.textUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'textUsername'", TextView.class);
    target.labelPasswordModify = Utils.findRequiredViewAsType(source, R.id.label_password_modify, "field 'labelPasswordModify'", TextView.class);
    target.actionPasswordModify = Utils.findRequiredView(source, R.id.action_password_modify, "field 'actionPasswordModify'");
    target.actionUpgrade = Utils.findRequiredView(source, R.id.action_upgrade, "field 'actionUpgrade'");
    target.actionExit = Utils.findRequiredView(source, R.id.action_exit, "field 'actionExit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call throws here because the stored target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity no longer holds these views after unbind.
    target.infoParent = null;
    target.imagePortrait = null;
    target.textUsername = null;
    target.labelPasswordModify = null;
    target.actionPasswordModify = null;
    target.actionUpgrade = null;
    target.actionExit = null;
  }
}
