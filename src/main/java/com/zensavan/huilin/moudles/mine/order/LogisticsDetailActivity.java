/*
 * Shows the shipment tracking for an order. It reads the spxxNo and orderNo intent extras and
 * posts them, with the current user's shop id, to the logistic detail endpoint, then renders the
 * reply. requestData shows a loading indicator, and both callbacks hide it. On success only the
 * first parsed LogisticsItem is used: its com and nu fill the header, its state picks one of four
 * highlighted steps, and its data list feeds the ListView through LogisticsDetailAdapter. An empty
 * reply or an empty list swaps the ScrollView for the ll_default placeholder.
 */
package com.zensavan.huilin.moudles.mine.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.LogisticsItem;
import com.zensavan.huilin.moudles.mine.adapter.LogisticsDetailAdapter;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;

import java.util.List;

public class LogisticsDetailActivity extends BaseActivity {

    @BindView(R.id.tv_express_name)
    TextView    tv_express_name;
    @BindView(R.id.tv_tracking_number)
    TextView    tv_tracking_number;
    @BindView(R.id.tv_receive)
    TextView    tv_receive;
    @BindView(R.id.tv_transport)
    TextView    tv_transport;
    @BindView(R.id.tv_pie)
    TextView    tv_pie;
    @BindView(R.id.tv_sign)
    TextView    tv_sign;
    /**
     * The four iv_ views are plain View because only their background changes; each pairs with the
     * tv_ step that has the same suffix.
     */
    @BindView(R.id.iv_receive)
    View        iv_receive;
    @BindView(R.id.iv_transport)
    View        iv_transport;
    @BindView(R.id.iv_pie)
    View        iv_pie;
    @BindView(R.id.iv_sign)
    View        iv_sign;
    /**
     * ll_default and scrollView are shown one at a time: the placeholder when there is nothing to
     * show, the scroll content otherwise.
     */
    @BindView(R.id.ll_default)
    LinearLayout ll_default;
    @BindView(R.id.lv_logistics)
    ListView    lv_logistics;
    @BindView(R.id.scrollView)
    ScrollView  scrollView;

