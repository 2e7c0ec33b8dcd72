/*
 * Links FocusStoreActivity's view fields to the matching views in a view tree and clears them
 * again. The one-argument constructor searches the activity window's decor view; the two-argument
 * constructor looks up each id in the given root and casts it to the field's type. unbind can
 * succeed only once: it drops the target first, so a second call throws.
 */
package com.zensavan.huilin.moudles.main.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class FocusStoreActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null from construction until unbind. Null marks the bindings as cleared.
	 */
	private FocusStoreActivity target;

	@UiThread
	public FocusStoreActivity_ViewBinding(FocusStoreActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FocusStoreActivity_ViewBinding(FocusStoreActivity target, View source) {
		this.target = target;

		// Each lookup is required: ButterKnife throws if the id is missing or has the wrong type,
		// and uses the quoted field text in its message.
		target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
		target.ivLabelActivity = Utils.findRequiredViewAsType(source, R.id.iv_label_activity, "field 'ivLabelActivity'", ImageView.class);
		target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
		target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
		target.tvProductNumber = Utils.findRequiredViewAsType(source, R.id.tv_product_number, "field 'tvProductNumber'", TextView.class);
		target.tvPraisedNumber = Utils.findRequiredViewAsType(source, R.id.tv_praised_number, "field 'tvPraisedNumber'", TextView.class);
		target.tvSaledNumber = Utils.findRequiredViewAsType(source, R.id.tv_saled_number, "field 'tvSaledNumber'", TextView.class);
		target.ivLabelVip = Utils.findRequiredViewAsType(source, R.id.iv_label_vip, "field 'ivLabelVip'", ImageView.class);
		target.tvShopBusinessTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_business_time, "field 'tvShopBusinessTime'", TextView.class);
		target.tvShopDesc = Utils.findRequiredViewAsType(source, R.id.tv_shop_desc, "field 'tvShopDesc'", TextView.class);
		target.tvShopTel = Utils.findRequiredViewAsType(source, R.id.tv_shop_tel, "field 'tvShopTel'", TextView.class);
		target.tvShopAddress2 = Utils.findRequiredViewAsType(source, R.id.tv_shop_address2, "field 'tvShopAddress2'", TextView.class);
		target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Kept in a local so the field can be nulled first, while the views are still reachable
		// for clearing.
		FocusStoreActivity target = this.target;
		// Guards against a second unbind.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each view field means the activity no longer holds references to its views after
		// unbinding.
		target.ivShopLogo = null;
		target.ivLabelActivity = null;
		target.tvShopName = null;
		target.tvShopAddress = null;
		target.tvProductNumber = null;
		target.tvPraisedNumber = null;
		target.tvSaledNumber = null;
		target.ivLabelVip = null;
		target.tvShopBusinessTime = null;
		target.tvShopDesc = null;
		target.tvShopTel = null;
		target.tvShopAddress2 = null;
		target.llBottom = null;
	}
}
