package com.example.huilin.widget;

import android.view.View;

import java.util.List;

/**
 * 每页一个 View 的 ViewPager 适配器，与 estewardslib 的 ViewPagerAdapter 相同。
 */
public class ViewPagerAdapter extends com.example.estewardslib.util.viewpage.ViewPagerAdapter {

	public ViewPagerAdapter(List<View> views) {
		super(views);
	}
}
