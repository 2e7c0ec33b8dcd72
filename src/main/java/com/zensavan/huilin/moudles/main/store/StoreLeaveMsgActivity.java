/*
 * Lets a user write a message to a shop, whose id arrives in the KEY_ORGID extra, and send it to
 * the server together with their member number. Login is checked when the screen opens and again
 * before the message history opens. Submitting trims the text and rejects empty input. On success
 * the screen closes; on failure the server's error is shown and the text stays for another try. A
 * separate button dials a fixed phone number.
 */
package com.zensavan.huilin.moudles.main.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.login.LoginHelp;
import com.zensavan.huilin.moudles.mine.WordsLeftActivity;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.SystemUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;

public class StoreLeaveMsgActivity extends BaseActivity {
	@BindView(R.id.tv_history)
	TextView tvHistory;//留言记录
	@BindView(R.id.et_msg)
	EditText etMsg;//留言
	@BindView(R.id.tv_submit)
	TextView tvSubmit;//提交
	@BindView(R.id.tv_call_phone)
	TextView tvCallPhone;//电话

	/**
	 * Shop id from the intent, sent as orgid with each message.
	 */
	private String orgid;
	
	@Override
	public int getLayoutID() {
		return R.layout.activity_leave_msg;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		mTabTitleBar.setCenterText("留言");

		LoginHelp.checkLogin(mContext);
		
	    orgid = getIntent().getStringExtra("KEY_ORGID");
	    
	    etMsg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Shows the warning after every change while the text is 500 characters or longer;
				// the text itself is left as typed.
				if(s.length()>=500){
					ToastUtils.showToast(mContext, "最多输入500字");
				}
			}
		});

		tvSubmit.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick() {
				requestSendMsg();
			}
		});
		tvCallPhone.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick() {
				SystemUtils.callPhone(mActivity, "400-555-0100");
			}
		});
		//留言记录
		tvHistory.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick() {
				// The history screen opens only through the login callback.
				LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
					@Override
					public void callBack() {
						startActivity(new Intent(mContext, WordsLeftActivity.class));
					}
				});
		    }
		});
	}

	private void requestSendMsg() {
		// Trimmed first, so a message of spaces only counts as empty and is not sent.
		String msg = etMsg.getText().toString().trim();
		if(StringUtils.isEmpty(msg)){
			ToastUtils.showToast(mContext, "请输入留言内容");
			return;
		}
		// Both callbacks hide the loading view, whatever the result.
		showLoading();
    	new HttpRequestUtils(mActivity)
		.url("/memberMessage/addMessage.htm")
		.params("orgid", orgid)
		.params("memberno", HuiApplication.getUserInfo().getMemberno())
		.params("message", msg)
		.post(new ResultCallback() {
			@Override
			public void onSuccess(String jo, String message) {
				hideLoading();
				ToastUtils.showToast(mContext, "留言发送成功！");
				// Closes at once after success, so the same text cannot be sent twice from this
				// screen.
				finish();
			}
			@Override
			public void onFailure(String errorcode, String errorMsg) {
				hideLoading();
				ToastUtils.showToast(mContext, errorMsg);
			}
		});
    }
}
