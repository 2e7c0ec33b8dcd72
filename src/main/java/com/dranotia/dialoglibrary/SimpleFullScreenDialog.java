/*
 * Wraps a Dialog that fills the whole window and hosts one view supplied by the caller. The
 * constructor builds the dialog at once, so it can be configured straight away. setContentView
 * must come before bindSimple or injectSimple, because both look up child views by id in that
 * view. bindSimple attaches a click handler that runs a callback and can then dismiss, while
 * injectSimple hands the found view to a callback immediately for one-time setup.
 */
package com.dranotia.dialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SimpleFullScreenDialog {


    /**
     * Callback that receives the view found by id, typed as the view class the caller chooses.
     */
    public interface SimpleAction<T extends View> {
        public void action(T view);
    }

    private Context mContext;

    private Dialog mDialog;

    private LinearLayout llContent;
    /**
     * Kept so that id lookups search only the supplied view; null until setContentView is called.
     */
    private View mContentView;

    public SimpleFullScreenDialog(final Context context) {
        this.mContext = context;
        builder();
    }


    /**
     * Called once from the constructor and private, so the dialog is never rebuilt.
     */
    private SimpleFullScreenDialog builder() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.view_fullscreen_dialog, null);
        llContent = (LinearLayout) layout.findViewById(R.id.ll_content);

        mDialog = new Dialog(mContext, R.style.SimpleDialogStyle);
        mDialog.setContentView(layout);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // MATCH_PARENT on both sides makes the window cover the full available area.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public SimpleFullScreenDialog setContentView(View view) {
        mContentView = view;
        // Clears the previous view first, so only the latest content is shown.
        llContent.removeAllViews();
        llContent.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public SimpleFullScreenDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public SimpleFullScreenDialog setCanceledByReturn(boolean cancelable) {
        // Controls cancelling with the back key; taps outside are set separately by
        // setCanceledOnTouchOutside.
        mDialog.setCancelable(cancelable);
        return this;
    }

    public <T extends View> SimpleFullScreenDialog bindSimple(@IdRes int id, final SimpleAction<T> action, final boolean appendDismiss) {
        // An id that is not in the content view gives null, and no listener is set. The cast to T
        // is unchecked, so the caller must choose the view's actual type.
        final View aimView = mContentView.findViewById(id);
        if (null != aimView) {
            aimView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (action != null) {
                        action.action((T) aimView);
                    }
                    if (appendDismiss) {
                        // Only when appendDismiss is true; otherwise the dialog stays open after
                        // the action.
                        mDialog.dismiss();
                    }
                }
            });
        }
        return this;
    }


    public <T extends View> SimpleFullScreenDialog injectSimple(@IdRes int id, final SimpleAction<T> action) {
        final View aimView = mContentView.findViewById(id);
        if (null != aimView && action != null) {
            // Runs at once, not on click; a missing id or a null action does nothing.
            action.action((T) aimView);
        }
        return this;
    }


    public void show() {
        // Skipped while the dialog is already showing.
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

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
