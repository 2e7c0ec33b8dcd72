/*
 * Shows the shops found by the search page in two pull-to-refresh lists, one for shops near the
 * user and one for all shops, with only one list or the "no shop" placeholder visible at a time.
 * Each query builds a parameter map in callData, posts it through HttpNetRequest and handles the
 * parsed ShopInfoBean in showData, replacing the list on a first-page load or appending to it on a
 * footer load. Paging uses first/last windows that grow by pagesize and are moved back when a page
 * comes back empty. Tapping a row stores that shop in HLApplication static fields and asks
 * HomeActivity to show fragment 2.
 */
package com.example.huilin.gouwu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragment;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.HomeActivity;
import com.example.huilin.gouwu.adapter.ShopInfoAdapter;
import com.example.huilin.gouwu.bean.ShopInfoBean;
import com.example.huilin.gouwu.bean.ShopInfoItem;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.bean.UserModel;
import com.zensavan.huilin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 搜索页面搜索到的 附近的会员店
 */
@SuppressLint("CutPasteId")
public class GouwuSearchShopFragment extends BaseFragment {
	
	private ListView ll_listview_search_fujin;// 附近的会员店
	private ListView ll_listview_search;// 所有的会员店
	private LinearLayout include_gouwu_search_fujin_shop;
	private LinearLayout include_gouwu_search_shop;
	private LinearLayout ll_search_shopno;
	
	private ShopInfoAdapter searchshopAdapter; //商店所有集合的适配器
	private ShopInfoAdapter searchshopAdapter_fujin; // 商店附近的集合的适配器

	private List<ShopInfoItem> searchshoplist;// 所有商店集合 
	private List<ShopInfoItem> searchshoplist_fujin;// 附近的商店集合

	private AbPullToRefreshView pullview_gouwu_fujin_search; //附近
	private AbPullToRefreshView pullview_gouwu_search; //所有
	
	/**
	 * Each list keeps its own first/last window. For example, 1 and 10 become 11 and 20 after a
	 * footer load, and go back to 1 and 10 if that page is empty.
	 */
	private int pagesize = 10;
	private int searchshopfirst = 1;
	/**
	 * This works because pagesize is declared above it, so it is already 10 when this initializer
	 * runs.
	 */
	private int searchshoplast = pagesize;
	private int searchshopnearfirst = 1;
	private int searchshopnearlast = pagesize;

