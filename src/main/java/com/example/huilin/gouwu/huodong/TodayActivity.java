/*
 * Shows a paged grid of shelf goods, always with sptag 4 for the orgid passed in, with a share
 * button in the header. getdata sends orgid, first and last through OptData: callData returns the
 * raw response, and showData fills or clears the grid and the empty-state text. Pull-down resets
 * the window to 1–10 and pull-up shifts it by 10. Tapping an item opens the goods detail with that
 * item's ids.
 */
package com.example.huilin.gouwu.huodong;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HeaderLayout;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.Defaultcontent;
import com.example.huilin.ShareHZGDialog;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.huodong.adpter.TodayAdapter;
import com.example.huilin.gouwu.huodong.bean.TodayBean;
import com.example.huilin.gouwu.huodong.bean.TodayItem;
import com.example.huilin.url.Urls;
import com.zensavan.huilin.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

public class TodayActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	/**
	 * This is the Activity itself, used as the context for OptData, Urls.setdatas and toasts.
	 */
	private Activity thisActivity = this;

	private GridView gv_main;

	private TodayAdapter<TodayItem> todayAdapter;

	private AbPullToRefreshView abPullToRefreshView;

	private String goodsid;

	private String orgid;

	/**
	 * The row window is 1–10 at start and both ends move by 10 per page; first == 1 means a fresh
	 * load.
	 */
	private int first = 1;

	private int last = 10;
	
	TodayBean todayBean;

	private TextView zanwudianzhangtuijian_text;

	private String url;
	
	private ShareAction shareAction;
	
	@Override
	protected void initView() {

		mHeader = new Header(this, this);
		// The share URL's host depends on Urls.isTest, and orgid is read when the click happens,
		// so it is always set by then.
		mHeader.initNaviBarForRight("店长推荐",R.drawable.fx, new HeaderLayout.onRightClickListener() {
			
			@Override
			public void onClick() {
				if(Urls.isTest){
					url = "https://testpos.shopservice.example/hl_front/shopping/goodsList.html?sptag=3&orgid="+orgid;
					
				}else{
					url = "https://wsc.shopservice.example/shopping/goodsList.html?sptag=3&orgid="+orgid;
				}
				Defaultcontent.shareMiaosha(url);
				shareAction = new ShareHZGDialog(TodayActivity.this).showDialog();
				shareAction.open();
			}
		});
		// May be null; callData sends it unchanged.
		orgid = getIntent().getStringExtra("orgid");

		todayAdapter = new TodayAdapter<TodayItem>(this);
		gv_main = (GridView) findViewById(R.id.gv_main);
		gv_main.setAdapter(todayAdapter);

		zanwudianzhangtuijian_text = (TextView) findViewById(R.id.zanwudianzhangtuijian_text);

		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);

		// The first load uses window 1–10, so it clears the adapter.
		getdata();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_today;
	}

	@Override
	protected void setListener() {

		gv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TodayActivity.this, GoodsDetailActiviy.class);
				// The cast relies on the adapter holding only TodayItem.
				TodayItem todayItem = (TodayItem) todayAdapter.getItem(position);
				intent.putExtra("goodsid", todayItem.getSpxxno());
				intent.putExtra("orgid", todayItem.getOrgid());
				intent.putExtra("spname", todayItem.getSpxxname());
				intent.putExtra("spimgurl", todayItem.getJpgorder());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
	}

	public void getdata() {

		showProgressBar();
		new OptData<TodayBean>(thisActivity).readData(new QueryData<TodayBean>() {
			@Override
			public void showData(TodayBean result) {
				hideProgressBar();
				if (result != null) {
					if (result.isok()) {
						todayBean = result;
						// Only the first window clears old items; later pages are handed to
						// setData over the existing ones.
						if (first == 1) {
							todayAdapter.clearData();
						}
						if (result.getData().size() > 0) {
							todayAdapter.setData(result.getData());
							zanwudianzhangtuijian_text.setVisibility(View.GONE);
						} else {
							// The empty text shows only when the 1–10 window itself is empty.
							if (first == 1 && last == 10) {
								zanwudianzhangtuijian_text.setVisibility(View.VISIBLE);
							}

						}
					} else {
						ShowUtil.showToast(thisActivity, result.getMsg());
					}
				} else if (first > 1) {
					first = first - 10;
					last = last - 10;
				}

			}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("orgid", orgid);
				map.put("first", first);
				map.put("last", last);
				map.put("sptag", "4");
				String jsonStr = httpNetRequest.connect("https://app.shopservice.example/shelves/queryList.htm", Urls.setdatas(map, thisActivity));
				return jsonStr;
			}
		}, TodayBean.class);

	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// For example, 1–10 becomes 11–20. The finish call runs as soon as getdata returns.
		first = first + 10;
		last = last + 10;
		getdata();
		abPullToRefreshView.onFooterLoadFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Restores the initial window, so showData clears the grid before refilling it.
		first = 1;
		last = 10;
		getdata();
		abPullToRefreshView.onHeaderRefreshFinish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the share API so a share started from the header can complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
        //辅助弹出窗口调整转屏时的影响
        if (shareAction != null) {
            shareAction.close();
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
