/*
 * Lets the user add or edit a delivery address, with recipient, phone, a province/city/district
 * chosen on three linked wheels, a detail line and a default mark, and submits it to the server.
 * initView reads the launching intent and sets which options show; setListener wires the controls;
 * initData fills the form in edit mode. Region data loads as a chain: getArea fills the province
 * wheel, which starts the city load, which starts the district load. The picked names and ids are
 * kept in the text and tags of the three region TextViews, and saveAddress reads them back, checks
 * every field and posts to the add or update endpoint.
 */
package com.example.huilin.wode;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.BaseBean;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.bean.MyAddressAreaDataBean;
import com.example.huilin.wode.bean.MyAddressAreaDataItem;
import com.example.huilin.wode.bean.MyAddressDataItem;
import com.example.huilin.wode.bean.MyFensiDataItem;
import com.example.huilin.wode.util.MyRadioButton;
import com.example.huilin.wode.util.Tel;
import com.example.huilin.wode.util.WheelView;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyAddressEditActivity extends BaseActivity implements OnClickListener {

	private ImageView iv_back_left;
	private TextView tv_head_name;
	private TextView tv_head_right;
	/**
	 * From the "add" extra, defaulting to false; saveAddress uses it to choose between the add and
	 * update endpoints and the success message.
	 */
	private boolean add;
	private RadioGroup rg_myaddress_edit;
	private MyRadioButton rb_addaddress_local_address;
	private MyRadioButton rb_addaddress_other_address;
	private TextView tv_myaddress_fensi_btn;
	private View v_myhome_addressid;
	private EditText et_myaddress_edit_shoujianren;
	private EditText et_myaddress_edit_tel;
	private TextView tv_address_edit_sheng;
	private TextView tv_address_edit_shi;
	private TextView tv_address_edit_qu;
	private EditText et_address_edit_detail;
	private LinearLayout ll_address_edit_area;
	private WheelView wv_myaddress_sheng;
	private WheelView wv_myaddress_shi;
	private WheelView wv_myaddress_qu;
	private TextView tv_myaddress_close;
	private TextView tv_myaddress_submit;
	/**
	 * Set to the launching intent in initView, and initData reads it, so initView must run first;
	 * the friend button later replaces it with the picker intent.
	 */
	private Intent intent;
	/**
	 * Kept for the whole activity, so each submit overwrites the same keys before posting.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	/**
	 * Each list is replaced by the latest getArea result for its wheel; the wheel listeners index
	 * into these lists with the row position they report.
	 */
	private ArrayList<MyAddressAreaDataItem> shengList = new ArrayList<MyAddressAreaDataItem>();
	private ArrayList<MyAddressAreaDataItem> shiList = new ArrayList<MyAddressAreaDataItem>();
	private ArrayList<MyAddressAreaDataItem> quList = new ArrayList<MyAddressAreaDataItem>();
	private int type = 0;/* 0 自取 1 好友 */
	private int flag = 0;/* 0 普通地址 1 默认地址 */
	/**
	 * Mirrors the default-address button: the click listener flips this value and the checked
	 * state together.
	 */
	private int rb_setdefault = 0;

	/**
	 * Non-null only in edit mode; while isSelected is false its province, city and district ids
	 * choose the starting wheel rows.
	 */
	private MyAddressDataItem getUpdateItem;
	private RelativeLayout rl_wheelView;
	private MyRadioButton rb_address_edit_setdefault;

	/**
	 * Member number of the chosen friend, set by onActivityResult or setToText; saveAddress sends
	 * it as friendno, or the user's own memberno when it is null.
	 */
	private String fensiMemberno;

	/**
	 * From the "types" extra (0 if absent); returned as the result code when a save succeeds.
	 */
	private int types;

	@Override
	protected int getLayoutId() {
		return R.layout.my_address_edit_activity;
	}

	@Override
	protected void initView() {
		intent = getIntent();
		iv_back_left = (ImageView) findViewById(R.id.iv_back_left);
		tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		tv_head_right = (TextView) findViewById(R.id.tv_head_right);
		add = getIntent().getBooleanExtra("add", false);
		rg_myaddress_edit = (RadioGroup) findViewById(R.id.rg_myaddress_edit);
		rb_addaddress_local_address = (MyRadioButton) findViewById(R.id.rb_addaddress_local_address);
		rb_addaddress_other_address = (MyRadioButton) findViewById(R.id.rb_addaddress_other_address);
		tv_myaddress_fensi_btn = (TextView) findViewById(R.id.tv_myaddress_fensi_btn);
		v_myhome_addressid = findViewById(R.id.v_myhome_addressid);
		et_myaddress_edit_shoujianren = (EditText) findViewById(R.id.et_myaddress_edit_shoujianren);
		et_myaddress_edit_tel = (EditText) findViewById(R.id.et_myaddress_edit_tel);
		tv_address_edit_sheng = (TextView) findViewById(R.id.tv_address_edit_sheng);
		tv_address_edit_shi = (TextView) findViewById(R.id.tv_address_edit_shi);
		tv_address_edit_qu = (TextView) findViewById(R.id.tv_address_edit_qu);
		et_address_edit_detail = (EditText) findViewById(R.id.et_address_edit_detail);
		ll_address_edit_area = (LinearLayout) findViewById(R.id.ll_address_edit_area);
		wv_myaddress_sheng = (WheelView) findViewById(R.id.wv_myaddress_sheng);
		wv_myaddress_shi = (WheelView) findViewById(R.id.wv_myaddress_shi);
		wv_myaddress_qu = (WheelView) findViewById(R.id.wv_myaddress_qu);
		tv_myaddress_close = (TextView) findViewById(R.id.tv_myaddress_close);
		tv_myaddress_submit = (TextView) findViewById(R.id.tv_myaddress_submit);
		rl_wheelView = (RelativeLayout) findViewById(R.id.rl_wheelView);
		rb_address_edit_setdefault = (MyRadioButton) findViewById(R.id.rb_address_edit_setdefault);

		// With no "type" extra the friend option and friend button are hidden, the local option is
		// checked and the recipient field stays editable.
		if (intent.getExtras() == null || intent.getExtras().get("type") == null) {
			if (HLApplication.loginUser != null
					&& HLApplication.loginUser.typemark != null
					&& HLApplication.loginUser.typemark != 1) {
				rb_addaddress_other_address.setVisibility(View.GONE);
				rb_addaddress_local_address.setChecked(true);
				tv_myaddress_fensi_btn.setVisibility(View.GONE);
				et_myaddress_edit_shoujianren.setEnabled(true);
			} else {
				rb_addaddress_other_address.setVisibility(View.GONE);
				rb_addaddress_local_address.setChecked(true);
				tv_myaddress_fensi_btn.setVisibility(View.GONE);
				et_myaddress_edit_shoujianren.setEnabled(true);
			}
		} else {
			// Type 1 starts on the friend option and locks the recipient field, so the name comes
			// only from the friend picked in onActivityResult.
			if (intent.getExtras().getInt("type") == 1) {
				rb_addaddress_other_address.setVisibility(View.VISIBLE);
				rb_addaddress_other_address.setChecked(true);
				tv_myaddress_fensi_btn.setVisibility(View.VISIBLE);
				et_myaddress_edit_shoujianren.setEnabled(false);
			} else {
				if (HLApplication.loginUser != null
						&& HLApplication.loginUser.typemark != null
						&& HLApplication.loginUser.typemark != 1) {
					rb_addaddress_other_address.setVisibility(View.GONE);
					rb_addaddress_local_address.setChecked(true);
					tv_myaddress_fensi_btn.setVisibility(View.GONE);
					et_myaddress_edit_shoujianren.setEnabled(true);
				} else {
					rb_addaddress_other_address.setVisibility(View.GONE);
					rb_addaddress_local_address.setChecked(true);
					tv_myaddress_fensi_btn.setVisibility(View.GONE);
					et_myaddress_edit_shoujianren.setEnabled(true);
				}
			}
		}

		types = intent.getIntExtra("types", 0);
		if (types == 9) {
		}
	}

	@Override
	@Deprecated
	protected void setListener() {
		et_myaddress_edit_tel.setFocusable(true);
		et_myaddress_edit_tel.setFocusableInTouchMode(true);
		// 拦截点击，防止穿透到下层视图
		rl_wheelView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		iv_back_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The header's right button saves; isFensi blocks the save when the friend option is set
		// and no friend has been picked.
		tv_head_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isFensi()) {
					saveAddress(add);
				}

			}

		});

		// 好友按钮点击事件
		tv_myaddress_fensi_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Request code 0 with "addressEdit" set; the picked friend comes back through
				// onActivityResult.
				intent = new Intent(MyAddressEditActivity.this,
						MyFensiActivity.class);
				intent.putExtra("addressEdit", true);
				startActivityForResult(intent, 0);
			}
		});

		// The checked state is set by hand on each click so it stays in step with rb_setdefault.
		rb_address_edit_setdefault.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rb_setdefault == 0) {
					rb_address_edit_setdefault.setChecked(true);
					rb_setdefault = 1;
				} else {
					rb_address_edit_setdefault.setChecked(false);
					rb_setdefault = 0;
				}
			}
		});

		ll_address_edit_area.setOnClickListener(this);
		// Scrolling a wheel sets isSelected, so the stored edit-mode ids stop overriding the rows;
		// the province row's id then reloads the city wheel, which in turn reloads the district
		// wheel.
		wv_myaddress_sheng.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void selecting(int id, String text) {

			}

			@Override
			public void endSelect(final int id, String text) {
				isSelected = true;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						getArea(shengList.get(id).regionid,
								R.id.wv_myaddress_shi,
								wv_myaddress_shi.getSelectedRegionid());
					}
				});
			}
		});
		// The same for the city wheel: the chosen city's id reloads only the district list.
		wv_myaddress_shi.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void selecting(int id, String text) {

			}

			@Override
			public void endSelect(final int id, String text) {
				isSelected = true;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						getArea(shiList.get(id).regionid, R.id.wv_myaddress_qu,
								wv_myaddress_qu.getSelectedRegionid());
					}
				});
			}
		});
		tv_myaddress_close.setOnClickListener(this);
		tv_myaddress_submit.setOnClickListener(this);
		// Switching options sets type (0 local, 1 friend), swaps the two text colours and shows or
		// hides the friend button.
		rg_myaddress_edit
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rb_addaddress_local_address:
							tv_myaddress_fensi_btn.setVisibility(View.INVISIBLE);
							rb_addaddress_local_address
									.setTextColor(getResources().getColor(
											R.color.gray2_huilin));
							rb_addaddress_other_address
									.setTextColor(getResources().getColor(
											R.color.gray1_huilin));
							type = 0;
							break;
						case R.id.rb_addaddress_other_address:
							tv_myaddress_fensi_btn.setVisibility(View.VISIBLE);
							rb_addaddress_local_address
									.setTextColor(getResources().getColor(
											R.color.gray1_huilin));
							rb_addaddress_other_address
									.setTextColor(getResources().getColor(
											R.color.gray2_huilin));
							type = 1;
							break;

						default:
							break;
						}
					}
				});

	}

	@Override
	protected void initData() {
		// With no extras at all the condition fails, so the edit title is shown even though no
		// item is loaded.
		if (intent.getExtras() != null
				&& !intent.getExtras().getBoolean("update")) {// 添加
			tv_head_name.setText("新增收货地址");

		} else {// 修改
			tv_head_name.setText("编辑收货地址");
		}
		// Edit mode takes the serialized "item" and fills the form from it, which also starts the
		// region chain.
		if (intent.getExtras() != null
				&& intent.getExtras().getBoolean("update")) {
			getUpdateItem = (MyAddressDataItem) intent.getExtras()
					.getSerializable("item");
			setToText(getUpdateItem);
		}
		// A typemark other than null, 0 or 1 shows the friend option whatever initView chose.
		if (HLApplication.loginUser.typemark != null
				&& HLApplication.loginUser.typemark != 0
				&& HLApplication.loginUser.typemark != 1) {
			rb_addaddress_other_address.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 按上级区域 id 加载下级区域列表，填充到 rId 对应的滚轮
	 * 
	 * @param pid
	 *            上级区域 id
	 * @param rId
	 *            滚轮控件 id
	 * @param areaId
	 *            需要默认选中的区域 id
	 */
	public void getArea(final Integer pid, final int rId, final Integer areaId) {
		// The progress bar shown here is hidden at the start of showData, whatever the response;
		// callData does the request and showData gets the parsed bean.
		showProgressBar();
		new OptData<MyAddressAreaDataBean>(MyAddressEditActivity.this)
				.readData(new QueryData<MyAddressAreaDataBean>() {

					@Override
					public String callData() {
						HttpNetRequest get = new HttpNetRequest();
						Map<String, Object> parameter = new HashMap<String, Object>();
						parameter.put("pid", pid);
						return get.connect("https://app.shop.example/memberAddressApp/regionList.htm",
								Urls.setdatas(parameter,
										MyAddressEditActivity.this));
					}

					@Override
					public void showData(MyAddressAreaDataBean data) {
						hideProgressBar();
						if (data == null) {
							Log.e("1111111111111", "" + data);
						} else {
							ArrayList<MyAddressAreaDataItem> itemList = data
									.getData();
							// An empty list returns early, so this wheel keeps its old rows and
							// the chain stops, leaving lower wheels unchanged too.
							if (itemList == null || itemList.size() <= 0) {

								return;
							}
							switch (rId) {
							case R.id.wv_myaddress_sheng:
								shengList = data.getData();
								wv_myaddress_sheng.setData(shengList);
								// 以下为滚轮选择结果
								if (areaId != null && areaId == -1) {
									wv_myaddress_sheng.setDefault(0);
								} else {

									boolean isAreaId = false;
									// Stored ids are matched only in edit mode before any scroll;
									// a match writes the name and id straight into the province
									// TextView, so the form shows it without pressing submit.
									if (getUpdateItem != null
											&& !isSelected) {

										for (MyAddressAreaDataItem it : itemList) {
											if (it.regionid
													.equals(areaId)) {
												isAreaId = true;
												Log.e("已经选择省",
														"regionid: "
																+ it.regionid
																+ " , areaId :"
																+ String.valueOf(areaId)
																+ "，regionname："
																+ it.regionname);
												tv_address_edit_sheng
														.setText(it.regionname);

												tv_address_edit_sheng
														.setTag(it.regionid);

												wv_myaddress_sheng
														.setDefaultRegionid(it.regionid);
												break;
											}
										}
									}

									// A null areaId, or one not found in the list, falls back to
									// the first row.
									if (!isAreaId) {
										wv_myaddress_sheng.setDefault(0);
									}
								}

								// Moves down the chain. Example: editing an address with
								// provinceid 5, cityid 50, areaid 500 runs getArea(1, province,
								// 5), then getArea(5, city, 50), then getArea(50, district, 500);
								// after a scroll the wheel's current region id is used as the
								// parent instead.
								if (getUpdateItem != null && !isSelected) {
									getArea(getUpdateItem.provinceid,
											R.id.wv_myaddress_shi,
											getUpdateItem.cityid);
								} else {
									getArea(wv_myaddress_sheng
											.getSelectedRegionid(),
											R.id.wv_myaddress_shi,
											wv_myaddress_shi
													.getSelectedRegionid());
								}
								break;
							case R.id.wv_myaddress_shi:
								shiList = data.getData();
								wv_myaddress_shi.setData(shiList);
								if (areaId != null && areaId == -1) {
									wv_myaddress_shi.setDefault(0);
								} else {

									boolean isAreaId = false;
									if (getUpdateItem != null
											&& !isSelected) {

										for (MyAddressAreaDataItem it : itemList) {
											if (it.regionid
													.equals(areaId)) {
												Log.e("已经选择市",
														"regionid: "
																+ it.regionid
																+ " , areaId :"
																+ String.valueOf(areaId)
																+ "，regionname："
																+ it.regionname);
												isAreaId = true;
												tv_address_edit_shi
														.setText(it.regionname);

												tv_address_edit_shi
														.setTag(it.regionid);
												wv_myaddress_shi
														.setDefaultRegionid(it.regionid);
												break;
											}
										}
									}

									if (!isAreaId) {
										wv_myaddress_shi.setDefault(0);
									}
								}
								// Same choice one level lower: the stored cityid or the city
								// wheel's selection becomes the parent of the district load.
								if (getUpdateItem != null && !isSelected) {
									getArea(getUpdateItem.cityid,
											R.id.wv_myaddress_qu,
											getUpdateItem.areaid);
								} else {
									getArea(wv_myaddress_shi
											.getSelectedRegionid(),
											R.id.wv_myaddress_qu,
											wv_myaddress_qu
													.getSelectedRegionid());
								}

								break;
							// The district wheel ends the chain; it starts no further load.
							case R.id.wv_myaddress_qu:
								quList = data.getData();
								wv_myaddress_qu.setData(quList);
								if (areaId != null && areaId == -1) {
									wv_myaddress_qu.setDefault(0);
								} else {

									boolean isAreaId = false;
									if (getUpdateItem != null
											&& !isSelected) {

										for (MyAddressAreaDataItem it : itemList) {
											if (it.regionid
													.equals(areaId)) {
												Log.e("已经选择区",
														"regionid: "
																+ it.regionid
																+ " , areaId :"
																+ String.valueOf(areaId)
																+ "，regionname："
																+ it.regionname);
												isAreaId = true;
												tv_address_edit_qu
														.setText(it.regionname);
												tv_address_edit_qu
														.setTag(it.regionid);
												wv_myaddress_qu
														.setDefaultRegionid(it.regionid);
												break;
											}
										}
									}
									if (!isAreaId) {
										wv_myaddress_qu.setDefault(0);
									}
								}
								break;
							}
						}
					}

				}, MyAddressAreaDataBean.class);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_address_edit_area:
			// In edit mode setToText has already loaded the wheels, so only a new address loads
			// the province list here, from parent id 1.
			if (getUpdateItem == null) {
				getArea(1, R.id.wv_myaddress_sheng,
						wv_myaddress_sheng.getSelectedRegionid());
			}
			rl_wheelView.setVisibility(View.VISIBLE);
			break;
		// Closing clears isSelected and hides the picker without copying anything to the form.
		case R.id.tv_myaddress_close:
			isSelected = false;
			rl_wheelView.setVisibility(View.INVISIBLE);
			break;
		// Copies the three selected names and region ids into the TextViews' text and tags, where
		// saveAddress reads them.
		case R.id.tv_myaddress_submit:
			isSelected = false;
			tv_address_edit_sheng
					.setText(wv_myaddress_sheng.getSelectedText());
			tv_address_edit_sheng.setTag(wv_myaddress_sheng
					.getSelectedRegionid());
			tv_address_edit_shi.setText(wv_myaddress_shi.getSelectedText());
			tv_address_edit_shi
					.setTag(wv_myaddress_shi.getSelectedRegionid());
			tv_address_edit_qu.setText(wv_myaddress_qu.getSelectedText());
			tv_address_edit_qu.setTag(wv_myaddress_qu.getSelectedRegionid());
			rl_wheelView.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * False only when the friend type is set and no friend number is held; a toast then asks for
	 * one.
	 */
	public boolean isFensi() {
		boolean flag = true;
		if (type == 1) {
			if (fensiMemberno == null || fensiMemberno.equals("")) {
				flag = false;
				ShowUtil.showToast(getApplicationContext(), "请选择粉丝");
			}
		}

		return flag;
	}

	/**
	 * 保存地址
	 * 
	 * @param isAdd
	 */
	public void saveAddress(final boolean isAdd) {

		// A checked friend option forces type 1, and flag follows the default mark. type is not
		// reset to 0 here.
		if (rb_addaddress_other_address.isChecked()) {
			type = 1;
		}
		// flag is sent as the default mark; rb_setdefault is set to 1 when checked but not cleared
		// when unchecked.
		if (rb_address_edit_setdefault.isChecked()) {
			rb_setdefault = 1;
			flag = 1;
		} else {
			flag = 0;
		}

		String shoujianren = et_myaddress_edit_shoujianren.getText().toString()
				.trim();
		String tel = et_myaddress_edit_tel.getText().toString().trim();
		// The number passes if either Tel check accepts it.
		boolean telB = Tel.phone(tel);
		boolean phoneB = Tel.tel(tel);

		// Missing tags give empty region ids; only the province text is checked for a chosen
		// region.
		String shengText = tv_address_edit_sheng.getText().toString();
		String shengRegionid = "";
		if (tv_address_edit_sheng.getTag() != null) {
			shengRegionid = tv_address_edit_sheng.getTag().toString();
		}
		String shiRegionid = "";
		if (tv_address_edit_shi.getTag() != null) {
			shiRegionid = tv_address_edit_shi.getTag().toString();
		}
		String quRegionid = "";
		if (tv_address_edit_qu.getTag() != null) {
			quRegionid = tv_address_edit_qu.getTag().toString();
		}
		String detail_adress = et_address_edit_detail.getText().toString()
				.trim();
		if (shoujianren.equals("")) {
			ShowUtil.showToast(MyAddressEditActivity.this, "请输入收件人");
			et_myaddress_edit_shoujianren.setFocusable(true);
		} else if (tel.equals("")) {
			ShowUtil.showToast(MyAddressEditActivity.this, "请输入手机号码");
			et_myaddress_edit_tel.setFocusable(true);
		} else if (telB || phoneB) {

			if (shengText.equals("")) {
				ShowUtil.showToast(MyAddressEditActivity.this, "请选择地区");
			} else if (detail_adress.equals("")) {
				ShowUtil.showToast(MyAddressEditActivity.this, "请输入详细地址");
				et_address_edit_detail.setFocusable(true);
			} else {
				map.put("memberno", HLApplication.loginUser.memberno);
				map.put("name", shoujianren);
				map.put("tel", tel);
				map.put("zipcode", "111");
				map.put("type", type);
				map.put("flag", flag); // 是否设置默认收货地址 1设置为默认 0不设置
				map.put("provinceid", shengRegionid);
				map.put("cityid", shiRegionid);
				// An empty district id is sent as "-1".
				if (quRegionid.trim().equals("")) {
					quRegionid = "-1";
				}
				map.put("areaid", quRegionid);
				map.put("address", detail_adress);
				// The tag holds the addressid from setToText; without it (add mode) "1" is sent.
				if (v_myhome_addressid.getTag() != null) {
					map.put("addressid", v_myhome_addressid.getTag());
				} else {
					map.put("addressid", "1");
				}

				if (fensiMemberno != null) {
					map.put("friendno", fensiMemberno);
				} else {
					map.put("friendno", HLApplication.loginUser.memberno);
				}

				showProgressBar();

				new OptData<BaseBean>(MyAddressEditActivity.this)
						.readData(new QueryData<BaseBean>() {

							@Override
							public String callData() {
								HttpNetRequest get = new HttpNetRequest();
								String url;
								if (isAdd) {
									url = "https://app.shop.example/memberAddressApp/memberAddressAdd.htm";
								} else {
									url = "https://app.shop.example/memberAddressApp/updateMemberAddress.htm";
								}
								Log.i("我的地址 添加修改", url + map.toString());
								return get.connect(
										url,
										Urls.setdatas(map,
												MyAddressEditActivity.this));
							}

							@Override
							public void showData(BaseBean data) {
								hideProgressBar();
								if (data == null) {
									Log.e("1111111111111", "" + data);
								} else {
									// Status "1" means success: a toast, then result code types
									// with the launching intent, then finish; otherwise the
									// server's msg is shown.
									if (data.getStatus().equals("1")) {

										if (isAdd) {
											ShowUtil.showToast(
													getApplicationContext(),
													"地址添加成功！");
										} else {
											ShowUtil.showToast(
													getApplicationContext(),
													"地址修改成功！");
										}

										setResult(types,
												MyAddressEditActivity.this
														.getIntent());
										finish();
									} else {
										if (isAdd) {
											ShowUtil.showToast(
													getApplicationContext(),
													data.getMsg());
										} else {
											ShowUtil.showToast(
													getApplicationContext(),
													data.getMsg());
										}
									}
								}
							}

						}, BaseBean.class);

			}

		} else {
			// Reached when the number failed both Tel checks.
			if (!telB || !phoneB) {
				ShowUtil.showToast(MyAddressEditActivity.this, "请输入正确的手机号码");
				et_myaddress_edit_tel.setFocusable(true);
			} else if (!telB) {
				ShowUtil.showToast(MyAddressEditActivity.this, "请输入正确的电话号码");
				et_myaddress_edit_tel.setFocusable(true);
			}
		}
	}

	@Deprecated
	public void setToText(MyAddressDataItem item) {
		// A friend address selects the friend option and stores item.userid as the friend number,
		// so isFensi lets the save through.
		if (item.type == 1) {// 好友(粉丝)
			rb_addaddress_other_address.setChecked(true);
			rb_addaddress_other_address.setVisibility(View.VISIBLE);
			rb_addaddress_local_address.setTextColor(getResources().getColor(
					R.color.gray1_huilin));
			rb_addaddress_other_address.setTextColor(getResources().getColor(
					R.color.gray2_huilin));

			fensiMemberno = item.userid;
		}
		// The tag keeps the address id, which saveAddress sends as addressid.
		v_myhome_addressid.setTag(item.addressid);
		et_myaddress_edit_shoujianren.setText(item.name);
		et_myaddress_edit_tel.setText(item.tel);
		// Reads getUpdateItem rather than item, so that field must already be set, as initData
		// does before calling here; starts the region chain from parent id 1.
		getArea(1, R.id.wv_myaddress_sheng, getUpdateItem.provinceid);
		et_address_edit_detail.setText(item.address);
		// A default address checks the button and sets rb_setdefault so the next click unchecks
		// it.
		if (item.flag == 1) {
			rb_address_edit_setdefault.setChecked(true);
			rb_setdefault = 1;
		} else {
			rb_addaddress_other_address.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * False until a wheel is scrolled; close and submit reset it, so reopening the picker in edit
	 * mode matches the stored ids again.
	 */
	private boolean isSelected = false;// 用户是否已经选择过省市区

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result code 0 with data is read as a friend pick; its phone, name and member number
		// fill the form.
		if (resultCode == 0 && data != null) {
			MyFensiDataItem item = (MyFensiDataItem) data.getExtras()
					.getSerializable("fensi");
			et_myaddress_edit_tel.setText("" + item.tel);
			et_myaddress_edit_shoujianren.setText(item.name);
			fensiMemberno = item.memberno;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records an analytics event each time the screen resumes.
		MobclickAgent.onEvent(context, "我的地址-编辑");
	}

}
