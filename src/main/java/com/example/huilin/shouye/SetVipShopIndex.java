/*
 * Lets the user choose an exclusive member shop from a screen whose back key is swallowed. Shops
 * are listed by the current location, by a typed shop name or by a region picked on three
 * cascading wheels. Every list request goes through searchshopNearData, which reads shared paging
 * and filter fields and either builds a new adapter or appends to the existing list. Tapping a
 * shop opens a confirm dialog; confirming posts the shop id to the server. On success the choice
 * is stored in the application state and in preferences, and the home screen is started.
 */
package com.example.huilin.shouye;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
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
import com.example.huilin.wode.bean.MyAddressAreaDataBean;
import com.example.huilin.wode.bean.MyAddressAreaDataItem;
import com.example.huilin.wode.bean.MyVipShopUpdateBean;
import com.example.huilin.wode.util.WheelView;
import com.example.huilin.wode.util.WheelView.OnSelectListener;
import com.zensavan.huilin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 设置会员店 首页弹框
 * */
public class SetVipShopIndex extends BaseActivity{
	private Header header;

	private TextView tv_setindex_refresh;
	private TextView tv_setindex_open_gps;
	/**
	 * Captured once in initView so onResume can restore it whenever GPS is off.
	 */
	private CharSequence gpsButtonText;    //布局中按钮的原文字
	
	//搜索 部分 附近的会员店
	private EditText et_index_search_shop;
	private ImageView iv_index_search_btn;
	private TextView tv_index_sel_name;//选择地区后显示名字
	
	private LinearLayout ll_index_sel_wheel;
	private LinearLayout ll_index_noshop_msg;
	
	private RelativeLayout rl_wheelView;
	private TextView tv_myaddress_close;	//弹出地区选择框 取消
	private TextView tv_myaddress_name;	//弹出地区选择框 标题
	private TextView tv_myaddress_submit;	//弹出地区选择框 确定

	private WheelView wv_myaddress_sheng;	//省 或 直辖市
	private WheelView wv_myaddress_shi;		//市 或 直辖市的县
	private WheelView wv_myaddress_qu;		//区
	
	
	private ListView lv_index_shoplist;
	private ShopInfoAdapter searchshopAdapter_fujin;
	private List<ShopInfoItem> searchshoplist_fujin;
	
	private AbPullToRefreshView pullview_index_fujin_search;
	/**
	 * Inclusive paging window sent as "first" and "last"; each footer load moves both bounds by
	 * 10, and a load that returns nothing moves them back.
	 */
	private int searchshopnearfirst=1;
	private int searchshopnearlast=10;
	/**
	 * Zero means no region filter; a typed shop name also resets it to zero in searchshopNearData.
	 */
	private int regionid;     //选择地区后 传入的区的id
	private boolean isFujinOrSearch;    //区分是 fujin 还是 点击选择 拉动读取 会员店
	/**
	 * Read only when the adapter is first created, so a search that appends pages keeps the mode
	 * of its first page.
	 */
	private boolean isSearch;       //true 按名称或地区搜索，false 按当前位置搜索
	AlertDialog dialog;
	private ShopInfoItem item;      //条目会员店 的数据
	
	/**
	 * Request codes for the settings screens; onActivityResult does nothing with them, and the
	 * button text is refreshed in onResume instead.
	 */
	private int RESULT_GPS = 6666;
	private int RESULT_NETWORK = 6667;
	
	@Override
	protected int getLayoutId() {
		return R.layout.shouye_set_vipshop;
	}

