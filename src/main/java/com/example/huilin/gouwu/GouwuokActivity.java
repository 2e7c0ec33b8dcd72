/*
 * Shows the order-success screen and decides whether to offer a scratch-card draw for the order
 * just paid. initView registers the activity in the ActivityCollector shopping group, builds one
 * reusable dialog and asks the server whether order Urls.logbfpayid may be scratched. On code
 * "00000" the scratch entry is shown and orgid and promotionId are kept in fields. The
 * scratch-page link and the rules request both read those fields, so both depend on that first
 * response. Rules come back as HTML and are rendered in a WebView inside the shared dialog.
 */
package com.example.huilin.gouwu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.gouwu.bean.ActivityGuizeBean;
import com.example.huilin.gouwu.bean.GuaGualeBean;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.ActivityCollector;
import com.example.huilin.wode.MyDingdanActivity;
import com.example.huilin.wode.WebViewActivity;
import com.zensavan.huilin.R;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class GouwuokActivity extends BaseActivity {
	private TextView tv_jixu, tv_chakan;
	private LinearLayout ll_activityguize;
	private ImageView okBtn;

	private LinearLayout ll_guaguale;
	private String orgid;       //刮刮乐所需的orgid和promotionId,在当前页面保存
	private String promotionId;
	/**
	 * Built once in initView and reused by every showdialog call, so opening the rules twice does
	 * not stack dialogs.
	 */
	private AlertDialog dialog;


	@Override
	protected void initView() {
		Urls.zhifutype = false;
		// Registering here lets finishgouwu close this screen together with the rest of the
		// shopping activities; both text buttons depend on it.
		ActivityCollector.getinstence().addgouwuActivity(this);
		mHeader = new Header(this, this);
		mHeader.initNaviBar("下单成功");
		tv_jixu = (TextView) findViewById(R.id.tv_jixu);
		tv_chakan = (TextView) findViewById(R.id.tv_chakan);
		okBtn = (ImageView) findViewById(R.id.gouwu_ok_btn);
		ll_activityguize = (LinearLayout) findViewById(R.id.ll_activityguize);
		ll_guaguale = (LinearLayout) findViewById(R.id.ll_guaguale);
		// Not cancelable, so the back key cannot dismiss it; tv_close in showdialog is the only
		// way out.
		dialog = new AlertDialog.Builder(this).setCancelable(false).create();

		// The check starts as soon as the views exist, so the scratch entry's visibility is
		// settled without user action.
		canScrapeAward();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_gouwuok;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		ll_guaguale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GouwuokActivity.this, WebViewActivity.class);
				// orgid and promotionId are read at click time. They are set only in the success
				// branch of canScrapeAward, which is also the only branch that makes ll_guaguale
				// visible.
				intent.putExtra("urls", "/activity/scratchV2/scratch.html?orgId=" + orgid + "&promotionId=" + promotionId + "&ticket="+Urls.logbfpayid);
				startActivity(intent);
			}
		});

		tv_jixu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityCollector.getinstence().finishgouwu();
			}
		});

		tv_chakan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The shopping group is finished first, then the order list is opened on top of
				// whatever activity remains.
				ActivityCollector.getinstence().finishgouwu();
				Intent intent = new Intent(GouwuokActivity.this, MyDingdanActivity.class);
				startActivity(intent);
			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ll_activityguize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activitycontent();
			}
		});
	}

	//判断是否可以刮刮乐
	public void canScrapeAward() {
		// showData hides the bar in every branch, including a null response.
		showProgressBar();
		new OptData<GuaGualeBean>(this).readData(new QueryData<GuaGualeBean>() {
			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				// orderNo and memberNo both come from global state rather than intent extras.
				map.put("orderNo", Urls.logbfpayid);    //构造的数据为全局数据
				map.put("memberNo", HLApplication.loginUser.memberno);
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Log.i("刮刮乐是否可以刮奖", "https://sdkserver.shop.example/promotiongateway-war/lottery/validateScratchCard" + map);
				return httpNetRequest.connects("https://sdkserver.shop.example/promotiongateway-war/lottery/validateScratchCard", map);
			}

			@Override
			public void showData(GuaGualeBean t) {
				hideProgressBar();
				if (t != null) {

					// The string code must equal "00000" exactly; a null code, any other code or a
					// null body all hide the entry.
					if (t.getCode() != null && t.getCode().equals("00000")) {
						ll_guaguale.setVisibility(View.VISIBLE);
						orgid = t.getResult().getOrgId();
						promotionId = t.getResult().getPromotionId();
					} else {
						ll_guaguale.setVisibility(View.GONE);
					}

				} else {
					ll_guaguale.setVisibility(View.GONE);
				}
			}
		}, GuaGualeBean.class);

	}

	/**
	 * Sends the promotionId saved by canScrapeAward; if that request never succeeded, the value
	 * sent is null.
	 */
	public void activitycontent() {
		showProgressBar();
		new OptData<ActivityGuizeBean>(this).readData(new QueryData<ActivityGuizeBean>() {
			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("promotionId", promotionId);
				HttpNetRequest httpNetRequest = new HttpNetRequest();

				// Urls.isTest chooses between the test hosts and the production host for the same
				// rules path.
				if (Urls.isTest) {
					if ("https://app.shop.example".contains("prep")) {
						return httpNetRequest.connects("https://prep-sdkserver.shop.example/promotiongateway-war/lottery/lotteryActivityRulePage", map);
					} else {
						return httpNetRequest.connects("https://test-sdkserver.shop.example/promotiongateway-war/lottery/lotteryActivityRulePage", map);
					}
				} else {
					return httpNetRequest.connects("https://sdkserver.shop.example/promotiongateway-war/lottery/lotteryActivityRulePage", map);
				}
			}

			@Override
			public void showData(ActivityGuizeBean t) {
				hideProgressBar();
				// A null response only hides the progress bar; nothing else is shown.
				if (t != null) {
					if (t.getCode() != null && t.getCode().equals("00000")) {
						if (t.getResult() != null) {
							// The dialog opens only when code, result and rule content are all
							// present; an empty result fails silently.
							if (t.getResult().getActivityRuleContent() != null) {
								showdialog(t.getResult().getActivityRuleContent());
							}
						}
					} else {
						ShowUtil.showToast(GouwuokActivity.this, t.getErrorMessage());
					}
				}
			}
		}, ActivityGuizeBean.class);
	}

	public void showdialog(String content) {
		// show comes before setContentView because the alert's default layout is installed when
		// the dialog is first shown; setting content afterwards replaces it.
		dialog.show();
		Window window = dialog.getWindow();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_activity_guize);
		// The views are looked up through the window because they exist only after setContentView
		// has installed dialog_activity_guize.
		WebView webview = (WebView) window.findViewById(R.id.webview);
		TextView tv_close = (TextView) window.findViewById(R.id.tv_close);
		webview.getSettings().setJavaScriptEnabled(true);

		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setSupportZoom(false);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// SINGLE_COLUMN, together with zoom disabled, fits the rule text to the dialog width.
		webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setLoadsImagesAutomatically(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//允许加载混合内容
			// Mixed content modes exist only from API 21, hence the version check.
			webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// With a null base URL, relative links or images in the rule HTML have nothing to resolve
		// against.
		webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

}
