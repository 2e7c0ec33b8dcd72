/*
 * Runs the phone top-up home screen: the user types or picks an 11-digit number, chooses between
 * airtime and data packages, taps a price tile and moves on to payment. A TextWatcher formats the
 * number as groups of 3, 4 and 4 digits. Once 11 digits are present, getRechargeDate asks the
 * server for packages of the current type, and setRecgargeData draws them into the grid and caches
 * them per type. The clickstatus flag, the cached item per type, the chosen index per type and the
 * "HasSet" flags are shared by the tab handlers, the grid handler and the submit handler, so a tab
 * switch can redraw from cache without a new request. Recently used numbers are kept in
 * SharedPreferences as one comma-joined string of at most five entries, and several values reach
 * the payment screen through static fields of Urls, which onDestroy clears.
 */
package com.example.huilin.faxian.shoujichongzhi;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.faxian.shoujichongzhi.adapter.ChongLiuLiangAdapter;
import com.example.huilin.faxian.shoujichongzhi.adapter.ChongZhiJiLuAdapter;
import com.example.huilin.faxian.shoujichongzhi.adapter.LiShiJiLuAdapter;
import com.example.huilin.faxian.shoujichongzhi.adapter.MoneyGridViewAdapter;
import com.example.huilin.faxian.shoujichongzhi.bean.ChongLiuLiangBean;
import com.example.huilin.faxian.shoujichongzhi.bean.ChongZhiJiLuItem;
import com.example.huilin.faxian.shoujichongzhi.bean.HuafeiBean;
import com.example.huilin.faxian.shoujichongzhi.bean.HuafeiBeanItem;
import com.example.huilin.faxian.shoujichongzhi.bean.HuafeiPriceBean;
import com.example.huilin.faxian.shoujichongzhi.bean.Liuliangchongzhitaocan;
import com.example.huilin.faxian.shoujichongzhi.bean.TruePriceBean;
import com.example.huilin.faxian.shoujichongzhi.bean.ZhiFuMoneyBean;
import com.example.huilin.url.Urls;
import com.example.huilin.util.ToastUtil;
import com.example.huilin.util.ViewParams;
import com.example.huilin.util.WindowParamBean;
import com.example.huilin.widget.MyGridView;
import com.example.huilin.wode.util.Tel;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页选择充值金额的界面
 */

public class ShouYeActivity extends BaseActivity implements OnClickListener {
	/**
	 * Type codes sent as the "type" request parameter and passed to the grid adapter; "1" goes
	 * with clickstatus 0 and "2" with clickstatus 1.
	 */
	public static final String RECHARGE_TYPE_TLEPHONE = "1";//是话费类型的充值
	public static final String RECHARGE_TYPE_FLOW = "2";//是流量类型的充值
	private LiShiJiLuAdapter historyAdapter;
	public final static String HISTORYDATA_RECHARGE = "historydata_recharge";// 搜索记录文件名
	public final static String KEY_HISTORY_RECHARGE = "ket_history_recharge";// sp存储历史记录的key
	private MoneyGridViewAdapter adapter;
	private Intent intent;
	private Dialog dialog;
	private EditText editText;
	private TextView addressView, nameView, chongzhishuoming, tv_czjl, tv_chf, tv_congzhi_content, tv_chonghuafeiheji,
			tv_dummy_code,tv_dikou,tv_keyong;//归属地、联系人名称、充值说明、流量充值、话费充值等文字
	private List<ChongZhiJiLuItem> datalist, listjilu;
	/**
	 * Payable amount string set only by getNewMoney and parsed in onResume.
	 */
	private String newMoney;
	private String newMoneys;
	private RelativeLayout chongZhiShuoMingView, relative_lishijilu, relative_chongzhijilu,rl_youhuiquan;
	private ImageView lianXiRenView, iv_chongzhi, iv_renwu_head_left, iv_renwu_head_right;// 联系人 充值{手机充值}的图片
	private MyGridView myGridView;// 存放价格的公共View
	private int padding;// 选中价格项的上下内边距（8dp换算成像素）
	private LinearLayout ll_body, ll_clear_history;// 充值的布局,清除历史记录的按钮
	private LinearLayout ll_history_rechrge;// 充值的历史记录布局
	private ListView chongzhijilu_listview, lv_recharge_history;// 充值记录列表，输入手机后，如果以前输入过。下面显示的提示的历史记录列表
	private SharedPreferences preferences;// 存储历史记录的SharedPreferences
	private SharedPreferences.Editor editor;
	private String orderid;
	private ChongZhiJiLuAdapter adapterjilu;
	private String username;// 联系人
	private String usernumber;// 联系人电话
	private Button submitButton;// 提交按钮
	private String et_content = "";
	/**
	 * Per-amount prices filled by gettrueprice or gettruepriceonly; they are null until a price
	 * response succeeds, and onResume recomputes the discounted amount only when they are
	 * non-null.
	 */
	Double[] models = null;
	/**
	 * Sent as "money" by getNewMoney; nothing in this class assigns it, so it stays 30.
	 */
	private int chooseMoney = 30;
	/**
	 * Three-digit prefixes matched by phoneAddress: phoneNum yields 1, mobilNum 2 and dianXinNum
	 * 3. The three tables share no value, so the order of the checks does not change the result.
	 */
	private int[] phoneNum = { 130, 131, 132, 155, 156, 185, 186, 145, 176 };
	private int[] mobilNum = { 134, 135, 136, 137, 138, 139, 150, 151, 152, 158, 159, 187, 188 };
	private int[] dianXinNum = { 133, 153, 180, 181, 189, 177 };
	/**
	 * In-memory copy of the stored history. It is rebuilt from preferences before each show and
	 * each save, so changes made only here are not kept.
	 */
	private ArrayList<String> historyData = new ArrayList();// 初始化历史充值数据
	private ArrayList<Liuliangchongzhitaocan> liulianglist;
	private int clickstatus = 0;// 手机充值点击状态 0为话费充值，1为流量充值
	private ChongLiuLiangAdapter mChongLiuLiangAdapter;
	private ChongLiuLiangBean liuliangbean = new ChongLiuLiangBean();
	/**
	 * It is set to "success" on the first automatic highlight or on any tile tap, and nothing in
	 * this class sets it back, so the automatic first-tile highlight happens at most once per
	 * activity instance.
	 */
	private String chongzhipricestatus = "fail";// 充值价格是否已被选择的状态。fail时输入完整号码后会默认高亮第一个价格