	@SuppressLint("CutPasteId")
	@Override
	protected void initView() {
		header = new Header(this, this);
		header.initNaviBarNoBtn("设置专属会员店");
		et_index_search_shop=(EditText) findViewById(R.id.et_index_search_shop);
		iv_index_search_btn=(ImageView ) findViewById(R.id.iv_index_search_btn);
		ll_index_sel_wheel=(LinearLayout)findViewById(R.id.ll_index_sel_wheel);
		ll_index_noshop_msg=(LinearLayout)findViewById(R.id.ll_index_noshop_msg);
		
		
		rl_wheelView=(RelativeLayout) findViewById(R.id.rl_wheelView);
		lv_index_shoplist=(ListView)findViewById(R.id.lv_index_shoplist);
		tv_myaddress_close = (TextView) findViewById(R.id.tv_myaddress_close);
		tv_myaddress_submit = (TextView) findViewById(R.id.tv_myaddress_submit);
		tv_myaddress_name = (TextView) findViewById(R.id.tv_myaddress_name);
		wv_myaddress_sheng = (WheelView) findViewById(R.id.wv_myaddress_sheng);
		wv_myaddress_shi = (WheelView) findViewById(R.id.wv_myaddress_shi);
		wv_myaddress_qu= (WheelView) findViewById(R.id.wv_myaddress_qu);
		
		pullview_index_fujin_search=(AbPullToRefreshView) findViewById(R.id.pullview_index_fujin_search);
		tv_index_sel_name=(TextView) findViewById(R.id.tv_index_sel_name);
		tv_setindex_refresh=(TextView)findViewById(R.id.tv_setindex_refresh);
		tv_setindex_open_gps=(TextView) findViewById(R.id.tv_setindex_open_gps);
		// Must run after the view is found and before onResume, which writes this text back.
		gpsButtonText = tv_setindex_open_gps.getText();
		
	}

