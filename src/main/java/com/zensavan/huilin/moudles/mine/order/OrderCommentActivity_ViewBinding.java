/*
 * Connects OrderCommentActivity's view fields to views from its layout. The constructor looks up
 * each required id in the source view and assigns the matching field; unbind releases every field.
 * Unbinding twice is rejected with an exception.
 */
package com.zensavan.huilin.moudles.mine.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.zensavan.huilin.widget.RatingBar;

public class OrderCommentActivity_ViewBinding implements Unbinder {
  private OrderCommentActivity target;

  @UiThread
  public OrderCommentActivity_ViewBinding(OrderCommentActivity target) {
    // Without an explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCommentActivity_ViewBinding(OrderCommentActivity target, View source) {
    this.target = target;

    // A required lookup fails with an error naming the field if the id is not in the layout.
    target.orgParent = Utils.findRequiredView(source, R.id.action_org, "field 'orgParent'");
    target.textOrgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'textOrgName'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    target.ratingBarDescription = Utils.findRequiredViewAsType(source, R.id.des_rating_bar, "field 'ratingBarDescription'", RatingBar.class);
    target.ratingBarService = Utils.findRequiredViewAsType(source, R.id.service_rating_bar, "field 'ratingBarService'", RatingBar.class);
    target.actionAnonymous = Utils.findRequiredView(source, R.id.action_anonymous, "field 'actionAnonymous'");
    target.imageCheck = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'imageCheck'", ImageView.class);
    target.buttonComment = Utils.findRequiredView(source, R.id.comment, "field 'buttonComment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommentActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orgParent = null;
    target.textOrgName = null;
    target.listView = null;
    target.ratingBarDescription = null;
    target.ratingBarService = null;
    target.actionAnonymous = null;
    target.imageCheck = null;
    target.buttonComment = null;
  }
}