	private List<HuafeiPriceBean> rechargeList = new ArrayList<>();// 用于存放充值的类，根据话费，流量请求服务器来设置对应的数据模型
	/**
	 * Package behind the most recently tapped tile, looked up from the current adapter.
	 */
	private HuafeiPriceBean bean;// 用来存放一个充值对象
	private boolean huafeiPriceHasSet = false;// 用来表明话费的价格标签列表是否设置
	private boolean liuliangPriceHasSet = false;// 用来表明流量的价格标签列表是否设置
	private HuafeiBeanItem huafeiBeanItem = null;// 用来保存之前请求到的正确的话费数据，用于显示话费标签，不用重新去服务器请求
	private HuafeiBeanItem liuliangBeanItem = null;// 用来保存之前请求到的正确的流量数据，用于显示流量标签，不用重新去服务器请求
	private int liuliangChoosed = -1;// 用来记录流量被选定的那个item，用于切换时，显示以前输入的信息，改选的信息
	private int huafeiChoosed = -1;// 用来记录话费被选定的那个item，用于切换时，显示以前输入的信息，要改选的信息

	@Override
	protected int getLayoutId() {
		return R.layout.shoujichongzhi_activity_home;
	}

	@Override
	protected void initView() {
		HLApplication.getinstence().addActivity(this);
		tv_congzhi_content = (TextView) findViewById(R.id.tv_congzhi_content);
		tv_dummy_code = (TextView) findViewById(R.id.tv_dummy_code);
		iv_renwu_head_left = (ImageView) findViewById(R.id.iv_renwu_head_left);
		iv_renwu_head_right = (ImageView) findViewById(R.id.iv_renwu_head_right);
		ViewParams param = new ViewParams();// 获取手机的宽高度
		WindowParamBean windowWidthAndHeight = param.getWindowWidthAndHeight(this);
		// Converts 8 dp to pixels with the screen density; for example, density 3.0 gives 24 px.
		// The value is used as top and bottom padding when the first tile is highlighted
		// automatically.
		padding = (int) (windowWidthAndHeight.density * 8);
		rl_youhuiquan = (RelativeLayout) findViewById(R.id.rl_youhuiquan);
		tv_dikou = (TextView) findViewById(R.id.tv_dikou);
		tv_keyong = (TextView) findViewById(R.id.tv_keyong);
		chongzhijilu_listview = (ListView) findViewById(R.id.chongzhijilu_listview);
		ll_body = (LinearLayout) findViewById(R.id.ll_body);
		tv_chf = (TextView) findViewById(R.id.tv_chf);
		tv_czjl = (TextView) findViewById(R.id.tv_czjl);
		myGridView = (MyGridView) findViewById(R.id.ay_addMoney_MyGV);
		submitButton = (Button) findViewById(R.id.submit_btn);
		addressView = (TextView) findViewById(R.id.ay_prompt_TV);
		chongZhiShuoMingView = (RelativeLayout) findViewById(R.id.relative_chongzhishuoming);
		relative_lishijilu = (RelativeLayout) findViewById(R.id.relative_lishijilu);
		lianXiRenView = (ImageView) findViewById(R.id.ay_soujichongzhi_lianXiRen);
		editText = (EditText) findViewById(R.id.ay_shoujichongzhi_edit);
		nameView = (TextView) findViewById(R.id.ay_shoujichongzhi_name);
		iv_chongzhi = ((ImageView) findViewById(R.id.iv_chongzhi));
		relative_chongzhijilu = (RelativeLayout) findViewById(R.id.rl_chongzhijilu);
		tv_chonghuafeiheji = (TextView) findViewById(R.id.tv_chonghuafeiheji);
		lv_recharge_history = (ListView) findViewById(R.id.listview_lishijilu);
		ll_history_rechrge = (LinearLayout) findViewById(R.id.ll_history_rechrge);
		ll_clear_history = (LinearLayout) findViewById(R.id.ll_clear_history);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static coupon, price-table and coupon-count state so the next visit
		// does not start with values from this one.
		Urls.model = null;
		Urls.gouWuYouHuiQuanEntity = null;
		Urls.keshiyonglist = null;
		Urls.effectCount = 0;
	}

