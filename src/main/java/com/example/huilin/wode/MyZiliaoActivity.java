/*
 * Loads the member's profile, shows it in a form built in code, and saves the edited values.
 * initView builds the views and the intention grid adapter, and setListener wires the header and
 * the save button. initData fetches the profile; only after that succeeds does getIntentdic fetch
 * the intention dictionary and tick the options already chosen. Saving copies the form and the
 * ticked intentions back into the same ziliao object, posts it, and finishes the activity on
 * success.
 */
package com.example.huilin.wode;

import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.util.UilUtil;
import com.example.huilin.widget.MyGridView;
import com.example.huilin.wode.adapter.ZiliaoGridViewAdapter;
import com.example.huilin.wode.bean.MyZiliaoDataBean;
import com.example.huilin.wode.bean.MyZiliaoDataItem;
import com.example.huilin.wode.bean.MyZiliaoIntentdicDataBean;
import com.example.huilin.wode.bean.MyZiliaoIntentdicDataItem;
import com.example.huilin.wode.bean.MyZiliaoUpdateDataBean;
import com.example.huilin.wode.util.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的资料：查询会员资料显示出来，修改后保存。购物意向从字典里选（可多选）。
 * 界面在代码里生成，标题栏用 Header（返回、标题）。
 */
public class MyZiliaoActivity extends BaseActivity {
	private ImageView iv_ziliao_headpic;
	private EditText et_accountnumber, et_name, et_qq, et_wxname, et_birthdate, et_address,
			et_familycount, et_familymoney;
	private TextView tv_tel;
	private MyGridView gv_intentions;
	private Button btn_save;

	/**
	 * Null until the profile query succeeds. The save button does nothing while it is null, and
	 * getIntentdic reads it.
	 */
	private MyZiliaoDataItem ziliao;
	/**
	 * Shared with intentAdapter, so it is refilled in place and the adapter is notified, never
	 * replaced.
	 */
	private List<MyZiliaoIntentdicDataItem> intentList = new ArrayList<MyZiliaoIntentdicDataItem>();
	private ZiliaoGridViewAdapter intentAdapter;

	@Override
	protected int getLayoutId() {
		// 界面在 initView 里生成
		return 0;
	}

	@Override
	protected void initView() {
		// 10dp in pixels. It is used as padding and, times 7, as the avatar size. Example: at
		// density 2.0, pad is 20px and the avatar is 140px square.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor("#f5f5f5"));

		LinearLayout head = new LinearLayout(this);
		head.setGravity(Gravity.CENTER_VERTICAL);
		head.setPadding(pad, pad, pad, pad);
		TextView back = new TextView(this);
		// The back arrow and title take estewardslib ids. Header is created only in setListener,
		// after setContentView has attached these views.
		back.setId(com.luqi.estewardslib.R.id.iv_back_left);
		back.setText("〈");
		back.setTextSize(18);
		back.setPadding(0, 0, pad, 0);
		head.addView(back);
		TextView title = new TextView(this);
		title.setId(com.luqi.estewardslib.R.id.tv_head_name);
		title.setTextSize(18);
		title.setTextColor(Color.parseColor("#333333"));
		head.addView(title);
		root.addView(head);

		ScrollView scrollView = new ScrollView(this);
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(pad, pad, pad, pad);
		scrollView.addView(content);
		// Height 0 with weight 1 lets the scroll area fill the space between the header row and
		// the save button, which stays at the bottom.
		root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		iv_ziliao_headpic = new CircleImageView(this);
		iv_ziliao_headpic.setScaleType(ImageView.ScaleType.CENTER_CROP);
		content.addView(iv_ziliao_headpic, new LinearLayout.LayoutParams(pad * 7, pad * 7));
		et_accountnumber = addEdit(content, "昵称");
		et_name = addEdit(content, "姓名");
		// The phone number is shown read-only; updateZiliao sends the loaded tel back unchanged.
		tv_tel = new TextView(this);
		addRow(content, "手机", tv_tel);
		et_birthdate = addEdit(content, "生日");
		et_birthdate.setHint("yyyy-MM-dd");
		et_qq = addEdit(content, "QQ");
		// Sets only a numeric keyboard; the value is still read and sent as a string.
		et_qq.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_wxname = addEdit(content, "微信");
		et_address = addEdit(content, "地址");
		et_familycount = addEdit(content, "家庭人数");
		et_familycount.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_familymoney = addEdit(content, "家庭月收入");

		TextView tv_intentions = new TextView(this);
		tv_intentions.setText("购物意向");
		tv_intentions.setPadding(0, pad, 0, 0);
		content.addView(tv_intentions);
		gv_intentions = new MyGridView(this);
		// Three options per row. MyGridView grows to show every row inside the ScrollView.
		gv_intentions.setNumColumns(3);
		content.addView(gv_intentions);

		btn_save = new Button(this);
		btn_save.setText("保存");
		root.addView(btn_save);
		// Called here because getLayoutId returns 0. The views must exist before setListener uses
		// btn_save.
		setContentView(root);

		intentAdapter = new ZiliaoGridViewAdapter(this, intentList);
		gv_intentions.setAdapter(intentAdapter);
	}

