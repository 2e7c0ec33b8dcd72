/*
 * Shows a paged list of messages for the logged-in user's shop, fetched by numbered range ten at a
 * time. initData sends the current start/end window through OptData, and its callback appends each
 * non-empty page to mylist, creating the adapter on the first data and otherwise notifying it.
 * Pulling down resets the window to the first page and clears the list. Pulling up moves to the
 * next window only when the list already holds full pages. start, end and currentSize are shared
 * fields that callData reads when the request is built.
 */
package com.example.huilin.wode;

import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.adapter.MessageListAdapter;
import com.example.huilin.wode.bean.MyMessageDataBean;
import com.example.huilin.wode.bean.MyMessageDataItem;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private ListView listView;

	// 消息列表数据
	private List<MyMessageDataItem> list;
	/**
	 * Holds every page loaded so far; it stays null until the first non-empty response, which is
	 * also when adapter is created, so a non-null mylist implies a non-null adapter.
	 */
	private List<MyMessageDataItem> mylist;
	private TextView zanwuxiaoxi_text;
	private MessageListAdapter adapter;
	private AbPullToRefreshView abPullToRefreshView;

	// 分页
	private int start = 1;
	private int end = 10;
	/**
	 * One-based page number: with pageSize 10, page 3 gives start 21 and end 30 in onFooterLoad.
	 */
	private int currentSize = 1;
	private int pageSize = 10;

	@Override
	protected int getLayoutId() {
		return R.layout.my_message_activity;
	}

	@Override
	protected void initView() {
		mHeader = new Header(getApplicationContext(), this);
		listView = (ListView) findViewById(R.id.lv_my_message);
		zanwuxiaoxi_text = (TextView) findViewById(R.id.zanwuxiaoxi_text);
		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView_mymessage);
	}

	@Override
	protected void setListener() {
		mHeader.initNaviBar("我的消息");
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
	}

	@Override
	protected void initData() {
		showProgressBar();
		new OptData<MyMessageDataBean>(this).readData(new QueryData<MyMessageDataBean>() {

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("orgid", HLApplication.loginUser.shop_id);
				values.put("first", start);
				values.put("last", end);
				Log.i("orgid", HLApplication.loginUser.shop_id);
				return httpNetRequest
						.connect("https://app.service.example/msg/qryMsg.htm", Urls.setdatas(values, MyMessageActivity.this));
			}

			@Override
			public void showData(MyMessageDataBean t) {
				hideProgressBar();
				if (t == null) {
					Log.e("1111111111111", "" + t);
				} else {
					list = t.getData();
					// An empty or null page leaves mylist and the adapter unchanged.
					if (list != null && list.size() > 0) {
						zanwuxiaoxi_text.setVisibility(View.GONE);
						// 如果是第一次加载数据
						if (mylist == null) {
							mylist = new ArrayList<MyMessageDataItem>();
							mylist.addAll(list);
							adapter = new MessageListAdapter(mylist);
							listView.setAdapter(adapter);
						} else {// 不是第一次加载
							mylist.addAll(list);
							adapter.notifyDataSetInvalidated();
						}
					} else {
						// The empty-state text appears only when the first window comes back
						// empty; an empty later page keeps the rows already shown.
						if (start == 1 && end == 10) {
							zanwuxiaoxi_text.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}, MyMessageDataBean.class);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Loads more only if every page so far was full: 10 items on page 1 gives 10 >= 10, so
		// page 2 (11 to 20) is requested; if it returns 7, 17 < 20 stops further loads. The mylist
		// check also keeps adapter from being used while null.
		if (mylist != null && mylist.size() >= pageSize * currentSize) {
			currentSize++;
			start = (currentSize - 1) * pageSize + 1;
			end = currentSize * pageSize;
			initData();
			adapter.notifyDataSetChanged();
		}
		abPullToRefreshView.onFooterLoadFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		start = 1;
		end = pageSize;
		currentSize = 1;
		// Skipped before any data arrived, when adapter is still null.
		if (mylist != null) {
			mylist.clear();
			adapter.notifyDataSetChanged();
		}
		initData();
		abPullToRefreshView.onHeaderRefreshFinish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(context, "我的消息");
	}
}
