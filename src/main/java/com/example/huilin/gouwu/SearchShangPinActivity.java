/*
 * Searches one shop's goods by name and shows them in two column layouts through GouwuShowAdapter.
 * The shop's orgid comes from the intent. The search button and the keyboard search action start a
 * new search at window 0–20. Dragging the page until the end marker nears the screen bottom asks
 * for the next window. All three paths go through isReady, which allows at most one request per
 * second. Responses are appended to searchgridlist in showData, and a handler message then
 * refreshes the adapter.
 */
package com.example.huilin.gouwu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.estewardslib.base.Base1Activity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.gouwu.adapter.GouwuShowAdapter;
import com.example.huilin.gouwu.bean.ShangpinItem;
import com.example.huilin.gouwu.bean.ShangpinList;
import com.example.huilin.url.Urls;
import com.zensavan.huilin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 搜索商品
public class SearchShangPinActivity extends Base1Activity {

	private EditText gouwu_home_search_edittext;
	private ImageView gouwu_home_search_back_left, gouwu_home_search_btn;
	private GouwuShowAdapter gouwuSearchShowAdapter;
	
	private LinearLayout gouwu_search_show_left_layout,
			gouwu_search_show_right_layout, ll_search_noselect_sp;
	private ImageView gouwu_search_show_end;

	private ScrollView gouwusearchscrollView;

	private String orgid;

	private List<ShangpinItem> searchgridlist;
	/**
	 * Item window sent as first/last. A first of 0 also tells showData to clear earlier results.
	 */
	private int searchfirst = 0, searchlast = 20;
	/**
	 * Time of the last accepted request, in milliseconds, read and updated only by isReady.
	 */
	private long lasttime = 0;
	// 记录手机窗口的高度 height
	private int height = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.gouwu_search_page;
	}

	@Override
	@Deprecated
	protected void initView() {
		orgid = getIntent().getStringExtra("orgid");
		// 获取手机窗口信息
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);

		// 得到屏幕高度
		height = wm.getDefaultDisplay().getHeight();

		ll_search_noselect_sp = (LinearLayout) findViewById(R.id.ll_search_noselect_sp);

		gouwu_home_search_edittext = (EditText) findViewById(R.id.gouwu_home_search_edittext);

		gouwu_home_search_back_left = (ImageView) findViewById(R.id.gouwu_home_search_back_left);

		gouwu_home_search_btn = (ImageView) findViewById(R.id.gouwu_home_search_btn);
		gouwu_search_show_left_layout = (LinearLayout) findViewById(R.id.gouwu_search_show_left_layout);
		gouwu_search_show_right_layout = (LinearLayout) findViewById(R.id.gouwu_search_show_right_layout);
		gouwu_search_show_end = (ImageView) findViewById(R.id.gouwu_search_show_end);
		gouwusearchscrollView = (ScrollView) findViewById(R.id.gouwusearchscrollView);
		searchgridlist = new ArrayList<>();

		// The adapter is given the same list that showData appends to, plus the two column layouts
		// it fills.
		gouwuSearchShowAdapter = new GouwuShowAdapter(
				SearchShangPinActivity.this, searchgridlist,
				gouwu_search_show_left_layout, gouwu_search_show_right_layout);

		gouwu_home_search_back_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		gouwu_home_search_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isReady()) {
					searchfirst = 0;
					searchlast = 20;
					searchData();
				}
			}
		});

		gouwusearchscrollView.setOnTouchListener(new SearchOnTouchListener());

	}

	// 滑动到底部时加载更多
	class SearchOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				int position[] = new int[2];
				gouwu_search_show_end.getLocationOnScreen(position);

				// Distance in pixels from the screen bottom to the top of the end marker. Loading
				// is triggered while it is within 200 either way.
				int state = height - position[1];

				// This fires on every MOVE event inside the band and is throttled by isReady,
				// so one drag requests at most one page per second.
				if (state > -200
						&& state < 200 && isReady()) {

					// Example: with 20 items loaded, the next request asks for first 21 and last
					// 40.
					searchfirst = searchgridlist.size() + 1;
					searchlast = searchgridlist.size() + 20;
					searchData();
				}
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			return false;
		}

	}

	public void searchData() {

		showProgressBar();
		new OptData<ShangpinList>(this).readDataf(
				new QueryData<ShangpinList>() {

					@Override
					public String callData() {
						// The request sends the shop id, the current search text and the window
						// bounds, wrapped by Urls.setdatas.
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("orgid", orgid);
						map.put("spxxname", gouwu_home_search_edittext
								.getText().toString());
						map.put("first", "" + searchfirst);
						map.put("last", "" + searchlast);
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						return httpNetRequest.connect(
								"https://app.shop.example/shelves/queryList.htm",
								Urls.setdatas(map, act));
					}

					@Override
					public void showData(ShangpinList shangpinList) {
						// 重新搜索时清空
						if (searchfirst == 0) {
							gouwuSearchShowAdapter.clear();
						}

						hideProgressBar();
						if (shangpinList != null) {
							if (shangpinList.isok()) {
								if (shangpinList.getData() != null) {
									if (shangpinList.getData().size() > 0) {
										for (ShangpinItem shangpin : shangpinList
												.getData()) {
											searchgridlist.add(shangpin);
										}
										ll_search_noselect_sp
												.setVisibility(View.GONE);
									} else {
										// An empty page after earlier results only shows a "no
										// more" toast. With no results at all, the empty-state
										// layout is shown.
										if (searchgridlist.size() > 0) {
											ll_search_noselect_sp
													.setVisibility(View.GONE);
											ShowUtil.showToast(
													SearchShangPinActivity.this,
													"没有更多搜索的商品了");
										} else {
											ll_search_noselect_sp
													.setVisibility(View.VISIBLE);
										}
									}
								}
							} else {
								ShowUtil.showToast(SearchShangPinActivity.this,
										shangpinList.getMsg());
							}
						}

						// The refresh is sent after every response, even a null or failed one.
						searchhandler.sendEmptyMessage(0);
					}
				}, ShangpinList.class);
	}

	/**
	 * lasttime moves only when a call is accepted. Example: accepted at t=1000, then t=1500 is
	 * refused and t=2001 is accepted.
	 */
	public boolean isReady() {
		long nowtime = System.currentTimeMillis();
		boolean isCanClick;
		if (nowtime - lasttime > 1000) {
			lasttime = nowtime;
			isCanClick = true;
		} else {
			isCanClick = false;
		}
		return isCanClick;
	}

	@Override
	protected void setListener() {
		gouwu_home_search_edittext
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							if (isReady()) {
								searchfirst = 0;
								searchlast = 20;
								searchData();
							}
						}
						// Returning false leaves the keyboard's default handling of the action in
						// place.
						return false;
					}
				});
	}

	@Override
	protected void initData() {

		ll_search_noselect_sp.setVisibility(View.GONE);

	}

	private Handler searchhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the main thread after each response, so the views are rebuilt from
			// searchgridlist.
			gouwuSearchShowAdapter.notifyDataSetChanged("1");

		};
	};
}