	/**
	 * Adds a labelled single-line input row and returns the input, so the caller can keep it in a
	 * field.
	 */
	private EditText addEdit(LinearLayout parent, String label) {
		EditText editText = new EditText(this);
		editText.setSingleLine(true);
		addRow(parent, label, editText);
		return editText;
	}

	private void addRow(LinearLayout parent, String label, View value) {
		LinearLayout row = new LinearLayout(this);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView tv_label = new TextView(this);
		tv_label.setText(label);
		// Width 0 with weights 1 and 3 splits each row into a quarter for the label and three
		// quarters for the value.
		row.addView(tv_label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		row.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
		parent.addView(row);
	}

	@Override
	protected void setListener() {
		mHeader = new Header(this, MyZiliaoActivity.this);
		mHeader.initNaviBar("我的资料");
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ziliao != null) {
					updateZiliao();
				}
			}
		});
	}

	/**
	 * 查询资料，显示后再查询购物意向字典
	 */
	@Override
	protected void initData() {
		showProgressBar();
		new OptData<MyZiliaoDataBean>(this).readData(new QueryData<MyZiliaoDataBean>() {
			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("memberno", HLApplication.loginUser.memberno);
				HttpNetRequest request = new HttpNetRequest();
				return request.connect(Urls.url_main + Urls.url_myziliao_query, Urls.setdatas(map, MyZiliaoActivity.this));
			}

			@Override
			public void showData(MyZiliaoDataBean t) {
				hideProgressBar();
				// Intentions are requested only after the profile is shown, because the ticked
				// state is compared against ziliao.intentions.
				if (t != null && t.isok() && t.getData() != null) {
					ziliao = t.getData();
					showZiliao();
					getIntentdic();
				} else if (t != null) {
					// Any non-null bean that fails these checks goes to Urls.resetLogin. A null
					// bean does nothing beyond hiding the progress bar.
					Urls.resetLogin(MyZiliaoActivity.this, t);
				}
			}
		}, MyZiliaoDataBean.class);
	}

	private void showZiliao() {
		// The avatar loads through Universal Image Loader with the shared options from UilUtil.
		ImageLoader.getInstance().displayImage(ziliao.headpic, iv_ziliao_headpic, UilUtil.getOptions());
		et_accountnumber.setText(ziliao.accountnumber);
		et_name.setText(ziliao.name);
		tv_tel.setText(ziliao.tel);
		et_birthdate.setText(ziliao.birthdate);
		et_qq.setText(ziliao.qq);
		et_wxname.setText(ziliao.wxname);
		et_address.setText(ziliao.address);
		et_familycount.setText(ziliao.familycount);
		et_familymoney.setText(ziliao.familymoney);
	}

	/**
	 * 购物意向字典，资料里已选的打勾
	 */
	private void getIntentdic() {
		new OptData<MyZiliaoIntentdicDataBean>(this).readData(new QueryData<MyZiliaoIntentdicDataBean>() {
			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("pid", 3);
				HttpNetRequest request = new HttpNetRequest();
				return request.connect(Urls.url_main + Urls.url_myziliao_intentdic, Urls.setdatas(map, MyZiliaoActivity.this));
			}

			@Override
			public void showData(MyZiliaoIntentdicDataBean t) {
				// A failed dictionary query leaves the grid as it was, with no message.
				if (t != null && t.isok() && t.getData() != null) {
					intentList.clear();
					for (MyZiliaoIntentdicDataItem item : t.getData()) {
						// An option is ticked only when the loaded profile lists its id, and a
						// null intentions list ticks none. Example: intentions [1, 5] ticks
						// dictionary ids 1 and 5 only.
						item.ischecked = ziliao.intentions != null && ziliao.intentions.contains(item.id);
						intentList.add(item);
					}
					intentAdapter.notifyDataSetChanged();
				}
			}
		}, MyZiliaoIntentdicDataBean.class);
	}

	/**
	 * 保存资料
	 */
	private void updateZiliao() {
		// The trimmed edits are written into ziliao before the request, so the object keeps them
		// even if saving fails.
		ziliao.accountnumber = et_accountnumber.getText().toString().trim();
		ziliao.name = et_name.getText().toString().trim();
		ziliao.birthdate = et_birthdate.getText().toString().trim();
		ziliao.qq = et_qq.getText().toString().trim();
		ziliao.wxname = et_wxname.getText().toString().trim();
		ziliao.address = et_address.getText().toString().trim();
		ziliao.familycount = et_familycount.getText().toString().trim();
		ziliao.familymoney = et_familymoney.getText().toString().trim();
		// Rebuilt from the ticked grid items in dictionary order, replacing whatever the profile
		// held.
		ziliao.intentions = new ArrayList<Integer>();
		for (MyZiliaoIntentdicDataItem item : intentList) {
			if (item.ischecked) {
				ziliao.intentions.add(item.id);
			}
		}
		showProgressBar();
		new OptData<MyZiliaoUpdateDataBean>(this).readData(new QueryData<MyZiliaoUpdateDataBean>() {
			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("memberno", HLApplication.loginUser.memberno);
				map.put("accountnumber", ziliao.accountnumber);
				map.put("name", ziliao.name);
				map.put("tel", ziliao.tel);
				map.put("birthdate", ziliao.birthdate);
				map.put("address", ziliao.address);
				map.put("familycount", ziliao.familycount);
				map.put("familymoney", ziliao.familymoney);
				map.put("qq", ziliao.qq);
				map.put("wxname", ziliao.wxname);
				map.put("headpic", ziliao.headpic);
				// Appliances and events cannot be edited on this page. They go back as loaded,
				// joined with commas, or as "" when null.
				map.put("buyappliances", join(ziliao.appliances));
				map.put("events", join(ziliao.events));
				map.put("shoppintention", join(ziliao.intentions));
				HttpNetRequest request = new HttpNetRequest();
				return request.connect(Urls.url_main + Urls.url_myziliao_update, Urls.setdatas(map, MyZiliaoActivity.this));
			}

			@Override
			public void showData(MyZiliaoUpdateDataBean t) {
				hideProgressBar();
				// Success needs a non-null bean, isok, data present and success equal to 1. The
				// null check on success comes first, so the Integer is never unboxed while null.
				if (t != null && t.isok() && t.getData() != null && t.getData().success != null
						&& t.getData().success == 1) {
					ShowUtil.showToast(MyZiliaoActivity.this, "保存成功");
					finish();
				} else if (t != null) {
					// A non-null bean that fails the checks goes to resetLogin; only a null bean
					// shows the failure toast.
					Urls.resetLogin(MyZiliaoActivity.this, t);
				} else {
					ShowUtil.showToast(MyZiliaoActivity.this, "保存失败");
				}
			}
		}, MyZiliaoUpdateDataBean.class);
	}

	/**
	 * 用逗号连接，如 [1, 5] → "1,5"
	 */
	private static String join(List<Integer> ids) {
		// A null list and an empty list both give "". A comma is written before every id except
		// the first.
		StringBuilder sb = new StringBuilder();
		if (ids != null) {
			for (Integer id : ids) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(id);
			}
		}
		return sb.toString();
	}
}
