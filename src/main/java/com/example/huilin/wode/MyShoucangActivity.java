/*
 * Shows the user's favourites, with goods as the list that is displayed and clickable; shop and
 * post lists, adapters and loaders exist alongside. initData fetches the per-type counts and
 * writes the goods count into a header label. onResume clears the list for the current type and
 * refetches it; each loader appends the response to its backing list and posts to handler, which
 * refreshes only the goods adapter. Tapping a goods row opens the goods detail screen with the
 * item's id and org id.
 */
package com.example.huilin.wode;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.adapter.ShoucangCommodityListAdapter;
import com.example.huilin.wode.adapter.ShoucangShopListAdapter;
import com.example.huilin.wode.adapter.ShoucangTieziListAdapter;
import com.example.huilin.wode.bean.MyShoucangCommodityDataBean;
import com.example.huilin.wode.bean.MyShoucangCommodityDataItem;
import com.example.huilin.wode.bean.MyZanShopDataBean;
import com.example.huilin.wode.bean.MyZanShopDataItem;
import com.example.huilin.wode.bean.MyZanTieziDataBean;
import com.example.huilin.wode.bean.MyZanTieziDataItem;
import com.example.huilin.wode.bean.ShouCangCountBean;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShoucangActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so it outlives this instance; onDestroy nulls it only while it still holds this
	 * activity's view, and getCount checks it for null before writing.
	 */
	public static TextView tv_my_shoucang_commodity;// 我的收藏(商品)
	private ListView listView;

	private ShoucangCommodityListAdapter commodityAdapter;
	private ShoucangShopListAdapter shopAdapter;
	private ShoucangTieziListAdapter tieziAdapter;

	private LinearLayout ll_shoucang_show;
	private LinearLayout ll_shoucang_hide;
	private ImageView iv_back_left;
	private TextView tv_head_name;
	// 当前类型 1：商品 2：店铺 3：帖子
	private int type = 1;
	public final static int COMMODITY = 1;
	public final static int SHOP = 2;
	public final static int TIEZI = 3;
	// 我的收藏数据
	private List<MyShoucangCommodityDataItem> commoditydata;
	private List<MyZanShopDataItem> shopdata;
	private List<MyZanTieziDataItem> tiezidata;

	/**
	 * Counts arrive as strings from the count request; only shangping_count is displayed.
	 */
	private String tiezi_count;
	private String dianpu_count;
	private String shangping_count;//商品收藏的数量;

	/**
	 * Loader callbacks post here instead of notifying directly; only the goods adapter is
	 * refreshed, and only while type is 1.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (type == 1) {
				commodityAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.my_shoucang_activity;
	}

	@Override
	protected void initView() {
		ll_shoucang_show = (LinearLayout) findViewById(R.id.ll_shoucang_show);
		ll_shoucang_hide = (LinearLayout) findViewById(R.id.ll_shoucang_hide);
		iv_back_left = (ImageView) findViewById(R.id.iv_back_left);
		tv_head_name = (TextView) findViewById(R.id.tv_head_name);
		tv_my_shoucang_commodity = (TextView) findViewById(R.id.tv_my_shoucang_commodity);

		shopdata = new ArrayList<MyZanShopDataItem>();
		commoditydata = new ArrayList<MyShoucangCommodityDataItem>();
		tiezidata = new ArrayList<MyZanTieziDataItem>();
		shopAdapter = new ShoucangShopListAdapter(this, shopdata);
		commodityAdapter = new ShoucangCommodityListAdapter(this, commoditydata);
		tieziAdapter = new ShoucangTieziListAdapter(this, tiezidata);
		listView = (ListView) findViewById(R.id.lv_my_shoucang);
		// Goods adapter is attached up front to match the initial type of 1.
		listView.setAdapter(commodityAdapter);

		// 商品点击
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// Row taps do nothing unless the goods list is showing.
				if (type == 1) {

					MyShoucangCommodityDataItem item = commodityAdapter.getItem(position);
					Intent intent = new Intent(MyShoucangActivity.this, GoodsDetailActiviy.class);
					intent.putExtra("goodsid", item.id);
					intent.putExtra("orgid", item.orgid);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void setListener() {
		tv_head_name.setText("我的收藏");
		iv_back_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
	}

	@Override
	protected void initData() {
		getCount();
	}

	/**
	 * 店铺
	 */
	public void setShoucangShop() {
		showProgressBar();
		new OptData<MyZanShopDataBean>(this).readData(new QueryData<MyZanShopDataBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("memberno", HLApplication.loginUser.memberno);
				// collecttype uses the same numbering as type: 1 goods, 2 shops, 3 posts.
				values.put("collecttype", 2);
				Log.i("我的收藏", "https://app.service.example/collect/queryList.htm?memberno="
						+ HLApplication.loginUser.memberno + "&collecttype=2");
				return httpNetRequest.connect("https://app.service.example/collect/queryList.htm",
						Urls.setdatas(values, MyShoucangActivity.this));
			}

			@Override
			public void showData(MyZanShopDataBean t) {
				hideProgressBar();
				if (t == null) {
					Log.e("1111111111111", "" + t);
				} else {
					// Status "1" marks success; any other status shows the server message as a
					// toast and leaves shopdata untouched.
					if (t.getStatus().equals("1")) {
						// Appends without clearing, so a caller must clear shopdata first to avoid
						// duplicate rows, as onResume does.
						for (MyZanShopDataItem item : t.getData()) {
							shopdata.add(item);
						}
						handler.sendEmptyMessage(0);
					} else {
						ShowUtil.showToast(getApplicationContext(), t.getMsg());
					}
				}
			}
		}, MyZanShopDataBean.class);
	}

	/**
	 * 获取收藏数量
	 */
	public void getCount() {
		new OptData<ShouCangCountBean>(this).readData(new QueryData<ShouCangCountBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("memberno", HLApplication.loginUser.memberno);
				return httpNetRequest.connect("https://app.service.example/collect/queryCountList.htm",
						Urls.setdatas(values, MyShoucangActivity.this));
			}

			@Override
			public void showData(ShouCangCountBean t) {
				if (t != null) {
					// Counts are stored only on status "1". When the request failed, the label below
					// shows whatever goods count was stored before, if any.
					if (t.getStatus().equals("1")) {
						tiezi_count = t.getData().getTzCount();
						dianpu_count = t.getData().getDpCount();
						shangping_count = t.getData().getSpCount();
					}
				}
				// Runs even when the response is null, so a count stored by an earlier call is
				// shown again.
				if (shangping_count != null && tv_my_shoucang_commodity != null) {
					tv_my_shoucang_commodity.setText(Html.fromHtml("全部宝贝 共  " + "<font color='blue'>"
							+ shangping_count +"</font>"+ " 件"));
				}
			}
		}, ShouCangCountBean.class);
	}

	/**
	 * 商品
	 */
	public void setShoucangCommodity() {
		showProgressBar();
		new OptData<MyShoucangCommodityDataBean>(this).readData(new QueryData<MyShoucangCommodityDataBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("memberno", HLApplication.loginUser.memberno);
				values.put("collecttype", 1);
				return httpNetRequest.connect("https://app.service.example/collect/queryList.htm",
						Urls.setdatas(values, MyShoucangActivity.this));
			}

			@Override
			public void showData(MyShoucangCommodityDataBean t) {
				hideProgressBar();
				if (t == null) {
					Log.e("1111111111111", ""+t);
				} else {
					if (t.getStatus().equals("1")) {
						// A successful but empty list switches to the empty-state layout, as does
						// a failed status, which also toasts the server message.
						if (t.getData().size() > 0) {
							for (MyShoucangCommodityDataItem item : t.getData()) {
								commoditydata.add(item);
							}
							ll_shoucang_show.setVisibility(View.VISIBLE);
							ll_shoucang_hide.setVisibility(View.GONE);
							// Adapter refresh goes through handler, which acts here because this
							// loader serves type 1.
							handler.sendEmptyMessage(0);
						} else {
							ll_shoucang_show.setVisibility(View.GONE);
							ll_shoucang_hide.setVisibility(View.VISIBLE);
						}
					} else {
						ll_shoucang_show.setVisibility(View.GONE);
						ll_shoucang_hide.setVisibility(View.VISIBLE);
						ShowUtil.showToast(getApplicationContext(), t.getMsg());
					}
				}
			}
		}, MyShoucangCommodityDataBean.class);
	}

	/**
	 * 帖子
	 */
	public void setShoucangTiezi() {
		showProgressBar();
		new OptData<MyZanTieziDataBean>(this).readData(new QueryData<MyZanTieziDataBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("memberno", HLApplication.loginUser.memberno);
				values.put("collecttype", 3);
				return httpNetRequest.connect("https://app.service.example/collect/queryList.htm",
						Urls.setdatas(values, MyShoucangActivity.this));
			}

			@Override
			public void showData(MyZanTieziDataBean t) {
				hideProgressBar();
				if (t == null) {
					Log.e("1111111111111",""+t);
				} else {
					if (t.getStatus().equals("1")) {
						// Appends like the other loaders; onResume clears tiezidata before calling
						// this.
						for (MyZanTieziDataItem item : t.getData()) {
							tiezidata.add(item);
						}
						handler.sendEmptyMessage(0);
					} else {
						ShowUtil.showToast(getApplicationContext(), t.getMsg());
					}
				}
			}
		}, MyZanTieziDataBean.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_my_shoucang_commodity:// 我的收藏(商品)
			listView.setAdapter(commodityAdapter);
			type = COMMODITY;
			// Clearing before the fetch makes the response replace the old rows instead of being
			// appended to them.
			commoditydata.clear();
			if (commoditydata.size() == 0) {
				setShoucangCommodity();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Makes the same switch to the empty-state layout that setShoucangCommodity makes on an empty
	 * or failed response.
	 */
	public void getShoucangNOHideLayout() {
		ll_shoucang_show.setVisibility(View.GONE);
		ll_shoucang_hide.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onEvent(context, "我的收藏");
		super.onResume();
		// Reloads the current type on every resume; the list is cleared first because the loaders
		// append.
		if (type == COMMODITY) {
			commoditydata.clear();
			// Notifying right after clearing shows an empty list while the new request is pending.
			commodityAdapter.notifyDataSetChanged();
			setShoucangCommodity();
		}
		if (type == SHOP) {
			shopdata.clear();
			setShoucangShop();
		}
		if (type == TIEZI) {
			tiezidata.clear();
			setShoucangTiezi();
		}
	}

	@Override
	protected void onDestroy() {
		// Compares the view's context to this instance so that a label belonging to a newer
		// instance is not cleared.
		if (tv_my_shoucang_commodity != null && tv_my_shoucang_commodity.getContext() == this) {
			tv_my_shoucang_commodity = null;
		}
		super.onDestroy();
	}
}
