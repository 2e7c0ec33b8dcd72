/*
 * Shows the shopping coupons passed in by the caller, split into an available tab and an
 * unavailable tab that share one ListView and one adapter. init reads the coupon lists and counts
 * from the Intent, binds the views, builds the adapter with the available list, and places the
 * usage-rules message off screen. Tab clicks swap the adapter's list and set the type field, which
 * convert reads to choose the row style and click behaviour. Tapping an available coupon, or the
 * bottom button, opens ConfirmOrderActivity with the coupon's row position, or -1 from the button.
 */
package com.zensavan.huilin.moudles.shopping;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.GouWuYouHuiQuanEntity;
import com.peldevia.adapterlibrary.adapter.SPAdapter;
import com.peldevia.adapterlibrary.interfaces.Holder;
import com.peldevia.adapterlibrary.interfaces.PConverter;

import java.util.ArrayList;

public class GouwuyouhuiquanActivity extends BaseActivity implements View.OnClickListener {

    private ListView listview_gouwu_youhuiquan;
    private LinearLayout gouwu_keshiyong,gouwu_noshiyong, gouwu_shiyongguize;
    private TextView gouwu_keshiyong_name, gouwu_noshiyong_name;
    private ImageView gouwu_keshiyong_image, gouwu_noshiyong_image, gouwu_youhuiquan_back_left;
    private Button bt_youhuiquan;
    private LinearLayout ll_zanwu_youhuijuan;
    private View gouwu_alphaView;
    private TextView gouwu_tv_alpha_msg;
    /**
     * Shown in the available tab label; it comes from the Intent extra, not from the list size, so
     * the two can differ.
     */
    private int effectCount;
    private int invalidCount;//不可使用优惠券数目
    /**
     * type is 4 for the available tab and 5 for the unavailable tab; it starts at 4 because
     * setadapter first loads the available list.
     */
    private int youhuiquanposion, type = 4;
    /**
     * True while the rules overlay and message are slid into view; the rules button uses it to
     * choose between showing and hiding.
     */
    private boolean isShowAlpha;
    /**
     * This first instance is used only by setshuoming to park the message off screen; each later
     * animation replaces it with a new set.
     */
    private AnimatorSet set = new AnimatorSet();
    private ArrayList<GouWuYouHuiQuanEntity> keshiyonglist;
    ArrayList<GouWuYouHuiQuanEntity> noshiyonglist;

    @Override
    public void init(Bundle savedInstanceState) {
        // Looked up before setadapter runs, because setadapter sets this empty-state panel's
        // visibility.
        ll_zanwu_youhuijuan = (LinearLayout) findViewById(R.id.ll_zanwu_youhuijuan);
        effectCount = getIntent().getIntExtra("effectCount", 0);
        invalidCount = getIntent().getIntExtra("invalidCount", 0);
        // Either list may be null when the extra is absent; the tab and adapter code check for
        // null or empty before deciding what to show.
        keshiyonglist = (ArrayList<GouWuYouHuiQuanEntity>) getIntent().getSerializableExtra("keshiyonglist");
        noshiyonglist = (ArrayList<GouWuYouHuiQuanEntity>) getIntent().getSerializableExtra("bukeshiyonglist");
        gouwu_youhuiquan_back_left = (ImageView) findViewById(R.id.gouwu_youhuiquan_back_left);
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
        gouwu_keshiyong.setOnClickListener(this);
        gouwu_noshiyong.setOnClickListener(this);
        gouwu_shiyongguize.setOnClickListener(this);
        gouwu_alphaView.setOnClickListener(this);
        gouwu_tv_alpha_msg.setOnClickListener(this);
        gouwu_youhuiquan_back_left.setOnClickListener(this);
        // Must follow the findViewById calls above, since setadapter writes the tab labels and
        // sets the button's listener.
        setadapter(listview_gouwu_youhuiquan);

        // Runs last so the rules message starts hidden above its position before the user can open
        // it.
        setshuoming();
    }

    @Override
    public int getLayoutID() {
        return R.layout.gouwu_youhuiquan_activity;
    }

