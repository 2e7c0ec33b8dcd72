package com.example.estewardslib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luqi.estewardslib.R;

/**
 * Title bar of a screen. It binds the bar in the activity's layout: iv_back_left (back, closes
 * the activity), tv_head_name (title) and, for initNaviBarForRight, iv_head_right (right icon).
 */
public class Header {

    private final Context context;
    private final Activity activity;

    public Header(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Title with the back button. Can be called again to change the title.
     */
    public void initNaviBar(String title) {
        setTitle(title);
        View back = activity.findViewById(R.id.iv_back_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Title only; the back button is hidden.
     */
    public void initNaviBarNoBtn(String title) {
        setTitle(title);
        activity.findViewById(R.id.iv_back_left).setVisibility(View.GONE);
    }

    /**
     * Title, back button and a right icon of drawableRes that calls listener when tapped.
     */
    public void initNaviBarForRight(String title, int drawableRes, final HeaderLayout.onRightClickListener listener) {
        initNaviBar(title);
        ImageView right = activity.findViewById(R.id.iv_head_right);
        right.setImageResource(drawableRes);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    private void setTitle(String title) {
        ((TextView) activity.findViewById(R.id.tv_head_name)).setText(title);
    }
}
