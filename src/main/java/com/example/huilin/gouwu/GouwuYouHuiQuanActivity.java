/*
 * Shows the user's coupons in two tabs, usable and unusable, using lists and counts held in static
 * Urls fields, and slides a panel of usage rules over the screen. initView fills the usable tab
 * and both tab counts, and onClick switches the single ListView between the two adapters. The
 * rules panel is opened and closed by animating its translationY, while a backdrop view behind it
 * takes taps that close it. Each time the panel moves, set is cancelled and replaced with a new
 * AnimatorSet, so two slides never run at once.
 */
package com.example.huilin.gouwu;

import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.huilin.gouwu.adapter.GouwuKeShiYongAdapter;
import com.example.huilin.gouwu.adapter.GouwuNoShiYongAdapter;
import com.example.huilin.url.Urls;
import com.zensavan.huilin.R;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

//我的优惠券
public class GouwuYouHuiQuanActivity extends BaseActivity implements OnClickListener {
    private ImageView gouwu_left_back;
    private ListView listview_gouwu_youhuiquan;
    private GouwuKeShiYongAdapter keShiYongAdapter;
    private GouwuNoShiYongAdapter noShiYongAdapter;
    private LinearLayout gouwu_keshiyong, gouwu_noshiyong, gouwu_shiyongguize;
    private TextView gouwu_keshiyong_name;

    private TextView gouwu_noshiyong_name;
    private ImageView gouwu_keshiyong_image;

    private ImageView gouwu_noshiyong_image;
    private Button bt_youhuiquan;
    private TextView zanwu_youhuiquan_data;
    private LinearLayout ll_zanwu_youhuijuan;
    private View gouwu_alphaView;
    /**
     * Holds the animation now running on the rules panel; onClick cancels it before starting
     * another.
     */
    private AnimatorSet set = new AnimatorSet();
    private TextView gouwu_tv_alpha_msg;
    /**
     * True while the rules panel is slid into view; it decides which way the rules button
     * animates.
     */
    private boolean isShowAlpha = false;
    private int effectCount, invalidCount;

    @Override
    protected int getLayoutId() {
        return R.layout.gouwu_youhuiquan_activity;
    }

