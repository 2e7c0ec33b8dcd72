/*
 * Binds SeckillListActivity's refreshRv field to the view with id refresh_rv and clears it on
 * unbind. The one-argument constructor uses the activity window's decor view as the search root.
 */
package com.zensavan.huilin.moudles.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;
import com.dranotia.refreshrecycler.RefreshRecyclerView;

public class SeckillListActivity_ViewBinding implements Unbinder {
	private SeckillListActivity target;

	@UiThread
	public SeckillListActivity_ViewBinding(SeckillListActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SeckillListActivity_ViewBinding(SeckillListActivity target, View source) {
		this.target = target;

		target.refreshRv = Utils.findRequiredViewAsType(source, R.id.refresh_rv, "field 'refreshRv'", RefreshRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SeckillListActivity target = this.target;
		// A second unbind throws, since the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.refreshRv = null;
	}
}