	@Override
	@Deprecated
	@SuppressWarnings("deprecation")
	protected void setListener() {
		ll_clear_history.setOnClickListener(new OnClickListener() {// 清除历史记录

			@Override
			public void onClick(View arg0) {
				// Clears the in-memory list, the stored string and the panel together; storing ""
				// makes initListData return an empty list on the next read.
				historyData.clear();
				if (historyAdapter != null) {
					historyAdapter.notifyDataSetChanged();
				}
				editor.putString(KEY_HISTORY_RECHARGE, "");
				editor.commit();
				ll_history_rechrge.setVisibility(View.GONE);
			}
		});

		iv_renwu_head_left.setOnClickListener(new OnClickListener() {// 返回上一页

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		iv_renwu_head_right.setOnClickListener(new OnClickListener() {// 显示充值说明

					@Override
					public void onClick(View v) {
						alertDialog();
					}
				});

		iv_chongzhi.setOnClickListener(new OnClickListener() {// 显示充值界面

					@Override
					public void onClick(View v) {
						// Shows the recharge body again, and reopens the history panel only if the
						// in-memory list already holds entries.
						tv_chf.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
						tv_czjl.setTextColor(getResources().getColor(R.color.gray_dark));
						ll_body.setVisibility(View.VISIBLE);
						if (historyData.size() != 0) {
							ll_history_rechrge.setVisibility(View.VISIBLE);
						}
					}
				});

		submitButton.setOnClickListener(this);
		chongZhiShuoMingView.setOnClickListener(this);
		relative_lishijilu.setOnClickListener(this);
		relative_chongzhijilu.setOnClickListener(this);
		lianXiRenView.setOnClickListener(this);

		tv_chf.setOnClickListener(new OnClickListener() {// 点击话费充值，切换到话费的相关选择

			@Override
			public void onClick(View v) {
				// Acts only on a real tab change. With a cached airtime response and a full
				// 11-digit number, the grid is redrawn from cache with huafeiChoosed restored.
				// Without 11 digits the fixed placeholder amounts are shown, and with 11 digits
				// but no cache a new request is made.
				if (clickstatus != 0) {
					clickstatus = 0;
					tv_congzhi_content.setText("选择金额");
					tv_chf.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
					tv_czjl.setTextColor(getResources().getColor(R.color.black));
					if (huafeiPriceHasSet) {
						if (editText.getText().toString().replaceAll(" ", "").length() == 11) {
							setRecgargeData(huafeiBeanItem, "1", huafeiChoosed);
						} else {
							setHuafeiModels("1");
						}
					} else {
						if (editText.getText().toString().replaceAll(" ", "").length() == 11) {
							showProgressBar();
							getRechargeDate(RECHARGE_TYPE_TLEPHONE);
						} else {
							setHuafeiModels("1");
						}
					}
				}
			}
		});

		tv_czjl.setOnClickListener(new OnClickListener() {// 点击流量充值，切换到流量的相关选择

					public void onClick(View v) {
						// Mirrors the airtime tab for data packages, using liuliangBeanItem,
						// liuliangChoosed and the placeholder data sizes.
						if (clickstatus != 1) {
							clickstatus = 1;
							tv_congzhi_content.setText("选择流量");
							tv_czjl.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
							tv_chf.setTextColor(getResources().getColor(R.color.black));
							if (liuliangPriceHasSet) {
								if (editText.getText().toString().replaceAll(" ", "").length() == 11) {
									setRecgargeData(liuliangBeanItem, "2", liuliangChoosed);
								} else {
									setLiuliangModels("2");
								}
							} else {
								if (editText.getText().toString().replaceAll(" ", "").length() == 11) {
									showProgressBar();
									getRechargeDate(RECHARGE_TYPE_FLOW);
								} else {
									setLiuliangModels("2");
								}
							}

						}
					}
				});
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 充值模块点击监听器

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// A price counts as chosen even when the number check below rejects the
						// tap, which also stops the later automatic first-tile highlight.
						chongzhipricestatus = "success";
						if (editText.getText().toString().replaceAll(" ", "").length() != 11) {
							ShowUtil.showToast(ShouYeActivity.this, "请先检查手机号");
							return;
						} else {
							if (clickstatus == 0) {
								// The position is stored per tab so that switching back can
								// restore it through setRecgargeData.
								huafeiChoosed = arg2;
							} else {
								liuliangChoosed = arg2;
							}
							// Every visible tile is reset to the unselected style before the
							// tapped one is highlighted; getChildCount only covers child views
							// currently attached to the grid.
							int count = arg0.getChildCount();
							for (int i = 0; i < count; i++) {
								View view2 = arg0.getChildAt(i);
								view2.setBackgroundResource(R.drawable.shape_blue_zan);
								TextView textView = (TextView) view2.findViewById(R.id.item_shoujichongzhi_gv);
								TextView textViews = (TextView) view2.findViewById(R.id.item_shoujichongzhi_gvs);
								TextView tv_yuan = (TextView) view2.findViewById(R.id.tv_yuan);
								textView.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
								textViews.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
								tv_yuan.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
							}

							arg1.setBackgroundResource(R.drawable.shape_blue);
							TextView textView1 = (TextView) arg1.findViewById(R.id.item_shoujichongzhi_gv);
							TextView textViewss = (TextView) arg1.findViewById(R.id.item_shoujichongzhi_gvs);
							TextView tv_yuan = (TextView) arg1.findViewById(R.id.tv_yuan);

							textView1.setTextColor(getResources().getColor(R.color.white));
							textViewss.setTextColor(getResources().getColor(R.color.white));
							tv_yuan.setTextColor(getResources().getColor(R.color.white));

							submitButton.setBackgroundColor(getResources().getColor(R.color.address_title_layout_bg));

							if (!(editText.getText().toString().replaceAll(" ", "").equals(""))
									&& editText.getText().toString().replaceAll(" ", "").length() == 11) {
								// Looks up the package at the stored position in the current
								// adapter and shows its price as the total, which the submit
								// handler reads later. A package with no price leaves the previous
								// total in place.
								if (clickstatus == 0) {
									bean = adapter.getSelectItem(huafeiChoosed);
								} else {
									bean = adapter.getSelectItem(liuliangChoosed);
								}
								if (bean.packagePrice != null) {
									tv_chonghuafeiheji.setText(bean.packagePrice);
								}
							} else {
								ShowUtil.showToast(ShouYeActivity.this, "请检查手机号码");
								return;
							}
						}
					}
				});
		editText.setOnClickListener(new View.OnClickListener() {// 点击EditText历史纪录

					@Override
					public void onClick(View v) {
						historyData.clear();// 每次都清空，重新加载一下。以防输入一遍，删除，再输入时，数据原封不动

						historyData.addAll(initListData());
						if (historyData.size() != 0) {
							ll_history_rechrge.setVisibility(View.VISIBLE);
							// A new adapter is made on every tap so the panel always matches the
							// stored string.
							historyAdapter = new LiShiJiLuAdapter(ShouYeActivity.this, historyData);
							lv_recharge_history.setAdapter(historyAdapter);
						}
					}
				});

		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
			}
		});

		lv_recharge_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (historyData == null || historyData.size() == 0	) {
					return;
				}
				// Putting the number into the field also runs the TextWatcher, and the request
				// here is made for whichever tab is active.
				String phone = historyData.get(position);
				editText.setText(phone);
					if (clickstatus == 0) {
						showProgressBar();
						getRechargeDate(RECHARGE_TYPE_TLEPHONE);
					} else {
						showProgressBar();
						getRechargeDate(RECHARGE_TYPE_FLOW);
					}
				
			}
		});

		editText.addTextChangedListener(new TextWatcher() {
			// Digit count, spaces removed, from the previous afterTextChanged call; it detects the
			// moment the count grows from 6 to 7 or more.
			private int currentSize = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(final Editable s) {

				// Large text while a number is present, smaller text for the empty hint state.
				if (s.toString().trim().length() > 0) {
					editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
				} else {
					editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				}

				// et_content holds the text from the previous call, so comparing lengths tells
				// typing apart from deleting or replacing. While the text grows, a space goes
				// after the 3rd and 7th digit: "138" becomes "138 ", and "138 1234" becomes "138
				// 1234 ". The length-4 and length-9 branches insert the space when a digit lands
				// where the space belongs. Each setText runs this watcher again with the new text.
				if (s.toString().length() != 0 && et_content.length() < s.toString().length()) {
					if (s.toString().length() == 3) {//自定义显示手机号码格式   xxx xxxx xxxx
						editText.setText(s.toString() + " ");
					} else if (s.toString().length() == 4 && s.toString().charAt(3) != ' ') {
						String str = s.toString().substring(0, 3) + " " + s.toString().substring(3);
						editText.setText(str);
					} else if (s.toString().length() == 8) {
						editText.setText(s.toString() + " ");
					} else if (s.toString().length() == 9 && s.toString().charAt(8) != ' ') {
						String str = s.toString().substring(0, 8) + " " + s.toString().substring(8);
						editText.setText(str);
					}
					// Keeps the cursor at the end after reformatting.
					editText.setSelection(editText.getText().length());
				} else if (et_content.length() > s.toString().length()) {
					// On deletion a trailing separator is trimmed, so backspacing "138 1" to "138
					// " leaves "138". The carrier label is cleared because it is recomputed below.
					if (s.toString().length() > 1 && s.toString().charAt(s.toString().length() - 1) == ' ') {
						editText.setText(editText.getText().toString().trim());
						editText.setSelection(editText.getText().length());
					}
					addressView.setText("");
				} else if (et_content.length() == s.toString().length()) {
					// Equal length means a character was replaced, so the space at the 4th or 9th
					// position is rebuilt from the trimmed text; for example, "1381" becomes "138
					// 1".
					if (s.toString().length() == 4) {
						editText.setText(s.toString().trim().substring(0, 3) + " " + s.toString().trim().charAt(3));
						editText.setSelection(editText.getText().length());
					} else if (s.toString().length() == 9) {
						String str = s.toString().trim();
						String substring = str.substring(0, str.length() - 1);
						substring = substring + " " + str.charAt(str.length() - 1);
						editText.setText(substring);
						editText.setSelection(editText.getText().length());
					}

					addressView.setText("");
				}

				// Any edit clears the contact name and resets the button, since the number may no
				// longer belong to the picked contact.
				submitButton.setBackgroundColor(getResources().getColor(R.color.address_title_layout_bg));
				nameView.setText("");
				submitButton.setText("立即充值");

				// The carrier label from the first three digits is shown only while 3 to 6 digits
				// are present. At 7 digits and above it is left alone until the server's city and
				// operator text replaces it.
				if (s.toString().replaceAll(" ", "").length() >= 3 && s.toString().replaceAll(" ", "").length() < 7) {
					if (phoneAddress(s.toString()) == 1) {
						addressView.setText("联通");
					} else if (phoneAddress(s.toString()) == 2) {
						addressView.setText("移动");
					} else if (phoneAddress(s.toString()) == 3) {
						addressView.setText("电信");
					} else {
						addressView.setText("");
					}
				} else if (s.toString().replaceAll(" ", "").length() >= 7 && currentSize == 6) {
					usernumber = s.toString().replaceAll(" ", "");
				} else if (s.toString().replaceAll(" ", "").length() < 3) {
					addressView.setText("");
				}
				// Must be updated after the checks above so the next call compares against this
				// call's count.
				currentSize = s.toString().replaceAll(" ", "").length();

				// A complete number invalidates both cached package lists and both selections
				// before packages for the active tab are requested.
				if (s.toString().replaceAll(" ", "").length() == 11) {
					huafeiPriceHasSet = false;
					liuliangPriceHasSet = false;
					huafeiChoosed=-1;
					liuliangChoosed=-1;
					if (clickstatus == 0) {
						showProgressBar();
						getRechargeDate(RECHARGE_TYPE_TLEPHONE);
					} else {
						showProgressBar();
						getRechargeDate(RECHARGE_TYPE_FLOW);
					}
					// Hides the soft keyboard once the number is complete, and closes the history
					// panel.
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					usernumber = s.toString().replaceAll(" ", "");
					
					ll_history_rechrge.setVisibility(View.GONE);

					// Highlights the grid's current first child only while no price has been
					// chosen yet, using the same white text and blue background as a tap.
					if (chongzhipricestatus.equals("fail")) {
						chongzhipricestatus = "success";
						View view2 = myGridView.getChildAt(0);
						view2.setBackgroundResource(R.drawable.shape_blue);

						TextView textView = (TextView) view2.findViewById(R.id.item_shoujichongzhi_gv);
						TextView textViews = (TextView) view2.findViewById(R.id.item_shoujichongzhi_gvs);
						TextView tv_yuan = (TextView) view2.findViewById(R.id.tv_yuan);

						textView.setTextColor(getResources().getColor(R.color.white));
						textViews.setTextColor(getResources().getColor(R.color.white));
						tv_yuan.setTextColor(getResources().getColor(R.color.white));

						view2.setPadding(0, padding, 0, padding);

					}
				}

				else if (s.toString().length() == 0) {
					// An empty field shows the contacts icon with an empty tag. Any other text
					// shows the delete icon with tag "1", which onClick uses to choose between
					// clearing the field and opening the contact picker.
					lianXiRenView.setImageResource(R.drawable.tongxunlu);
					lianXiRenView.setPadding(0, 0, 0, 0);
					lianXiRenView.setTag("");
				} else {
					lianXiRenView.setImageResource(R.drawable.phone_all_delete);
					lianXiRenView.setPadding(15, 15, 15, 15);
					lianXiRenView.setTag("1");
				}
				// Remembers the text after any reformatting, as the baseline for the next call.
				et_content = editText.getText().toString();
			}
		});
	}

	/**
	 * Reads the stored history string. A value with commas is split into entries, a single value
	 * without commas becomes a one-entry list, and an empty value gives an empty list.
	 */
	private List<String> initListData() {
		List<String> list = new ArrayList<>();
		String history = preferences.getString(KEY_HISTORY_RECHARGE, "");

		if (history.contains(",")) {
			list = string2List(history);
		} else if (history != null && !"".equals(history)) {
			list.add(history);
		}

		return list;
	}

	/**
	 * 把逗号隔开的字符串转成list
	 *
	 * @param string
	 * @return
	 */
	private List<String> string2List(String string) {
		// String.split drops trailing empty strings, so "a,b," yields two entries.
		List<String> list = new ArrayList<>();
		String[] strs = string.split(",");
		for (int i = 0; i < strs.length; i++) {
			list.add(strs[i]);
		}
		return list;
	}

	/**
	 * Requests packages of the given type for the number now in the field. callData builds the
	 * request from the organisation id, the digits of the number, the type, and the logged-in
	 * user's number and token; showData renders the result.
	 */
	protected void getRechargeDate(final String rechargeType) {
		showProgressBar();
		new OptData<>(this).readData(new QueryData<HuafeiBean>() {

			@Override
			public void showData(HuafeiBean t) {	
				hideProgressBar();
				// A missing response or missing data is handed to Urls.resetLogin together with
				// the response.
				if (t == null || t.data == null) {
					Urls.resetLogin(ShouYeActivity.this, t);
				} else {
					// The grid is drawn with the stored choice first. The response is then cached
					// for tab switches, the type is marked loaded and the choice is reset to -1,
					// so a later redraw from cache starts with no tile selected.
					if (rechargeType.equals(RECHARGE_TYPE_TLEPHONE)) {
						setRecgargeData(t.data, rechargeType, huafeiChoosed);
					} else {
						setRecgargeData(t.data, rechargeType, liuliangChoosed);
					}

					if (rechargeType.equals(RECHARGE_TYPE_TLEPHONE)) {
						huafeiPriceHasSet = true;
						huafeiChoosed = -1;
						huafeiBeanItem = t.data;
					} else {
						liuliangBeanItem = t.data;
						liuliangPriceHasSet = true;
						liuliangChoosed = -1;
					}

				}

				if (ll_history_rechrge.getVisibility() == View.VISIBLE) {// 首次加载数据时。如果最上面已经打开历史记录面板，则关闭
					ll_history_rechrge.setVisibility(View.GONE);
				}
				// Runs after every response, successful or not, so any number that triggered a
				// request ends up in the history.
				saveRechargeHistory();
			}

			@Override
			public String callData() {
				Map<String, Object> values = new HashMap<String, Object>();
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				values.put("orgid", HLApplication.lastORGID);
				values.put("tel", editText.getText().toString().replaceAll(" ", ""));
				values.put("type", rechargeType);
				values.put("userno", HLApplication.loginUser.userno);
				values.put("token", HLApplication.loginUser.token);
				return httpNetRequest.connect(Urls.url_chonghuafei, Urls.setdatas(values, ShouYeActivity.this.context));
			}
		}, HuafeiBean.class);
	}

	/**
	 * 保存历史充值记录
	 */
	protected void saveRechargeHistory() {
		// Puts the current number at the front of the history. Spaces are removed, the stored list
		// is reloaded, the number is added only if absent, and the list is cut to five by dropping
		// the last entry. For example, stored "a,b,c,d,e" plus a new "f" gives "f,a,b,c,d", while
		// a number already stored keeps its place.
		if (!"".equals(editText.getText().toString().trim())) {// 历史充值记录保存
			String history = editText.getText().toString().trim().replace(" ", "");
			if (history == null || history.isEmpty()) {
				return;
			}
			historyData.clear();
			historyData.addAll(initListData());
			if (!historyData.contains(history)) {// 如果记录中没有添加过一样的，则添加
				historyData.add(0, history);
			}
			// Each call adds at most one entry, so removing one brings a five-entry stored list
			// back to five.
			if (historyData.size() > 5) {
				historyData.remove(historyData.size() - 1);
			}
			String string = list2String(historyData);
			editor.putString(KEY_HISTORY_RECHARGE, string);
			editor.commit();

		}
	}

	/**
	 * @param data
	 *            数据模型
	 * @param rechargeType
	 *            充值类型 手机话费和流量.这个用于标志选择的充值类型 1为话费充值，2为流量充值
	 * @param choosed
	 *            已选中的价格项位置，-1表示未选中
	 */

	protected void setRecgargeData(HuafeiBeanItem data, String rechargeType, int choosed) {
		// A missing or empty package list hides the grid, shows a notice and sets the total to
		// "0", which the submit handler treats as no amount chosen.
		if (data.packageList == null || data.packageList.size() == 0) {
			myGridView.setVisibility(View.GONE);
			tv_dummy_code.setVisibility(View.VISIBLE);
			tv_dummy_code.setText("该手机号暂无相关充值业务");
			tv_chonghuafeiheji.setText("0");
		} else {
			myGridView.setVisibility(View.VISIBLE);
			tv_dummy_code.setVisibility(View.GONE);
			// The new adapter receives the choice so it can mark that tile. The total shows that
			// package's price, or "0" when choosed is -1.
			adapter = new MoneyGridViewAdapter(ShouYeActivity.this, data.packageList, rechargeType, choosed);
			myGridView.setAdapter(adapter);
			if (choosed != -1 && data.packageList.get(choosed) != null
					&& data.packageList.get(choosed).packagePrice != null) {
				tv_chonghuafeiheji.setText(data.packageList.get(choosed).packagePrice);
			}else{
				tv_chonghuafeiheji.setText("0");
			}
		}

		// The location text is set to city and operator joined by a comma, and only when both are
		// present; otherwise the label keeps its previous text.
		if (data.owncityname != null && data.ownoperatorname != null) {
			addressView.setText(data.owncityname + "," + data.ownoperatorname);
		}
	}

	@Deprecated
	public void getNewMoney() {
		// Asks for the payable amount for usernumber and chooseMoney. Status "1" with data stores
		// the amount in newMoney and shows it on the button; any other result switches the button
		// to the grey background.
		new OptData<>(this).readData(new QueryData<ZhiFuMoneyBean>() {

			@Override
			public void showData(ZhiFuMoneyBean t) {
				if (t != null && t.getStatus().equals("1") && t.data != null) {
					newMoney = t.data;
					submitButton.setText("立即充值(" + t.data + "元)");
					submitButton.setBackgroundColor(getResources().getColor(R.color.address_title_layout_bg));
				} else {
					submitButton.setText("立即充值");
					submitButton.setBackgroundResource(R.drawable.huiseanniu);
				}
			}

			@Override
			public String callData() {
				Log.i("shop",
						"https://app.shop.example/JuheRecharge/getPrice.htm" + "?phone=" + usernumber + "&money=" + chooseMoney);
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Map<String, Object> map = new HashMap<>();
				map.put("phone", usernumber);
				map.put("money", chooseMoney);

				return httpNetRequest.connect("https://app.shop.example/JuheRecharge/getPrice.htm",
						Urls.setdatas(map, ShouYeActivity.this.context));
			}
		}, ZhiFuMoneyBean.class);
	}

	/*
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		// The placeholder airtime grid is set before preferences are opened. The preferences and
		// the editor must exist before the history listeners first run.
		setHuafeiModels(RECHARGE_TYPE_TLEPHONE);
		preferences = getSharedPreferences(HISTORYDATA_RECHARGE, MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**初始化话费模块数据
	 * @param rechargeType
	 */
	private void setHuafeiModels(String rechargeType) {
		// Builds six placeholder tiles that carry only a name, shown before a full number is
		// entered. rechargeList is cleared and refilled, so it holds only these six, and the
		// adapter gets -1 so that no tile starts selected.
		HuafeiPriceBean bean1 = new HuafeiPriceBean();
		bean1.packageName = 30 + "元";
		HuafeiPriceBean bean2 = new HuafeiPriceBean();
		bean2.packageName = 50 + "元";
		HuafeiPriceBean bean3 = new HuafeiPriceBean();
		bean3.packageName = 100 + "元";
		HuafeiPriceBean bean4 = new HuafeiPriceBean();
		bean4.packageName = 200 + "元";
		HuafeiPriceBean bean5 = new HuafeiPriceBean();
		bean5.packageName = 300 + "元";
		HuafeiPriceBean bean6 = new HuafeiPriceBean();
		bean6.packageName = 500 + "元";
		rechargeList.clear();

		rechargeList.add(bean1);
		rechargeList.add(bean2);
		rechargeList.add(bean3);
		rechargeList.add(bean4);
		rechargeList.add(bean5);
		rechargeList.add(bean6);

		adapter = new MoneyGridViewAdapter(ShouYeActivity.this, rechargeList, rechargeType,-1);
		myGridView.setAdapter(adapter);
	}
	
	/**初始化流量模块数据
	 * @param rechargeType
	 */
	private void setLiuliangModels(String rechargeType) {
		// Same steps as setHuafeiModels, but with data-size names from 1G down to 30M.
		HuafeiPriceBean bean1 = new HuafeiPriceBean();
		bean1.packageName = "1G";
		HuafeiPriceBean bean2 = new HuafeiPriceBean();
		bean2.packageName = "500M";
		HuafeiPriceBean bean3 = new HuafeiPriceBean();
		bean3.packageName = "300M";
		HuafeiPriceBean bean4 = new HuafeiPriceBean();
		bean4.packageName = "150M";
		HuafeiPriceBean bean5 = new HuafeiPriceBean();
		bean5.packageName = "100M";
		HuafeiPriceBean bean6 = new HuafeiPriceBean();
		bean6.packageName = "30M";
		rechargeList.clear();

		rechargeList.add(bean1);
		rechargeList.add(bean2);
		rechargeList.add(bean3);
		rechargeList.add(bean4);
		rechargeList.add(bean5);
		rechargeList.add(bean6);

		adapter = new MoneyGridViewAdapter(ShouYeActivity.this, rechargeList, rechargeType,-1);
		myGridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ay_soujichongzhi_lianXiRen:
			// Tag "1" means the field holds text and the icon acts as a delete button. Otherwise
			// the system contact picker is opened with request code 0, and its result is handled
			// in onActivityResult.
			if (lianXiRenView.getTag() != null && lianXiRenView.getTag().toString().equals("1")) {
				editText.setText("");
				lianXiRenView.setImageResource(R.drawable.tongxunlu);
				lianXiRenView.setPadding(0, 0, 0, 0);
				lianXiRenView.setTag("");
			} else {
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, 0);
			}
			break;
		/*****
		 * 充值记录
		 ******/
		case R.id.rl_chongzhijilu:
			intent = new Intent(ShouYeActivity.this, ChongZhiJiLuActivity.class);
			startActivity(intent);
			break;
		/******
		 * 立即充值提交跳转
		 ********/
		case R.id.submit_btn:
			// Submission needs a logged-in user, an 11-digit number and a total other than "0";
			// each failed check shows a message and stops.
			if (HLApplication.loginUser == null) {
				ToastUtil.showShort(context, "请先登录");
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			String phoneNum = editText.getText().toString().replace(" ", "");
			if (phoneNum == null || "".equals(phoneNum) || phoneNum.length() != 11) {
				ToastUtil.showShort(context, "请检查手机号码！");
				return;
			}

			String jine = tv_chonghuafeiheji.getText().toString().trim();
			if ("0".equals(jine)) {
				ToastUtil.showShort(context, "请选择充值金额！");
				return;
			}
			intent = new Intent(ShouYeActivity.this, PayStyleActivity.class);
			// The price, number and description are written to static Urls fields as well as to
			// the intent extras.
			Urls.price = tv_chonghuafeiheji.getText().toString().trim();
			Urls.phone = editText.getText().toString().replaceAll(" ", "");
			HuafeiPriceBean beanItem;
			// paystatus "1" means airtime and "2" means data, matching the tab. The package is
			// taken from the current adapter at that tab's stored position.
			if (clickstatus == 0) {
				intent.putExtra("paystatus", "1");
				beanItem = adapter.getSelectItem(huafeiChoosed);
				Urls.miaoshu = "话费充值";   
			} else {
				intent.putExtra("paystatus", "2");
				beanItem = adapter.getSelectItem(liuliangChoosed);
				Urls.miaoshu = "流量充值";
			}
			// Package name, unit and id are added only when present, so the payment screen may
			// receive any subset of them.
			if (beanItem != null&&beanItem.packageName!=null) {
				intent.putExtra("money", beanItem.packageName);
			}
			if (beanItem != null&&beanItem.packageUnit!=null) {
				intent.putExtra("unit", beanItem.packageUnit);
			}
			if (beanItem != null&&beanItem.packageId!=null) {
				intent.putExtra("packageId", beanItem.packageId);
			}
			// A coupon chosen elsewhere is passed on by its id as a string.
			if (Urls.gouWuYouHuiQuanEntity!=null) {
				intent.putExtra("couponid", Urls.gouWuYouHuiQuanEntity.getCouponid()+"");
			}
			intent.putExtra("phoneNum", editText.getText().toString().replaceAll(" ", ""));
			intent.putExtra("address", addressView.getText());
			intent.putExtra("newMoney", tv_chonghuafeiheji.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.relative_chongzhishuoming:
			alertDialog();
			break;
		/********
		 * 查看历史记录的 支付记录
		 *********/
		case R.id.relative_lishijilu:
			intent = new Intent(ShouYeActivity.this, ChongZhiJiLuActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void alertDialog() {
		// A new dialog is built on each call, and Html.fromHtml turns the text's br tags into line
		// breaks. The close icon dismisses it, and because it is cancelable, back can dismiss it
		// too.
		final View view = getLayoutInflater().inflate(R.layout.dialog_chongzhishuoming, null);
		chongzhishuoming = (TextView) view.findViewById(R.id.chongzhi_shuoming);
		ImageView iv_pay_shuoming_close = (ImageView) view.findViewById(R.id.iv_pay_shuoming_close);
		String htmlStr = "1、如何查询话费充值是否到账？<br><br>话费充值一般1-30分钟左右即可到账，视具体情况而定。充值成功后您将收到运营商发送的短信通知，若长时间未收到通知，您可拨打运营商客服电话或登录运营商官网进行缴费记录查询。 <br><br>2、充错号码怎么办？<br><br>话费充值成功，交易便已完成，系统无法为您办理退款，请您在缴费时仔细核对要充值的号码，防止充错号码造成损失。<br><br>3、如何查询缴费记录？<br><br>成功充值后，您可以在手机充值页的底部，点击“历史记录”，查看您的充值记录。<br><br>4.是否限制同一号码流量充值的次数和额度？<br><br>不同运营商同一号码流量充值的次数额度限制不同，目前销售的流量包产品移动单品流量包支持10次叠加，电信可支持无限次叠加，联通全国流量包最多叠加3次。<br><br>5.流量充值是否区分3G、4G网络？<br><br>目前提供的全国通用流量包产品不区分2G、3G、4G，均可以使用。<br><br>6. 哪些情况下会无法充值？<br><br>欠费停机、号码已冻结或注销、黑名单客户、违反叠加限制规则重复订购、超出运营商流量总量、业务互斥、无法识别的手机号、无主套餐、用户有在途工单、系统故障。当出现上述无法充值的情况时，我方平台会返回相应失败状态并退款。<br><br>7.流量充值的到账时间和查询方式？<br><br>充值成功后半小时（个别系统堵塞情况下为24小时内）内您会收到充值成功的短信提示，如超过24小时未收到短信，可致电运营商电话查询。除短信提醒方式可查询到账外，主动拨打运营商客服电话或登陆网上营业厅查询缴费记录（与话费充值查询方式一致）。";
		chongzhishuoming.setText(Html.fromHtml(htmlStr));
		dialog = new Dialog(ShouYeActivity.this, R.style.dialog_style);
		dialog.setCancelable(true);
		dialog.setContentView(view);
		dialog.show();
		iv_pay_shuoming_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/***********************************************************************************************************
	 * 
	 * 跳转到通讯录后，成功后获取到联系人姓名和电话号码的回调
	 * 
	 ***********************************************************************************************************/
	@Override
	@Deprecated
	@SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择联系人返回
		if (resultCode == RESULT_OK) {
			ContentResolver reContentResolverol = getContentResolver();
			Uri contactData = data.getData();
			// Reads the display name and the row id of the picked contact, then queries every
			// phone row for that contact id.
			Cursor cursor = managedQuery(contactData, null, null, null, null);
			cursor.moveToFirst();

			username = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

			Cursor phone = reContentResolverol.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?",
					new String[] { contactId }, null);

			// Each phone row overwrites the field, so a contact with several numbers leaves the
			// last row read in the field.
			while (phone.moveToNext()) {
				usernumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
				// 得到手机号码
				usernumber = usernumber.replace(" ", "");
				editText.setText(usernumber + "");
				nameView.setText(username);
				addressView.setText("");
			}
			phone.close();
			// A picked number invalidates the cached packages and choices, then packages are
			// requested for the active tab.
			huafeiChoosed = -1;
			liuliangChoosed = -1;
			huafeiPriceHasSet = false;
			liuliangPriceHasSet = false;
			if (clickstatus == 0) {
				showProgressBar();
				getRechargeDate(RECHARGE_TYPE_TLEPHONE);
			} else {
				showProgressBar();
				getRechargeDate(RECHARGE_TYPE_FLOW);
			}

		}
	}

	/**
	 * 判断手机号
	 * 
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {
		// Passes the check straight to Tel.phone.
		return Tel.phone(mobiles);
	}

	/**
	 * 根据号码前三位判断运营商
	 *
	 * @param phone
	 * @return 1为联通，2为移动，3为电信，0为未知
	 */
	public int phoneAddress(String phone) {

		// Parses the first three characters as an integer and returns the code of the table
		// containing it. For example, "186 1234" gives 186, found in phoneNum, so 1, while "199"
		// is in no table and gives 0. Text shorter than three characters makes substring throw.
		int flag = 0;
		String sub = phone.substring(0, 3);
		for (int i = 0; i < phoneNum.length; i++) {
			if (phoneNum[i] == Integer.parseInt(sub)) {
				flag = 1;
			}
		}
		for (int i = 0; i < mobilNum.length; i++) {
			if (mobilNum[i] == Integer.parseInt(sub)) {
				flag = 2;
			}
		}
		for (int i = 0; i < dianXinNum.length; i++) {
			if (dianXinNum[i] == Integer.parseInt(sub)) {
				flag = 3;
			}
		}

		return flag;

	}

	@SuppressWarnings("deprecation")
	@Deprecated
	@Override
	protected void onResume() {
		super.onResume();
		// Records a page event each time the screen resumes.
		MobclickAgent.onEvent(context, "手机充值首页");
		// A coupon picked elsewhere sets Urls.youhuijiage to its value and shows the deduction;
		// without a coupon the deduction is 0.
		if (Urls.gouWuYouHuiQuanEntity != null) {
			Urls.youhuijiage = Urls.gouWuYouHuiQuanEntity.getCplastmoney();
			tv_dikou.setVisibility(View.VISIBLE);
			tv_dikou.setText("已抵消" + Urls.youhuijiage + "元");
		} else {
			tv_dikou.setVisibility(View.GONE);
			Urls.youhuijiage = 0.0;
		}

		// Shows how many coupons can be used, or a "none available" label when the count is 0.
		if (Urls.effectCount != 0) {
			tv_keyong.setText("有" + Urls.effectCount + "张可用");
		} else {
			tv_keyong.setText("无可用");
		}

		// Only when a price table is loaded: subtracts the coupon from newMoney, floors the result
		// at 0 and formats it with two decimals. For example, 29.85 − 5.0 gives "24.85" and 3.0 −
		// 5.0 gives "0.00".
		if(models!=null){
			double prices = (Double.parseDouble(newMoney)) - Urls.youhuijiage;
	    	if (prices <= 0) {
				prices = 0;
			}
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
    	newMoneys = decimalFormat.format(prices);
		submitButton.setText("立即充值");
		submitButton.setBackgroundColor(getResources().getColor(R.color.address_title_layout_bg));
		submitButton.setTextColor(getResources().getColor(R.color.white));
		}
	}

	public void gettruepriceonly() {
		// Requests the per-amount prices for the number in the field, and models is cleared when
		// the request is built. On success, models and Urls.model both hold six prices in getter
		// order, thirty through five_hundred. On failure Urls.model is cleared and the server
		// message is shown, and the grid is refreshed in both cases.
		showProgressBar();
		new OptData<>(this).readData(new QueryData<TruePriceBean>() {

			@Override
			public void showData(TruePriceBean t) {
				hideProgressBar();
				if (t != null && t.getData() != null) {
					Double model[] = new Double[] { Double.parseDouble(t.getData().getThirty()),
							Double.parseDouble(t.getData().getFifty()),
							Double.parseDouble(t.getData().getOne_hundred()),
							Double.parseDouble(t.getData().getTwo_hundred()),
							Double.parseDouble(t.getData().getThree_hundred()),
							Double.parseDouble(t.getData().getFive_hundred()) };

					Urls.model = model;
					models = model;
				} else {
					Urls.model = null;
					if (t != null) {
						ShowUtil.showToast(ShouYeActivity.this, t.getMsg());
					}
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public String callData() {
				models = null;
				Map<String, Object> values = new HashMap<String, Object>();
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				values.put("phone", editText.getText().toString().replaceAll(" ", ""));
				return httpNetRequest.connect(Urls.url_trueprice, Urls.setdatas(values, ShouYeActivity.this.context));
			}
		}, TruePriceBean.class);
	}
	
	public void gettrueprice() {
		// Sends the same request as gettruepriceonly, but on failure leaves Urls.model unchanged
		// and refreshes the grid only on success.
		showProgressBar();
		new OptData<>(this).readData(new QueryData<TruePriceBean>() {

			@Override
			public void showData(TruePriceBean t) {
				hideProgressBar();
				if (t != null && t.getData() != null) {
					Double model[] = new Double[] { Double.parseDouble(t.getData().getThirty()),
							Double.parseDouble(t.getData().getFifty()),
							Double.parseDouble(t.getData().getOne_hundred()),
							Double.parseDouble(t.getData().getTwo_hundred()),
							Double.parseDouble(t.getData().getThree_hundred()),
							Double.parseDouble(t.getData().getFive_hundred()) };
					
					Urls.model = model;
					models = model;
					adapter.notifyDataSetChanged();
				} else if (t != null) {
					ShowUtil.showToast(ShouYeActivity.this, t.getMsg());
				}
			}

			@Override
			public String callData() {
				models = null;
				Map<String, Object> values = new HashMap<String, Object>();
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				values.put("phone", editText.getText().toString().replaceAll(" ", ""));
				return httpNetRequest.connect(Urls.url_trueprice, Urls.setdatas(values, ShouYeActivity.this.context));
			}
		}, TruePriceBean.class);
	}

	/**
	 * list转成逗号分隔的字符串
	 *
	 * @param historyData
	 *            ：存放历史记录的集合
	 * @return
	 */
	private String list2String(List<String> historyData) {
		// Joins the entries with commas and drops the final comma, so ["a","b"] gives "a,b"; a
		// null list gives "".
		String string = "";
		if (historyData == null) {
			string = "";
		} else {
			for (int i = 0; i < historyData.size(); i++) {
				string += historyData.get(i) + ",";
			}
			if (",".equals(String.valueOf(string.charAt(string.length() - 1)))) {
				string = string.substring(0, string.length() - 1);
			}
		}
		return string;
	}
}
