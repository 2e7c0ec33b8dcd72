/*
 * Shows the member's VIP card number and points. init sets the title and a fixed two-item usage
 * note, then posts one query whose response fills the two text views. There is no retry or state
 * switching, and a failed request only hides the loading indicator.
 */
package com.zensavan.huilin.moudles.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;

public class MyVipCardActivity extends BaseActivity {
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.tv_card_message)
    TextView tvCardMessage;

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("我的会员卡");
        tvCardMessage.setText("1、用户办理过会员卡后，在超级老板开单消费时可以进行积分累积；\n" +
                "\n"+
                "2、后期消费获得的积分可到店进行相应礼品的兑换，敬请期待~");
        requestCardInfo();
    }

    private void requestCardInfo() {
        showLoading();
        new HttpRequestUtils(mActivity)
                .url("/member/queryVipCard.htm")
                .params("memberno", HuiApplication.getUserInfo().getMemberno())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        hideLoading();
                        // Fallback values are given for absent keys: a placeholder message for the
                        // card number and "0" for points.
                        String cardno = JsonUtils.getString(response, "membervipcardno", "未读取到卡号");
                        String credit = JsonUtils.getString(response, "integral", "0");
                        tvCardName.setText(cardno);
                        tvCredit.setText(credit);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // The two views keep whatever the layout set, and no error text is shown.
                        hideLoading();
                    }
                });
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_my_vipcard;
    }
}