    /**
     * Both keys start as empty strings and take an intent extra only when it is present, so the
     * request never sends a null value for them.
     */
    private String          spxxNo   = "";
    private String          orderNo  = "";

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("物流信息");
        // Focus is taken off the list before it is filled, so setting its adapter later does not
        // move focus into it inside the ScrollView.
        lv_logistics.setFocusable(false);
        lv_logistics.setFocusableInTouchMode(false);
        lv_logistics.clearFocus();
        if(getIntent().getStringExtra("spxxNo")!=null){
            spxxNo = getIntent().getStringExtra("spxxNo");
        }
        if(getIntent().getStringExtra("orderNo")!=null){
            orderNo = getIntent().getStringExtra("orderNo");
        }
        // The request starts at once, and the views keep their layout state until a callback
        // arrives.
        requestData();
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_logistics_detail;
    }

    /**
     * Public, so it may run more than once; each highlight branch repaints all four steps rather
     * than relying on earlier state.
     */
    public void requestData() {
        showLoading();
        new HttpRequestUtils(mActivity).url("/memberBuyRecord/selectLogisticDetail.htm")
                .params("spxxNo",spxxNo).params("orderNo",orderNo).params("orgId", HuiApplication.getUserInfo().getShop_id()).post(new ResultCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                hideLoading();
                // A blank body and a body that parses to no items both end in the placeholder; the
                // two else branches below do the same swap.
                if(!TextUtils.isEmpty(response)){
                    // The reply is parsed as a JSON array of LogisticsItem, but only element 0 is
                    // read from here on, and any further elements are ignored.
                    List<LogisticsItem> logisticsItemList = JsonUtils.getArray(response, LogisticsItem.class);
                    if(logisticsItemList!=null && !logisticsItemList.isEmpty()){
                        scrollView.setVisibility(View.VISIBLE);
                        ll_default.setVisibility(View.GONE);
                        // The header shows the first item's com and nu, and the number gets a
                        // fixed label prefix.
                        tv_express_name.setText(StringUtils.checkString(logisticsItemList.get(0).com));
                        tv_tracking_number.setText("运单号："+StringUtils.checkString(logisticsItemList.get(0).nu));
                        // A null or empty state skips highlighting entirely, as does any value
                        // other than the four matched below, leaving the step views as they were.
                        if(!TextUtils.isEmpty(logisticsItemList.get(0).state)){
                            //按物流状态高亮对应的步骤
                            if(logisticsItemList.get(0).state.equals("1")){
                                // Each branch gives exactly one step the icon_logistics_pie
                                // background, white text and the bg_circle_ff7f00_10dp circle, and
                                // resets the other three to no background, #c7c7c7 text and the
                                // bg_circle_e2e2e2_10dp circle, so a repeat call never leaves two
                                // steps lit.
                                tv_receive.setBackgroundResource(R.drawable.icon_logistics_pie);
                                tv_receive.setTextColor(Color.parseColor("#ffffff"));
                                iv_receive.setBackgroundResource(R.drawable.bg_circle_ff7f00_10dp);
                                tv_transport.setBackground(null);
                                tv_transport.setTextColor(Color.parseColor("#c7c7c7"));
                                iv_transport.setBackgroundResource(R.drawable.bg_circle_e2e2e2_10dp);
                                tv_pie.setBackground(null);
                                tv_pie.setTextColor(Color.parseColor("#c7c7c7"));
                                iv_pie.setBackgroundResource(R.drawable.bg_circle_e2e2e2_10dp);
                                tv_sign.setBackground(null);
                                tv_sign.setTextColor(Color.parseColor("#c7c7c7"));
                                iv_sign.setBackgroundResource(R.drawable.bg_circle_e2e2e2_10dp);
                            }
                            else if(logisticsItemList.get(0).state.equals("0")){
                                // The mapping goes by value, not by numeric order: "1" lights
                                // receive, "0" transport, "5" pie and "3" sign. For example, state
                                // "5" lights tv_pie with iv_pie and greys the other three.
                                tv_transport.setBackgroundResource(R.drawable.icon_logistics_pie);
                                tv_transport.setTextColor(Color.parseColor("#ffffff"));
                                iv_transport.setBackgroundResource(R.drawable.bg_circle_ff7f00_10dp);
                                tv_receive.setBackground(null);
                                tv_receive.setTextColor(Color.parseColor("#c7c7c7"));
                                iv_receive.setBackgroundResource(R.drawable.bg_circle_e2e2e2_10dp);
                                tv_pie.setBackground(null);
                                tv_pie.setTextColor(Color.parseColor("#c7c7c7"));
                                iv_pie.setBackgroundResource(R.drawable.bg_circle_e2e2e2_10dp);
                                tv_sign.setBackground(null);
                                tv_sign.setTextColor(Color.parseColor("#c7c7c7"));
                                iv_sign.setBackgroundResource(R.drawable.bg_circle_e2e2e2_10dp);
                            }
                            else if(logisticsItemList.get(0).state.equals("5")){
                                tv_pie.setBackgroundResource(R.drawable.icon_logistics_pie);
                                tv_pie.setTextColor(Color.parseColor("#ffffff"));
                                iv_pie.setBackgroundResource(R.drawable.bg_circle_ff7f00_10dp);
                                tv_receive.setBackground(null);
                                tv_receive.setTextColor(Color.parseColor("#c7c7c7"));
                                iv_receive.setBackgroundResource(R.drawable.bg_circle_e2e2e2_10dp);
                                tv_transport.setBackground(null);
                                tv_transport.setTextColor(Color.parseColor("#c7c7c7"));
                                iv_transport.setBackgroundResource(R.drawable.bg_circle_e2e2e2_10dp);
                                tv_sign.setBackground(null);
                                tv_sign.setTextColor(Color.parseColor("#c7c7c7"));
                                iv_sign.setBackgroundResource(R.drawable.bg_circle_e2e2e2_10dp);
                            }
                            else if(logisticsItemList.get(0).state.equals("3")){
                                tv_sign.setBackgroundResource(R.drawable.icon_logistics_pie);
                                tv_sign.setTextColor(Color.parseColor("#ffffff"));
                                iv_sign.setBackgroundResource(R.drawable.bg_circle_ff7f00_10dp);
                                tv_receive.setBackground(null);
                                tv_receive.setTextColor(Color.parseColor("#c7c7c7"));
                                iv_receive.setBackgroundResource(R.drawable.bg_circle_e2e2e2_10dp);
                                tv_transport.setBackground(null);
                                tv_transport.setTextColor(Color.parseColor("#c7c7c7"));
                                iv_transport.setBackgroundResource(R.drawable.bg_circle_e2e2e2_10dp);
                                tv_pie.setBackground(null);
                                tv_pie.setTextColor(Color.parseColor("#c7c7c7"));
                                iv_pie.setBackgroundResource(R.drawable.bg_circle_e2e2e2_10dp);
                            }
                        }
                        // The track list is attached only when the first item has a non-empty data
                        // list; otherwise lv_logistics keeps whatever adapter it already had, or
                        // none.
                        if(logisticsItemList.get(0).data!=null && !logisticsItemList.get(0).data.isEmpty()){
                            LogisticsDetailAdapter adapter = new LogisticsDetailAdapter(LogisticsDetailActivity.this, logisticsItemList.get(0).data);
                            lv_logistics.setAdapter(adapter);
                        }
                    }
                    else{
                        // Reached when the parsed list is null or empty.
                        scrollView.setVisibility(View.GONE);
                        ll_default.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    scrollView.setVisibility(View.GONE);
                    ll_default.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onFailure(String errorCode, String message) {
                // Failure only closes the loading indicator; the scroll content and placeholder
                // visibility is not touched, so the screen stays as it was before the request.
                hideLoading();
            }
        });
    }
}
