/*
 * Builds and shows a centered alert dialog with an optional title, stacked content messages or
 * views, and up to two buttons. The constructor only reads the default display. builder() inflates
 * the layout, stores its views in fields and creates the Dialog, so it must run before any setter,
 * show or dismiss. Each setter returns this for chaining and reveals its part only when given
 * non-empty text or a non-null view. Both buttons dismiss the dialog by default, and a button
 * setter swaps in a listener that runs the caller's callback first and then dismisses.
 */
package com.dranotia.dialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SimpleAlertDialog {


    Context mContext;

    /**
     * Null until builder() runs. dismiss, isShowing, setCanceledOnTouchOutside and the button
     * listeners all dereference it.
     */
    Dialog mDialog;

    /**
     * Read in builder() for the dialog width and in setContentMsg for the message's maximum
     * height.
     */
    private final Display mDisplay;

    private TextView tvTitle, tvLeft, tvRight;
    /**
     * LLcontent receives every added message or view, while SLcontent is only made visible by
     * those calls; llBottom is the button row that the button setters show.
     */
    private LinearLayout LLcontent, llBottom;

    private ScrollView SLcontent;

    /**
     * Only the display is captured here; no views or dialog exist until builder() is called.
     */
    public SimpleAlertDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
    }


    public SimpleAlertDialog builder() {
        // Inflated without a parent, so the root view's own layout_ attributes are not applied;
        // setContentView below attaches it to the dialog.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.view_simpledialog, null);
        SLcontent = (ScrollView) layout.findViewById(R.id.sl_dialog_content);
        LLcontent = (LinearLayout) layout.findViewById(R.id.ll_dialog_content);
        tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvLeft = (TextView) layout.findViewById(R.id.tv_no);
        tvRight = (TextView) layout.findViewById(R.id.tv_yes);
        llBottom = (LinearLayout) layout.findViewById(R.id.ll_layout_btn);
        // These default listeners only dismiss; setRightButton and setLeftButton replace them when
        // given non-empty text.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mDialog.dismiss();
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mDialog.dismiss();
            }
        });
        // SimpleDialogStyle is applied as the dialog's theme.
        mDialog = new Dialog(mContext, R.style.SimpleDialogStyle);
        mDialog.setContentView(layout);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // A transparent window background leaves only the inflated layout drawn.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Dialog width is 72% of the shorter screen side
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // For a 1080 x 1920 display the shorter side is 1080, and 1080 * 0.72 = 777.6 truncates to
        // 777 px; using the shorter side gives the same width in landscape.
        int height = mDisplay.getHeight();
        int width = mDisplay.getWidth();
        lp.width = (int) ((width > height ? height : width) * 0.72);
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Does nothing if builder() has not run or the dialog is already visible, so repeated calls do
     * not stack.
     */
    public void show() {
        if (mDialog != null) {
            if (!mDialog.isShowing()) {
                if (mDialog instanceof Dialog) {
                    VdsAgent.showDialog(mDialog);
                } else {
                    mDialog.show();
                }
            }
        }

    }

    /**
     * Unlike show there is no null check, so call this only after builder().
     */
    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Sets both whether the dialog is cancelable and whether touching outside cancels it.
     */
    public SimpleAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        // setCancelable governs cancelling with the back key, while the next call governs taps
        // outside the window.
        mDialog.setCancelable(cancel);
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Shows the title if the text is not empty.
     */
    public SimpleAlertDialog setTitle(String text) {
        // Empty text (null, "null" or blank, per StringUtil.isEmpty) leaves the title view as the
        // layout defines it, so a title cannot be hidden again through this method.
        if (!StringUtil.isEmpty(text)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(text);
        }
        return this;
    }

    /**
     * Shows the left button; a color of -1 keeps the default color. The dialog is dismissed after the listener runs.
     */
    public SimpleAlertDialog setLeftButton(String strLeft, int leftColo, final View.OnClickListener listener) {
        // With empty text nothing changes and the dismiss-only listener from builder() stays.
        if (!StringUtil.isEmpty(strLeft)) {
            llBottom.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(strLeft);
            // -1 is also the int value of opaque white (0xFFFFFFFF), so passing white keeps the
            // layout's color too.
            if (-1 != leftColo) {
                tvLeft.setTextColor(leftColo);
            }
            // Replaces the listener from builder(); a null listener still dismisses.
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    // Dismiss runs after the callback, so the callback sees the dialog still
                    // showing.
                    mDialog.dismiss();
                }
            });
        }
        return this;
    }

    /**
     * Shows the right button; a color of -1 keeps the default color. The dialog is dismissed after the listener runs.
     */
    public SimpleAlertDialog setRightButton(String strRight, int rightColo, final View.OnClickListener listener) {
        // Mirrors setLeftButton for the right-hand view, with the same empty-text and -1 color
        // rules.
        if (!StringUtil.isEmpty(strRight)) {
            llBottom.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(strRight);
            if (-1 != rightColo) {
                tvRight.setTextColor(rightColo);
            }
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    mDialog.dismiss();
                }
            });
        }
        return this;
    }

    /**
     * Adds a scrollable text message; a color of -1 uses #333333.
     */
    public SimpleAlertDialog setContentMsg(String strContent, int colorValue, int size, int gravity) {
        // Each call appends a new TextView, so calling twice stacks two messages; nothing is ever
        // removed.
        if (!StringUtil.isEmpty(strContent)) {
            SLcontent.setVisibility(View.VISIBLE);
            TextView tv = new TextView(mContext);
            tv.setText(strContent);
            // The size is in scaled pixels, the unit TextView.setTextSize(float) uses.
            tv.setTextSize(size);
            tv.setVerticalScrollBarEnabled(true);
            // Lets the text scroll inside itself once it grows past the maximum height set below.
            tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            // On a 1920 px tall display the cap is 1920 * 0.72 = 1382.4, truncated to 1382 px.
            int maxHeight = (int) (mDisplay.getHeight() * 0.72);
            tv.setMaxHeight(maxHeight);
            tv.setGravity(gravity);
            if (-1 != colorValue) {
                tv.setTextColor(colorValue);
            } else {
                tv.setTextColor(Color.parseColor("#333333"));
            }
            // Adds 15 px of extra space between lines and keeps the line-height multiplier at 1.
            tv.setLineSpacing(15, 1.0f);
            // Padding is given in dp and converted for this screen: left 15, top 20, right 13,
            // bottom 10.
            tv.setPadding(dp2px(mContext, 15), dp2px(mContext, 20), dp2px(mContext, 13), dp2px(mContext, 10));
            LLcontent.addView(tv);
        }
        return this;
    }

    /**
     * Adds a centered text message with size 15.
     */
    public SimpleAlertDialog setContentMsg(String strContent, int colorValue) {
        // Delegates to the four-argument form, so the same empty-text and color rules apply.
        setContentMsg(strContent, colorValue, 15, Gravity.CENTER);
        return this;
    }

    /**
     * Adds a text message with size 15 and the given gravity.
     */
    public SimpleAlertDialog setContentMsg(String strContent, int colorValue, int gravity) {
        // Same delegation, with a gravity chosen by the caller.
        setContentMsg(strContent, colorValue, 15, gravity);
        return this;
    }

    /**
     * Adds a custom view to the content area.
     */
    public SimpleAlertDialog setContentView(View view) {
        // A null view is ignored. Otherwise the view is appended after any earlier content and
        // must not already have a parent.
        if (null != view) {
            SLcontent.setVisibility(View.VISIBLE);
            LLcontent.addView(view);
        }
        return this;
    }

    /**
     * Needs builder() first, since mDialog is created there.
     */
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Converts dp to px.
     */
    private int dp2px(Context context, float dpVal) {
        // applyDimension multiplies by the display density and the cast truncates: 15 dp at
        // density 2.75 gives 41.25, so 41 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }


}
