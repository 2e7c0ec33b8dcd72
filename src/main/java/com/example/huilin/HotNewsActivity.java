/*
 * Shows a paged list of hot news and a separate search view that query the same endpoint, each
 * with its own list, adapter and page counter. initView wires the views and listeners and starts
 * the first getData. Pull-down and pull-up on the refresh view reset or page the main list, while
 * the search button and a drag near the bottom of the search scroll area start or page the search
 * list. Each network result is appended to its list, and a message to newshandler or
 * searchnewshandler makes the matching adapter redraw. The magnifier button and onBackPressed swap
 * which of the two page layouts is visible.
 */
package com.example.huilin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.adapter.HotNewsAdapter;
import com.example.huilin.bean.NewsBean;
import com.example.huilin.bean.NewsItem;
import com.example.huilin.url.Urls;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热点新闻界面
 */
public class HotNewsActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	private ListView shouye_hotnews_list;// 热点新闻的列表
	private AbPullToRefreshView abPullToRefreshView;// 自定义下拉刷新
	private HotNewsAdapter adapter;// 热点新闻适配器
	private List<NewsItem> data;// 热点新闻数据集
	/**
	 * Page size sent as rows; both lists treat a full page (size == rows * page) as a sign that
	 * more may exist, e.g. 40 items on page 2 allows page 3.
	 */
	private int rows = 20;// 每页数据请求条数
	private int page = 1;// 页码
	private EditText shouye_hotnews_search_edittext;//搜索框
	private ListView shouye_hotnews_search_showgridView;//搜索列表数据展示
	private HotNewsAdapter searchadapter;// 搜索新闻适配器
	private List<NewsItem> searchdata;// 搜索新闻数据集
	private ScrollView shouye_hotnews_searchscrollView;//搜索滚动区域
	private LinearLayout show_shouye_hotnews_search_page_linearLayout;//显示搜索结果页面
	private LinearLayout show_shouye_hotnews_news_page_linearLayout;//显示新闻主页面
	private ImageView shouye_hotnews_search;//搜索按钮，点击放大镜按钮显示或隐藏搜索框
	private ImageView shouye_hotnews_search_bt;//搜索按钮
	private ImageView shouye_hotnews_search_end;//最后一个元素
	private ImageView shouye_hotnews_search_back_left;//返回上一级页面
	private LinearLayout shouye_hotnews_left_msg;
	
	/**
	 * Search keyword, sent as tparam only when it is non-null and non-empty; the back arrow resets
	 * it to empty.
	 */
	private String search = null;//搜索条件
	/**
	 * Page counter for the search list, kept apart from page and reset to 1 on each new search.
	 */
	private int searchpage = 1;

	/**
	 * Screen height in pixels, read once in initView and compared with the end marker's on-screen
	 * y to detect the bottom of the search results.
	 */
	private int height;

	/**
	 * Any message sent here shows a login prompt and opens LoginActivity for a result with request
	 * code 1.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Toast.makeText(HotNewsActivity.this, "请先登录", 1).show();
			Intent intent = new Intent(HotNewsActivity.this, LoginActivity.class);
			startActivityForResult(intent, 1);
		};
	};

	/**
	 * Created with the activity, so handleMessage runs on that thread's looper; showData posts
	 * here rather than refreshing the adapter itself.
	 */
	private Handler searchnewshandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			searchadapter.notifyDataSetChanged();
		}

	};
	/**
	 * Same role as searchnewshandler, for the main list adapter.
	 */
	private Handler newshandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter.notifyDataSetChanged();
		}

	};

	@Deprecated
	protected void initView() {
		// Both lists are created before their adapters are built from them; later code clears and
		// refills them in place and never reassigns them.
		data = new ArrayList<NewsItem>();
		searchdata = new ArrayList<NewsItem>();
		
		shouye_hotnews_list = (ListView) findViewById(R.id.shouye_hotnews_list);
		shouye_hotnews_search_showgridView = (ListView) findViewById(R.id.shouye_hotnews_search_showgridView);
		shouye_hotnews_searchscrollView = (ScrollView) findViewById(R.id.shouye_hotnews_searchscrollView);
		show_shouye_hotnews_search_page_linearLayout = (LinearLayout) findViewById(R.id.show_shouye_hotnews_search_page_linearLayout);
		show_shouye_hotnews_news_page_linearLayout = (LinearLayout) findViewById(R.id.show_shouye_hotnews_news_page_linearLayout);
		shouye_hotnews_search_edittext = (EditText) findViewById(R.id.shouye_hotnews_search_edittext);
		shouye_hotnews_search = (ImageView) findViewById(R.id.shouye_hotnews_search);
		shouye_hotnews_search_bt = (ImageView) findViewById(R.id.shouye_hotnews_search_bt);
		shouye_hotnews_search_end = (ImageView) findViewById(R.id.shouye_hotnews_search_end);
		shouye_hotnews_search_back_left = (ImageView) findViewById(R.id.shouye_hotnews_search_back_left);
		adapter = new HotNewsAdapter(this, data);
		shouye_hotnews_list.setAdapter(adapter);
		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.hot_new_abPullToRefreshView);
		shouye_hotnews_left_msg = (LinearLayout) findViewById(R.id.shouye_hotnews_left_msg);
		
		// The activity itself handles pull-down (onHeaderRefresh) and pull-up (onFooterLoad).
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);
		
		searchadapter = new HotNewsAdapter(this, searchdata);
		shouye_hotnews_search_showgridView.setAdapter(searchadapter);
		
		// First page load, started after the adapter is attached so the appended items can show.
		getData();// 请求数据
		
		shouye_hotnews_left_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		/**
		 * 搜索按钮事件
		 */
		shouye_hotnews_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click shows one of the search page and the news page and hides the other.
				if(show_shouye_hotnews_search_page_linearLayout.getVisibility() == View.GONE) {
					show_shouye_hotnews_search_page_linearLayout.setVisibility(View.VISIBLE);
					show_shouye_hotnews_news_page_linearLayout.setVisibility(View.GONE);
				} else {
					show_shouye_hotnews_search_page_linearLayout.setVisibility(View.GONE);
					show_shouye_hotnews_news_page_linearLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		
		shouye_hotnews_search_back_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				show_shouye_hotnews_search_page_linearLayout.setVisibility(View.GONE);
				show_shouye_hotnews_news_page_linearLayout.setVisibility(View.VISIBLE);
				// Clearing the keyword, the input and the results means that reopening the search
				// page starts empty.
				search = "";
				shouye_hotnews_search_edittext.setText("");
				searchdata.clear();
				searchadapter.notifyDataSetChanged();
			}
		});
		
		/**
		 * 点击搜索事件
		 */
		shouye_hotnews_search_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks within 1000 ms of the last accepted one are dropped.
				if(isReady()) {
					search = shouye_hotnews_search_edittext.getText().toString();
					searchpage = 1;
					searchdata.clear();
					searchadapter.notifyDataSetChanged();
					// isload true makes showData clear searchdata again when this first page
					// arrives.
					getSearchData(true);// 请求数据
				}
			}
		});
		
		/**
		 * 热点新闻单独展示页面
		 */
		shouye_hotnews_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NewsItem item = (NewsItem) adapter.getItem(position);
				/** 跳转到新闻详情界面 */
				Intent intent = new Intent(HotNewsActivity.this, NewsDetailActivity.class);
				intent.putExtra("id", item.getNewsid());
				startActivity(intent);
			}
		});
		
		/**
		 * 搜索后的展示页面
		 */
		shouye_hotnews_search_showgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NewsItem item = (NewsItem) searchadapter.getItem(position);
				/** 跳转到新闻详情界面 */
				Intent intent = new Intent(HotNewsActivity.this, NewsDetailActivity.class);
				intent.putExtra("id", item.getNewsid());
				startActivity(intent);
			}
		});
		
		/**
		 * 根据高度判断是否浏览到低端
		 */
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		height = wm.getDefaultDisplay().getHeight();
		shouye_hotnews_searchscrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Paging is checked only on drag moves; returning false leaves the scrolling
				// itself to the ScrollView.
				if(event.getAction() == MotionEvent.ACTION_MOVE){
					// 坐标
					int[] position = new int[2];
					shouye_hotnews_search_end.getLocationOnScreen(position);
					// Distance from the screen bottom to the end marker's top; e.g. height 1920
					// with the marker at y 1800 gives 120, inside the ±200 window.
					int x = height - position[1];
					// A full page is required, so 20 results on page 1 move on to page 2, while 13
					// results stop paging.
					if(x > -200 && x < 200 && searchdata.size() == searchpage * rows) {
						// 请求数据
						searchpage = searchpage + 1;
						getSearchData(false);// 请求数据
					}
				}
				return false;
			}
		});
	}

	protected int getLayoutId() {
		return R.layout.shouye_hotnews;
	}

	protected void setListener() {
	}

	protected void initData() {
	}

	/**
	 * 获取后台数据信息
	 */
	public void getData() {
		// The progress bar shown here is hidden in showData. callData sends the current page, and
		// showData appends, so callers reset page and data first for a fresh load.
		ShowUtil.getinstence().showProgressBar(this);
		new OptData<NewsBean>(HotNewsActivity.this).readData(new QueryData<NewsBean>() {

			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("rows", "" + rows);
				map.put("page", "" + page);
				HttpNetRequest inter = new HttpNetRequest();
				Log.i("......热闻数据......",
						"https://app.shop-service.example/hotNews/qryHotNewsListHtml.htm"
								+ Urls.setdatas(map, HotNewsActivity.this).toString());
				return inter.connect("https://app.shop-service.example/hotNews/qryHotNewsListHtml.htm",
						Urls.setdatas(map, HotNewsActivity.this));
			}

			@Override
			public void showData(NewsBean t) {
				ShowUtil.getinstence().hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						// 判断是否返回NewsBean，如果不是表明当前没有新闻信息
						if (t.getData() != null) {
							// Items are appended, not replaced, so page 2 lands after page 1.
							for (NewsItem item : t.getData()) {
								data.add(item);
							}
							newshandler.sendEmptyMessage(0);
						} else {
							ShowUtil.showToast(HotNewsActivity.this, "亲，暂时没有数据");
						}
					} else {
						ShowUtil.showToast(HotNewsActivity.this, t.getMsg());
					}
				}
			}
		}, NewsBean.class);
	}
	
	/**
	 * 获取后台搜索数据信息
	 */
	public void getSearchData(final boolean isload) {
		ShowUtil.getinstence().showProgressBar(this);
		new OptData<NewsBean>(HotNewsActivity.this).readData(new QueryData<NewsBean>() {

			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("rows", "" + rows);
				map.put("page", "" + searchpage);
				// Without a keyword the request carries only rows and page.
				if(search != null && !"".equals(search)) {
					map.put("tparam", search);
				}
				HttpNetRequest inter = new HttpNetRequest();
				return inter.connect("https://app.shop-service.example/hotNews/qryHotNewsListHtml.htm",
						Urls.setdatas(map, HotNewsActivity.this));
			}

			@Override
			public void showData(NewsBean t) {
				ShowUtil.getinstence().hideProgressBar();
				if (t != null) {
					if (t.isok()) {
						// 判断是否返回NewsBean，如果不是表明当前没有新闻信息
						if (t.getData() != null) {
							// isload true marks the first page of a new search, so old results are
							// dropped first; later pages append. A null data list here shows no
							// toast, unlike getData.
							if(isload){
								searchdata.clear();
							}
							for (NewsItem item : t.getData()) {
								searchdata.add(item);
							}
							searchnewshandler.sendEmptyMessage(0);
						}
					} else {
						ShowUtil.showToast(HotNewsActivity.this, t.getMsg());
					}
				}
			}
		}, NewsBean.class);
	}

	/**
	 * 上拉加载
	 */
	public void onFooterLoad(AbPullToRefreshView view) {
		// 判断是不是最后一条数据
		if (data.size() == rows * page) {
			// Only a full last page leads to asking for the next one; anything shorter means the
			// end was reached and only a toast is shown.
			page = page + 1;
			getData();
		} else {
			ShowUtil.showToast(HotNewsActivity.this, "亲，暂时没有数据");
		}
		// The footer is released at once, before the request returns.
		abPullToRefreshView.onFooterLoadFinish();
	}
	
	/**
	 * 下拉刷新
	 */
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// 重置数据
		page = 1;
		// Clearing before getData keeps the refreshed page 1 from being appended after stale
		// items.
		data.clear();
		adapter.notifyDataSetChanged();
		getData();
		// The header is released at once, before the new data arrives.
		abPullToRefreshView.onHeaderRefreshFinish();
	}

	/**
	 * 页面点击重复点击检查
	 */
	private long lasttime = 0;

	/**
	 * Returns true at most once per 1000 ms window and records that time; the first call passes
	 * because lasttime starts at 0.
	 */
	public boolean isReady() {
		boolean ret = false;
		long nowtime = System.currentTimeMillis();
		if (nowtime - lasttime > 1000) {
			lasttime = nowtime;
			ret = true;
		}
		return ret;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Records an analytics event each time the screen resumes.
		MobclickAgent.onEvent(context, "热文"); 	//统计热文
	}
	
	/**
	 * 后退按钮处理
	 */
	@Override
	public void onBackPressed() {
		// Back from the search page returns to the news page; only back from the news page closes
		// the activity.
		if(show_shouye_hotnews_news_page_linearLayout.getVisibility() == View.GONE) {
			show_shouye_hotnews_news_page_linearLayout.setVisibility(View.VISIBLE);
			show_shouye_hotnews_search_page_linearLayout.setVisibility(View.GONE);
		} else {
			finish();
		}
	}
}
