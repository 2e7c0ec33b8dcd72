/*
 * Connects ProfileActivity's bound view fields to views looked up by id under a root view, and
 * clears them again on unbind. Each lookup fails with a message naming the field when the view is
 * missing, and unbind may run only once.
 */
package com.zensavan.huilin.moudles.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.dranotia.switchstates.StateLayout;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    // Kept so that unbind knows which activity to clear; null marks the binding as already
    // cleared.
    this.target = target;

    // Each required lookup throws when its id is not in the layout, and the typed lookups also
    // check the view's class.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateLayout'", StateLayout.class);
    target.portraitParent = Utils.findRequiredView(source, R.id.portrait_parent, "field 'portraitParent'");
    target.imagePortrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'imagePortrait'", ImageView.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    target.inputRealName = Utils.findRequiredViewAsType(source, R.id.input_real, "field 'inputRealName'", EditText.class);
    target.birthdayParent = Utils.findRequiredView(source, R.id.birthday_parent, "field 'birthdayParent'");
    target.textBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'textBirthday'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'textPhone'", TextView.class);
    target.inputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'inputAddress'", EditText.class);
    target.inputFamilyMemberCount = Utils.findRequiredViewAsType(source, R.id.input_family, "field 'inputFamilyMemberCount'", EditText.class);
    target.inputIncome = Utils.findRequiredViewAsType(source, R.id.input_income, "field 'inputIncome'", EditText.class);
    target.gridIntents = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridIntents'", RecyclerView.class);
    target.buttonSave = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be freed once the activity no longer uses them.
    target.stateLayout = null;
    target.portraitParent = null;
    target.imagePortrait = null;
    target.inputName = null;
    target.inputRealName = null;
    target.birthdayParent = null;
    target.textBirthday = null;
    target.textPhone = null;
    target.inputAddress = null;
    target.inputFamilyMemberCount = null;
    target.inputIncome = null;
    target.gridIntents = null;
    target.buttonSave = null;
  }
}
