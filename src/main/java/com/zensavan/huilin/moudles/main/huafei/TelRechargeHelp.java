/*
 * Shows a full-screen popup where the user types a phone number or picks one from saved recharge
 * history, and hands the final number back when the popup closes. showEditPhonePop inflates the
 * layout, prefills the given number and fills the history list from DbHelp. It also makes several
 * actions close the popup: a title bar tap, a tap on the empty area, picking a history row, the
 * delete icon, an IME done/send/enter, and reaching 11 digits. One dismiss listener sends edTel's
 * phone text to the callback and hides focus and the keyboard, so these exits all report the
 * number the same way.
 */
package com.zensavan.huilin.moudles.main.huafei;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.CustomTitlebar;
import com.zensavan.huilin.bean.PhonePackageInfo;
import com.zensavan.huilin.help.DbHelp;
import com.zensavan.huilin.interfaces.EditTelphoneCallback;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.utils.SoftInputUtil;
import com.zensavan.huilin.utils.UIUtils;
import com.zensavan.huilin.widget.PhoneNumberEditText;
import com.peldevia.adapterlibrary.adapter.SBAdapter;
import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.interfaces.Holder;

import java.util.List;

public class TelRechargeHelp {
    /**
     * tel must be non-null because its length is read; background is only the parent view passed
     * to showAtLocation, which places the popup at the top.
     */
    public static void showEditPhonePop(Activity context, View background, String tel, EditTelphoneCallback callback) {
        View insertView = LayoutInflater.from(context).inflate(R.layout.pop_edit_tel, null);
        // The popup fills the parent and is focusable (last argument true), so the EditText inside
        // it can take keyboard input; the transparent background drawable lets it react to outside
        // touches.
        PopupWindow popupWindow=new PopupWindow(insertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PhoneNumberEditText edTel = insertView.findViewById(R.id.ed_tel);
        ImageView ivDelete = insertView.findViewById(R.id.iv_delete);
        View rlHistory = insertView.findViewById(R.id.rl_history);
        ListView lvHistory = insertView.findViewById(R.id.lv_history);
        TextView tvClearHistory = insertView.findViewById(R.id.tv_clear_history);

        CustomTitlebar title_bar = insertView.findViewById(R.id.title_bar);
        title_bar.setCenterText("充值中心");
        title_bar.setLeftImage(R.drawable.ic_left_back, Color.parseColor("#ffffff"));
        title_bar.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                popupWindow.dismiss();
            }
        });

        // Only a non-empty number is prefilled; the cursor moves to the end and the delete icon
        // shows, the same state afterTextChanged would produce for non-empty text.
        if (tel.length() > 0) {
            edTel.setText(tel);
            edTel.setSelection(edTel.getText().length());
            ivDelete.setVisibility(View.VISIBLE);
        }

        insertView.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        DbHelp dbHelp = new DbHelp(context);
        List<PhonePackageInfo> list = dbHelp.getRechargeHistory();
        // A null or empty history result hides the whole history section instead of showing an
        // empty list.
        if (list != null && list.size() != 0) {
            lvHistory.setAdapter(new SBAdapter(context).layout(R.layout.item_recharge_tel_history)
                    .list(list).bindViewData(new Converter<PhonePackageInfo>() {
                @Override
                public void convert(Holder holder, final PhonePackageInfo item) {
                    holder.setText(R.id.tv_tel, item.getTelphone());
                    holder.setText(R.id.tv_own_operator, item.getOwnprovincename() + item.getOwnoperatorname());
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setText fires afterTextChanged first, which already dismisses for an
                            // 11-digit number; the explicit dismiss also closes the popup for
                            // shorter numbers.
                            edTel.setText(item.getTelphone());
                            popupWindow.dismiss();
                        }
                    });
                }
            }));
            // Called after the adapter is set, since it sizes the list from the rows the adapter
            // supplies.
            UIUtils.setListViewHeightBasedOnChildren(lvHistory);
            tvClearHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the stored history and hides the section; the adapter's in-memory
                    // list is not changed.
                    dbHelp.clearRechargeHistory();
                    rlHistory.setVisibility(View.GONE);
                }
            });
        } else {
            rlHistory.setVisibility(View.GONE);
        }

        //添加Edittext事件
        edTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: length 0 hides the delete icon, length 5 shows it and keeps the popup
                // open, and length 11 shows it and dismisses, so a full number ends input without
                // a confirm tap.
                int len = edTel.getPhoneText().length();
                if (len == 0) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                    if(11==len){
                        popupWindow.dismiss();
                    }
                }
            }
        });

        //添加事件监听器
        edTel.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN))) {
                    popupWindow.dismiss();
                }
                // Returning false leaves the action to the default handling after the dismiss.
                return false;
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before dismissing means the callback receives the empty phone text.
                edTel.setText("");
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal reaches this listener, so the caller gets the current number
                // however the popup was closed.
                callback.edited(edTel.getPhoneText());
                UIUtils.hideFocus(edTel);
                //关闭输入法
                SoftInputUtil.closeKeybord(edTel);
            }
        });
        // Focus is taken before the popup is shown so the keyboard opened below has a target.
        UIUtils.getFocus(edTel);
        popupWindow.showAtLocation(background, Gravity.TOP, 0, 0);
        //延迟打开输入法
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //弹出输入法
                SoftInputUtil.openKeybord(edTel);
            }
        }, 0);
    }
}
