/*
 * Base activity that builds each screen's view tree in onCreate. It inflates the subclass's
 * layout, or uses an empty RelativeLayout instead. By default it puts that view under a 50dp title
 * bar inside a vertical LinearLayout, and the bar's left button calls onBackPressed. After the
 * content view is set, it binds views with ButterKnife and only then calls init, so subclasses can
 * use bound views there.
 */
package com.zensavan.huilin.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.utils.DensityUtils;

public abstract class TitleBarActivity extends AppCompatActivity{
	public Activity mActivity;
	public Context mContext;
	/**
	 * Set exactly once in onCreate and never null after it; it is the subclass layout root, or the
	 * RelativeLayout fallback.
	 */
	public View mContentView = null;
	public CustomTitlebar mTabTitleBar;
	public LinearLayout.LayoutParams mContentParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mActivity = this;

		int layoutID = getLayoutID();
		// A layout id of 0 or less skips inflation. With a null parent the attach flag has no
		// effect, and the root's own layout params from XML are not kept.
		if(layoutID > 0) {
			mContentView = LayoutInflater.from(mContext).inflate(layoutID, null, true);
		}

		// Guarantees a non-null content view below; for example, getLayoutID() returning 0 yields
		// an empty RelativeLayout.
		if(mContentView == null) {
			mContentView = new RelativeLayout(this);
		}

		// If a subclass returns false here, its content becomes the whole window and mTabTitleBar
		// stays null.
		if(showDefaultTitleBar()) {
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);


			mTabTitleBar = new CustomTitlebar(mContext);
			mTabTitleBar.setBackgroundResource(R.drawable.jianbian_orange_bg);
			mTabTitleBar.setId(R.id.mTabTitleBarID);

			// Added first so it sits at the top, full width and 50dp tall, converted to pixels for
			// the screen density.
			linearLayout.addView(mTabTitleBar,new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 50.0F)));

			mTabTitleBar.setLeftImage(R.drawable.ic_left_back, Color.parseColor("#ffffff"));
			mTabTitleBar.setLeftClickLisenter(new View.OnClickListener() {
								   @Override
								   @Instrumented
								   public void onClick(View v) {
									   VdsAgent.onClick(this, v);
									   onBackPressed();
								   }
							   });
			// The content takes the height left below the title bar. These params stay in a public
			// field so subclasses can adjust them.
			mContentParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			linearLayout.addView(mContentView,mContentParams);
			setContentView(linearLayout, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			);

		} else {
			setContentView(mContentView);
		}
		// Must come after setContentView, because views are looked up in the installed layout, and
		// before init.
		ButterKnife.bind(this);
		init(savedInstanceState);
	}

	/**
	 * Override to return false to drop the title bar and its LinearLayout wrapper.
	 */
	protected boolean showDefaultTitleBar() {
		return  true;
	}

	/**
	 * Return 0 or less to get an empty RelativeLayout instead of an inflated layout.
	 */
	@LayoutRes
	public abstract int getLayoutID();

	/**
	 * Called last in onCreate, after views are bound; savedInstanceState is passed through
	 * unchanged.
	 */
	public abstract void init(Bundle savedInstanceState);
}
