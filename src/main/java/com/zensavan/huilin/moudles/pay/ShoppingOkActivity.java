/*
 * Reads the order number handed over by the payment screen, hides the scratch-card panel and at
 * once posts a check with that number and the current user's member number. A success with code
 * 00000 stores the returned orgId and promotionId and reveals the panel; any other answer or a
 * failure keeps it hidden. Those two stored values are the state the rest of the page shares: the
 * panel click builds the scratch page link from them, and the rules link posts promotionId and
 * shows the returned HTML in a dialog that only its close text can dismiss.
 */
package com.zensavan.huilin.moudles.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.GuaGuaLeInfo;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.constant.Constants;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.help.ActivityHelp;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.mine.WebViewActivity;
import com.zensavan.huilin.moudles.mine.order.OrdersActivity;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;

/**
 * 下单成功
 * <p>
 * Asks the server whether this order earns a scratch card; the two buttons leave the purchase
 * flow for the shopping tab or the order list.
 */
public class ShoppingOkActivity extends BaseActivity {
    //刮刮卡领取
    private static final String URL_GET_CARD = "/promotiongateway-war/lottery/validateScratchCard";
    //活动规则
    private static final String URL_ACTIVITY_RULE = "/promotiongateway-war/lottery/lotteryActivityRulePage";

    private TextView tvJixu, tvChakan;
    private LinearLayout llGuaguale, llActivityguize;

    /**
     * Order number from the intent; it is null if the caller left the extra out, and requestCard
     * then skips the check.
     */
    private String outTradeId;
    //刮刮乐所需的orgid和promotionId，在当前页面保存
    private String cardOrgId;
    private String cardPromotionId;

    @Override
    public int getLayoutID() {
        return R.layout.activity_gouwuok;
    }

    /**
     * Looks up the views and wires the four click handlers before starting the scratch check, so
     * the handlers are in place whenever the answer reveals the panel.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("下单成功");

        tvJixu = findViewById(R.id.tv_jixu);
        tvChakan = findViewById(R.id.tv_chakan);
        llGuaguale = findViewById(R.id.ll_guaguale);
        llActivityguize = findViewById(R.id.ll_activityguize);

        outTradeId = getIntent().getStringExtra(Constants.Intent.KEY_OUT_TRADE_ID);

        // 继续购物
        tvJixu.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Returns to the main screen on its shopping tab and closes this page, so back
                // does not land on the order result again.
                ActivityHelp.startMain(mContext, Constants.showtype.TO_SHOPING);
                finish();
            }
        });
        // 查看订单
        tvChakan.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Opens the order list and likewise closes this page.
                startActivity(new Intent(mContext, OrdersActivity.class));
                finish();
            }
        });
        // The ticket is the same order number the scratch check was asked about.
        llGuaguale.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // With orgId A, promotionId P and order 123 the extra is
                // /activity/scratchV2/scratch.html?orgId=A&promotionId=P&ticket=123; the values
                // are joined into the string as they are.
                intent.putExtra("urls", "/activity/scratchV2/scratch.html?orgId=" + cardOrgId + "&promotionId=" + cardPromotionId + "&ticket=" + outTradeId);
                startActivity(intent);
            }
        });
        llActivityguize.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                requestActivityRule();
            }
        });

        // The panel stays hidden until the check answers 00000, so its link never carries nulls.
        llGuaguale.setVisibility(View.GONE);
        requestCard();
    }

    /**
     * 判断是否可以刮刮乐
     */
    private void requestCard() {
        // Without a current user or an order number there is nothing to check, so no request is
        // sent and the panel stays hidden.
        UserModel user = HuiApplication.getUserInfo();
        if (user == null || TextUtils.isEmpty(outTradeId)) {
            return;
        }
        // Posts orderNo and memberNo to the scratch-card check on the server resolved by
        // Urls.getFullUrl_Sdkserver.
        new HttpRequestUtils(mContext)
                .url(Urls.getFullUrl_Sdkserver(URL_GET_CARD))
                .params("orderNo", outTradeId)
                .params("memberNo", user.getMemberno())
                .postReturnAll(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String rawBody) {
                        // A null parse result falls into the hidden branch below, the same as a
                        // refusal.
                        GuaGuaLeInfo info = JsonUtils.getObject(result, GuaGuaLeInfo.class);
                        // Only code 00000 with a result shows the panel.
                        if (info != null && "00000".equals(info.code) && info.result != null) {
                            cardOrgId = info.result.orgId;
                            cardPromotionId = info.result.promotionId;
                            llGuaguale.setVisibility(View.VISIBLE);
                        } else {
                            llGuaguale.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        // A failed request says nothing to the user; the panel is simply hidden.
                        llGuaguale.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 活动规则：uses the promotionId from the scratch check, so it only makes sense once the panel
     * is shown.
     */
    private void requestActivityRule() {
        // Both callbacks hide the loading indicator, so every path of this request ends it.
        showLoading();
        new HttpRequestUtils(mContext)
                .url(Urls.getFullUrl_Sdkserver(URL_ACTIVITY_RULE))
                .params("promotionId", cardPromotionId)
                .postReturnAll(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String rawBody) {
                        hideLoading();
                        if ("00000".equals(JsonUtils.getString(result, "code", ""))) {
                            // The rule text sits at result.activityRuleContent, where result is
                            // read as a nested JSON string; a missing field gives an empty string.
                            String content = JsonUtils.getString(JsonUtils.getString(result, "result", ""), "activityRuleContent", "");
                            // Success with empty content shows nothing at all, neither a dialog
                            // nor a message.
                            if (!TextUtils.isEmpty(content)) {
                                showRuleDialog(content);
                            }
                        } else {
                            ToastUtils.showToast(mContext, JsonUtils.getString(result, "errorMessage", ""));
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, errMsg);
                    }
                });
    }

    /**
     * The rule content is an HTML string, not a URL; only the close text dismisses the dialog.
     */
    private void showRuleDialog(String content) {
        // setCancelable(false) keeps the back key from closing the dialog, and the lines below
        // also block touches outside it.
        final AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // The custom layout is set after show, because showing an AlertDialog installs its own
        // content.
        dialog.setContentView(R.layout.dialog_activity_guize);
        Window window = dialog.getWindow();
        // The views are found through the window after setContentView, because they live in the
        // custom layout and not in the builder's default one.
        WebView webview = window.findViewById(R.id.webview);
        TextView tvClose = window.findViewById(R.id.tv_close);
        // JavaScript and the no-cache mode are set before loading, so they apply to the rule page.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A null base URL loads the HTML from the string itself, declared as UTF-8 so the Chinese
        // rule text displays correctly.
        webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
