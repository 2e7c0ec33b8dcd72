/*
 * Builds a fixed title bar entirely in code: initViews places a tinted left icon, a centred
 * single-line title and a right icon that starts hidden inside this RelativeLayout, sizing
 * everything in dp converted by dp2px. Callers then configure it through setters that each return
 * this for chaining, and can reach the icon views through the two getters to change them further.
 */
package com.zensavan.huilin.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左边返回图标，中间标题，右边可选图标。控件都在代码里建，不用布局文件。
 * 设置方法都返回自身，可以连着调用；背景和高度由使用者给。
 */
public class CustomTitlebar extends RelativeLayout {

    /**
     * 左右图标区域的默认边长（dp）
     */
    private static final int ICON_BOX_DP = 40;

    private ImageView mLeftView;
    private TextView mCenterView;
    private ImageView mRightView;

    /**
     * Passes null attributes so both constructors build the same children through initViews.
     */
    public CustomTitlebar(Context context) {
        this(context, null);
    }

    public CustomTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Both icon areas share this square size; at a density of 2.0, 40dp becomes 80px and the
        // 8dp padding 16px per side, leaving a 48px area for the drawable.
        int box = dp2px(ICON_BOX_DP);
        int padding = dp2px(8);

        mLeftView = new ImageView(context);
        mLeftView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mLeftView.setPadding(padding, padding, padding, padding);
        LayoutParams leftParams = new LayoutParams(box, box);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        leftParams.leftMargin = dp2px(6);
        addView(mLeftView, leftParams);

        mCenterView = new TextView(context);
        mCenterView.setTextColor(Color.WHITE);
        mCenterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCenterView.setGravity(Gravity.CENTER);
        mCenterView.setSingleLine(true);
        mCenterView.setEllipsize(TextUtils.TruncateAt.END);
        // WRAP_CONTENT keeps a short title narrow; single-line mode with an END ellipsis cuts a
        // long one where it reaches the margins set below.
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        // Keeps a long title clear of the icons on both sides.
        centerParams.leftMargin = box + dp2px(10);
        // Matching the left margin keeps the title's centre at the bar's centre.
        centerParams.rightMargin = box + dp2px(10);
        addView(mCenterView, centerParams);

        // The right icon stays hidden until setRightImage gives it an image.
        mRightView = new ImageView(context);
        mRightView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mRightView.setPadding(padding, padding, padding, padding);
        mRightView.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(box, box);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.rightMargin = dp2px(6);
        addView(mRightView, rightParams);
    }

    /**
     * 设置标题
     */
    public CustomTitlebar setCenterText(String text) {
        mCenterView.setText(text);
        return this;
    }

    /**
     * 设置左边图标并着色
     *
     * @param resId 图片
     * @param color 颜色，例如 Color.parseColor("#ffffff")
     */
    public CustomTitlebar setLeftImage(@DrawableRes int resId, int color) {
        mLeftView.setImageResource(resId);
        // SRC_IN keeps the drawable's shape but fills it with the given colour, so one
        // single-colour icon can be shown in any tint.
        mLeftView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        mLeftView.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 设置右边图标并显示
     */
    public CustomTitlebar setRightImage(@DrawableRes int resId) {
        mRightView.setImageResource(resId);
        mRightView.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 设置右边图标并显示
     *
     * @param width  图标区域宽（dp）
     * @param height 图标区域高（dp）
     */
    public CustomTitlebar setRightImage(@DrawableRes int resId, int width, int height) {
        // The cast holds because initViews added this view with RelativeLayout.LayoutParams; sizes
        // are in dp, so 24 by 24 at density 3.0 gives a 72px square, after which the one-argument
        // setRightImage sets the image and shows it.
        LayoutParams params = (LayoutParams) mRightView.getLayoutParams();
        params.width = dp2px(width);
        params.height = dp2px(height);
        mRightView.setLayoutParams(params);
        return setRightImage(resId);
    }

    public CustomTitlebar setLeftClickLisenter(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
        return this;
    }

    public CustomTitlebar setRightClickLisenter(OnClickListener listener) {
        mRightView.setOnClickListener(listener);
        return this;
    }

    public View getLeftView() {
        return mLeftView;
    }

    public View getRightView() {
        return mRightView;
    }

    /**
     * The cast truncates, so 6dp at density 1.33 gives 7.98 and becomes 7px, not 8.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
