/*
 * Shows a fixed success screen after a password change: an icon, a result title and one positive
 * button, with the message and negative button hidden. When the button is clicked, it reads the
 * FROM_TYPE extra: FROM_FIND_PWD goes to LoginActivity, and any other value goes back.
 */
package com.zensavan.huilin.moudles.mine.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.moudles.login.LoginActivity;

public class ResultShowActivity extends BaseActivity {

    /**
     * Compared with the FROM_TYPE extra. PasswordModifyActivity starts this screen without that
     * extra, so the default 0 leads to the back path.
     */
    public static final int FROM_FIND_PWD = 1; //忘记密码

    @BindView(R.id.icon)
    ImageView iconResult;
    @BindView(R.id.result)
    TextView textResult;
    @BindView(R.id.message)
    TextView textMessage;
    @BindView(R.id.button_positive)
    TextView buttonPositive;
    @BindView(R.id.button_negative)
    TextView buttonNegative;

    @Override
    public int getLayoutID() {
        return R.layout.activity_result_show;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("密码修改");
        initViews();
        bindListeners();
    }

    private void initViews(){
        iconResult.setImageResource(R.drawable.ic_recharge_pay_ok);
        textResult.setText("修改密码成功");
        textMessage.setVisibility(View.GONE);
        buttonPositive.setText("好的");
        buttonNegative.setVisibility(View.GONE);
    }

    private void bindListeners(){
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The extra is read at click time, not in init; a missing value gives 0.
                int from = getIntent().getIntExtra("FROM_TYPE", 0);
                if(from == FROM_FIND_PWD){
                    Intent intent = new Intent(mContext, LoginActivity.class);//去登录页面
                    // CLEAR_TOP finishes any activities above an existing LoginActivity in the
                    // task and brings it forward; this screen does not call finish itself.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // Default back handling closes this screen, and the activity beneath it in the
                    // task takes over.
                    onBackPressed();
                }
            }
        });
    }
}
