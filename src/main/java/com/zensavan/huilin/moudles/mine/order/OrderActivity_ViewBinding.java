/*
 * Binds fifty-three view fields of OrderActivity to ids in its layout for ButterKnife and releases
 * them on unbind. The constructor looks up each id under a root view. It assigns typed views
 * through findRequiredViewAsType and the container and action fields as plain View through
 * findRequiredView; either call fails at once if an id is missing from the layout. unbind clears
 * the target reference and then every field, matching the constructor line for line, so the two
 * lists must stay in step when views are added or removed.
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
import com.dranotia.switchstates.StateLayout;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the only reference to the activity between binding and unbind; a null value marks the
   * binding as already released.
   */
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // The default search root is the window's decor view, which holds the order views only after
    // the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // Several field names differ from their ids, for example state to stateLayout, status to
    // textStatus and list_view to goodsListView, so an id rename must be matched here and in the
    // layout together.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state, "field 'stateLayout'", StateLayout.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'textStatus'", TextView.class);
    target.iconStatus = Utils.findRequiredViewAsType(source, R.id.icon_status, "field 'iconStatus'", ImageView.class);
    target.hintPay = Utils.findRequiredViewAsType(source, R.id.hint_pay, "field 'hintPay'", TextView.class);
    // The Parent fields are looked up with findRequiredView, so any view type is accepted for
    // them, while the text fields are checked to be TextView.
    target.receiverParent = Utils.findRequiredView(source, R.id.receiver_parent, "field 'receiverParent'");
    target.textReceiver = Utils.findRequiredViewAsType(source, R.id.receiver, "field 'textReceiver'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'textPhone'", TextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'textAddress'", TextView.class);
    // shopParent uses the id org_info_parent, while orgParent below uses action_org; they are
    // separate lookups and both ids must exist.
    target.shopParent = Utils.findRequiredView(source, R.id.org_info_parent, "field 'shopParent'");
    target.textShopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'textShopName'", TextView.class);
    target.textShopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'textShopAddress'", TextView.class);
    target.textShopTelephone = Utils.findRequiredViewAsType(source, R.id.shop_telephone, "field 'textShopTelephone'", TextView.class);
    target.orgParent = Utils.findRequiredView(source, R.id.action_org, "field 'orgParent'");
    target.textOrgName = Utils.findRequiredViewAsType(source, R.id.org_name, "field 'textOrgName'", TextView.class);
    // goodsListView is typed as RecyclerView, so the list_view id must be a RecyclerView in the
    // layout or binding throws.
    target.goodsListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'goodsListView'", RecyclerView.class);
    target.activityParent = Utils.findRequiredView(source, R.id.activity_parent, "field 'activityParent'");
    // iconActivity is bound as a TextView, not an image, and descriptionActivity uses the bare id
    // activity.
    target.iconActivity = Utils.findRequiredViewAsType(source, R.id.icon_activity, "field 'iconActivity'", TextView.class);
    target.descriptionActivity = Utils.findRequiredViewAsType(source, R.id.activity, "field 'descriptionActivity'", TextView.class);
    target.textDelivery = Utils.findRequiredViewAsType(source, R.id.delivery, "field 'textDelivery'", TextView.class);
    // titleMessageLeft is a plain View from title_message, and textMessageLeft a TextView from
    // message.
    target.titleMessageLeft = Utils.findRequiredView(source, R.id.title_message, "field 'titleMessageLeft'");
    target.textMessageLeft = Utils.findRequiredViewAsType(source, R.id.message, "field 'textMessageLeft'", TextView.class);
    // commonInfoParent and groupInfoParent come from separate ids, so the layout must contain both
    // views.
    target.commonInfoParent = Utils.findRequiredView(source, R.id.common_order_parent, "field 'commonInfoParent'");
    target.groupInfoParent = Utils.findRequiredView(source, R.id.group_order_parent, "field 'groupInfoParent'");
    // From here through textPayTime each field is a TextView whose id is the field name without
    // the text prefix, in snake case, except textOrderMadeTime, which uses order_time.
    target.textOrderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'textOrderNo'", TextView.class);
    target.textDeliveryType = Utils.findRequiredViewAsType(source, R.id.delivery_type, "field 'textDeliveryType'", TextView.class);
    target.textPayType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'textPayType'", TextView.class);
    target.textAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'textAmount'", TextView.class);
    target.textDiscount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'textDiscount'", TextView.class);
    target.textPay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'textPay'", TextView.class);
    target.textOrderMadeTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'textOrderMadeTime'", TextView.class);
    target.textPayTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'textPayTime'", TextView.class);
    // The logistics row binds a plain-View parent from logistics_parent and its TextView from
    // logistics.
    target.logisticsParent = Utils.findRequiredView(source, R.id.logistics_parent, "field 'logisticsParent'");
    target.textLogistics = Utils.findRequiredViewAsType(source, R.id.logistics, "field 'textLogistics'", TextView.class);
    target.textPayAlready = Utils.findRequiredViewAsType(source, R.id.pay_already, "field 'textPayAlready'", TextView.class);
    target.textPayAlreadyTime = Utils.findRequiredViewAsType(source, R.id.pay_already_time, "field 'textPayAlreadyTime'", TextView.class);
    // Each pay_last row pairs a plain-View parent with a TextView whose id drops the _parent
    // suffix, for example pay_last_start_parent with pay_last_start.
    target.payLastParent = Utils.findRequiredView(source, R.id.pay_last_parent, "field 'payLastParent'");
    target.textPayLast = Utils.findRequiredViewAsType(source, R.id.pay_last, "field 'textPayLast'", TextView.class);
    target.payLastStartParent = Utils.findRequiredView(source, R.id.pay_last_start_parent, "field 'payLastStartParent'");
    target.textPayLastStart = Utils.findRequiredViewAsType(source, R.id.pay_last_start, "field 'textPayLastStart'", TextView.class);
    target.payLastToParent = Utils.findRequiredView(source, R.id.pay_last_to_parent, "field 'payLastToParent'");
    target.textPayLastTo = Utils.findRequiredViewAsType(source, R.id.pay_last_to, "field 'textPayLastTo'", TextView.class);
    target.payLastTypeParent = Utils.findRequiredView(source, R.id.pay_last_type_parent, "field 'payLastTypeParent'");
    target.textPayLastType = Utils.findRequiredViewAsType(source, R.id.pay_last_type, "field 'textPayLastType'", TextView.class);
    target.payLastTimeParent = Utils.findRequiredView(source, R.id.pay_last_time_parent, "field 'payLastTimeParent'");
    target.textPayLastTime = Utils.findRequiredViewAsType(source, R.id.pay_last_time, "field 'textPayLastTime'", TextView.class);
    // The eight action fields are plain Views whose ids are their names in snake case, such as
    // action_re_buy for actionReBuy. No click listeners are attached here; only the references are
    // stored.
    target.actionReBuy = Utils.findRequiredView(source, R.id.action_re_buy, "field 'actionReBuy'");
    target.actionContact = Utils.findRequiredView(source, R.id.action_contact, "field 'actionContact'");
    target.actionPayLast = Utils.findRequiredView(source, R.id.action_pay_last, "field 'actionPayLast'");
    target.actionConfirm = Utils.findRequiredView(source, R.id.action_confirm, "field 'actionConfirm'");
    target.actionCancel = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel'");
    target.actionPay = Utils.findRequiredView(source, R.id.action_pay, "field 'actionPay'");
    target.actionComment = Utils.findRequiredView(source, R.id.action_comment, "field 'actionComment'");
    target.actionCard = Utils.findRequiredView(source, R.id.action_card, "field 'actionCard'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // Unbinding twice throws IllegalStateException; the local copy lets the fields be cleared
    // after this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were bound, so the activity holds no view
    // references once unbound.
    target.stateLayout = null;
    target.textStatus = null;
    target.iconStatus = null;
    target.hintPay = null;
    target.receiverParent = null;
    target.textReceiver = null;
    target.textPhone = null;
    target.textAddress = null;
    target.shopParent = null;
    target.textShopName = null;
    target.textShopAddress = null;
    target.textShopTelephone = null;
    target.orgParent = null;
    target.textOrgName = null;
    target.goodsListView = null;
    target.activityParent = null;
    target.iconActivity = null;
    target.descriptionActivity = null;
    target.textDelivery = null;
    target.titleMessageLeft = null;
    target.textMessageLeft = null;
    target.commonInfoParent = null;
    target.groupInfoParent = null;
    target.textOrderNo = null;
    target.textDeliveryType = null;
    target.textPayType = null;
    target.textAmount = null;
    target.textDiscount = null;
    target.textPay = null;
    target.textOrderMadeTime = null;
    target.textPayTime = null;
    target.logisticsParent = null;
    target.textLogistics = null;
    target.textPayAlready = null;
    target.textPayAlreadyTime = null;
    // The pay_last parents and texts are cleared in the same pairs in which they were looked up
    // above.
    target.payLastParent = null;
    target.textPayLast = null;
    target.payLastStartParent = null;
    target.textPayLastStart = null;
    target.payLastToParent = null;
    target.textPayLastTo = null;
    target.payLastTypeParent = null;
    target.textPayLastType = null;
    target.payLastTimeParent = null;
    target.textPayLastTime = null;
    // After the action views are cleared, any later read of these fields from the activity sees
    // null.
    target.actionReBuy = null;
    target.actionContact = null;
    target.actionPayLast = null;
    target.actionConfirm = null;
    target.actionCancel = null;
    target.actionPay = null;
    target.actionComment = null;
    target.actionCard = null;
  }
}
