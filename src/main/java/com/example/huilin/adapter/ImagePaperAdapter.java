/*
 * Adapts a list of image views, one per page. The constructor copies them into a new list of View,
 * which is the type the parent pager adapter holds, so later changes to the caller's list do not
 * reach the pager.
 */
package com.example.huilin.adapter;

import android.view.View;
import android.widget.ImageView;

import com.example.estewardslib.util.viewpage.ViewPagerAdapter;

import java.util.ArrayList;

/**
 * 轮播图的 ViewPager 适配器，每页一张图片，即 estewardslib 的 ViewPagerAdapter。
 */
public class ImagePaperAdapter extends ViewPagerAdapter {

	public ImagePaperAdapter(ArrayList<ImageView> list) {
		super(new ArrayList<View>(list));
	}
}
