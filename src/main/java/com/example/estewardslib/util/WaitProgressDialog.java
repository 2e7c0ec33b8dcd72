/*
 * Builds loading dialogs that pair an animated icon with a tip text. An instance builds one dialog
 * in its constructor and keeps it, with its text view, in fields, so show, hide, setTipStr and the
 * cancel setters all act on that same dialog. The static show methods go through creatDialog
 * instead, which builds, shows and returns a new dialog on each call and keeps no reference to it.
 * Both paths load the image, start the animation and set the content view before any show.
 */
package com.example.estewardslib.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.luqi.estewardslib.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loading indicator. An instance is kept for later show and hide calls, while the static show
 * methods each open and return a separate one-off dialog.
 */
public class WaitProgressDialog {

    /**
     * Created once in the constructor and never replaced, so every instance method acts on this
     * one dialog.
     */
    Dialog loadingDialog;
    /**
     * Kept in a field so setTipStr can change the text after the dialog is built.
     */
    TextView tipTextView;

    /**
     * An empty message keeps the default tip text. The dialog is returned so the caller can
     * dismiss it.
     */
    public static Dialog show(Context context, boolean isCancel, boolean isRight) {
        return creatDialog(context, "", isCancel, isRight);
    }

    public WaitProgressDialog(Context context) {
        // Every size below is a multiple of 5dp in pixels; for example the icon is 5*5 = 25dp
        // square, and in the vertical layout the text margins are 10dp and the icon margins 15dp.
        int fivedp_px = PixelUtils.dp2px(5, context);
        boolean isCancel = true;
        // Fixed to false, so the vertical branch below is the one taken and the horizontal margins
        // are not used.
        boolean isRight = false;
        LayoutParams text_content = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LayoutParams img_content = new LinearLayout.LayoutParams(
                fivedp_px * 5, fivedp_px * 5);

        LinearLayout main = new LinearLayout(context);
        // Fully transparent background, unlike the white one set in creatDialog.
        main.setBackgroundColor(0x00000000);
        if (isRight) {
            main.setOrientation(LinearLayout.HORIZONTAL);
            text_content.setMargins(fivedp_px * 2, 0, fivedp_px * 7, 0);
            img_content.setMargins(fivedp_px * 7, fivedp_px * 5, 0,
                    fivedp_px * 5);
        } else {
            main.setOrientation(LinearLayout.VERTICAL);
            text_content.setMargins(fivedp_px * 2, fivedp_px * 2, fivedp_px * 2,
                    fivedp_px * 2);
            img_content.setMargins(fivedp_px * 3, fivedp_px * 3, fivedp_px * 3,
                    fivedp_px * 3);
        }
        main.setGravity(Gravity.CENTER);
        ImageView spaceshipImage = new ImageView(context);
        LayoutParams wrap_content = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        spaceshipImage
                .setLayoutParams(wrap_content);
        ImageLoader.getInstance().displayImage("drawable://"+R.drawable.loading_icon1, spaceshipImage);

        tipTextView = new TextView(context);
        tipTextView.setTextColor(0xffffffff);
        tipTextView.setText("请稍候...");

        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        // 加载动画

        loadingDialog = new Dialog(context, R.style.dialog);
        // Touches outside never close the dialog, while isCancel being true still lets the back
        // key cancel it, which fires any listener set through setOnCancel.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(isCancel);

        main.addView(spaceshipImage, img_content);
        main.addView(tipTextView, text_content);
        wrap_content = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // A fresh wrap-content params object is passed here, so the content view carries none of
        // the child margins.
        loadingDialog.setContentView(main, wrap_content);

    }

    public void show() {
        // Any exception from showing is caught and dropped, so callers get no signal when the
        // dialog does not appear.
        try {
            loadingDialog.show();
        } catch (Exception e) {

        }
    }

    public void hide() {
        try {
            loadingDialog.hide();
            // Dismiss after hide removes the window instead of only making it invisible.
            loadingDialog.dismiss();
        } catch (Exception e) {

        }
    }

    public void setTipStr(String str) {
        // Concatenating with an empty string turns a null argument into the text null instead of
        // passing null on.
        tipTextView.setText("" + str);
    }


    /**
     * Same as the other static show, except that a non-empty msg replaces the default tip text.
     */
    public static Dialog show(Context context, String msg, boolean isCancel, boolean isRight) {
        return creatDialog(context, msg, isCancel, isRight);
    }

    /**
     * The shown dialog is returned, so the caller can dismiss it.
     */
    private static Dialog creatDialog(Context context, String msg, boolean isCancel, boolean isRight) {

        // Sizes are multiples of 1dp in pixels: a 30dp square icon with 35dp side margins, 25dp
        // above it, and text margins of 10dp at the sides in the vertical layout.
        int dp_px = PixelUtils.dp2px(1, context);
        // This params object is used for the text view and is also passed as the dialog content
        // params below.
        LayoutParams wrap_content = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams img_content = new LinearLayout.LayoutParams(dp_px * 30, dp_px * 30);
        LinearLayout main = new LinearLayout(context);
        main.setBackgroundColor(0xffffffff);
        if (isRight) {
            main.setOrientation(LinearLayout.HORIZONTAL);
            wrap_content.setMargins(dp_px * 10, 0, dp_px * 35, 0);
            img_content.setMargins(dp_px * 35, dp_px * 25, 0, dp_px * 25);
        } else {
            main.setOrientation(LinearLayout.VERTICAL);
            wrap_content.setMargins(dp_px * 10, dp_px * 5, dp_px * 10, dp_px * 15);
            img_content.setMargins(dp_px * 35, dp_px * 25, dp_px * 35, dp_px * 0);
        }
        main.setGravity(Gravity.CENTER);
        ImageView spaceshipImage = new ImageView(context);
        spaceshipImage.setImageResource(R.drawable.loading_icon1);
        TextView tipTextView = new TextView(context); // 提示文字
        tipTextView.setText("请稍候...");
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        // A null or empty msg keeps the default tip text.
        if (msg != null && !"".equals(msg)) {
            tipTextView.setText(msg);
        }
        // setCanceledOnTouchOutside is not called here, so outside-touch behaviour comes from the
        // style and the dialog defaults.
        Dialog loadingDialog = new Dialog(context, R.style.noneblackbg_dialog);
        loadingDialog.setCancelable(isCancel);

        main.addView(spaceshipImage, img_content);

        main.addView(tipTextView, wrap_content);
        loadingDialog.setContentView(main, wrap_content);
        // Shown before returning, so the caller receives a dialog already on screen and must
        // dismiss it.
        loadingDialog.show();
        return loadingDialog;
    }

    public void setOnCancel(DialogInterface.OnCancelListener cancel) {
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(cancel);
        }
    }

    public void setCancel(boolean isCancel){
        // Replaces the true set in the constructor; passing false also stops the back key from
        // cancelling.
        loadingDialog.setCancelable(isCancel);
    }

}
