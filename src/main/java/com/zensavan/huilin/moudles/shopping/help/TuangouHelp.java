/*
 * Builds a tiered group-buy display: a row of price tags, a progress bar, and a row of head-count
 * labels with tick marks. All three rows use the same column width, so tier i lines up vertically.
 * setJietiData finds the tier the current count reaches, highlights that tier's price and
 * positions the bar within its column. Each row is emptied before it is rebuilt, so repeated calls
 * replace the views instead of appending to them.
 */
package com.zensavan.huilin.moudles.shopping.help;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.bean.WindowParamBean;

import java.text.DecimalFormat;

public class TuangouHelp {
    private String[] priceArr;
    /**
     * Tier thresholds, read as ascending and paired index by index with priceArr.
     */
    private int[] pnumArr;
    /**
     * When non-null it must parse as an int, because the tier search below parses it outside any
     * try.
     */
    private String realActorCount;
    private String realPrice = "";
    private DecimalFormat priceFormat;

    public Activity activity = null;


    public TuangouHelp(Activity activity, String[] priceArr, int[] pnumArr, String realActorCount) {
        this.activity = activity;
        this.priceArr = priceArr;
        this.pnumArr = pnumArr;
        this.realActorCount = realActorCount;
    }
    //设置阶梯价格数据
    public void setJietiData(LinearLayout priceView,ProgressBar bar,LinearLayout pnumView,LinearLayout pointView) {
        if (activity == null) {
            return;
        }
        priceFormat = new DecimalFormat("0.##");
        WindowParamBean windowParam = new ViewParams().getWindowWidthAndHeight(activity);
        int SEEK_MAC_WIDTH = (int) (30 * windowParam.density);//seekBar偏移量
        // Dividing this width by the tier count gives the shared column width. The integer
        // division can leave a few pixels unused.
        int SEEKBAR_WIDTH = activity.getWindowManager().getDefaultDisplay().getWidth() - SEEK_MAC_WIDTH;//seekbar长度
        //定位当前的人数和价格
        int pposition = 0;
        if(pnumArr == null || pnumArr.length == 0 || priceArr == null || priceArr.length == 0){
            return;
        }
        // The first tier stands when realActorCount is null or the count is below the second
        // threshold.
        realPrice = priceArr[0];
        int deOffset = 0;//进度条偏移量
        // Later tiers overwrite earlier ones, so the result is the highest tier whose threshold
        // the count reaches. Example: thresholds {2, 5, 10} and count 6 select tier 1 at i == 1,
        // and that choice is kept at i == 2.
        for (int i = 0; realActorCount != null && i < pnumArr.length; i++) {
            if (i == 0) {

            } else {
                if (pnumArr[i] > Integer.parseInt(realActorCount) && pnumArr[i - 1] <= Integer.parseInt(realActorCount)) {
                    realPrice = priceArr[i - 1];
                    pposition = i - 1;
                }
                if (Integer.parseInt(realActorCount) >= pnumArr[i]) {
                    realPrice = priceArr[i];
                    pposition = i;
                }
            }
        }
        //设置价格显示阶梯布局
        if (priceView.getChildCount() != 0) { priceView.removeAllViews(); }
        // Prices are formatted with 0.##, so "12.50" shows as ¥12.5 and "12.00" as ¥12.
        for (int i = 0; i < priceArr.length; i++) {
            TextView textView = new TextView(activity);
            int height = (int)(30 * windowParam.density);
            int width = (int) (70 * windowParam.density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            textView.setLayoutParams(params);
            //设置价格保留两位小数特殊处理
            textView.setText("¥" + priceFormat.format(Double.parseDouble(priceArr[i])));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.rgb(255, 255, 255));
            textView.setTextSize(9);
            if(realActorCount != null && "0".equals(realActorCount)){
                textView.setBackground(activity.getResources().getDrawable(R.drawable.icon_back1));
            }else {
                // The match is on the price string, so every tier whose price equals realPrice is
                // highlighted. A count of "0" highlights no tier.
                if (priceArr[i].equals(realPrice))
                    textView.setBackground(activity.getResources().getDrawable(R.drawable.icon_back2));
                else
                    textView.setBackground(activity.getResources().getDrawable(R.drawable.icon_back1));
            }
            LinearLayout ll = new LinearLayout(activity);
            int hightTemp = (int)(50 * windowParam.density);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(SEEKBAR_WIDTH / pnumArr.length, hightTemp);
            ll.setLayoutParams(params1);
            ll.setGravity(Gravity.CENTER);
            ll.addView(textView);
            priceView.addView(ll);
        }
        //设置进度条,当参团人数大于等于最大团人数价格不再改变
        if(realActorCount != null && !"0".equals(realActorCount)){

            try {
                // bili is the count's overshoot past its tier threshold, divided by the next
                // threshold, or by the tier's own threshold on the last tier.
                double bili = (Integer.parseInt(realActorCount) - pnumArr[pposition]) * 1.0 /(((pposition == pnumArr.length - 1)?pnumArr[pposition] : pnumArr[pposition + 1]) *1.0);
                double seekWidth = 1.0*SEEKBAR_WIDTH;
                deOffset = (int)(pnumArr[pnumArr.length - 1] * 10 * ((int)(bili *(seekWidth/(pnumArr.length * 1.0))) *1.0/seekWidth));
                // Above the top threshold, the offset alone equals the max. The sum then exceeds
                // the max, and ProgressBar clamps it to a full bar.
                if(Integer.parseInt(realActorCount) > pnumArr[pnumArr.length - 1]){
                    deOffset = pnumArr[pnumArr.length - 1] * 10;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The base value centres the bar in the reached tier's column, and deOffset nudges it
            // right. Example: thresholds {2, 5, 10}, count 6 and a bar width of 1000 give max 100
            // and bili 0.1. Then (int)(0.1 * 333.3) = 33, deOffset = (int)(100 * 33 / 1000) = 3,
            // and progress = 50 + 3 = 53.
            int progress = (int)((pposition + 0.5) * 1.0 / (pnumArr.length * 1.0) * (pnumArr[pnumArr.length - 1]) * 10 )+ deOffset;
            bar.setMax(pnumArr[pnumArr.length - 1] * 10);
            bar.setProgress(progress);
        }else{
            bar.setProgress(0);
        }
        //设置团购人数显示阶梯布局
        if (pnumView.getChildCount() != 0) { pnumView.removeAllViews(); }
        for (int i = 0; i < pnumArr.length; i++) {
            TextView textView = new TextView(activity);
            // Sizes in this row and the tick row are raw pixels, unlike the density-scaled price
            // row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(150, 70);
            textView.setLayoutParams(params);
            textView.setText(pnumArr[i] + "人");
            textView.setGravity(Gravity.CENTER);
            LinearLayout ll = new LinearLayout(activity);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(SEEKBAR_WIDTH / pnumArr.length, 100);
            ll.setLayoutParams(params1);
            ll.setGravity(Gravity.CENTER);
            ll.addView(textView);
            pnumView.addView(ll);
        }
        //设置间隔参考点
        if (pointView.getChildCount() != 0) { pointView.removeAllViews(); }
        for (int i = 0; i < pnumArr.length; i++) {
            LinearLayout ll = new LinearLayout(activity);
            TextView tv = new TextView(activity);
            tv.setWidth(2);
            tv.setHeight(25);
            tv.setBackgroundColor(Color.parseColor("#E6E4DC"));
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(SEEKBAR_WIDTH / pnumArr.length, 25);
            ll.setLayoutParams(params2);
            ll.setGravity(Gravity.CENTER);
            ll.addView(tv);
            pointView.addView(ll);
        }
    }
}
