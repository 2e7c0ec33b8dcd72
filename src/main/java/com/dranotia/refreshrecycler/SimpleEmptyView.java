/*
 * The constructor builds a vertical, centred LinearLayout with two children: an ImageView set to
 * GONE, and a grey 14sp TextView placed 10dp below it. Each setter changes one of the two children
 * and returns this, so calls chain. dp2px turns dp into pixels with the display density for the
 * margin and the icon size.
 */
package com.dranotia.refreshrecycler;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred icon above a line of text, for RefreshRecyclerView's empty and failure states. The
 * icon stays hidden until setLabelIcon is called.
 */
public class SimpleEmptyView extends LinearLayout {
    private ImageView ivIcon;
    private TextView tvLabel;

    public SimpleEmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        ivIcon = new ImageView(context);
        // GONE takes no space, so the label alone sits centred until setLabelIcon makes the icon
        // visible.
        ivIcon.setVisibility(View.GONE);
        addView(ivIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvLabel = new TextView(context);
        tvLabel.setGravity(Gravity.CENTER);
        tvLabel.setTextColor(Color.parseColor("#999999"));
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In pixels: at density 2.0, 10dp gives a 20px gap.
        labelParams.topMargin = dp2px(10);
        addView(tvLabel, labelParams);
    }

    public SimpleEmptyView setLabelIcon(int resId) {
        ivIcon.setImageResource(resId);
        ivIcon.setVisibility(View.VISIBLE);
        return this;
    }

    public SimpleEmptyView setLabelText(String text) {
        tvLabel.setText(text);
        return this;
    }

    /**
     * Width and height in dp, e.g. (125, 125).
     */
    public SimpleEmptyView setIconSize(int width, int height) {
        // The cast holds because the icon was added with LinearLayout.LayoutParams; resizing does
        // not show a hidden icon.
        LayoutParams params = (LayoutParams) ivIcon.getLayoutParams();
        params.width = dp2px(width);
        params.height = dp2px(height);
        // Setting the params again is what asks for a new layout pass with the changed size.
        ivIcon.setLayoutParams(params);
        return this;
    }

    public SimpleEmptyView setTextColor(int color) {
        tvLabel.setTextColor(color);
        return this;
    }

    /**
     * Size in sp.
     */
    public SimpleEmptyView setTextSize(int size) {
        // Sp units scale with the user's font-size setting as well as the screen density.
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    private int dp2px(int dp) {
        // applyDimension returns a float that the cast truncates: 125dp at density 1.5 is 187.5,
        // giving 187.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
