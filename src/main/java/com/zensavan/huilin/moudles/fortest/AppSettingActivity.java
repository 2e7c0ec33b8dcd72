/*
 * Test-build settings screen for choosing the server environment and opening the network log
 * viewer. init wires the log row to LoglistActivity and calls swtichEnvironment, which on test
 * builds labels the current Urls.ENVIRONMENT and opens a four-choice dialog on tap. Each choice
 * writes the static Urls.ENVIRONMENT, updates the label and saves the value in shared preferences,
 * so the new value is seen by any code in the process that reads that field. tvCurrentEnvironment
 * and actionSwitchEnvironment are filled only by AppSettingActivity_ViewBinding, so binding must
 * run before init.
 */
package com.zensavan.huilin.moudles.fortest;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.utils.SharedPrefUtils;
import com.dranotia.dialoglibrary.SimpleFullScreenDialog;

public class AppSettingActivity extends BaseActivity {



    /**
     * This field is looked up by hand in init because the binding class does not set it.
     */
    private LinearLayout action_switch_log;

    @BindView(R.id.action_switch_environment)
    LinearLayout actionSwitchEnvironment;
    @BindView(R.id.tv_current_environment)
    TextView tvCurrentEnvironment;


    @Override
    public void init(Bundle savedInstanceState) {

        action_switch_log = (LinearLayout) findViewById(R.id.action_switch_log);

        //设置页面标题
        mTabTitleBar.setCenterText("APP配置");
        //切换服务器地址
        swtichEnvironment();
        //查看网络请求日志
        action_switch_log.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the log list; this screen stays underneath, so back returns here.
                Intent intent = new Intent(AppSettingActivity.this, LoglistActivity.class);
                startActivity(intent);
            }
        });
    }

    private void swtichEnvironment() {
        // On non-test builds the row is never made visible or given a listener, so it keeps the
        // layout's own visibility and does nothing.
        if (!Urls.isTestapk) {
            return;
        }
        // Codes map as 0 test, 1 prep, 2 docker; any other value, including the 3 written by the
        // online choice, shows 线上.
        switch (Urls.ENVIRONMENT) {
            case 0:
                tvCurrentEnvironment.setText("test");
                break;
            case 1:
                tvCurrentEnvironment.setText("prep");
                break;
            case 2:
                tvCurrentEnvironment.setText("docker");
                break;
            default:
                tvCurrentEnvironment.setText("线上");
                break;
        }
        actionSwitchEnvironment.setVisibility(View.VISIBLE);
        actionSwitchEnvironment.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                SimpleFullScreenDialog dialog = new SimpleFullScreenDialog(AppSettingActivity.this.mActivity)
                        .setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_switch_environment, null))
                        .bindSimple(R.id.tv_test, new SimpleFullScreenDialog.SimpleAction<View>() {
                            @Override
                            public void action(View v) {
                                // The static is set before persisting, so the saved int and the
                                // in-memory value are the same; each choice below follows the same
                                // three steps with its own code.
                                Urls.ENVIRONMENT = 0;
                                tvCurrentEnvironment.setText("test");
                                SharedPrefUtils.putInt(mContext, "SP_KEY_CURRENT_ENVIRONMENT", Urls.ENVIRONMENT);
                            }
                        }, true)
                        .bindSimple(R.id.tv_online, new SimpleFullScreenDialog.SimpleAction<View>() {
                            @Override
                            public void action(View v) {
                                // Online uses 3, which the switch above shows through its default
                                // branch.
                                Urls.ENVIRONMENT = 3;
                                tvCurrentEnvironment.setText("线上");
                                SharedPrefUtils.putInt(mContext, "SP_KEY_CURRENT_ENVIRONMENT", Urls.ENVIRONMENT);
                            }
                        }, true)
                        .bindSimple(R.id.tv_docker, new SimpleFullScreenDialog.SimpleAction<View>() {
                            @Override
                            public void action(View v) {
                                Urls.ENVIRONMENT = 2;
                                tvCurrentEnvironment.setText("docker");
                                SharedPrefUtils.putInt(mContext, "SP_KEY_CURRENT_ENVIRONMENT", Urls.ENVIRONMENT);
                            }
                        }, true)
                        .bindSimple(R.id.tv_prep, new SimpleFullScreenDialog.SimpleAction<View>() {
                            @Override
                            public void action(View v) {
                                Urls.ENVIRONMENT = 1;
                                tvCurrentEnvironment.setText("prep");
                                SharedPrefUtils.putInt(mContext, "SP_KEY_CURRENT_ENVIRONMENT", Urls.ENVIRONMENT);
                            }
                        }, true);
                // A SimpleFullScreenDialog that is an android Dialog is shown through
                // VdsAgent.showDialog; otherwise its own show() is used.
                if (!((Object) dialog instanceof Dialog)) {
                    dialog.show();
                } else {
                    VdsAgent.showDialog((Dialog) (Object) dialog);
                }
            }
        });
    }


    @Override
    public int getLayoutID() {
        return R.layout.activity_appsetting;
    }


}
