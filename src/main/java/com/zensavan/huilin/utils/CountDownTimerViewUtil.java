/*
 * Sets up a flash-sale item's description label, countdown timer and action button from begin, end
 * and current times. Empty begin or end strings, or a current time past the end, show the ended
 * state with the timer hidden. Before the start, the timer counts down to the begin time; during
 * the sale, it counts down to the end time, and the button text and colours depend on the stock.
 * Any parsing or view error is caught and only printed, leaving the views as far as they got.
 */
package com.zensavan.huilin.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.widget.CountDownTimerView;

public class CountDownTimerViewUtil {

    public void initdataView(Context context, TextView tv_desc, CountDownTimerView countDownTimerView,
                             String beginTime, String endTime, Long entCurTime, TextView textView, int stock) {
        // Resets the description to grey first; only the ended branches override it to orange and
        // 15 size.
        tv_desc.setTextColor(Color.parseColor("#aaaaaa"));
        try {
            // beginTime and endTime must not be null: a null throws here, lands in the catch, and
            // nothing beyond the grey colour is applied.
            if (beginTime.equals("") || endTime.equals("")) {
                tv_desc.setVisibility(View.VISIBLE);
                tv_desc.setText("该秒杀活动已结束");
                tv_desc.setTextSize(15);
                tv_desc.setTextColor(Color.parseColor("#f79000"));
                countDownTimerView.setVisibility(View.INVISIBLE);
                textView.setText("已结束");
                textView.setBackgroundColor(context.getResources().getColor(R.color.gray_lights));
                textView.setTextColor(context.getResources().getColor(R.color.gray_textcolor_33));
            } else {
                // Both strings must hold whole numbers in the same unit as entCurTime, since they
                // are subtracted from it; non-numeric text throws NumberFormatException into the
                // catch.
                long t_entBeginTime = Long.parseLong(beginTime);
                long t_entEndTime = Long.parseLong(endTime);
                Long curTm = entCurTime;    // 当前时间
                tv_desc.setVisibility(View.VISIBLE);
                countDownTimerView.setVisibility(View.VISIBLE);
                // A current time equal to the begin time still counts as not started. Example:
                // begin 1000 and current 400 pass 600 to countDownTimerView.init. A null
                // entCurTime fails unboxing here and is caught.
                if (curTm <= t_entBeginTime) {   //// 当前时间 小于 开始时间
                    tv_desc.setText("距开始：");
                    long mm = t_entBeginTime - curTm;
                    countDownTimerView.init(mm);
                    textView.setText("敬请期待");
                    textView.setBackgroundColor(context.getResources().getColor(R.color.orange));
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                } else if (curTm <= t_entEndTime) {  //秒杀活动还在进行中
                    if (stock > 0) {
                        tv_desc.setText("距结束：");
                        long mm = t_entEndTime - curTm;
                        countDownTimerView.init(mm);
                        textView.setText("立即秒杀");
                        textView.setBackground(context.getResources().getDrawable(R.drawable.jianbian_orange_bg));
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        tv_desc.setText("距结束：");
                        long mm = t_entEndTime - curTm;
                        countDownTimerView.init(mm);
                        textView.setText("已抢光");
                        textView.setBackgroundColor(context.getResources().getColor(R.color.gray_lights));
                        textView.setTextColor(context.getResources().getColor(R.color.gray_textcolor_33));
                    }
                } else {
                    // Past the end time, the views get the same ended state as the empty-time
                    // branch.
                    tv_desc.setVisibility(View.VISIBLE);
                    tv_desc.setText("该秒杀活动已结束");
                    tv_desc.setTextSize(15);
                    tv_desc.setTextColor(Color.parseColor("#f79000"));
                    countDownTimerView.setVisibility(View.INVISIBLE);
                    textView.setText("已结束");
                    textView.setBackgroundColor(context.getResources().getColor(R.color.gray_lights));
                    textView.setTextColor(context.getResources().getColor(R.color.gray_textcolor_33));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
