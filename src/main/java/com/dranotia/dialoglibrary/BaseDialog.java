/*
 * Base for full-screen dialogs whose content comes from a layout resource named by the subclass.
 * Each constructor stores the context and then runs init. init inflates the layout, installs it as
 * content, hands it to inflateView for binding and stretches the window to match its parent.
 */
package com.dranotia.dialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {
    private View dialogContentView;
    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    private void init() {
        // A layout id of 0 skips inflation and setContentView, and inflateView then receives null.
        if (getLayoutID() != 0) {
            dialogContentView = LayoutInflater.from(mContext).inflate(getLayoutID(), null);
            setContentView(dialogContentView);
        }
        // Both abstract hooks run inside the superclass constructor, before subclass field
        // initializers, so they must not rely on subclass fields.
        inflateView(dialogContentView, mContext);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }

    public abstract int getLayoutID();

    public abstract void inflateView(View dialogContentView, Context mContext);
}
