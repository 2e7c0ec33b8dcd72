/*
 * Settings screen showing the user's name and round portrait, with entries to change or set the
 * password, check for an app update and log out. init sets up views and clicks, fills in user
 * info, then asks the server whether a password exists. The password entry stays hidden until that
 * check succeeds; its result is stored in passwordHasSet and sent to PasswordModifyActivity as the
 * "hasSet" extra. The logout dialog is built on the first click and reused afterwards.
 */
package com.zensavan.huilin.moudles.mine.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.PasswordSetCheck;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.help.UserInfoHelp;
import com.zensavan.huilin.help.update.AppUpdateInfo;
import com.zensavan.huilin.help.update.UpdateManager;
import com.zensavan.huilin.interfaces.UpdateCheckCallback;
import com.zensavan.huilin.moudles.login.LoginHelp;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.GlideCircleTransform;
import com.dranotia.dialoglibrary.DialogButtonClickListener;
import com.dranotia.dialoglibrary.DialogUtil;
import com.dranotia.dialoglibrary.SimpleAlertDialog;

public class SettingsActivity extends BaseActivity {
    private static final String URL_CHECK_PASSWORD_SET = "/member/isSetPassword.htm";

    @BindView(R.id.info_parent)
    View infoParent;
    @BindView(R.id.image_portrait)
    ImageView imagePortrait;
    @BindView(R.id.username)
    TextView textUsername;

    @BindView(R.id.label_password_modify)
    TextView labelPasswordModify;
    @BindView(R.id.action_password_modify)
    View actionPasswordModify;
    @BindView(R.id.action_upgrade)
    View actionUpgrade;
    @BindView(R.id.action_exit)
    View actionExit;

    private SimpleAlertDialog exitDialog;
    /**
     * Read only by the password entry's click, and that entry becomes visible only after the
     * server check has set this flag.
     */
    private boolean passwordHasSet;

    @Override
    public int getLayoutID() {
        return R.layout.activity_settings;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initViews();
        bindListeners();
        injectInfo();
        // Runs after injectInfo. With no logged-in user it returns early, so the password entry
        // stays hidden.
        requestPasswordCheck(); //查询是否已设置密码
    }

    @Override
    protected void onResume() {
        // Nothing is refreshed here; the password check runs only from init.
        super. onResume();
    }

    private void initViews() {
        mTabTitleBar.setCenterText("设置");
        // Stays hidden until requestPasswordCheck succeeds, so the button can't send a flag that
        // was never loaded.
        actionPasswordModify.setVisibility(View.GONE);
    }

    private void bindListeners() {
        actionPasswordModify.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(mContext, PasswordModifyActivity.class);
                // Sends the flag as it stands now; PasswordModifyActivity treats a missing extra
                // as true.
                intent.putExtra("hasSet", passwordHasSet);
                startActivity(intent);
            }
        });

        actionUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showLoading();
                // A new UpdateManager is made for each click; the final reference lets the
                // callback reuse the same instance.
                final UpdateManager updateManager = new UpdateManager(mActivity);
                updateManager.checkUpdate(new UpdateCheckCallback() {
                    @Override
                    public void callback(int status, AppUpdateInfo updateInfo) {
                        hideLoading();
                        // Status 0 shows an "already latest" dialog with no listener. Any other
                        // status opens the update dialog, forced only when it is 2; for example,
                        // status 1 gives an optional update.
                        if(status == 0){
                            DialogUtil.showTextDialog(mActivity, "当前已是最新版本", "", "确定", "取消", true, false, true, null);
                            return;
                        }
                        // 状态 2 为强制升级
                        updateManager.showUpdateDialog(mActivity, status == 2, updateInfo);
                    }
                });
            }
        });

        actionExit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // showTextDialog builds and shows the dialog on the first click; later clicks show
                // the stored instance again, with the same listener.
                if(exitDialog == null){
                    exitDialog = DialogUtil.showTextDialog(SettingsActivity.this, "确认退出当前帐号吗？", null, "确认", "取消", true, true, true, new DialogButtonClickListener() {
                        @Override
                        public void onYes() {
                            // User info is cleared before the login screen opens, and this screen
                            // finishes so back can't return to the logged-in settings.
                            UserInfoHelp.clearUserInfo(mContext);
                            LoginHelp.startLogin(mContext);
                            finish();
                        }

                        @Override
                        public void onNo() {
                        }
                    });
                } else {
                    SimpleAlertDialog dialog = exitDialog;
                    // A SimpleAlertDialog that is a Dialog is shown through VdsAgent.showDialog;
                    // otherwise show() is called directly.
                    if (!((Object) dialog instanceof Dialog)) {
                        dialog.show();
                    } else {
                        VdsAgent.showDialog((Dialog) (Object) dialog);
                    }
                }
            }
        });
    }

    private void injectInfo(){
        UserModel userModel = HuiApplication.getUserInfo();
        if(userModel == null){
            // With no user, the whole info block is hidden and the name and portrait are not
            // filled.
            infoParent.setVisibility(View.GONE);
        } else {
            textUsername.setText(StringUtils.checkString(userModel.getAccountnumber()));
            // Center-crops, then makes the portrait round; the default portrait appears while
            // loading and again if the load fails.
            Glide.with(mContext)
                    .load(userModel.getHeadpic())
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideCircleTransform(mContext)})
                    .placeholder(R.mipmap.content_portrait_default)
                    .error(R.mipmap.content_portrait_default)
                    .crossFade()
                    .into(imagePortrait);
            infoParent.setVisibility(View.VISIBLE);
        }
    }

    private void requestPasswordCheck(){
        UserModel userModel = HuiApplication.getUserInfo();
        if(userModel == null){
            return;
        }
        showLoading();
        new HttpRequestUtils(mContext)
                .url(URL_CHECK_PASSWORD_SET)
                .params("memberno", userModel.getMemberno())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        hideLoading();
                        // Empty data is treated as a failure: onFailure("-1", msg) shows the
                        // server message, and hideLoading runs a second time there.
                        if(!TextUtils.isEmpty(data)){
                            PasswordSetCheck setCheck = JsonUtils.getObject(data, PasswordSetCheck.class);
                            // Only the exact string "1" means a password exists; "0", an empty
                            // string or null all give false and the "set password" label.
                            passwordHasSet = TextUtils.equals("1", setCheck.isset);
                            labelPasswordModify.setText(passwordHasSet ? "修改密码" : "设置密码");
                            actionPasswordModify.setVisibility(View.VISIBLE);
                        } else {
                            onFailure("-1", msg);
                        }
                    }
                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, msg);
                    }
                });
    }

}