    @Override
    protected boolean showDefaultTitleBar() {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            // Tapping the dim overlay hides the rules: the message slides from 0 up by its own
            // height over 600 ms and the overlay is removed at once.
            case R.id.gouwu_alpha:
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(gouwu_tv_alpha_msg, "translationY", 0, -gouwu_tv_alpha_msg.getHeight()));
                set.setDuration(600).start();
                isShowAlpha = false;
                gouwu_alphaView.setVisibility(View.GONE);
                break;
            // Tapping the message itself closes it the same way as tapping the overlay.
            case R.id.gouwu_tv_alpha_msg:
                set = new AnimatorSet();
                set.play(ObjectAnimator.ofFloat(gouwu_tv_alpha_msg, "translationY", 0, -gouwu_tv_alpha_msg.getHeight()));
                set.setDuration(600).start();
                isShowAlpha = false;
                gouwu_alphaView.setVisibility(View.GONE);
                break;

            case R.id.gouwu_youhuiquan_back_left:
                finish();
                break;
            case R.id.gouwu_youhuiquan_shiyongguize:
                // Toggles the rules panel. Opening makes the overlay visible first, then slides
                // the message down from minus its height to 0 over 1000 ms.
                if (isShowAlpha) {
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(gouwu_tv_alpha_msg, "translationY", 0, -gouwu_tv_alpha_msg.getHeight()));
                    set.setDuration(600).start();
                    isShowAlpha = false;
                    gouwu_alphaView.setVisibility(View.GONE);
                } else {
                    gouwu_alphaView.setVisibility(View.VISIBLE);
                    set = new AnimatorSet();
                    set.play(ObjectAnimator.ofFloat(gouwu_tv_alpha_msg, "translationY", -gouwu_tv_alpha_msg.getHeight(), 0));
                    set.setDuration(1000).start();
                    isShowAlpha = true;
                }
                break;
            case R.id.linear_gouwu_keshiyong:
                gouwu_keshiyong_name.setTextColor(getResources().getColor(R.color.orange));
                gouwu_keshiyong_image.setVisibility(View.VISIBLE);
                gouwu_noshiyong_name.setTextColor(getResources().getColor(R.color.gray_textcolor_33));
                gouwu_noshiyong_image.setVisibility(View.GONE);
                // With a null or empty list, the empty-state panel shows and the list becomes
                // INVISIBLE, so it keeps its space in the layout but draws nothing.
                if (keshiyonglist == null || keshiyonglist.size() == 0) {
                    ll_zanwu_youhuijuan.setVisibility(View.VISIBLE);
                    listview_gouwu_youhuiquan.setVisibility(View.INVISIBLE);
                } else {
                    ll_zanwu_youhuijuan.setVisibility(View.GONE);
                    listview_gouwu_youhuiquan.setVisibility(View.VISIBLE);
                }
                // type must be set before notifyDataChanged, because convert reads it while
                // rebuilding the rows; otherwise the rows would keep the other tab's style and
                // click handling.
                type = 4;
                rbAdapter.list(keshiyonglist);
                rbAdapter.notifyDataChanged();
                break;
            case R.id.linear_gouwu_noshiyong:
                gouwu_keshiyong_name.setTextColor(getResources().getColor(R.color.gray_textcolor_33));
                gouwu_keshiyong_image.setVisibility(View.GONE);
                gouwu_noshiyong_name.setTextColor(getResources().getColor(R.color.orange));
                gouwu_noshiyong_image.setVisibility(View.VISIBLE);
                if (noshiyonglist == null || noshiyonglist.size() == 0) {
                    ll_zanwu_youhuijuan.setVisibility(View.VISIBLE);
                    listview_gouwu_youhuiquan.setVisibility(View.INVISIBLE);
                } else {
                    ll_zanwu_youhuijuan.setVisibility(View.GONE);
                    listview_gouwu_youhuiquan.setVisibility(View.VISIBLE);
                }
                // With type 5, each row is redrawn in grey with no click listener.
                type = 5;
                rbAdapter.list(noshiyonglist);
                rbAdapter.notifyDataChanged();

                break;

            default:
                break;
        }
    }

    /**
     * Shows the usage-rules text, with its items separated by blank lines via HTML breaks, and
     * then moves it up 1000 px with zero duration. This hides it instantly until the rules button
     * slides it back in.
     */
    public void setshuoming() {
        gouwu_tv_alpha_msg.setVisibility(View.VISIBLE);
        gouwu_tv_alpha_msg.setText(Html.fromHtml("1、每个订单限使用一张优惠券。" + "<br><br>" + "2、请注意：优惠券是有过期时间的哦，请在到期日时间前使用。" + "<br><br>"
                + "3、当您使用优惠券购买的商品发生退货时，将不会退还该优惠券抵扣部分的金额。" + "<br><br>" + "4、会员店保留优惠券的最终解释权。"));
        set.play(ObjectAnimator.ofFloat(gouwu_tv_alpha_msg, "translationY", 0, -1000));
        set.setDuration(0).start();
    }

    SPAdapter rbAdapter;

    /**
     * Builds the shared adapter whose row converter styles each coupon according to the current
     * type. It fills the adapter with the available list, sets both tab labels from the Intent
     * counts, and wires the bottom button.
     */
    public void setadapter(final ListView listview) {

        rbAdapter = new SPAdapter<GouWuYouHuiQuanEntity>(mContext)
                .layout(R.layout.item_my_coupon)
                .bindPositionData(new PConverter<GouWuYouHuiQuanEntity>() {
                    @Override
                    public void convert(Holder holder, final GouWuYouHuiQuanEntity bean, final int position) {
                        /*=========内容===========*/
                        // 显示金额
                        TextView tvMoney = holder.getView(R.id.tv_coupon_money);
                        // 显示类型
                        TextView tvType = holder.getView(R.id.tv_coupon_type);
                        // 显示来源
                        TextView tvFrom = holder.getView(R.id.tv_coupon_from);
                        // 显示描述
                        TextView tvDes = holder.getView(R.id.tv_coupon_des);
                        // 显示时间
                        TextView tvTime = holder.getView(R.id.tv_coupon_time);

                        ImageView iv_use_sign = holder.getView(R.id.iv_use_sign);
                        //显示查看状态
                        TextView tv_coupon_look_status = holder.getView(R.id.tv_coupon_look_status);

                        RelativeLayout relativeleft = holder.getView(R.id.rl_left);

                        /*===========赋值===========*/
                        tvMoney.setText(bean.getCplastmoney()+"");
                        tvType.setText(bean.getCpname());
                        tvDes.setText(bean.getCplast());
                        tvFrom.setText(bean.getCouponsource());
                        tvTime.setText("使用时间：" +bean.getValidatetime());
                        //拿到视图
                        final View view = holder.getItemView();

                        // Picks the row's style from the tab currently shown, not from a field of
                        // the coupon.
                        switch (type) {
                            case 4://可用
                                relativeleft.setBackgroundResource(R.drawable.ic_bg_left_effect);
                                tvType.setTextColor(Color.rgb(51,51,51));
                                tvDes.setTextColor(Color.rgb(247,144,0));
                                tv_coupon_look_status.setTextColor(Color.rgb(247,144,0));
                                tv_coupon_look_status.setText("可使用");
                                // The listener captures this row's position in the available list,
                                // for example 2 for the third coupon, and passes it to
                                // ConfirmOrderActivity under "position".
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View view) {
                                        VdsAgent.onClick(this, view);
                                        Intent intent = new Intent(GouwuyouhuiquanActivity.this, ConfirmOrderActivity.class);
                                        intent.putExtra("position",position);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 5:
                                relativeleft.setBackgroundResource(R.drawable.ic_bg_left_invalid);
                                tvType.setTextColor(Color.rgb(170,170,170));
                                tvDes.setTextColor(Color.rgb(170,170,170));
                                tv_coupon_look_status.setTextColor(Color.rgb(170,170,170));
                                tv_coupon_look_status.setText("不可使用");
                                // Clears any listener left from the available tab in case the
                                // adapter reuses this row view, so unavailable rows do nothing
                                // when tapped.
                                view.setOnClickListener(null);
                                break;
                            default:
                                break;
                        }

                    }
                });

        listview.setAdapter(rbAdapter);


        // At start only the empty-state panel is toggled; the ListView keeps its default
        // visibility, unlike the tab handlers, which also hide it.
        if (keshiyonglist != null && keshiyonglist.size() > 0) {
            rbAdapter.list(keshiyonglist);
            rbAdapter.notifyDataChanged();
            ll_zanwu_youhuijuan.setVisibility(View.GONE);
        }else {
            ll_zanwu_youhuijuan.setVisibility(View.VISIBLE);
        }

        // The labels use the Intent counts, for example "可使用  (3)" when effectCount is 3.
        gouwu_keshiyong_name.setText("可使用  (" + effectCount + ")");
        gouwu_noshiyong_name.setText("不可使用  (" + invalidCount + ")");
        bt_youhuiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(GouwuyouhuiquanActivity.this, ConfirmOrderActivity.class);
                // -1 is sent in place of a row position; it comes only from this button, while row
                // clicks send a position of 0 or more.
                intent.putExtra("position", -1);
                startActivity(intent);
            }
        });
    }

}
