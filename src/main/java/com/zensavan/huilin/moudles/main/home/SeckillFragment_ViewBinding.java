/*
 * Binds SeckillFragment's three view fields to views found by id under a given root view, and
 * clears them again. The constructor fills tvSeckillMore, rvSeckill and rlSeckill through
 * ButterKnife's required-view lookup, and unbind sets them back to null.
 */
package com.zensavan.huilin.moudles.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavan.huilin.R;

public class SeckillFragment_ViewBinding implements Unbinder {
	private SeckillFragment target;

	@UiThread
	public SeckillFragment_ViewBinding(SeckillFragment target, View source) {
		this.target = target;

		target.tvSeckillMore = Utils.findRequiredViewAsType(source, R.id.tv_seckill_more, "field 'tvSeckillMore'", TextView.class);
		target.rvSeckill = Utils.findRequiredViewAsType(source, R.id.rv_seckill, "field 'rvSeckill'", RecyclerView.class);
		target.rlSeckill = Utils.findRequiredViewAsType(source, R.id.rl_seckill, "field 'rlSeckill'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SeckillFragment target = this.target;
		// A second unbind throws, because the first one already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvSeckillMore = null;
		target.rvSeckill = null;
		target.rlSeckill = null;
	}
}