    @Override
    protected void initView() {
        ll_zanwu_youhuijuan = (LinearLayout) findViewById(R.id.ll_zanwu_youhuijuan);
        gouwu_left_back = (ImageView) findViewById(R.id.gouwu_youhuiquan_back_left);
        listview_gouwu_youhuiquan = (ListView) findViewById(R.id.listview_gouwu_youhuiquan);
        gouwu_keshiyong = (LinearLayout) findViewById(R.id.linear_gouwu_keshiyong);
        gouwu_noshiyong = (LinearLayout) findViewById(R.id.linear_gouwu_noshiyong);
        gouwu_shiyongguize = (LinearLayout) findViewById(R.id.gouwu_youhuiquan_shiyongguize);
        gouwu_keshiyong_name = (TextView) findViewById(R.id.gouwu_keshiyong_name);
        gouwu_noshiyong_name = (TextView) findViewById(R.id.gouwu_noshiyong_name);
        gouwu_keshiyong_image = (ImageView) findViewById(R.id.gouwu_keshiyong_image);
        gouwu_noshiyong_image = (ImageView) findViewById(R.id.gouwu_noshiyong_image);
        bt_youhuiquan = (Button) findViewById(R.id.bt_youhuiquan);
        gouwu_alphaView = findViewById(R.id.gouwu_alpha);
        gouwu_tv_alpha_msg = (TextView) findViewById(R.id.gouwu_tv_alpha_msg);
        zanwu_youhuiquan_data  = (TextView) findViewById(R.id.zanwu_youhuiquan_data);
        // The usable adapter is created only here and only when the list has entries, so with an
        // empty list keShiYongAdapter stays null and the empty-state layout is shown.
        if(Urls.keshiyonglist==null||Urls.keshiyonglist.size()==0){
            ll_zanwu_youhuijuan.setVisibility(View.VISIBLE);
        }else{
            keShiYongAdapter = new GouwuKeShiYongAdapter(this, Urls.keshiyonglist);
            listview_gouwu_youhuiquan.setAdapter(keShiYongAdapter);
            ll_zanwu_youhuijuan.setVisibility(View.GONE);
        }
        // The tab counts come from Urls.effectCount and Urls.invalidCount, not from the list
        // sizes.
        gouwu_keshiyong_name.setText("可使用  (" + Urls.effectCount + ")");
        gouwu_noshiyong_name.setText("不可使用  (" + Urls.invalidCount + ")");
        bt_youhuiquan.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // Clears Urls.gouWuYouHuiQuanEntity before closing, whereas the back arrow only
                // finishes.
                Urls.gouWuYouHuiQuanEntity = null;
                finish();
            }
        });
    }

    @Override
    protected void setListener() {

        gouwu_keshiyong.setOnClickListener(this);
        gouwu_noshiyong.setOnClickListener(this);
        gouwu_shiyongguize.setOnClickListener(this);
        gouwu_alphaView.setOnClickListener(this);
        gouwu_tv_alpha_msg.setOnClickListener(this);
        gouwu_left_back.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        gouwu_tv_alpha_msg.setVisibility(View.VISIBLE);
        // The <br> tags give the blank lines between the rules once Html.fromHtml parses them.
        String textInfo = "1、每个订单限使用一张优惠券。<br><br>" +
                "2、请注意：优惠券是有过期时间的哦，请在到期日时间前使用。<br><br>" +
                "3、当您使用优惠券购买的商品发生退货时，将不会退还该优惠券抵扣部分的金额。<br><br>" +
                "4、会员店保留优惠券的最终解释权。";
        gouwu_tv_alpha_msg.setText(Html.fromHtml(textInfo));
        // A zero-length move 1000 pixels up hides the visible panel off-screen before its real
        // height is used; every later slide uses getHeight() instead.
        set.play(ObjectAnimator.ofFloat(gouwu_tv_alpha_msg, "translationY", 0.0F, -1000F));
        set.setDuration(0).start();

    }

    @Deprecated
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gouwu_youhuiquan_back_left:
                finish();
                break;
            case R.id.gouwu_youhuiquan_shiyongguize:
                set.cancel();
                set = new AnimatorSet();
                // Hiding slides from 0 up by the panel's height over 600 ms and removes the
                // backdrop at once. Showing makes the backdrop visible first, then slides the
                // panel down into place over 1000 ms.
                if (isShowAlpha) {
                    set.play(ObjectAnimator.ofFloat(gouwu_tv_alpha_msg, "translationY", 0.0F, -gouwu_tv_alpha_msg.getHeight()));
                    set.setDuration(600).start();
                    isShowAlpha = false;
                    gouwu_alphaView.setVisibility(View.GONE);
                } else {
                    gouwu_alphaView.setVisibility(View.VISIBLE);
                    set.play(ObjectAnimator.ofFloat(gouwu_tv_alpha_msg, "translationY", -gouwu_tv_alpha_msg.getHeight(), 0.0F));
                    set.setDuration(1000).start();
                    isShowAlpha = true;
                }
                break;
            case R.id.linear_gouwu_keshiyong:
                gouwu_keshiyong_name.setTextColor(getResources().getColor(
                        R.color.address_title_layout_bg));
                gouwu_keshiyong_image.setVisibility(View.VISIBLE);
                gouwu_noshiyong_name.setTextColor(getResources().getColor(
                        R.color.black333));
                gouwu_noshiyong_image.setVisibility(View.GONE);
                if (Urls.keshiyonglist==null||Urls.keshiyonglist.size()==0){
                    ll_zanwu_youhuijuan.setVisibility(View.VISIBLE);
                    listview_gouwu_youhuiquan.setVisibility(View.INVISIBLE);
                }else {
                    ll_zanwu_youhuijuan.setVisibility(View.GONE);
                    listview_gouwu_youhuiquan.setVisibility(View.VISIBLE);
                }
                // Reuses the adapter built in initView, which is null when the usable list was
                // empty at that time.
                listview_gouwu_youhuiquan.setAdapter(keShiYongAdapter);
                break;
            case R.id.linear_gouwu_noshiyong:
                gouwu_keshiyong_name.setTextColor(getResources().getColor(
                        R.color.black333));
                gouwu_keshiyong_image.setVisibility(View.GONE);
                gouwu_noshiyong_name.setTextColor(getResources().getColor(
                        R.color.address_title_layout_bg));
                gouwu_noshiyong_image.setVisibility(View.VISIBLE);
                if (Urls.noshiyonglist==null||Urls.noshiyonglist.size()==0){
                    ll_zanwu_youhuijuan.setVisibility(View.VISIBLE);
                    listview_gouwu_youhuiquan.setVisibility(View.INVISIBLE);
                }else {
                    // A fresh unusable adapter is built on each tap when the list has entries;
                    // with an empty list, whatever noShiYongAdapter already holds, possibly null,
                    // is set.
                    noShiYongAdapter = new GouwuNoShiYongAdapter(this, Urls.noshiyonglist);
                    ll_zanwu_youhuijuan.setVisibility(View.GONE);
                    listview_gouwu_youhuiquan.setVisibility(View.VISIBLE);
                }
                listview_gouwu_youhuiquan.setAdapter(noShiYongAdapter);
                break;
            // A tap on the backdrop closes the panel exactly like the hide branch of the rules
            // button.
            case R.id.gouwu_alpha:
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(gouwu_tv_alpha_msg, "translationY", 0.0F, -gouwu_tv_alpha_msg.getHeight()));
                set.setDuration(600).start();
                isShowAlpha = false;
                gouwu_alphaView.setVisibility(View.GONE);
                break;
            // A tap on the rules text itself closes the panel the same way.
            case R.id.gouwu_tv_alpha_msg:
                set.cancel();
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(gouwu_tv_alpha_msg, "translationY", 0.0F, -gouwu_tv_alpha_msg.getHeight()));
                set.setDuration(600).start();
                isShowAlpha = false;
                gouwu_alphaView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

}
