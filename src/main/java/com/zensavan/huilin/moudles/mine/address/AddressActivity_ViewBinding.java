/*
 * Connects the eight view fields of AddressActivity to views found by id in its layout, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root view. Every lookup is a required one, so a missing id
 * or a wrong view type fails during construction with a message naming the field.
 */
package com.zensavan.huilin.moudles.mine.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class AddressActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; once it is null, the bindings count as released.
   */
  private AddressActivity target;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target, View source) {
    this.target = target;

    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", EditText.class);
    target.addressParent = Utils.findRequiredView(source, R.id.address_parent, "field 'addressParent'");
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'textAddress'", TextView.class);
    target.inputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'inputAddress'", EditText.class);
    target.actionDefault = Utils.findRequiredView(source, R.id.default_parent, "field 'actionDefault'");
    target.iconCheck = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'iconCheck'", ImageView.class);
    target.buttonSave = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a second unbind call throw instead of running
    // again.
    this.target = null;

    // Setting each field to null lets the activity drop its references to the views.
    target.inputName = null;
    target.inputPhone = null;
    target.addressParent = null;
    target.textAddress = null;
    target.inputAddress = null;
    target.actionDefault = null;
    target.iconCheck = null;
    target.buttonSave = null;
  }
}
