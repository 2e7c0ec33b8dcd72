/*
 * Drives the overview tab of a product detail screen: it loads shop info, server time, product
 * detail, gift-rule and spec data over HTTP, fills this fragment's views and reconfigures buttons
 * that belong to the hosting GoodsDetailActiviy. Control starts in onCreateView, which requests
 * the shop info and the server time; the server-time callback stores currenttime and calls
 * getdata, and getdata branches on the product's sptag. Tags "6" and "7" get a countdown with a
 * limited-purchase bottom bar, tag "3" goes through getHuobaorexiao, and tag "9" also loads
 * group-buy detail, which sets up a tiered price strip and a state-driven bottom button. Both
 * countdown views restart the whole chain through getservertime when they finish, and onResume
 * does the same for tag "9" once tgDetailRefresh is set. Shared state such as gouwutype,
 * currenttime, priceArr, pnumArr and realPrice is written by earlier callbacks and read by later
 * ones, so the order of the network replies matters.
 */
package com.example.huilin.gouwu.goodsdetailfragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.WaitProgressDialog;
import com.example.estewardslib.util.imageload.ImageLoader;
import com.example.huilin.BaseBean;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.HYDdetailActivity;
import com.example.huilin.gouwu.HYDliuyanActivity;
import com.example.huilin.gouwu.QuerenActivity;
import com.example.huilin.gouwu.adapter.ManzengAdapter;
import com.example.huilin.gouwu.bean.GoodsDetailBean;
import com.example.huilin.gouwu.bean.GoodsDetailItem;
import com.example.huilin.gouwu.bean.GuigeBean;
import com.example.huilin.gouwu.bean.LxdpBean;
import com.example.huilin.gouwu.bean.LxdpItem;
import com.example.huilin.gouwu.bean.TimeBean;
import com.example.huilin.shouye.huodong.jttg.bean.TgDetailBean;
import com.example.huilin.shouye.huodong.jttg.bean.TgDetailBeanItem;
import com.example.huilin.shouye.util.CountDownTimerView;
import com.example.huilin.url.Urls;
import com.example.huilin.util.DateUtils;
import com.example.huilin.util.ViewPageUtil;
import com.example.huilin.util.ViewParams;
import com.example.huilin.util.WindowParamBean;
import com.example.huilin.widget.BottomPointView;
import com.example.huilin.wode.bean.MyVipShopUpdateBean;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every getActivity() cast and every static view it touches assume the fragment is hosted by
 * GoodsDetailActiviy, and many callbacks write directly into that activity's bottom bar rather
 * than into views owned here.
 */
public class ZonglanFragment extends Fragment {
	private String goodsid;
	private String orgid;
	private String orgname;
	private LinearLayout ll_number;
	/**
	 * Starts false and becomes true in onCreateView only if a logged-in user with a non-empty
	 * memberno exists; in initTgBtn's order-phase case it is recomputed from the current login
	 * state.
	 */
	private boolean logined = false;
	private FrameLayout img_main;
	private RelativeLayout rl_activity1, rl_activity2, rl_activity3,
			rl_activity4;
	private TextView tv_jianshao, tv_jia;
	/**
	 * The field is static, so the quantity view of the most recently created instance is what
	 * every instance and any outside reader sees; the plus and minus listeners read and write its
	 * text as a plain integer.
	 */
	public static TextView tv_numb;
	private ImageView iv_shopname;
	private ListView lv_manzeng;
	private ManzengAdapter<String> adapter;
	private BottomPointView pointView;
	private TextView tv_acttitle1, tv_acttitle2, tv_acttitle3, tv_acttitle4,
			tv_actms1, tv_actms2, tv_actms3, tv_actms4, tv_actms5;

	private TextView tv_address, tv_tel;
	private LinearLayout ll_teltphone, ll_dianhua, ll_liuyan;
	private ImageView iv_dianhua, iv_vip_side;

	private GoodsDetailBean goodsDetailBean;

	/**
	 * Parallel arrays filled in setGroupSpDetailData from groupbuyingPriceList: index i pairs a
	 * group price string with the participant count needed for that tier. They are only replaced
	 * when a non-empty list arrives, so otherwise the values from an earlier load stay in place.
	 */
	private String[] priceArr;
	private int[] pnumArr;

	public GoodsDetailBean getGoodsDetailBean() {
		return goodsDetailBean;
	}

	private TextView tv_shopname;
	private TextView tv_dizhi;
	private TextView tv_miaoshu;

	/**
	 * Filled from the detail and shop responses (spxxname and shop_name) and stay empty strings
	 * until those replies arrive; they are public so the host can read them.
	 */
	public String spname = "";
	public String shopname = "";

	/**
	 * Records an analytics event each time the fragment turns visible again; hiding it records
	 * nothing.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden)
		{
			MobclickAgent.onEvent(getActivity(), "店铺总览");
		}
	}

	public void setGoodsDetailBean(GoodsDetailBean goodsDetailBean) {
		this.goodsDetailBean = goodsDetailBean;
	}

	private TextView zanwu_image;
	private RelativeLayout rl_manzeng, rl_sp_price, rl_sp_price_tg;
	private TextView tv_title, tv_ftitle, tv_price, tv_amount, tv_sp_price_tg;
	private ViewPager viewpage;
	private CountDownTimerView djtime, djtime_tg;
	private WaitProgressDialog wating_dialog;
	protected final String wating_txt = "请稍等...";
	private String delivery;

	/**
	 * Holds the sptag of the last detail response that carried a non-blank one; "6", "7" and "9"
	 * switch the quantity limit, gift-rule visibility and group-buy loading, and the empty default
	 * matches none of them.
	 */
	private String gouwutype = "";
	private TextView tv_limitbuy, tv_tg_join_num, tv_tg_price_ago;
	private LinearLayout ll_daojishi, ll_kssj, ll_jindu_progress,
			ll_price_jieti, ll_joinnum_jieti;
	private TextView tv_kaishi, tv_kaishi_tg;
	/**
	 * Last server time written by getservertime; getHuobaorexiao reads this field rather than the
	 * value getdata was called with, and getSverTime deliberately does not update it.
	 */
	private String currenttime;
	private TextView tv_kssj;
	/**
	 * Shop info from getdatalx; showdialog needs it non-null before it will open the message
	 * screen.
	 */
	private LxdpItem vipShopItem;
	private AlertDialog dialog = null;
	private String urls;
	private TextView tv_vipshop;
	private ProgressBar pb_group_buy;
	/**
	 * df always shows two decimals (79.5 becomes "79.50"), while dfjt drops zero decimals, so 80.0
	 * becomes "80" and 79.50 becomes "79.5"; the tier labels use dfjt to stay short.
	 */
	private DecimalFormat df;
	private DecimalFormat dfjt;
	private ImageView iv_groupbuy_time;
	/**
	 * Read once from the launching intent in onCreateView and sent as-is with the detail,
	 * group-buy and join requests; it stays "" when the intent has no such extra.
	 */
	private String promotionId = "";// 组合商品活动id
	/**
	 * Set in setJietiData to the price of the tier currently reached and sent to the order screen
	 * as the price extra.
	 */
	private String realPrice = "";// 真实拼团价格
	private TextView tv_regionname;

