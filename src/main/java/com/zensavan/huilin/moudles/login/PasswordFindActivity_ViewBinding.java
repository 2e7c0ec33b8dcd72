/*
 * Connects PasswordFindActivity's view fields to the views in its layout. The constructor looks up
 * each id under the given root and assigns the result, and unbind nulls the fields again. The
 * single-argument constructor uses the window's decor view as the root, so the layout must already
 * be set.
 */
package com.zensavan.huilin.moudles.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class PasswordFindActivity_ViewBinding implements Unbinder {
  private PasswordFindActivity target;

  @UiThread
  public PasswordFindActivity_ViewBinding(PasswordFindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordFindActivity_ViewBinding(PasswordFindActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the stated type. The
    // quoted field name appears in that error.
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etImageAuth = Utils.findRequiredViewAsType(source, R.id.et_image_auth, "field 'etImageAuth'", EditText.class);
    target.ivImageAuth = Utils.findRequiredViewAsType(source, R.id.iv_image_auth, "field 'ivImageAuth'", ImageView.class);
    target.rlImageAuth = Utils.findRequiredViewAsType(source, R.id.rl_image_auth, "field 'rlImageAuth'", RelativeLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordFindActivity target = this.target;
    // unbind works once. A second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etImageAuth = null;
    target.ivImageAuth = null;
    target.rlImageAuth = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.llBottom = null;
  }
}