	Intent intent;
	
	
	/**
	 * Set in initData. The nearby queries read longitude and latitude from it, so initData must
	 * run before any of them.
	 */
	private HLApplication location;		//定位
	/**
	 * Written in callData before each request, then passed to the ShopInfoAdapter built in
	 * showData. It is false when coordinates were sent and true when a region id was sent or all
	 * shops were queried.
	 */
	private boolean isSearch ;
	View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView reads this field, so the layout must be inflated first. setListener then
		// attaches to the views initView found, so the three calls must stay in this order.
		view = inflater.inflate(R.layout.gouwu_searchshop_page, container, false);
		initView();
		setListener();
		initData();
		return view;

	}

	public void initView() {
		ll_search_shopno = (LinearLayout) view
				.findViewById(R.id.ll_search_shopno);
		pullview_gouwu_fujin_search = (AbPullToRefreshView) view.findViewById(R.id.pullview_gouwu_fujin_search);
		pullview_gouwu_search = (AbPullToRefreshView) view.findViewById(R.id.pullview_gouwu_search);
		include_gouwu_search_fujin_shop=(LinearLayout) view.findViewById(R.id.include_gouwu_search_fujin_shop);
		include_gouwu_search_shop = (LinearLayout) view.findViewById(R.id.include_gouwu_search_shop);
		ll_listview_search_fujin = (ListView) view
				.findViewById(R.id.ll_listview_search_fujin);
		ll_listview_search = (ListView) view.findViewById(R.id.ll_listview_search);
		// At start the all-shops list is shown and the nearby list is hidden. No data is loaded
		// here until a refresh or an outside call runs a query.
		include_gouwu_search_fujin_shop.setVisibility(View.GONE);
		include_gouwu_search_shop.setVisibility(View.VISIBLE);
	}

	protected void setListener() {
		
		//头部下来刷新
		pullview_gouwu_fujin_search.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// A pull on the header resets the window to the first page. The refresh animation
				// ends at once, and the progress bar covers the request instead.
				searchshopnearfirst = 1;
				searchshopnearlast = pagesize * 1;
				pullview_gouwu_fujin_search.onHeaderRefreshFinish();
				searchshopNearData();
				
			}
		});
		//底部上拉刷新
		pullview_gouwu_fujin_search.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// The footer animation also ends before the request. The window is advanced inside
				// the request itself.
				pullview_gouwu_fujin_search.onFooterLoadFinish();
				searchshopNearDataFooterLoad();
			}
			
		});
		//所有的
		pullview_gouwu_search.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				searchshopfirst = 1;
				searchshoplast = pagesize * 1;
				pullview_gouwu_search.onHeaderRefreshFinish();
				searchshopData();
			}
		});
		
		pullview_gouwu_search.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				pullview_gouwu_search.onFooterLoadFinish();
				searchshopDataFooterLoad();
			}
		});
		
		ll_listview_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With no logged-in user, a blank UserModel is created so the chosen shop still
				// has somewhere to be stored.
				if (HLApplication.loginUser == null) {
					HLApplication.loginUser = new UserModel();
				}
				// The row position indexes straight into searchshoplist, the list given to the
				// adapter in searchshopData.
				HLApplication.loginUser.shop_id = searchshoplist.get(position)
						.getShop_id();
				HLApplication.loginUser.shop_name = searchshoplist.get(position)
						.getShop_name();
				// The same shop id and name are also kept as the last chosen organization.
				HLApplication.lastORGID = searchshoplist.get(position)
						.getShop_id();
				HLApplication.lastORGNAME = searchshoplist.get(position)
						.getShop_name();
				((HomeActivity) getActivity()).showfragment(2);
			}
		});
		ll_listview_search_fujin.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (HLApplication.loginUser == null) {
					HLApplication.loginUser = new UserModel();
				}
				// Same as the all-shops handler, but the row is read from searchshoplist_fujin.
				HLApplication.loginUser.shop_id = searchshoplist_fujin.get(position)
						.getShop_id();
				HLApplication.loginUser.shop_name = searchshoplist_fujin.get(position)
						.getShop_name();
				HLApplication.lastORGID = searchshoplist_fujin.get(position)
						.getShop_id();
				HLApplication.lastORGNAME = searchshoplist_fujin.get(position)
						.getShop_name();
				((HomeActivity) getActivity()).showfragment(2);

			}
		});
	}

	public void initData() {
		// getActivity is attached during onCreateView, so the cast to the application class can be
		// done here.
		location=(HLApplication) getActivity().getApplication();
	}
	
	
	/**
	 * 
	 * 搜索页面查询：查询附近的会员店
	 */
	public void searchshopNearData() {
		// The progress bar is hidden first thing in showData, even when the result is null.
		ShowUtil.getinstence().showProgressBar(getActivity());
		new OptData<ShopInfoBean>(getActivity())
		.readDataf(new QueryData<ShopInfoBean>() {

			@Override
			public String callData() {

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("first", ""+searchshopnearfirst);
				map.put("last", ""+searchshopnearlast);
				// Coordinates are sent only when both are non-zero. If longitude is 0, for
				// example, the query falls back to HLApplication.REGIONID and isSearch becomes
				// true.
				if(location.longitude!=0&&location.latitude!=0)
				{
					map.put("user_lng", ""+location.longitude);
					map.put("user_lat", ""+location.latitude);
					isSearch=false;
				}else{
					//如果定位不成功,那么直接查询当前区地区id的商店
					map.put("regionid", HLApplication.REGIONID);
					isSearch=true;
				}
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Log.i("查询 附近的 会员店", "https://app.shop.example/"
						+ "basicOragnization/findNearList.htm" + map);
				String resultStr = httpNetRequest
						.connect("https://app.shop.example/"
								+ "basicOragnization/findNearList.htm",
								Urls.setdatas(map, getActivity()));
				return resultStr;
			}

			@Override
			public void showData(ShopInfoBean t) {

				ShowUtil.getinstence().hideProgressBar();
				// A null result leaves every view as it was and shows no toast.
				if (t != null) {
					if (t.isok() && t.getData() != null && t.getData().size() > 0) {
						// A first-page result replaces the list and builds a new adapter, so pages
						// appended earlier are dropped.
						searchshoplist_fujin = t.getData();
						searchshopAdapter_fujin = new ShopInfoAdapter(	getActivity(),
								searchshoplist_fujin,isSearch);
						ll_listview_search_fujin.setAdapter(searchshopAdapter_fujin);
						// The nearby list becomes the visible one, and the all-shops list and the
						// placeholder are hidden.
						include_gouwu_search_fujin_shop.setVisibility(View.VISIBLE);
						include_gouwu_search_shop.setVisibility(View.GONE);
						ll_search_shopno.setVisibility(View.GONE);
					} else {
						// When there are no results, exactly one toast is shown. If a region id is
						// set, it says no nearby shop was found. Otherwise the message depends on
						// whether a position is known.
						ll_search_shopno.setVisibility(View.VISIBLE);
						// Both lists are hidden, so only the placeholder is visible.
						include_gouwu_search_fujin_shop.setVisibility(View.GONE);
						include_gouwu_search_shop.setVisibility(View.GONE);
                        //已有地区id时提示附近没有会员店
                        if(location.REGIONID!=null){
                            ShowUtil.showToast(getActivity(), "没有搜索到附近会员店");
                        }else{
                            //否则直接提示
                            if(location.latitude!=0&&location.longitude!=0){
                                ShowUtil.showToast(getActivity(), "没有会员店数据");
                            }else{
                                ShowUtil.showToast(getActivity(), "请打开GPS定位");
                            }
                        }
					}
				}

			}
		}, ShopInfoBean.class);
	}
	
	/**
	 * 
	 * 搜索页面查询：查询附近的会员店(上啦加载)
	 */
	public void searchshopNearDataFooterLoad() {
		ShowUtil.getinstence().showProgressBar(getActivity());
		new OptData<ShopInfoBean>(getActivity())
				.readDataf(new QueryData<ShopInfoBean>() {
					@Override
					public String callData() {
						
						Map<String, Object> map = new HashMap<String, Object>();
						// The window advances before the request is sent. showData moves it back
						// when the page is empty, not ok or missing.
						searchshopnearfirst = searchshopnearfirst + pagesize;
						searchshopnearlast = searchshopnearlast + pagesize;
						map.put("first", ""+searchshopnearfirst);
						map.put("last", ""+searchshopnearlast);
						// The location check is the same as in searchshopNearData, so each nearby
						// page is queried by coordinates or by region id in the same way.
						if(location.longitude!=0&&location.latitude!=0)
						{
							map.put("user_lng", ""+location.longitude);
							map.put("user_lat", ""+location.latitude);
							isSearch=false;
						}else{
							//如果定位不成功,那么直接查询当前区地区id的商店
							map.put("regionid", HLApplication.REGIONID);
							isSearch=true;
						}
						
						
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						Log.i("查询 附近的 会员店", "https://app.shop.example/"
								+ "basicOragnization/findNearList.htm" + map);
						String resultStr = httpNetRequest
								.connect("https://app.shop.example/"
										+ "basicOragnization/findNearList.htm",
										Urls.setdatas(map, getActivity()));
						return resultStr;
					}

					@Override
					public void showData(ShopInfoBean t) {

						ShowUtil.getinstence().hideProgressBar();
						if (t != null) {
							if (t.isok() && t.getData() != null && t.getData().size() > 0) {
								// If nothing has been loaded yet, this runs a full nearby load
								// instead of appending. That load reads the window already
								// advanced in callData, for example 11 to 20.
								if(searchshoplist_fujin==null){
									searchshopNearData();
								}else {
									// Items are appended in place and the existing adapter is told
									// to redraw, so the scroll position is kept.
									for (ShopInfoItem item : t.getData()) {
										searchshoplist_fujin.add(item);
									}
									searchshopAdapter_fujin.notifyDataSetChanged();
								}
							} else {
								// The window steps back by one page and a toast says there is no
								// more data, so the next footer load asks for the same window
								// again.
								searchshopnearfirst = searchshopnearfirst
										- pagesize;
								searchshopnearlast = searchshopnearlast
										- pagesize;
								ShowUtil.showToast(getActivity(),
										"没有会员店数据了");
							}
						} else {
							// A null result steps the window back the same way but shows no toast.
							searchshopnearfirst = searchshopnearfirst - pagesize;
							searchshopnearlast = searchshopnearlast - pagesize;
						}

					}
				}, ShopInfoBean.class);
	}

	/**
	 * 
	 * 搜索页面查询：所有的会员店
	 */
	public void searchshopData() {
		ShowUtil.getinstence().showProgressBar(getActivity());
		new OptData<ShopInfoBean>(getActivity())
		.readDataf(new QueryData<ShopInfoBean>() {

			@Override
			public String callData() {

				Map<String, Object> map = new HashMap<String, Object>();
				// The all-shops query sends only the window and no location. That is why isSearch
				// is set to true here.
				map.put("first", ""+searchshopfirst);
				map.put("last", ""+searchshoplast);
				isSearch=true;
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Log.i("查询商店数据  searchshopData()", "https://app.shop.example/"
						+ "basicOragnization/queryAllList.htm" + "   " + map);
				String resultStr = httpNetRequest
						.connect("https://app.shop.example/"
								+ "basicOragnization/queryAllList.htm",
								Urls.setdatas(map, getActivity()));

				return resultStr;
			}

			@Override
			public void showData(ShopInfoBean t) {

				ShowUtil.getinstence().hideProgressBar();
				if (t != null) {
					if (t.isok() && t.getData() != null && t.getData().size() > 0) {
						// A first-page result replaces searchshoplist and its adapter, dropping
						// pages appended earlier.
						searchshoplist = t.getData();
						searchshopAdapter = new ShopInfoAdapter(	getActivity(),
								searchshoplist,isSearch);
						ll_listview_search.setAdapter(searchshopAdapter);
						ll_search_shopno.setVisibility(View.GONE);
						include_gouwu_search_fujin_shop.setVisibility(View.GONE);
						include_gouwu_search_shop.setVisibility(View.VISIBLE);
					} else {
						// An empty or failed result hides both lists behind the placeholder and
						// shows a toast.
						ll_search_shopno.setVisibility(View.VISIBLE);
						include_gouwu_search_fujin_shop.setVisibility(View.GONE);
						include_gouwu_search_shop.setVisibility(View.GONE);
						ShowUtil.showToast(getActivity(),
								"没有会员店数据了");
					}
				}

			}
		}, ShopInfoBean.class);
	}

	/**
	 * 
	 * 搜索页面查询：所有的会员店(上啦加载)
	 */
	public void searchshopDataFooterLoad() {
		ShowUtil.getinstence().showProgressBar(getActivity());
		new OptData<ShopInfoBean>(getActivity())
				.readDataf(new QueryData<ShopInfoBean>() {

					@Override
					public String callData() {

						Map<String, Object> map = new HashMap<String, Object>();
						// The window advances before the request, as in the nearby footer load.
						// isSearch is not touched here, so the adapter keeps the flag it was built
						// with.
						searchshopfirst = searchshopfirst + pagesize;
						searchshoplast = searchshoplast + pagesize;
						map.put("first", ""+searchshopfirst);
						map.put("last", ""+searchshoplast);
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						Log.i("搜索：查询商店数据 ", "https://app.shop.example/"
								+ "basicOragnization/queryAllList.htm" + "   " + map);
						String resultStr = httpNetRequest
								.connect("https://app.shop.example/"
										+ "basicOragnization/queryAllList.htm",
										Urls.setdatas(map, getActivity()));

						return resultStr;
					}

					@Override
					public void showData(ShopInfoBean t) {

						ShowUtil.getinstence().hideProgressBar();
						if (t != null) {
							if (t.isok() && t.getData() != null && t.getData().size() > 0) {
								// This expects searchshopData to have already set searchshoplist
								// and searchshopAdapter, since only that method assigns them.
								for (ShopInfoItem item : t.getData()) {
									searchshoplist.add(item);
								}
								searchshopAdapter.notifyDataSetChanged();
							} else {
								// An empty page steps the window back by pagesize, for example
								// from 11 and 20 to 1 and 10, and shows a toast.
								searchshopfirst = searchshopfirst
										- pagesize;
								searchshoplast = searchshoplast
										- pagesize;
								ShowUtil.showToast(getActivity(), "没有数据了");
							}
						} else {
							// A null result restores the window without a toast.
							searchshopfirst = searchshopfirst - pagesize;
							searchshoplast = searchshoplast - pagesize;
						}
					}
				}, ShopInfoBean.class);
	}
}
