/*
 * Fetches the logged-in member's membership card number and point balance and shows them beside
 * fixed text on how points work. initData shows a progress bar and sends the member number.
 * showData hides the bar and fills the two views when the status is "1", and otherwise toasts the
 * server message. The back arrow only closes the screen.
 */
package com.example.huilin.wode;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.bean.MyCardDataBean;
import com.zensavan.huilin.R;
import com.nineoldandroids.animation.AnimatorSet;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的会员卡
 * 
 * 
 */
public class MyCardActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_card_name,tv_card_message;
	private ImageView iv_back_left;
	private TextView tv_head_name;
	private TextView tv_credit;
	private LinearLayout ll_card_message;
	// 动画
	private AnimatorSet set = new AnimatorSet();
	// 动画开关
	private boolean isShowMsg = false;

	@Override
	protected int getLayoutId() {
		return R.layout.my_card_activity;
	}

	@Override
	protected void initView() {
		iv_back_left = (ImageView) findViewById(R.id.iv_back_left);
		tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		tv_head_name.setText("我的会员卡");
		tv_card_name = (TextView) findViewById(R.id.tv_card_name);
		tv_credit = (TextView) findViewById(R.id.tv_credit);
		ll_card_message = (LinearLayout) findViewById(R.id.ll_card_message);
		tv_card_message = (TextView)findViewById(R.id.tv_card_message);
		String htmlStr = "1、用户办理过会员卡后，在超级老板开单消费时可以进行积分累积；" +
				"<br><br>2、后期消费获得的积分可到店进行相应礼品的兑换，敬请期待~ <br><br>";
		// Html.fromHtml turns each <br> into a line break, so the two rules appear as separate
		// paragraphs.
		tv_card_message.setText(Html.fromHtml(htmlStr));
	}

	@Override
	protected void setListener() {
		iv_back_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		// The bar stays up until showData runs, which hides it on every branch.
		showProgressBar();
		final String requestUrl = "https://app.vendor.example/member/queryVipCard.htm";
		new OptData<MyCardDataBean>(this).readData(new QueryData<MyCardDataBean>() {
			@Override
			public String callData() {
				Log.i("MyCardActivity ->", "https://app.vendor.example/member/queryVipCard.htm"+"?memberno="+HLApplication.loginUser.memberno);
				HttpNetRequest hnr = new HttpNetRequest();
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("memberno", HLApplication.loginUser.memberno);
				Map<String, Object> url = Urls.setdatas(values, MyCardActivity.this);
				String strResult = hnr.connect(requestUrl, url);
				return strResult;
			}

			@Override
			public void showData(MyCardDataBean mData) {
				hideProgressBar();
				// A null bean is only logged, so the card and point views keep their layout text.
				if (null == mData) {
					Log.e("1111111111111", "" + mData);
				} else if (mData.getStatus().equals("1")) {
					tv_card_name.setText(mData.getData().membervipcardno);
					// Appending "" makes a string, since passing a bare int to setText would be
					// read as a resource id.
					tv_credit.setText(mData.getData().integral+"");
				} else {
					// Any status other than "1" shows the message the server sent back.
					ShowUtil.showToast(MyCardActivity.this,
							mData.getMsg());
				}
			}
		}, MyCardDataBean.class);
	}

	@Override
	public void onClick(View view) {
	}
}