	/**
	 * Views are bound before getdatalx and getservertime are started because the callbacks of
	 * those requests write into the fields assigned here.
	 */
	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		df = new DecimalFormat("0.00");
		dfjt = new DecimalFormat("0.##");
		View v = inflater.inflate(R.layout.fragment_goodsdetail_zonglan, null);
		// The extra is copied only when present so promotionId never becomes null and the request
		// maps always get a string.
		if (getActivity().getIntent().getStringExtra("promotionId") != null) {
			promotionId = getActivity().getIntent().getStringExtra(
					"promotionId");
		}
		ll_kssj = (LinearLayout) v.findViewById(R.id.ll_kssj);
		tv_kssj = (TextView) v.findViewById(R.id.tv_kssj);
		ll_price_jieti = (LinearLayout) v.findViewById(R.id.ll_price_jieti);
		ll_joinnum_jieti = (LinearLayout) v
				.findViewById(R.id.ll_joinnum_jieti);
		ll_jindu_progress = (LinearLayout) v
				.findViewById(R.id.ll_jindu_progress);
		tv_kaishi_tg = (TextView) v.findViewById(R.id.tv_kaishi_tg);
		rl_sp_price = (RelativeLayout) v.findViewById(R.id.rl_sp_price);
		rl_sp_price_tg = (RelativeLayout) v.findViewById(R.id.rl_sp_price_tg);
		tv_sp_price_tg = (TextView) v.findViewById(R.id.tv_sp_price_tg);
		djtime_tg = (CountDownTimerView) v.findViewById(R.id.djtime_tg);
		tv_tg_join_num = (TextView) v.findViewById(R.id.tv_tg_join_num);
		tv_tg_price_ago = (TextView) v.findViewById(R.id.tv_tg_price_ago);
		tv_tg_price_ago.getPaint().setFlags(tv_tg_price_ago.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
		pb_group_buy = (ProgressBar) v.findViewById(R.id.pb_group);
		// logined is first assigned here, at view creation.
		if (HLApplication.loginUser != null
				&& HLApplication.loginUser.memberno != null
				&& !"".equals(HLApplication.loginUser.memberno)) {
			logined = true;
		}
		iv_groupbuy_time = (ImageView) v.findViewById(R.id.iv_groupbuy_time);
		ll_number = (LinearLayout) v.findViewById(R.id.ll_number);
		rl_manzeng = (RelativeLayout) v.findViewById(R.id.rl_manzeng);
		iv_vip_side = (ImageView) v.findViewById(R.id.iv_vip_side);
		ll_dianhua = (LinearLayout) v.findViewById(R.id.ll_dianhua);
		iv_dianhua = (ImageView) v.findViewById(R.id.iv_dianhua);
		tv_dizhi = (TextView) v.findViewById(R.id.tv_dizhi);

		lv_manzeng = (ListView) v.findViewById(R.id.lv_manzeng);
		adapter = new ManzengAdapter<String>(getActivity());
		lv_manzeng.setAdapter(adapter);

		tv_jianshao = (TextView) v.findViewById(R.id.tv_jianshao);
		tv_jia = (TextView) v.findViewById(R.id.tv_jia);
		tv_numb = (TextView) v.findViewById(R.id.tv_numb);

		// Product and shop ids come from the host activity, not from fragment arguments; every
		// request below uses them.
		goodsid = ((GoodsDetailActiviy) getActivity()).getGoodsid();
		orgid = ((GoodsDetailActiviy) getActivity()).getOrgid();
		zanwu_image = (TextView) v.findViewById(R.id.zanwu_image);
		img_main = (FrameLayout) v.findViewById(R.id.img_main);
		rl_activity1 = (RelativeLayout) v.findViewById(R.id.rl_activity1);
		rl_activity2 = (RelativeLayout) v.findViewById(R.id.rl_activity2);
		rl_activity3 = (RelativeLayout) v.findViewById(R.id.rl_activity3);
		rl_activity4 = (RelativeLayout) v.findViewById(R.id.rl_activity4);
		tv_acttitle1 = (TextView) v.findViewById(R.id.tv_acttitle1);
		tv_acttitle2 = (TextView) v.findViewById(R.id.tv_acttitle2);
		tv_acttitle3 = (TextView) v.findViewById(R.id.tv_acttitle3);
		tv_acttitle4 = (TextView) v.findViewById(R.id.tv_acttitle4);
		tv_actms1 = (TextView) v.findViewById(R.id.tv_actms1);
		tv_actms2 = (TextView) v.findViewById(R.id.tv_actms2);
		tv_actms3 = (TextView) v.findViewById(R.id.tv_actms3);
		tv_actms4 = (TextView) v.findViewById(R.id.tv_actms4);
		tv_actms5 = (TextView) v.findViewById(R.id.tv_actms5);

		tv_vipshop = (TextView) v.findViewById(R.id.tv_vipshop);
		tv_title = (TextView) v.findViewById(R.id.tv_title);
		tv_ftitle = (TextView) v.findViewById(R.id.tv_ftitle);
		tv_price = (TextView) v.findViewById(R.id.tv_price);
		tv_amount = (TextView) v.findViewById(R.id.tv_amount);

		viewpage = (ViewPager) v.findViewById(R.id.viewpage);

		tv_shopname = (TextView) v.findViewById(R.id.tv_shopname);
		goodsid = ((GoodsDetailActiviy) getActivity()).getGoodsid();

		orgid = ((GoodsDetailActiviy) getActivity()).getOrgid();

		tv_miaoshu = (TextView) v.findViewById(R.id.tv_miaoshu);
		tv_address = (TextView) v.findViewById(R.id.tv_address);

		ll_liuyan = (LinearLayout) v.findViewById(R.id.ll_liuyan);

		tv_tel = (TextView) v.findViewById(R.id.tv_tel);

		ll_teltphone = (LinearLayout) v.findViewById(R.id.ll_teltphone);

		iv_shopname = (ImageView) v.findViewById(R.id.iv_shopname);
		
		djtime = (CountDownTimerView) v.findViewById(R.id.djtime);
		tv_limitbuy = (TextView) v.findViewById(R.id.tv_limitbuy);
		ll_daojishi = (LinearLayout) v.findViewById(R.id.ll_daojishi);
		tv_kaishi = (TextView) v.findViewById(R.id.tv_kaishi);
		tv_regionname=(TextView) v.findViewById(R.id.tv_regionname);
		// Shop info is loaded independently of the server-time chain, so its callback can arrive
		// before or after the product detail.
		getdatalx();
		// When either countdown reaches zero the screen refetches server time, which reloads the
		// detail and flips the buttons into the next state; the tick callbacks only log.
		djtime_tg.setOnTimerListener(new CountDownTimerView.TimerListener() {
			@Override
			public void onTick(long millisUntilFinished) {
				Log.e("zonglan_tg", "++++++++" + millisUntilFinished);
			}

			@Override
			public void onFinish() {
				getservertime();
			}
		});
		djtime.setOnTimerListener(new CountDownTimerView.TimerListener() {
			@Override
			public void onTick(long millisUntilFinished) {
				Log.e("zonglan_ms", "++++++++" + millisUntilFinished);
			}

			@Override
			public void onFinish() {
				getservertime();
			}
		});
		// Parses the current text, so the view must always hold an integer; it never goes below 1,
		// e.g. 1 stays 1 and 3 becomes 2.
		tv_jianshao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				int numb = Integer.parseInt(tv_numb.getText().toString());
				if (numb > 1)
					numb -= 1;
				tv_numb.setText("" + numb);
			}
		});
		tv_jia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// For tags "6" and "7" with a non-empty, non-"0" limitbuynum the quantity stops at
				// that limit: with limit "3", 2 becomes 3, and 3 stays 3 with a toast. An empty or
				// "0" limit means no cap, and other tags never cap.
				int numb = Integer.parseInt(tv_numb.getText().toString());

				if (gouwutype.equals("6") || gouwutype.equals("7")) {
					if (goodsDetailBean.getData().getLimitbuynum() != null
							&& !goodsDetailBean.getData().getLimitbuynum()
									.equals("")
							&& !goodsDetailBean.getData().getLimitbuynum()
									.equals("0")) {
						int limt = Integer.parseInt(goodsDetailBean.getData()
								.getLimitbuynum());
						if (limt > numb) {
							numb += 1;
						} else {
							ShowUtil.showToast(getActivity(), "数量超过购买限制");
						}
					} else {
						numb += 1;
					}
				} else {
					numb += 1;
				}

				tv_numb.setText("" + numb);
			}
		});
		ll_liuyan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				showdialog();

			}
		});

		ll_teltphone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				getphone();

			}
		});

		ll_dianhua.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getphone();

			}
		});

		// Sets the image frame's height to the screen width so the image pager is shown as a
		// square.
		WindowManager wm = getActivity().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		Log.e("width", width + "++++");
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img_main.getLayoutParams();
		layoutParams.height = width;
		img_main.setLayoutParams(layoutParams);

		pointView = (BottomPointView) v
				.findViewById(R.id.gouwu_point_view_bottom);

		tv_vipshop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),HYDdetailActivity.class);
				intent.putExtra("orgid", orgid); 
				startActivity(intent);
			}
		});

		// Starts the main chain: server time, then product detail, then the type-specific loaders.
		getservertime();
		return v;
	}

	/**
	 * Both countdowns are stopped here so their finish callbacks cannot start reloads after the
	 * fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		djtime.stopCountDown();
		djtime_tg.stopCountDown();
		super.onDestroy();
	}

	/**
	 * Unlike getservertime, this keeps the returned time in a local variable and reloads only the
	 * group-buy detail; queryJoin uses it after a successful join so the product detail is not
	 * refetched.
	 */
	protected void getSverTime() {
		new OptData<TimeBean>(getActivity())
				.readDataf(new QueryData<TimeBean>() {

					@Override
					public void showData(TimeBean t) {
						if (t != null && t.isok()
								&& t.getData().getCurrentTime() != null) {
							String currenttime = t.getData().getCurrentTime();

							getGroupSpDetail(currenttime);

						}
					}

					@Override
					public String callData() {

						Map<String, Object> values = new HashMap<String, Object>();

						HttpNetRequest httpNetRequest = new HttpNetRequest();

						return httpNetRequest
								.connect(Urls.Url_getservertime, Urls.setdatas(
										values, getActivity()));
					}
				}, TimeBean.class);

	}

	/**
	 * A single dialog is created lazily and reused; hideProgressBar only hides it and does nothing
	 * before the first show.
	 */
	public void showProgressBar() {
		if (wating_dialog == null) {
			wating_dialog = new WaitProgressDialog(getActivity());
		}
		wating_dialog.show();
	}

	public void hideProgressBar() {
		if (wating_dialog != null) {
			wating_dialog.hide();
		}
	}

	/**
	 * Loads the shop's gift rules and stores them in the shared static Urls.nphmanzeng, which is
	 * reset to null unless the reply's type is 1; the progress dialog is hidden on every reply,
	 * including a null one.
	 */
	public void getmanzeng(final String orgid) {
		new OptData<MyVipShopUpdateBean>(getActivity())
				.readDataf(new QueryData<MyVipShopUpdateBean>() {

					@Override
					public void showData(MyVipShopUpdateBean t) {
						hideProgressBar();
						if (t != null && t.data != null) {
							if (t.isok()) {

								if (t.data.getType() == 1) {
									Urls.nphmanzeng = t.data.getFullgiftstxt();
								} else {
									Urls.nphmanzeng = null;
								}
								// Gift rules are never shown for tags "6", "7" and "9", even when
								// the reply contains them.
								if (!gouwutype.equals("6")
										&& !gouwutype.equals("7")
										&& !gouwutype.equals("9")) {
									if (Urls.nphmanzeng != null
											&& Urls.nphmanzeng.size() > 0) {

										rl_manzeng.setVisibility(View.VISIBLE);
										LinearLayout.LayoutParams layoutParamss = (LinearLayout.LayoutParams) rl_manzeng
												.getLayoutParams();
										adapter.setData(Urls.nphmanzeng);
										// The list sits inside a parent with a fixed height, so
										// each row is measured with an unspecified spec and the
										// heights are summed plus 20 px; three 60 px rows give a
										// 200 px block.
										int totalHeight = 0;
										int len = adapter.getCount();
										for (int i = 0; i < len; i++) {
											View listItem = adapter.getView(i,
													null, lv_manzeng);
											listItem.measure(0, 0);
											totalHeight += listItem
													.getMeasuredHeight();
										}
										layoutParamss.height = totalHeight + 20;
										rl_manzeng
												.setLayoutParams(layoutParamss);
									} else {
										rl_manzeng.setVisibility(View.GONE);
									}
								} else {
									rl_manzeng.setVisibility(View.GONE);
								}
							}
						}
						hideProgressBar();
					}

					@Override
					public String callData() {
						Map<String, Object> values = new HashMap<String, Object>();
						values.put("orgid", orgid);
						HttpNetRequest httpNetRequest = new HttpNetRequest();

						return httpNetRequest.connect(Urls.url_manzeng, Urls
								.setdatas(values, getActivity()));
					}
				}, MyVipShopUpdateBean.class);
	}

	/**
	 * Loads the product detail for orgid, goodsid and promotionId, enables the host's buttons and
	 * then branches on sptag; currenttime must be a numeric string because the time windows parse
	 * it with Long.parseLong.
	 */
	@SuppressLint("SimpleDateFormat")
	public void getdata(final String currenttime) {
		ShowUtil.getinstence().showProgressBar(getActivity());
		new OptData<GoodsDetailBean>(getActivity())
				.readDataf(new QueryData<GoodsDetailBean>() {

					@Override
					public void showData(final GoodsDetailBean t) {
						ShowUtil.getinstence().hideProgressBar();
						// The host's content becomes visible as soon as any reply, even a null or
						// failed one, comes back.
						GoodsDetailActiviy.rl_all.setVisibility(View.VISIBLE);

						if (t != null) {
							if (t.isok()) {
								goodsDetailBean = t;
								GoodsDetailActiviy.iv_shoucang.setEnabled(true);
								GoodsDetailActiviy.tv_buy.setEnabled(true);
								GoodsDetailActiviy.iv_lines
										.setVisibility(View.GONE);
								GoodsDetailActiviy.tv_gouwuche
										.setEnabled(true);
								ll_kssj.setVisibility(View.GONE);
								// A non-blank sptag marks a tagged product and also triggers the
								// gift-rule request; without one the regular bottom bar with sold
								// count is shown.
								if (t.getData().getSptag() != null
										&& !"".equals(t.getData().getSptag()
												.trim())) {
									gouwutype = t.getData().getSptag();
									getmanzeng(t.getData().getOrgid());

									if (t.getData().getSptag().equals("6")
											|| t.getData().getSptag()
													.equals("7")) {
										if (t.getData().getSptag().equals("7")) {
											GoodsDetailActiviy.rl_pinglun
													.setVisibility(View.GONE);
										}
										if (t.getData().getMstoken() != null) {
											Urls.mstoken = t.getData()
													.getMstoken();
										}
										GoodsDetailActiviy.tv_bottom
												.setVisibility(View.VISIBLE);
										GoodsDetailActiviy.rl_bottom
												.setVisibility(View.GONE);
										// For tags "6" and "7" the original price is written with
										// a strike-through and then hidden, and the per-person
										// limit text is shown instead.
										if (t.getData().getAmount() != null) {
											tv_amount.setText("¥"
													+ t.getData()
															.getOriginalprice());
											tv_amount.getPaint()
													.setFlags(
															Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
											tv_amount.setVisibility(View.GONE);
										}
										tv_limitbuy.setVisibility(View.VISIBLE);
										tv_limitbuy.setText("每人限购"
												+ t.getData().getLimitbuynum()
												+ "件");
										ll_daojishi.setVisibility(View.VISIBLE);
										// The countdown runs only when both begin and end times
										// are non-empty; all three values are parsed as longs in
										// the same units as the server time.
										if (t.getData().getBegintime() != null
												&& !t.getData().getBegintime()
														.equals("")
												&& t.getData().getEndtime() != null
												&& !t.getData().getEndtime()
														.equals("")) {
											long nowTimeZone = Long
													.parseLong(currenttime);
											long startTimeZone = Long
													.parseLong(t.getData()
															.getBegintime());
											long endTimeZone = Long
													.parseLong(t.getData()
															.getEndtime());

											// Before or at the start time the button shows the
											// coming-soon state and counts down to the start;
											// strictly between start and end it counts down to the
											// end; at or after the end the countdown row is
											// hidden. With now 100, begin 200 and end 500 the
											// timer gets 100.
											if (nowTimeZone <= startTimeZone) {
												GoodsDetailActiviy.tv_bottom
														.setText("敬请期待");
												GoodsDetailActiviy.tv_bottom
														.setTextColor(Color
																.rgb(255, 255,
																		255));
												GoodsDetailActiviy.tv_bottom
														.setBackgroundResource(R.color.address_title_layout_bg);
												tv_kaishi.setText("距开始:");
												djtime.init(Math.abs(nowTimeZone
														- Long.parseLong(t
																.getData()
																.getBegintime())));
											} else if (nowTimeZone > startTimeZone
													&& nowTimeZone < endTimeZone) {// 售卖中
												// During the sale limitnum decides between the
												// active red button and the sold-out grey one; both
												// count down to the end time, and limitnum must
												// parse as an int here.
												if (Integer.parseInt(t
														.getData().getLimitnum()) > 0) {
													tv_kaishi.setText("距结束:");
													GoodsDetailActiviy.tv_bottom
															.setEnabled(true);
													GoodsDetailActiviy.tv_bottom
															.setText("立即秒杀");
													GoodsDetailActiviy.tv_bottom
															.setTextColor(Color
																	.rgb(255,
																			255,
																			255));
													GoodsDetailActiviy.tv_bottom
															.setBackgroundResource(R.drawable.shape_reds);
													djtime.init(Math.abs(nowTimeZone
															- Long.parseLong(t
																	.getData()
																	.getEndtime())));
												} else {
													tv_kaishi.setText("距结束:");
													GoodsDetailActiviy.tv_bottom
															.setText("已抢光");
													GoodsDetailActiviy.tv_bottom
															.setTextColor(Color
																	.rgb(124,
																			124,
																			124));
													GoodsDetailActiviy.tv_bottom
															.setBackgroundResource(R.color.graybg);
													djtime.init(Math.abs(nowTimeZone
															- Long.parseLong(t
																	.getData()
																	.getEndtime())));
												}
											} else {
												GoodsDetailActiviy.tv_bottom
														.setText("已结束");
												GoodsDetailActiviy.tv_bottom
														.setTextColor(Color
																.rgb(124, 124,
																		124));
												GoodsDetailActiviy.tv_bottom
														.setBackgroundResource(R.color.graybg);
												ll_daojishi
														.setVisibility(View.GONE);
											}
										}
									} else {
										// Tags other than "6" and "7", including "9", pass through
										// getHuobaorexiao, which shows the regular bottom bar and
										// hides the countdown row.
										getHuobaorexiao(t.getData());
									}

								} else {
									GoodsDetailActiviy.rl_bottom
											.setVisibility(View.VISIBLE);
									GoodsDetailActiviy.tv_bottom
											.setVisibility(View.GONE);
									if (t.getData().getAmount() != null) {
										tv_amount.setText("已销售"
												+ t.getData().getAmount() + "件");
									}
									tv_limitbuy.setVisibility(View.GONE);
									ll_daojishi.setVisibility(View.GONE);
								}

								// Group-buy detail is fetched after the common fields are set, so
								// its callback later overrides the price block and bottom bar for
								// tag "9".
								if (gouwutype.equals("9")) {
									getGroupSpDetail(currenttime);
								}

								delivery = t.getData().delivery;
								if (t.getData().getRegionname() != null) {
									tv_regionname.setText("销售区域："+t.getData().getRegionname());
								}
								if (t.getData().getSpxxname() != null) {
									tv_title.setText(t.getData().getSpxxname());
									spname = t.getData().getSpxxname();
								}
								if (t.getData().getSpxxtitle() != null
										&& !t.getData().getSpxxtitle()
												.equals("暂无")) {
									tv_ftitle.setText(t.getData()
											.getSpxxtitle());
									tv_ftitle.setVisibility(View.GONE);// 隐藏副标题
								}

								// "#0.00" keeps at least one integer digit and two decimals, e.g.
								// 0.5 becomes "0.50" and 12 becomes "12.00".
								tv_price.setText("¥"
										+ new DecimalFormat("#0.00").format(t
												.getData().getPrice()));
								// A non-empty image list builds the pager and its indicator dots;
								// an empty list shows the no-image text, and a null list leaves
								// both untouched.
								if (t.getData().getImglist() != null) {
									if (t.getData().getImglist().size() > 0) {
										ViewPageUtil viewpageutil = new ViewPageUtil(
												getActivity(), viewpage,
												pointView, t.getData()
														.getImglist());
									}
									if (t.getData().getImglist().size() == 0) {
										zanwu_image.setVisibility(View.VISIBLE);
									}
								}

								if (t.getData().getOrgname() != null) {
									tv_actms5
											.setText("由" + t.getData().getOrgname()
													+ "发货并提供售后服务");
								}

								if (t.getData().getActivityList() != null) {
									int len = t.getData().getActivityList()
											.size();
								}

								// A canbebuy value below 1 greys out buy and cart, hides the
								// quantity picker and shows a red out-of-stock label, which is
								// replaced by the off-shelf text when status is "2".
								if (t.getData().getCanbebuy() < 1) {
									GoodsDetailActiviy.tv_buy
											.setEnabled(false);
									GoodsDetailActiviy.tv_gouwuche
											.setEnabled(false);
									GoodsDetailActiviy.iv_lines
											.setVisibility(View.VISIBLE);
									GoodsDetailActiviy.tv_buy
											.setBackgroundResource(R.color.blackddd);
									GoodsDetailActiviy.tv_gouwuche
											.setBackgroundResource(R.color.blackddd);

									tv_limitbuy.setVisibility(View.VISIBLE);
									tv_limitbuy.setText("库存不足");
									ll_number.setVisibility(View.GONE);
									tv_limitbuy.setTextColor(Color.RED);
									tv_limitbuy.setTextSize(16);
									if (t.getData().getStatus() != null
											&& t.getData().getStatus()
													.equals("2")) {
										tv_limitbuy.setText("商品已下架");
									}
								}

								// The spec list is requested only after a successful detail reply.
								getguigedata();
							} else {
								ShowUtil.showToast(getActivity(), t.getMsg());
							}
						}
					}

					// Detail is keyed by shop id, product number and promotion id, with the common
					// request fields added by Urls.setdatas.
					@Override
					public String callData() {

						Map<String, Object> values = new HashMap<String, Object>();
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						values.put("orgid", orgid);
						values.put("spxxno", goodsid);
						values.put("promotionId", promotionId);
						return httpNetRequest.connect("https://app.mall.example/shelves/queryDetail.htm",
								Urls.setdatas(values, getActivity()));
					}
				}, GoodsDetailBean.class);
	}

	/**
	 * Handles the tag "3" sale window and then, for every product that reaches it, shows the
	 * regular bottom bar with the sold count and hides the limit and countdown views.
	 */
	@Deprecated
	public void getHuobaorexiao(final GoodsDetailItem t) {
		// Only tag "3" with both begin and end times non-blank gets the sale-window display and
		// button states; any other tag skips straight to the shared bottom-bar setup below.
		if (t.getSptag().equals("3")) {
			if (t.getBegintime() != null
					&& !t.getBegintime().trim().equals("")
					&& t.getEndtime() != null
					&& !t.getEndtime().trim().equals("")) {
				ll_kssj.setVisibility(View.VISIBLE);
				// Without a server time the window cannot be compared, so it requests one and
				// returns; that reply calls getdata, which reaches this method again with the
				// field set.
				if (currenttime == null) {
					// 服务器时间返回后 getservertime 会重新加载详情并回到这里
					getservertime();
					return;
				}
				long nowTimeZone = Long.parseLong(currenttime);

				long startTimeZone = Long.parseLong(t.getBegintime());
				long endTimeZone = Long.parseLong(t.getEndtime());
				Log.e("开售时间", "startTimeZone=" + startTimeZone
						+ ",endTimeZone=" + endTimeZone);
				// new Date(long) reads the value as milliseconds since the epoch, so the begin and
				// end times are shown in the device's time zone, e.g. "2020-01-01 08:00:00 --
				// 2020-01-02 08:00:00".
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String startTimeStr = sdf.format(new Date(startTimeZone));
				String endTimeStr = sdf.format(new Date(endTimeZone));
				Log.e("开售时间1", "startTimeStr=" + startTimeStr + ",endTimeStr="
						+ endTimeStr);
				tv_kssj.setText(startTimeStr + " -- " + endTimeStr);

				// Before or at the start both buttons become grey and unclickable; inside the
				// window they stay clickable only while limitnum is above 0; after the end both
				// show the ended state.
				if (nowTimeZone <= startTimeZone) {
					GoodsDetailActiviy.tv_gouwuche.setClickable(false);
					GoodsDetailActiviy.tv_gouwuche
							.setBackgroundColor(getActivity().getResources()
									.getColor(R.color.gray));
					GoodsDetailActiviy.tv_buy.setClickable(false);
					GoodsDetailActiviy.tv_buy.setText("敬请期待");
					GoodsDetailActiviy.tv_buy.setBackgroundColor(getActivity()
							.getResources().getColor(R.color.gray));

				} else if (nowTimeZone > startTimeZone
						&& nowTimeZone < endTimeZone) {// 售卖中
					if (Integer.parseInt(t.getLimitnum()) > 0) {
						GoodsDetailActiviy.tv_gouwuche.setClickable(true);
						GoodsDetailActiviy.tv_buy.setClickable(true);
					} else {
						GoodsDetailActiviy.tv_gouwuche.setClickable(false);
						GoodsDetailActiviy.tv_gouwuche
								.setBackgroundColor(getActivity()
										.getResources()
										.getColor(R.color.gray));
						GoodsDetailActiviy.tv_buy.setClickable(false);
						GoodsDetailActiviy.tv_buy.setText("活动结束");
						GoodsDetailActiviy.tv_buy.setBackgroundColor(getActivity()
								.getResources().getColor(R.color.gray));
					}
				} else {
					GoodsDetailActiviy.tv_gouwuche.setClickable(false);
					GoodsDetailActiviy.tv_gouwuche
							.setBackgroundColor(getActivity().getResources()
									.getColor(R.color.gray));
					GoodsDetailActiviy.tv_buy.setClickable(false);
					GoodsDetailActiviy.tv_buy.setText("活动结束");
					GoodsDetailActiviy.tv_buy.setBackgroundColor(getActivity()
							.getResources().getColor(R.color.gray));
				}
			}
		}
		// This runs for every product that reaches this method, including tag "3" in any window
		// state.
		GoodsDetailActiviy.rl_bottom.setVisibility(View.VISIBLE);
		GoodsDetailActiviy.tv_bottom.setVisibility(View.GONE);
		if (t.getAmount() != null) {
			tv_amount.setText("已销售" + t.getAmount() + "件");
		}
		tv_limitbuy.setVisibility(View.GONE);
		ll_daojishi.setVisibility(View.GONE);
	}

	/**
	 * 查询拼团商品详情
	 */
	protected void getGroupSpDetail(final String currenttime) {
		// Group-buy detail is always fetched with the fragment's promotionId and the buyer code,
		// or "" when nobody is logged in.
		showProgressBar();
		new OptData<TgDetailBean>(getActivity())
				.readDataf(new QueryData<TgDetailBean>() {

					@Override
					public void showData(TgDetailBean t) {
						hideProgressBar();
						if (t != null) {
							if (t.isok()) {
								if (t.data != null) {
									// The last successful group-buy reply is kept in tgDetailData;
									// a failed reply leaves the previous one and only shows its
									// message.
									tgDetailData = t.data;
									setGroupSpDetailData(t.data, currenttime);
								}
							} else if (t.getMsg() != null) {
								ShowUtil.showToast(getActivity(), t.getMsg());
							}
						}

					}

					@Override
					public String callData() {

						Map<String, Object> values = new HashMap<String, Object>();
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						values.put("promotionId", promotionId);
						if (HLApplication.loginUser != null
								&& HLApplication.loginUser.memberno != null) {
							values.put("buyerCode",
									HLApplication.loginUser.memberno);
						} else {
							values.put("buyerCode", "");
						}

						return httpNetRequest
								.connect("https://app.mall.example/groupBuying/queryDetail.htm", Urls
										.setdatas(values, getActivity()));
					}

				}, TgDetailBean.class);
	}

	/**
	 * Stores the latest group-buy detail from getGroupSpDetail.
	 */
	private TgDetailBeanItem tgDetailData = null;
	/**
	 * Set before opening login or order screens; onResume then reloads for tag "9". No code shown
	 * here clears it, so every later resume reloads.
	 */
	boolean tgDetailRefresh = false;

	/**
	 * Switches the price area to the group-buy layout and the host's bottom bar to its group-buy
	 * variant, fills the tier arrays and the price range, and then sets up the tiers and the
	 * button state.
	 */
	protected void setGroupSpDetailData(TgDetailBeanItem data,
			String currenttime) {
		rl_sp_price.setVisibility(View.GONE);
		rl_manzeng.setVisibility(View.GONE);
		rl_sp_price_tg.setVisibility(View.VISIBLE);
		((GoodsDetailActiviy) getActivity()).ll_bottom_tg
				.setVisibility(View.VISIBLE);
		((GoodsDetailActiviy) getActivity()).rl_bottom
				.setVisibility(View.GONE);
		if (data.groupbuyingPriceList != null
				&& data.groupbuyingPriceList.size() != 0) {
			priceArr = new String[data.groupbuyingPriceList.size()];
			pnumArr = new int[data.groupbuyingPriceList.size()];
			// A non-numeric actorCount stops the loop at that index, so later slots keep 0 in
			// pnumArr and null in priceArr.
			try {
				for (int i = 0; i < data.groupbuyingPriceList.size(); i++) {
					priceArr[i] = data.groupbuyingPriceList.get(i).groupbuyingPrice;
					pnumArr[i] = Integer.parseInt(data.groupbuyingPriceList
							.get(i).actorCount);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		// set拼团商品价格
		try {
			// The range shows the last tier's price first and the first tier's price second, e.g.
			// ["99","89","79"] gives "79.00-99.00".
			if (priceArr != null && priceArr.length != 0) {
				tv_sp_price_tg.setText(df.format(Double
						.parseDouble(priceArr[priceArr.length - 1]))
						+ "-"
						+ df.format(Double.parseDouble(priceArr[0])));
			} else {
				// Without tiers the range is built from skuCostPrice then groupBuyingPrice, and
				// only when both exist.
				if (data.groupBuyingPrice != null
						&& data.skuCostPrice != null) {
					tv_sp_price_tg.setText(df.format(Double
							.parseDouble(data.skuCostPrice))
							+ "-"
							+ df.format(Double
									.parseDouble(data.groupBuyingPrice)));
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		if (data.realActorCount != null) {
			tv_tg_join_num.setText("已有" + data.realActorCount + "人参团");
		}
		// Shows the pre-group price; skuCostPrice must parse as a double here because this parse
		// sits outside the try above.
		if (data.skuCostPrice != null) {
			tv_tg_price_ago.setText("¥"
					+ df.format(Double.parseDouble(data.skuCostPrice)));
		}
		// The tier strip is drawn only when the reply has tiers; initTgBtn runs either way.
		if (data.groupbuyingPriceList != null
				&& data.groupbuyingPriceList.size() != 0) {
			setJietiData(data);
		}
		initTgBtn(data, currenttime);

	}

	/**
	 * 设置阶梯价格及参团人数
	 * 
	 * @param data
	 */
	@Deprecated
	private void setJietiData(TgDetailBeanItem data) {
		// 设置价格部分
		WindowParamBean pb = new ViewParams().getWindowWidthAndHeight(getActivity());
		// The strip width is the screen width minus 10 dp, and each tier later gets an equal share
		// of it.
		int margin = (int) (10 * pb.density);
		WindowManager wm = getActivity().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth() - margin;// 横向布局的总宽度
		int heightdp = 0;
		int widthdp = 0;
		int heightll = 0;
		int realNum = 0;// 参团的真实人数
		double realPricePercent = 0.0;// 当前价格的真实位置
		double percentpy = 0.0;// 以价格为单位的偏移量
		int pyint = 0;// 偏移量
		int widthpy = 0;// 偏移量的具体像素值
		int realPriceItem = 0;// 价格在价格列表中的位置
		// Both tier arrays must be non-empty; otherwise none of the strip, progress bar or
		// realPrice is touched.
		if (pnumArr == null || pnumArr.length == 0 || priceArr == null
				|| priceArr.length == 0) {
			return;
		}
		// The first tier's price is the default until the loop below finds a higher tier.
		realPrice = priceArr[0];
		int itemNumfir = 0;// 价格最小值后的一个界限值（正常位置）
		int itemNumlast = 0;// 价格最小值后的一个界限值（偏移量特殊位置）
		int numMor = 0;// 参团人数真实值与界限值的差
		// This picks the highest tier whose threshold is at or below realActorCount. With pnumArr
		// [2,5,10] and 6 participants, i=1 matches 6>=5 and i=2 matches 10>6 with 5<=6, so both
		// give index 1. Below pnumArr[0] the index stays 0 with realPrice priceArr[0].
		// A null realActorCount keeps index 0; otherwise it must parse as an int here, and these
		// parses are outside any try.
		for (int i = 0; i < pnumArr.length; i++) {
			if (i != 0 && data.realActorCount != null) {
				if (pnumArr[i] > Integer.parseInt(data.realActorCount)
						&& pnumArr[i - 1] <= Integer
								.parseInt(data.realActorCount)) {
					realPrice = priceArr[i - 1];
					realPriceItem = i - 1;

				} else if (Integer.parseInt(data.realActorCount) >= pnumArr[i]) {
					realPrice = priceArr[i];
					realPriceItem = i;
				}
			}

		}
		// Containers are emptied first because this method runs again on every reload, and without
		// this the cells would be appended to the old ones.
		if (ll_price_jieti.getChildCount() != 0) {
			ll_price_jieti.removeAllViews();
		}
		// Each tier price gets a 70x30 dp label centred in a cell of width / tier count, e.g. 1000
		// px and 4 tiers give 250 px cells.
		for (int i = 0; i < priceArr.length; i++) {
			TextView tv_price = new TextView(getActivity());
			heightdp = (int) (30 * pb.density);
			widthdp = (int) (70 * pb.density);
			tv_price.setLayoutParams(new LinearLayout.LayoutParams(widthdp,
					heightdp));
			tv_price.setText("¥" + dfjt.format(Double.parseDouble(priceArr[i])));
			tv_price.setGravity(Gravity.CENTER);
			tv_price.setTextSize(9);
			// With exactly "0" participants no tier is highlighted; otherwise every tier whose
			// price string equals realPrice is highlighted in red.
			if (data.realActorCount != null
					&& "0".equals(data.realActorCount)) {
				tv_price.setTextColor(Color.parseColor("#5B5B5B"));
				tv_price.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_back1));
			} else {
				if (priceArr[i].equals(realPrice)) {
					tv_price.setTextColor(Color.parseColor("#F64C4B"));
					tv_price.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_back2));
				} else {
					tv_price.setTextColor(Color.parseColor("#5B5B5B"));
					tv_price.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_back1));
				}
			}

			LinearLayout ll = new LinearLayout(getActivity());
			heightll = (int) (50 * pb.density);
			ll.setLayoutParams(new LinearLayout.LayoutParams(width
					/ pnumArr.length, heightll));
			ll.setGravity(Gravity.CENTER);
			ll.addView(tv_price);
			ll_price_jieti.addView(ll);
		}

		// 设置参团人数及进度条部分
		if (data.realActorCount == null
				|| "0".equals(data.realActorCount)) {
			pb_group_buy.setProgress(0);
		} else {
			try {
				realNum = Integer.parseInt(data.realActorCount);
				// numMor is how far the count is past the reached tier's threshold, and
				// itemNumlast is the next threshold, or the same one at the top tier.
				itemNumfir = pnumArr[realPriceItem];
				numMor = realNum - itemNumfir;
				if (realPriceItem != pnumArr.length - 1) {
					itemNumlast = pnumArr[realPriceItem + 1];
				} else {
					itemNumlast = itemNumfir;
				}
				// With width 1000, pnumArr [2,5,10] and 6 participants: tier 1, numMor 1,
				// itemNumlast 10, so widthpy = (int)(0.1 * 333.3) = 33, percentpy = 0.033, pyint =
				// (int)(100 * 0.033) = 3. Above the last threshold pyint is capped at 10 times
				// that threshold.
				widthpy = (int) (numMor * 1.0 / (itemNumlast * 1.0) * (width * 1.0 / (pnumArr.length * 1.0)));
				percentpy = widthpy * 1.0 / (width * 1.0);
				pyint = (int) (pnumArr[pnumArr.length - 1] * 10 * percentpy);
				if (realNum > pnumArr[pnumArr.length - 1]) {
					pyint = pnumArr[pnumArr.length - 1] * 10;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The base position is the centre of the reached tier's cell; in the example (1 + 0.5)
			// / 3 = 0.5 gives 50, plus the offset 3 gives progress 53 of a max of 100.
			realPricePercent = (realPriceItem + 0.5) * 1.0
					/ (pnumArr.length * 1.0);
			int realPriceGress = (int) (pnumArr[pnumArr.length - 1]
					* realPricePercent * 10) + pyint;
			pb_group_buy.setMax(pnumArr[pnumArr.length - 1] * 10);
			pb_group_buy.setProgress(realPriceGress);
		}

		if (ll_joinnum_jieti.getChildCount() != 0) {
			ll_joinnum_jieti.removeAllViews();
		}
		// Threshold labels use fixed pixel sizes (150x70 in 100 px high cells) rather than
		// density-scaled ones, but the same cell width as the price row, so they line up under the
		// prices.
		for (int i = 0; i < pnumArr.length; i++) {
			TextView tv_pnum = new TextView(getActivity());
			tv_pnum.setLayoutParams(new LinearLayout.LayoutParams(150, 70));
			tv_pnum.setText(pnumArr[i] + "人");
			tv_pnum.setGravity(Gravity.CENTER);
			LinearLayout ll = new LinearLayout(getActivity());
			ll.setLayoutParams(new LinearLayout.LayoutParams(width
					/ pnumArr.length, 100));
			ll.setGravity(Gravity.CENTER);
			ll.addView(tv_pnum);
			ll_joinnum_jieti.addView(ll);
		}

		if (ll_jindu_progress.getChildCount() != 0) {
			ll_jindu_progress.removeAllViews();
		}
		// One 2 px grey tick per tier is centred in each cell to mark the tier boundaries on the
		// progress bar.
		for (int i = 0; i < pnumArr.length; i++) {
			LinearLayout ll = new LinearLayout(getActivity());
			TextView view = new TextView(getActivity());
			view.setWidth(2);
			view.setHeight(25);
			view.setBackgroundColor(Color.parseColor("#E6E4DC"));
			ll.setLayoutParams(new LinearLayout.LayoutParams(width
					/ pnumArr.length, 25));
			ll.setGravity(Gravity.CENTER);
			ll.addView(view);
			ll_jindu_progress.addView(ll);
		}
	}

	// 这里是根据时间状态的不同 包括进入商详页面的时间 活动开始时间等 以及 根据返回对象中的activeState这个属性判断购买按钮的状态
	@Deprecated
	private void initTgBtn(final TgDetailBeanItem data, String currenttime) {
		// The participant count is shown by default; only the "1" state hides it again.
		tv_tg_join_num.setVisibility(View.VISIBLE);
		// A showStatus of "4" overrides every active state: the button shows an off-shelf text
		// with a no-op listener and the countdown views are made invisible.
		if (data.showStatus != null && "4".equals(data.showStatus)) {
            ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setText("商品已下架");
            ((GoodsDetailActiviy) getActivity())
                .tv_bottom_btn.setTextColor(
                        getActivity().getResources().getColor(R.color.gray));
            ((GoodsDetailActiviy) getActivity()).tv_bottom_btn
                .setBackground(null);
            ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setOnClickListener(new OnClickListener() {
                
                // Each state installs its own listener, even an empty one, so a click handler from
                // an earlier state cannot carry over to this one.
                @Override
                public void onClick(View v) {


                }
            });
            
            tv_kaishi_tg.setVisibility(View.INVISIBLE);
            djtime_tg.setVisibility(View.INVISIBLE);
            iv_groupbuy_time.setVisibility(View.INVISIBLE);
            
        } else {
    		// All times stay 0 when effectiveTime is empty, so every countdown below then gets 0;
    		// when it is set, the other three time strings must also convert and parse.
    		long nowTimeZone = 0;
    		long startTimeKt = 0;
    		long endTimeKt = 0;
    		long endTimeXd = 0;
    		long startTimeXd = 0;
    		// effectiveTime is the group start, startTime and endTime bound the order phase, and
    		// invalidTime ends the group phase; each goes through DateUtils.getTimeStamp and is
    		// then parsed as a long.
    		if (data.effectiveTime != null && !"".equals(data.effectiveTime)) {
    			nowTimeZone = Long.parseLong(currenttime);
    			startTimeKt = Long.parseLong(DateUtils.getTimeStamp(data.effectiveTime));
    			startTimeXd = Long.parseLong(DateUtils.getTimeStamp(data.startTime));
    			endTimeXd = Long.parseLong(DateUtils.getTimeStamp(data.endTime));
    			endTimeKt = Long.parseLong(DateUtils.getTimeStamp(data.invalidTime));
    		}
            // activeState picks the button: "1" before grouping, "2" grouping, "3" grouped and
            // waiting to order, "4" ordering, and "5" or any other value ended.
            switch (data.activeState) {
            case "1":// 即将开团
                ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setText("即将开团");
                ((GoodsDetailActiviy) getActivity())
                        .tv_bottom_btn.setBackground(getResources().
                                getDrawable(R.drawable.shape_gray));
                ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setOnClickListener(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {


                    }
                });
                
                tv_tg_join_num.setVisibility(View.GONE);// 设置参团人数不显示
                tv_kaishi_tg.setText("距团购开始");
                // Counts down to the group start; when it finishes the timer listener reloads
                // everything and the server then reports the next state.
                djtime_tg.init(startTimeKt - nowTimeZone);
                break;
            case "2":// 拼团中
                // gbRecordStatus "0" means this buyer has not joined yet; any other value shows
                // the joined button and its share action.
                if ("0".equals(data.gbRecordStatus)) {
                     ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setText("我要参团");
                    ((GoodsDetailActiviy) getActivity())
                            .tv_bottom_btn.setBackground(getResources().getDrawable(R.drawable.shape_blue_without_stroke));
                } else {
                    setJoinedStatus();
                }
                ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Login is checked at click time, not at bind time, so a user who logged
                        // in in the meantime can join without a reload.
                        if (HLApplication.loginUser != null
                                        && HLApplication.loginUser.memberno != null
                                        && !"".equals(HLApplication.loginUser.memberno)) {
                                    // 1. 已经拼团 普通按钮
                                    // 2. 还未参团
                            if ("0".equals(data.gbRecordStatus)) {
                                ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setText("我要参团");
                                queryJoin();
                            } else {
                                setJoinedStatus();
                            }

                                } else {// 还未登陆 则提示需登陆
                                    tgDetailRefresh = true;
                                    ShowUtil.showToast(getActivity(), "请先登录");
                                    Intent intent = new Intent(getActivity(),
                                            LoginActivity.class);
                                    startActivity(intent);
                                }

                    }
                });

                tv_kaishi_tg.setText("距团购结束");
                // Counts down to invalidTime, the end of the grouping phase.
                djtime_tg.init(endTimeKt - nowTimeZone);

                break;
            // Only buyers with gbRecordStatus "1" get the waiting state with a countdown to the
            // order start; everyone else sees the ended state.
            case "3":// 拼团成功,等待购买
                if ("1".equals(data.gbRecordStatus)) {// 之前已经团了
                    ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setText("拼团成功,等待购买");
                    ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setTextColor(getActivity().getResources().getColor(R.color.white));
                    ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_gray));
                    ((GoodsDetailActiviy) getActivity()).tv_bottom_btn_lr.setVisibility(View.GONE); // 隐藏文字

                    tv_kaishi_tg.setText("距下单开始");
                    djtime_tg.init(startTimeXd - nowTimeZone);
                    iv_groupbuy_time.setVisibility(View.VISIBLE);

                    ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setText("已结束");
                    ((GoodsDetailActiviy) getActivity())
                            .tv_bottom_btn.setBackground(null);
                    ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setTextColor(
                            getActivity().getResources().getColor(R.color.gray));
                    
                    tv_kaishi_tg.setVisibility(View.VISIBLE);
                    tv_kaishi_tg.setText("此团购活动已结束~");
                    djtime_tg.setVisibility(View.INVISIBLE);
                    iv_groupbuy_time.setVisibility(View.INVISIBLE);

                    ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {


                        }
                    });

                }
                break;
            case "4":// 下单中,如果没有登录,还是提示已结束,
                // Both branches of this case end in their own break, so neither falls through into
                // "5". logined is first refreshed from the current login state.
                logined = HLApplication.loginUser != null
                        && HLApplication.loginUser.memberno != null
                        && !"".equals(HLApplication.loginUser.memberno);
                if (!logined) {
                ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setText("已结束");
                ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setTextColor(
                        getActivity().getResources().getColor(R.color.gray));
                ((GoodsDetailActiviy) getActivity())
                        .tv_bottom_btn.setBackground(null);
                
                    tv_kaishi_tg.setVisibility(View.VISIBLE);
                    tv_kaishi_tg.setText("此团购活动已结束~");
                    iv_groupbuy_time.setVisibility(View.INVISIBLE);
                    djtime_tg.setVisibility(View.INVISIBLE);
                    
                    ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {

                            
                        }
                    });
                    break;
                } else {// 如果已经登录
                    // Only a logged-in buyer who joined (gbRecordStatus "1") can order; orderExist
                    // "1" shows an inactive already-ordered button, and any other value shows the
                    // buy button.
                    if (logined && "1".equals(data.gbRecordStatus)) {
                        // 1.已有订单
                        if (data.orderExist != null && "1".equals(data.orderExist)) {
                            ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setText("参团成功已下单");
                             ((GoodsDetailActiviy) getActivity())
                                     .tv_bottom_btn.setBackground(getResources().getDrawable(R.drawable.shape_gray));
                            
                             ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setOnClickListener(new OnClickListener() {
                                    
                                    @Override
                                    public void onClick(View v) {


                                    }
                                });
                        } else {
                            // 2.已经拼团没有下单 显示可以下单
                            ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setText("拼团成功,去购买");
                            ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setTextColor(getActivity().getResources().getColor(R.color.white));
                            ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setBackground(getResources().getDrawable(R.drawable.shape_blue_without_stroke));
                            ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    // logined is the field value at click time, last set when this
                                    // state was drawn.
                                    if (!logined) {
                                        ShowUtil.showToast(getActivity(), "请先登录");
                                        tgDetailRefresh = true;
                                        Intent intent = new Intent(getActivity(),
                                                LoginActivity.class);
                                        startActivityForResult(intent, 1);
                                    } else {
                                        // The flag is set before leaving so that on return
                                        // onResume reloads the group state, for example after the
                                        // order is placed.
                                        tgDetailRefresh = true;
                                        Intent intent = new Intent(getActivity(),
                                                QuerenActivity.class);
                                        intent.putExtra("goodsid", goodsid);
                                        intent.putExtra("spxxnum", "1");
                                        intent.putExtra("sptag", "9");
                                        intent.putExtra("orgid", orgid);
                                        // The order screen gets a single-item JSON cart built by
                                        // setjson, quantity "1", tag "9" and realPrice from the
                                        // tier strip.
                                        intent.putExtra("goods", setjson(data));
                                        intent.putExtra("price", realPrice);
                                        intent.putExtra("promotionId",
                                                data.promotionId);
                                        startActivity(intent);
                                    }

                                }
                            });
                        }
                        // 显示距离下单结束时间
                        tv_kaishi_tg.setText("距下单结束");
                        djtime_tg.init(endTimeXd - nowTimeZone);
                        tv_kaishi_tg.setVisibility(View.VISIBLE);
                        iv_groupbuy_time.setVisibility(View.VISIBLE);
                        djtime_tg.setVisibility(View.VISIBLE);

                    } else {
                        ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setText("已结束");
                        ((GoodsDetailActiviy) getActivity())
                        .tv_bottom_btn.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        ((GoodsDetailActiviy) getActivity())
                            .tv_bottom_btn.setBackground(null);
                        tv_kaishi_tg.setVisibility(View.VISIBLE);
                        tv_kaishi_tg.setText("此团购活动已结束~");
                        iv_groupbuy_time.setVisibility(View.INVISIBLE);
                        djtime_tg.setVisibility(View.INVISIBLE);
                        
                        ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setOnClickListener(new OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {

                                
                            }
                        });
                        
                    }
                    break;
                }
            case "5":// 下单结束,已结束
            // Any unknown activeState value lands here together with "5" and shows the ended
            // state.
            default:
            ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setText("已结束");
            ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setTextColor(
                    getActivity().getResources().getColor(R.color.gray));
            ((GoodsDetailActiviy) getActivity())
            .tv_bottom_btn.setBackground(null);
            ((GoodsDetailActiviy) getActivity()).tv_bottom_btn.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View v) {

                    
                }
            });
                tv_kaishi_tg.setVisibility(View.VISIBLE);
                tv_kaishi_tg.setText("此团购活动已结束~");
                djtime_tg.setVisibility(View.INVISIBLE);
                iv_groupbuy_time.setVisibility(View.INVISIBLE);
            }
        }
    }

	/**
	 * Registers the current buyer for the group; on success it reloads only the group-buy detail
	 * through getSverTime so that gbRecordStatus and the participant count refresh.
	 */
	protected void queryJoin() {
		showProgressBar();
		new OptData<BaseBean>(getActivity())
				.readDataf(new QueryData<BaseBean>() {

					@Override
					public void showData(BaseBean t) {
						hideProgressBar();
						if (t != null) {
							if (t.isok()) {
								ShowUtil.showToast(getActivity(), "参团成功");
                                getSverTime();
							} else if (t.getMsg() != null) {
								ShowUtil.showToast(getActivity(), t.getMsg());
							}
						}

					}

					@Override
					public String callData() {

						Map<String, Object> values = new HashMap<String, Object>();
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						// The shop id here is HLApplication.lastORGID, not this fragment's orgid,
						// while promotionId comes from the fragment.
						values.put("orgid", HLApplication.lastORGID);
						values.put("promotionId", promotionId);
						if (HLApplication.loginUser != null
								&& HLApplication.loginUser.memberno != null) {
							values.put("buyerCode",
									HLApplication.loginUser.memberno);
						} else {
							values.put("buyerCode", "");
						}
						return httpNetRequest
								.connect("https://app.mall.example/groupBuying/addGroupbuyingRecord.htm", Urls
										.setdatas(values, getActivity()));
					}

				}, BaseBean.class);
	}

	/**
	 * Shows a grey joined button with a no-op listener and makes the secondary button visible so
	 * that its click calls the host's share().
	 */
	public void setJoinedStatus() {
		((GoodsDetailActiviy) getActivity()).tv_bottom_btn
				.setText("我已参团");
		((GoodsDetailActiviy) getActivity()).tv_bottom_btn
				.setTextColor(ContextCompat.getColor(getActivity(),
						R.color.gray));
		((GoodsDetailActiviy) getActivity()).tv_bottom_btn
			.setBackground(null);
		((GoodsDetailActiviy) getActivity()).tv_bottom_btn
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
		((GoodsDetailActiviy) getActivity())
				.tv_bottom_btn_lr
				.setVisibility(View.VISIBLE);
		((GoodsDetailActiviy) getActivity())
				.tv_bottom_btn_lr
				.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {

						((GoodsDetailActiviy) getActivity()).share();
					}
				});
	}

	/**
	 * Loads the shop's header info; on success it stores the item for showdialog and fills each
	 * view only when its field is non-null.
	 */
	public void getdatalx() {
		showProgressBar();
		new OptData<LxdpBean>(getActivity())
				.readDataf(new QueryData<LxdpBean>() {

					@Override
					public void showData(LxdpBean t) {
						hideProgressBar();
						if (t != null) {

							if (t.isok()) {

								vipShopItem = t.getData();
								if (t.getData().getHeadpic() != null) {
									ImageLoader
											.getinstence(getActivity())
											.DisplayImage(
													t.getData().getHeadpic(),
													iv_shopname, false);
								}
								// The VIP badge is shown only when isVip is exactly 1.
								if (t.getData().getIsVip() == 1) {
									iv_vip_side.setVisibility(View.VISIBLE);
								} else {
									iv_vip_side.setVisibility(View.GONE);

								}
								if (t.getData().getShop_name() != null) {
									tv_shopname.setText(t.getData()
											.getShop_name());
									shopname = t.getData().getShop_name();
								}
								if (t.getData().getDescription() != null) {
									tv_miaoshu.setText(t.getData()
											.getDescription());
								}

								if (t.getData().getOrgaddress() != null) {
									tv_dizhi.setText(t.getData().getOrgaddress());
								}

								if (t.getData().getRepresentativephone() != null) {
									tv_tel.setText(t.getData()
											.getRepresentativephone());
								}

							} else {
								ShowUtil.showToast(getActivity(), t.getMsg());
							}
						}
					}

					@Override
					public String callData() {

						Map<String, Object> values = new HashMap<String, Object>();
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						// The shop is looked up by orgid under the shop_id key.
						values.put("shop_id", orgid);
						values.put("user_id", "123");
						return httpNetRequest
								.connect("https://app.mall.example/basicOragnization/queryIndexInfoById.htm", Urls.setdatas(
										values, getActivity()));
					}

				}, LxdpBean.class);
	}

	/**
	 * A logged-in user is sent to the message screen only after shop info has loaded; with no shop
	 * info the click does nothing, and a logged-out user gets a toast and the login screen.
	 */
	public void showdialog() {

		if (HLApplication.loginUser != null
				&& HLApplication.loginUser.memberno != null) {
			if (vipShopItem != null) {
				Intent intent = new Intent(getActivity(),
						HYDliuyanActivity.class);
				intent.putExtra("orgid", orgid);
				intent.putExtra("phone", vipShopItem.getRepresentativephone());
				intent.putExtra("shop_name", vipShopItem.getShop_name());
				getActivity().startActivity(intent);
			}
		} else {
			ShowUtil.showToast(getActivity(), "请先登录！");
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Posts a message for this shop; memberno is included only when a user is logged in, and the
	 * shared progress bar is hidden on any reply.
	 */
	public void sendmsg(final String message) {
		ShowUtil.getinstence().showProgressBar(getActivity());
		new OptData<BaseBean>(getActivity())
				.readDataf(new QueryData<BaseBean>() {
					@Override
					public String callData() {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("orgid", orgid);
						if (HLApplication.loginUser != null
								&& HLApplication.loginUser.memberno != null)
							map.put("memberno", HLApplication.loginUser.memberno);
						map.put("message", message);
						// The map goes out without Urls.setdatas, so only orgid, message and
						// possibly memberno are sent.
						return new HttpNetRequest().connect("https://app.mall.example/memberMessage/addMessage.htm",
								map);
					}

					@Override
					public void showData(BaseBean t) {
						ShowUtil.getinstence().hideProgressBar();
						if (t != null) {
							if (t.isok()) {
								ShowUtil.showToast(getActivity(), "留言发送成功！");
							} else {
								ShowUtil.showToast(getActivity(), t.getMsg());
							}
						}
					}
				}, BaseBean.class);
	}

	/**
	 * ACTION_DIAL opens the dialer prefilled with the shop number shown in tv_tel, without placing
	 * the call.
	 */
	public void getphone() {

		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + tv_tel.getText()));
		startActivity(intent);

	}

	/**
	 * Shows the host's spec row only when the spec list for this shop and product is non-empty; a
	 * failed reply hides it and shows the message.
	 */
	public void getguigedata() {
		showProgressBar();
		new OptData<GuigeBean>(getActivity())
				.readDataf(new QueryData<GuigeBean>() {

					@Override
					public void showData(GuigeBean t) {
						hideProgressBar();
						if (t != null) {
							if (t.isok()) {
								if (t.getData().size() > 0) {
									GoodsDetailActiviy.rl_guige
											.setVisibility(View.VISIBLE);
								} else {
									GoodsDetailActiviy.rl_guige
											.setVisibility(View.GONE);
								}
							} else {
								GoodsDetailActiviy.rl_guige
										.setVisibility(View.GONE);
								ShowUtil.showToast(getActivity(), t.getMsg());
							}
						}
					}

					@Override
					public String callData() {

						Map<String, Object> values = new HashMap<String, Object>();
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						values.put("orgid", orgid);
						values.put("spxxno", goodsid);
						return httpNetRequest.connect("https://app.mall.example/shelves/querySxList.htm",
								Urls.setdatas(values, getActivity()));
					}

				}, GuigeBean.class);
	}

	/**
	 * Builds a one-shop, one-item cart of the form
	 * {"status":"1","data":[{"orgname","spxxList":[{item}]}]}, with the group-buy price as both
	 * unit price and total and a quantity of 1.
	 */
	public String setjson(TgDetailBeanItem data) {
		if (data != null) {
			JSONObject jsonObject = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject1 = new JSONObject();
			JSONArray jsonArray2 = new JSONArray();
			JSONObject jsonObject2 = new JSONObject();
			try {
				jsonObject.put("status", "1");
				jsonObject.put("data", jsonArray);
				jsonArray.put(0, jsonObject1);
				jsonObject1.put("orgname", data.orgname);
				jsonObject1.put("spxxList", jsonArray2);
				jsonArray2.put(0, jsonObject2);
				jsonObject2.put("orgname", data.orgname);

				jsonObject2.put("picpath", data.skuPicUrl);
				jsonObject2.put("spxxname", data.skuName);
				jsonObject2.put("spxxprice", data.groupBuyingPrice);
				jsonObject2.put("totalprice", data.groupBuyingPrice);
				// delivery comes from the last product detail reply, so it stays null if the
				// detail has not loaded yet.
				jsonObject2.put("delivery", delivery);
				jsonObject2.put("spxxnum", "1");
				jsonObject2.put("totalnum", "1");
				jsonObject2.put("spxxorgid", orgid);
				jsonObject2.put("spxxno", goodsid);
				return jsonObject.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// A null data or a JSON error yields an empty string instead of a cart.
		return "";
	}

	/**
	 * Returning from login or the order screen reloads the full chain for tag "9" once
	 * tgDetailRefresh has been set.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (tgDetailRefresh) {
			if (gouwutype.equals("9")) {
				getservertime();
			}
		}
	}

	/**
	 * Stores the server time in currenttime and reloads the product detail; a null, failed or
	 * timeless reply stops the chain there with no retry.
	 */
	public void getservertime() {
		new OptData<TimeBean>(getActivity())
				.readDataf(new QueryData<TimeBean>() {

					@Override
					public void showData(TimeBean t) {
						if (t != null && t.isok()
								&& t.getData().getCurrentTime() != null) {
							currenttime = t.getData().getCurrentTime();

							getdata(currenttime);
						}
					}

					@Override
					public String callData() {

						Map<String, Object> values = new HashMap<String, Object>();

						HttpNetRequest httpNetRequest = new HttpNetRequest();

						return httpNetRequest
								.connect(Urls.Url_getservertime, Urls.setdatas(
										values, getActivity()));
					}
				}, TimeBean.class);
	}

}
