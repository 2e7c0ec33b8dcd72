/*
 * Shows a paged grid of shelf goods for one sptag, chosen by the int extra "type" (2, 3 or 4), and
 * lets the user open a goods detail, share the list, or fix the member's default shop. getdata
 * sends orgid (or, for type 3 without one, the region), first, last and sptag through OptData:
 * callData returns the raw response and showData applies the parsed bean to the grid. The
 * first/last window starts at 1–10; pull-down resets it and pull-up shifts it by 10. initData
 * separately checks whether the current shop is VIP-enabled and switches between the grid and the
 * ll_vip_over panel. That panel's button runs queryMemberOrgid and then updateUserOrgid, which
 * write the shop into HLApplication's static user state.
 */
package com.example.huilin.gouwu.huodong;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.ShareHZGDialog;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.bean.VipShopBean;
import com.example.huilin.gouwu.huodong.adpter.MiaoshaAdapter;
import com.example.huilin.gouwu.huodong.bean.MiaoshaoBean;
import com.example.huilin.gouwu.huodong.bean.TodayItem;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.GouwuSearchShopActivity;
import com.example.huilin.wode.bean.MyVipShopDefaultDataBean;
import com.example.huilin.wode.bean.MyVipShopUpdateBean;
import com.zensavan.huilin.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class Miaoshactivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	/**
	 * This is the Activity itself. It is passed as the context for OptData, Urls.setdatas and
	 * toasts.
	 */
	private Activity thisActivity = this;

	private GridView gv_main;

	private MiaoshaAdapter<TodayItem> todayAdapter;

	private AbPullToRefreshView abPullToRefreshView;

	/**
	 * first and last form the row window sent to the server: 1–10 at start, both shifted by 10 per
	 * page, so its width stays 10; first == 1 marks a fresh load.
	 */
	private int first = 1;

	private int last = 10;
	
	/**
	 * Holds the last successful result; it is only written in getdata's showData.
	 */
	MiaoshaoBean miaoshaoBean;

	private TextView zanwushangpingInfo_text;

	/**
	 * Built on each share click, so it always reflects the current orgid and Urls.isTest.
	 */
	private String url;
	
	/**
	 * Kept so that onConfigurationChanged can close an open share dialog.
	 */
	private ShareAction shareAction;
	private LinearLayout ll_vip_over;
	private TextView tv_vip_over_return_btn;
	/**
	 * The extra defaults to 0; any value other than 2, 3 or 4 sets no title and makes callData
	 * send no request.
	 */
	private int type;
	/**
	 * May be null; only type 3 falls back to the region id when it is null or empty.
	 */
	private String orgid;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_miaosha;
	}

	@Override
	protected void initView() {

		type = getIntent().getIntExtra("type", 0);
		orgid = getIntent().getStringExtra("orgid");

		mHeader = new Header(this, this);
		// The title is chosen per type, and only type 3 gets a right-side share button.
		switch (type) {
		case 2:
			mHeader.initNaviBar("特价优惠");
			break;
		case 3:
			mHeader.initNaviBarForRight("火爆热销",R.drawable.fx, new HeaderLayout.onRightClickListener() {
				
				@Override
				public void onClick() {
					// The host depends on Urls.isTest, and orgid is appended as it stands, even
					// when null. Defaultcontent gets the URL before the dialog is opened.
					if(Urls.isTest){
						url = "https://testpos.shopservice.example/hl_front/shopping/goodsList.html?sptag=3&orgid="+orgid;
						
					}else{
						url = "http://wsc.shopservice.example/shopping/goodsList.html?sptag=3&orgid="+orgid;
					}
					Defaultcontent.shareMiaosha(url);
					shareAction = new ShareHZGDialog(Miaoshactivity.this).showDialog();
					shareAction.open();
				}
			});
			break;
		case 4:
			mHeader.initNaviBar("店长推荐");
			break;
		default:
			break;
		}

		tv_vip_over_return_btn = (TextView) findViewById(R.id.tv_vip_over_return_btn);

		ll_vip_over = (LinearLayout) findViewById(R.id.ll_vip_over);

		// The adapter is created and attached before getdata, so showData always has a target.
		todayAdapter = new MiaoshaAdapter<TodayItem>(this);
		gv_main = (GridView) findViewById(R.id.gv_main);
		gv_main.setAdapter(todayAdapter);

		zanwushangpingInfo_text = (TextView) findViewById(R.id.zanwushangpingInfo_text);

		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.setOnFooterLoadListener(this);

		// The first load uses the initial window 1–10, so it also clears the grid.
		getdata();
	}

	@Override
	protected void setListener() {

		// Uses gv_main and tv_vip_over_return_btn, so it needs initView to have run first.
		gv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Miaoshactivity.this, GoodsDetailActiviy.class);
				// getItem returns Object, so the cast relies on the adapter holding only
				// TodayItem.
				TodayItem todayItem = (TodayItem) todayAdapter.getItem(position);
				intent.putExtra("goodsid", todayItem.getSpxxno());
				intent.putExtra("orgid", todayItem.getOrgid());
				intent.putExtra("spname", todayItem.getSpxxname());
				intent.putExtra("spimgurl", todayItem.getJpgorder());
				startActivity(intent);
			}
		});
		
		tv_vip_over_return_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				queryMemberOrgid();
			}
		});
	}

	@Override
	protected void initData() {
		// Runs independently of getdata; its result only toggles which view is visible.
		getshopdata();
	}

	public void getdata() {

		// Hidden again at the start of showData, whatever the result.
		showProgressBar();
		new OptData<MiaoshaoBean>(thisActivity).readData(new QueryData<MiaoshaoBean>() {
			@Override
			public void showData(MiaoshaoBean result) {
				hideProgressBar();
				if (result != null) {
					if (result.isok()) {
						miaoshaoBean = result;
						// Only the first window clears old items, so later pages are passed to
						// setData over the existing ones.
						if (first == 1) {
							todayAdapter.clearData();
						}
						if (result.getData().size() > 0) {
							zanwushangpingInfo_text.setVisibility(View.GONE);
							todayAdapter.setData(result.getData());
						} else {
							// The empty message appears only when the 1–10 window is empty; an
							// empty page such as 11–20 keeps the current items.
							if (first == 1 && last == 10) {
								zanwushangpingInfo_text.setVisibility(View.VISIBLE);
								zanwushangpingInfo_text.setText("暂无相关数据");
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
				String jsonStr = "";
				// Types 2 and 4 send orgid even if it is null; type 3 sends regionId instead when
				// orgid is null or empty. Any other type returns "".
				if (type == 3) {
					if(orgid != null && !"".equals(orgid)){
						map.put("orgid", orgid);
						map.put("first", first);
						map.put("last", last);
						map.put("sptag", "3");
						jsonStr = httpNetRequest.connect("https://app.shopservice.example/shelves/queryList.htm", Urls.setdatas(map, thisActivity));
					}else{
						map.put("regionId", HLApplication.REGIONID);
						map.put("first", first);
						map.put("last", last);
						map.put("sptag", "3");
						jsonStr = httpNetRequest.connect("https://app.shopservice.example/shelves/queryList.htm", Urls.setdatas(map, thisActivity));
					}
				} else if (type == 2) {
					map.put("orgid", orgid);
					map.put("first", first);
					map.put("last", last);
					map.put("sptag", "2");
					jsonStr = httpNetRequest.connect("https://app.shopservice.example/shelves/queryList.htm", Urls.setdatas(map, thisActivity));
				} else if (type == 4) {
					map.put("orgid", orgid);
					map.put("first", first);
					map.put("last", last);
					map.put("sptag", "4");
					jsonStr = httpNetRequest.connect("https://app.shopservice.example/shelves/queryList.htm", Urls.setdatas(map, thisActivity));
				}
				return jsonStr;
			}
		}, MiaoshaoBean.class);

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
		// Passes the result on to the share API so it can finish a share flow that went through
		// another activity.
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

	public void getshopdata() {

		new OptData<VipShopBean>(this).readData(new QueryData<VipShopBean>() {
			@Override
			public void showData(VipShopBean result) {
				// isVip 0 shows the panel and hides the list, and 1 does the reverse. Any other
				// value, null data or a null result leaves both views as they are; only a non-ok
				// result shows a toast.
				if (result != null) {
					if (result.isok()) {
						if (result.getData() != null) {
							switch (result.getData().isVip) {
							case 0:// 未开通
								ll_vip_over.setVisibility(View.VISIBLE);
								abPullToRefreshView.setVisibility(View.GONE);
								break;
							case 1:// 已开通
								ll_vip_over.setVisibility(View.GONE);
								abPullToRefreshView.setVisibility(View.VISIBLE);
								break;

							default:
								break;
							}
						}

					} else {
						ShowUtil.showToast(Miaoshactivity.this, result.getMsg());
					}
				}
			}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Map<String, Object> values = new HashMap<>();
				// user_id falls back to an empty string when there is no logged-in member or no
				// memberno.
				values.put("shop_id", HLApplication.lastORGID);
				if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null) {
					values.put("user_id", HLApplication.loginUser.memberno);

				} else {
					values.put("user_id", "");
				}
				return httpNetRequest.connect("https://app.shopservice.example/basicOragnization/queryIndexInfoById.htm", Urls.setdatas(values, Miaoshactivity.this));
			}
		}, VipShopBean.class);
	}
	
	// 查询当前默认门店
	public void queryMemberOrgid() {

		// Needs HLApplication.loginUser to be set, since memberno is read from it. Without it,
		// login is opened instead.
		if (HLApplication.loginUser == null) {
			startActivity(new Intent(Miaoshactivity.this, LoginActivity.class));
			return;
		}
		// Runs only with a logged-in member, since callData reads loginUser.memberno.
		new OptData<MyVipShopDefaultDataBean>(this).readData(new QueryData<MyVipShopDefaultDataBean>() {
			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<>();
				map.put("memberno", HLApplication.loginUser.memberno);
				Log.i("我的专属会员店", "https://app.shopservice.example/member/queryMemberOrgid.htm?memberno=" + HLApplication.loginUser.memberno);
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				return httpNetRequest.connect("https://app.shopservice.example/member/queryMemberOrgid.htm", Urls.setdatas(map, Miaoshactivity.this));
			}

			@Override
			public void showData(MyVipShopDefaultDataBean result) {
				// Status "1" with a non-empty orgid copies the shop into loginUser and
				// HLApplication's last* fields, then saves it with updateUserOrgid. Status "-2"
				// opens login, and every other case, including null, opens the shop search.
				if (result != null && result.getStatus().equals("1") && !result.getData().orgid.equals("")) {// 默认门店非空
					//登陆员工信息添加默认门店
					HLApplication.loginUser.shop_id = result.getData().orgid;
					HLApplication.loginUser.shop_name = result.getData().orgname;
					HLApplication.lastORGID = result.getData().orgid;
					HLApplication.lastORGNAME = result.getData().orgname;
					
					updateUserOrgid();
				} else if(result != null && result.getStatus().equals("-2")){
					Intent intent = new Intent(Miaoshactivity.this,LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(Miaoshactivity.this, GouwuSearchShopActivity.class);
					startActivity(intent);
				}

			}

		}, MyVipShopDefaultDataBean.class);

	}	
	
	
	// 更新默认门店
	public void updateUserOrgid() {

		// Hidden again at the start of showData.
		showProgressBar();
		new OptData<MyVipShopUpdateBean>(this).readData(new QueryData<MyVipShopUpdateBean>() {
			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<>();
				// Reads the shop_id that queryMemberOrgid has just stored, so it must run after
				// that assignment.
				map.put("orgid", HLApplication.loginUser.shop_id);
				map.put("memberno", HLApplication.loginUser.memberno);
				Log.i("修改我的专属会员店", "https://app.shopservice.example/member/updateOrgid.htm" + map);
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				return httpNetRequest.connect("https://app.shopservice.example/member/updateOrgid.htm", Urls.setdatas(map, Miaoshactivity.this));
			}

			@Override
			public void showData(MyVipShopUpdateBean result) {
				hideProgressBar();
				if (result != null) {
					// Only an ok result closes the screen; a non-ok result does nothing, and a
					// null one shows a toast.
					if (result.isok()) {
						finish();
					} 
				} else {
					ShowUtil.showToast(Miaoshactivity.this, "服务器出错");
				}

			}

		}, MyVipShopUpdateBean.class);

	}
	

}