	@Deprecated
	@SuppressWarnings("deprecation")
	@Override
	protected void setListener() {
		tv_setindex_open_gps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent ;
				// onResume sets this text while the GPS provider is enabled, so with GPS on the
				// button opens data roaming settings, otherwise location settings.
				if (tv_setindex_open_gps.getText().equals("选择网络")) {
					intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
					startActivityForResult(intent, RESULT_NETWORK); // 此为设置完成后返回到获取界面
				}else {
					intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, RESULT_GPS); // 此为设置完成后返回到获取界面

				}
			}
		});
		tv_setindex_refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both coordinates at 0.0 means no fix yet: restart the location client and
				// refresh the button text instead of querying shops.
				if (HLApplication.latitude == 0.0 && HLApplication.longitude == 0.0) {
					onRefresh(); //注意这个是点击刷新 当前位置
					onResume();
				}else {
					// Reset to the first page and drop the list so the response builds a new
					// adapter rather than appending.
					searchshopnearfirst=1;
					searchshopnearlast=10;
					searchshoplist_fujin=null;
					searchshopNearData();
				}
				
				
			}
		});
		pullview_index_fujin_search.setOnFooterLoadListener(new OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
					// For example, a window of 1..10 becomes 11..20; if that page comes back
					// empty, searchshopNearData moves it back to 1..10 so the next pull asks for
					// the same range.
					searchshopnearfirst =searchshopnearfirst + 10;
					searchshopnearlast = searchshopnearlast + 10;
					searchshopNearData();
				// Finishes the footer animation right after the request is issued, without waiting
				// for its response.
				view.onFooterLoadFinish();
			}
		});
		pullview_index_fujin_search.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
					searchshopnearfirst = 1;
					searchshopnearlast = 10;
					// Clearing and notifying first empties the visible list while the first page
					// reloads.
					if (searchshoplist_fujin!=null) {
						searchshoplist_fujin.clear();
						searchshopAdapter_fujin.notifyDataSetChanged();
					}
					searchshoplist_fujin=null;
					searchshopNearData();
				view.onHeaderRefreshFinish();
			}
		});
		ll_index_sel_wheel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the panel first if it is already showing, then loads the wheels and shows
				// the panel over a transparent background.
				isFujinOrSearch = true;
				if (rl_wheelView.getVisibility()==View.VISIBLE) {
					rl_wheelView.setVisibility(View.INVISIBLE);
				}
				getStartWheel();
				rl_wheelView.setBackgroundColor(getResources().getColor(R.color.transparent_bg));
				rl_wheelView.setVisibility(View.VISIBLE);
			}
		});
		iv_index_search_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An input that is empty after trimming only shows a toast and sends no request.
				if (et_index_search_shop.getText().toString().trim().equals("")) {
					ShowUtil.showToast(SetVipShopIndex.this, "请输入内容");
				}else {
					ll_index_noshop_msg.setVisibility(View.GONE);
					pullview_index_fujin_search.setVisibility(View.VISIBLE);
					searchshopnearfirst=1;
					searchshopnearlast=10;
					searchshoplist_fujin=null;
					// Dropping both the list and the adapter makes the response replace earlier
					// results instead of appending to them.
					searchshopAdapter_fujin=null;
					lv_index_shoplist.setAdapter(null);
					searchshopNearData();
				}
			}
		});
		lv_index_shoplist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, 
					int position, long id) {
				// The position indexes the adapter's backing list directly, and the item is kept
				// in a field because updateUserOrgid reads it later.
				item=searchshoplist_fujin.get(position);
				showUpdataDialog(item);//点击弹出dialog
			}
		});
		
		// 拦截点击，防止穿透到下层
		rl_wheelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		tv_myaddress_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_wheelView.setVisibility(View.GONE);
			}
		});
		tv_myaddress_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A wheel reports 0 when nothing is selected at its level; the deepest nonzero id
				// becomes the filter.
				int regionid_sheng = wv_myaddress_sheng.getSelectedRegionid();
				int regionid_shi = wv_myaddress_shi.getSelectedRegionid();
				int regionid_qu=wv_myaddress_qu.getSelectedRegionid();
				String regioname_qu=wv_myaddress_qu.getSelectedText();
				tv_index_sel_name.setText(regioname_qu);
				// An empty district name puts back the "请选择" placeholder.
				if (regioname_qu.equals("")) {
					tv_index_sel_name.setText("请选择");
				}
				// Clearing the name field is required, because searchshopNearData gives a typed
				// name priority over regionid.
				et_index_search_shop.setText("");
				// For example, province 5, city 0 and district 0 give regionid 5; province 5, city
				// 12 and district 0 give 12.
				if (regionid_qu == 0) {
					if (regionid_shi == 0) { // 省级地区
						regionid = regionid_sheng;
					} else {// 市级地区
						regionid = regionid_shi;
					}
				} else { // 区级地区
					regionid = regionid_qu;
				}
				pullview_index_fujin_search.setVisibility(View.VISIBLE);
				ll_index_noshop_msg.setVisibility(View.GONE);
				rl_wheelView.setVisibility(View.GONE);
				searchshopnearfirst=1;
				searchshopnearlast=10;
				searchshoplist_fujin=null;
				searchshopNearData();
			}
		});
		wv_myaddress_sheng.setOnSelectListener(new OnSelectListener() {
			@Override
			public void selecting(int id, String text) {
			}
			@Override
			public void endSelect(int id, String text) {
				Log.i("Myadddress edit ->", "id :" + id + " text :" + text);
					// When the province wheel stops, its cities are reloaded and the current city
					// is kept as the default selection; getArea then cascades on to the districts.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getArea(wv_myaddress_sheng.getSelectedRegionid(), R.id.wv_myaddress_shi,
									wv_myaddress_shi.getSelectedRegionid());
						}
					});
			}
		});
		wv_myaddress_shi.setOnSelectListener(new OnSelectListener() {
			@Override
			public void selecting(int id, String text) {
			}
			@Override
			public void endSelect(int id, String text) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// When the city wheel stops, the districts are reloaded for the new
							// city.
							getArea(wv_myaddress_shi.getSelectedRegionid(), R.id.wv_myaddress_qu, wv_myaddress_qu.getSelectedRegionid());
						}
					});
			}
		});
		
	}

	@Override
	protected void initData() {
		// Without a location fix the screen shows the no-shop message and the settings button
		// instead of sending a nearby query.
		if (HLApplication.latitude == 0.0 && HLApplication.longitude == 0.0) {
			ll_index_noshop_msg.setVisibility(View.VISIBLE);
			pullview_index_fujin_search.setVisibility(View.GONE);
			if (isOpenGPS()) {
				tv_setindex_open_gps.setText("选择网络");
			}
		}else {
			searchshopNearData();
		}
	}
	
	/**
	 * The isWheel flag limits the wheel data to one load, on the first opening of the picker;
	 * later openings reuse the wheels as the user left them.
	 */
	public void getStartWheel() {
		if (isWheel) {
			tv_myaddress_name.setText("所在地区");
			// 地区选择器数据
			getArea(1, R.id.wv_myaddress_sheng, wv_myaddress_shi.getSelectedRegionid());
			getArea(wv_myaddress_sheng.getSelectedRegionid(), R.id.wv_myaddress_shi, wv_myaddress_shi.getSelectedRegionid());
			getArea(wv_myaddress_shi.getSelectedRegionid(), R.id.wv_myaddress_qu, null);
			isWheel = false;
		}
	}
	private boolean isWheel = true;
	/**
	 * 获取pid指定的地区的下级地区
	 * @param pid 上级地区的Id
	 * @param rId 显示数据的WheelView的Id
	 * @param areaId 默认选中地区的Id
	 */
	public void getArea(final Integer pid, final int rId, final Integer areaId) {
		showProgressBar();
		new OptData<MyAddressAreaDataBean>(this).readData(
				new QueryData<MyAddressAreaDataBean>() {

					@Override
					public void showData(MyAddressAreaDataBean t) {
						SetVipShopIndex.this.hideProgressBar();
						if(t == null){
							Log.e("1111111111111", ""+t);
						}else{
							ArrayList<MyAddressAreaDataItem> itemList = t.getData();
							if (itemList != null && itemList.size() > 0) {
									// rId picks which wheel receives the list; setDefaultRegionid
									// runs after resetData so the preset selection applies to the
									// new items.
									switch (rId) {
									case R.id.wv_myaddress_sheng:// 省级
										wv_myaddress_sheng.resetData(itemList);
										if (areaId != null) {
											wv_myaddress_sheng.setDefaultRegionid(areaId);
										}
										// The city request reads the province selection only after
										// resetData has set it, so the cascade follows whatever
										// selection the reset produced.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												getArea(wv_myaddress_sheng.getSelectedRegionid(), R.id.wv_myaddress_shi,
														wv_myaddress_shi.getSelectedRegionid());
											}
										});
										break;
									case R.id.wv_myaddress_shi:// 地市级
										wv_myaddress_shi.resetData(itemList);
										if (areaId != null) {
											wv_myaddress_shi.setDefaultRegionid(areaId);
										}
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												getArea(wv_myaddress_shi.getSelectedRegionid(), R.id.wv_myaddress_qu, wv_myaddress_qu.getSelectedRegionid());
											}
										});
										break;
									case R.id.wv_myaddress_qu:
										wv_myaddress_qu.resetData(itemList);
										if (areaId != null) {
											wv_myaddress_qu.setDefaultRegionid(areaId);
										}
										break;
									}
							}
						}
						
						
					}

					@Override
					public String callData() {
		                HttpNetRequest httpNetRequest = new HttpNetRequest();
		                Map<String, Object> values = new HashMap<String, Object>();
		                // pid is the parent region; the response holds its child regions.
		                values.put("pid", pid);
		                String url = "https://app.shop.example/memberAddressApp/regionList.htm";
		                return httpNetRequest.connect(url, Urls.setdatas(values, SetVipShopIndex.this));
					}
				}, MyAddressAreaDataBean.class);
	}
	
	/*
	 * 作用:搜索 会员店
	 * */
	public void searchshopNearData() {
		showProgressBar();
		new OptData<ShopInfoBean>(this).readData(new QueryData<ShopInfoBean>() {
			@Override
			public String callData() {
				// The filter has a fixed priority. A nonblank typed name is sent as "orgname" and
				// regionid is reset. Otherwise a nonzero regionid is sent. Otherwise the
				// coordinates are sent when both are nonzero. If none apply, only the paging
				// bounds go out.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("first", searchshopnearfirst + "");
				map.put("last", searchshopnearlast + "");
				if (!et_index_search_shop.getText().toString().trim().equals("")) {
					map.put("orgname",et_index_search_shop.getText().toString().trim());
					regionid=0;
					// isSearch records the mode that the adapter receives if this response creates
					// it.
					isSearch = true;
				}else  if(regionid != 0){
					map.put("regionid", regionid);
					isSearch = true;
				}else if (HLApplication.longitude != 0 && HLApplication.latitude != 0){
					map.put("user_lng", HLApplication.longitude + "");
					map.put("user_lat", HLApplication.latitude + "");
					isSearch = false;
				}
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				String searchshopnearurl = "https://app.shop.example/basicOragnization/findNearList.htm";
				Log.i("查询 附近的 会员店", searchshopnearurl+""+map);
				return httpNetRequest.connect(searchshopnearurl,Urls.setdatas(map, SetVipShopIndex.this));
			}
			@Override
			public void showData(ShopInfoBean t) {
				hideProgressBar();
				// A name search makes the region label show its placeholder again, matching the
				// regionid reset in callData.
				if (!et_index_search_shop.getText().toString().trim().equals("")) {
					tv_index_sel_name.setText("请选择");
				}
				if (t != null) {
					if (t.isok() && t.getData() != null&& t.getData().size() > 0) {
						// A null list means a new search: the page becomes the backing list of a
						// new adapter. Otherwise the page is appended and the adapter notified.
						if (searchshoplist_fujin == null) {
							searchshoplist_fujin = t.getData();
							searchshopAdapter_fujin = new ShopInfoAdapter(SetVipShopIndex.this, searchshoplist_fujin,isSearch);
							lv_index_shoplist.setAdapter(searchshopAdapter_fujin);

						} else {
							for (ShopInfoItem item : t.getData()) {
								searchshoplist_fujin.add(item);
							}
							searchshopAdapter_fujin.notifyDataSetChanged();
						}
						pullview_index_fujin_search.setVisibility(View.VISIBLE);
						ll_index_noshop_msg.setVisibility(View.GONE);
					}else {
						// The no-shop message replaces the list only when nothing has been loaded;
						// for a later empty page the rows already shown stay visible.
						if (searchshoplist_fujin==null || searchshoplist_fujin.size()==0) {
							pullview_index_fujin_search.setVisibility(View.GONE);
							ll_index_noshop_msg.setVisibility(View.VISIBLE);
						}
						// Moves the paging window back so a failed or empty page can be requested
						// again.
						searchshopnearfirst = searchshopnearfirst - 10;
						searchshopnearlast = searchshopnearlast - 10;
						ShowUtil.showToast(SetVipShopIndex.this, "没有搜索到附近会员店");
					}
					
				}else {
					ll_index_noshop_msg.setVisibility(View.VISIBLE);
					pullview_index_fujin_search.setVisibility(View.GONE);
				}

			}
		}, ShopInfoBean.class);
	}
	/*
	 * 作用:搜索商店
	 * */
	public void searchshopData() {
		showProgressBar();
		new OptData<ShopInfoBean>(this).readData(new QueryData<ShopInfoBean>() {
			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("first", searchshopnearfirst + "");
				map.put("last", searchshopnearlast + "");
				map.put("orgname", et_index_search_shop.getText().toString().trim());
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				isSearch = true;
				String url = "https://app.shop.example/basicOragnization/queryAllList.htm";
				Log.i("查询商店数据  searchshopData()", url+"   "+map);
				return httpNetRequest.connect(url,Urls.setdatas(map, SetVipShopIndex.this));
			}
			@Override
			public void showData(ShopInfoBean t) {
				hideProgressBar();
				if (t != null) {
					if (t.isok() && t.getData() != null && t.getData().size() > 0) {
						if (searchshoplist_fujin == null) {
							searchshoplist_fujin = t.getData();
							searchshopAdapter_fujin = new ShopInfoAdapter(SetVipShopIndex.this, searchshoplist_fujin,isSearch);
							lv_index_shoplist.setAdapter(searchshopAdapter_fujin);
							
						} else {
							for (ShopInfoItem item : t.getData()) {
								searchshoplist_fujin.add(item);
							}
							searchshopAdapter_fujin.notifyDataSetChanged();
						}
					} else {
						searchshopnearfirst = searchshopnearfirst - 10;
						searchshopnearlast = searchshopnearlast - 10;
						ShowUtil.showToast(SetVipShopIndex.this, "没有会员店数据了");
					}
				}
			}
		}, ShopInfoBean.class);
	}

	/**
	 * 弹出确认框，确认后将此会员店设为用户的专属会员店
	 */
	protected void showUpdataDialog(final ShopInfoItem item) {
		if(dialog==null){
			dialog = new AlertDialog.Builder(this).create();  //创建消息框
		}
		dialog.show();  
		Window window = dialog.getWindow();   //得到对话框   
		dialog.setContentView(R.layout.dialog_exit);  
		TextView dialog_content_text = (TextView) window.findViewById(R.id.dialog_content_text);
		// The confirm text quotes the shop name.
		dialog_content_text.setText("要将："+" \""+item.getShop_name()+"\" 设置成专属会员店吗？");
		LinearLayout ok_btn_layout =(LinearLayout)window.findViewById(R.id.ok_btn_layout);
		ok_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Sends the shop held in the item field, which the list click set before opening
				// this dialog.
				updateUserOrgid(); //向服务器发送请求 记录用户自己的 会员店ID
				dialog.dismiss();
			}  
		 }); 
		LinearLayout cancle_btn_layout =(LinearLayout)window.findViewById(R.id.cancle_btn_layout);
		cancle_btn_layout.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();  
			}  
		 }); 
		ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 设置自己的 关联商店 同时记录此会员店的 ORGID
	 */
	public void updateUserOrgid() {
		showProgressBar();
		new OptData<MyVipShopUpdateBean>(SetVipShopIndex.this).readData(new QueryData<MyVipShopUpdateBean>() {
			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				// The member number comes from the logged-in user in the application state.
				map.put("orgid",item.getShop_id());
				map.put("memberno",HLApplication.loginUser.memberno);
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				String url = "https://app.shop.example/member/updateOrgid.htm";
				return httpNetRequest.connect(url,Urls.setdatas(map, SetVipShopIndex.this));
			}
			@Override
			public void showData(MyVipShopUpdateBean t) {
				hideProgressBar();
				if (t != null) {
					ShowUtil.getinstence().hideProgressBar();
					 if (t.isok()) {
						 // On success the shop is saved to the user and preferences, copied to the
						 // application's last-org fields and the home screen is started; on
						 // failure the server message is shown.
						 setvipshop(item.getShop_id(),item.getShop_name());
						 HLApplication.lastORGID = item.getShop_id();
						 HLApplication.lastORGNAME = item.getShop_name();
						 ShowUtil.showToast(SetVipShopIndex.this, "设置成功！");
						 Intent intent = new Intent(SetVipShopIndex.this,HomeActivity.class);
		                 startActivity(intent);
			         } else {
			        	 ShowUtil.showToast(SetVipShopIndex.this, t.getMsg());
			         }
			     }
			}
		}, MyVipShopUpdateBean.class);
	 }
	
	
	/*
	 * 作用:设置自己的专属会员店名(shop_name)  为关联商店名字的
	 * */
	
	public void setvipshop(String shop_id2, String shop_name2) {
		if (HLApplication.loginUser != null) {
			HLApplication.loginUser.shop_id = shop_id2;
			HLApplication.loginUser.shop_name = shop_name2;
		}
		SharedPreferences.Editor editor = getSharedPreferences("user",Context.MODE_PRIVATE).edit();
		editor.putString("shop_name", shop_name2);
		editor.putString("shop_id", shop_id2);
		editor.commit();
	}

	/**
	 * onResume and initData use this to decide what the settings button says and which settings
	 * screen it opens.
	 */
	public boolean isOpenGPS() {
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return ok;
	}
	public boolean isNetwork (){ 
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		
		boolean flag =locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return flag;
	}
	
	
	// 刷新 当前点获取新的地址
	public void onRefresh() {
		HLApplication.locationClient.stopLocation();
		HLApplication.locationClient.startLocation();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each return from the settings screens, so the button text follows the current
		// GPS state.
		if (isOpenGPS()) {
			tv_setindex_open_gps.setText("选择网络");
		} else {
			tv_setindex_open_gps.setText(gpsButtonText);
		}
	}
	// 屏蔽返回键
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
