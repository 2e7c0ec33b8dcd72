/*
 * Lists flash-sale items for the store id given in the "lastORGID" extra, and shows an
 * expired-store panel in place of the list when the member store has lapsed. initData starts two
 * requests. The list request appends its items to listData1 and then asks for the server time, and
 * the adapter is built only once both have arrived. The store-status request toggles between the
 * list and the panel. The panel's button looks up the member's current store, writes it into
 * HLApplication, posts it back with updateUserOrgid and closes on success. Each request goes
 * through OptData/QueryData: callData builds the parameters and returns the raw response, and
 * showData receives the parsed bean.
 */
package com.example.huilin.shouye;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.Defaultcontent;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.ShareHZGDialog;
import com.example.huilin.gouwu.bean.TimeBean;
import com.example.huilin.gouwu.bean.VipShopBean;
import com.example.huilin.shouye.adapter.XsmsListAdapter;
import com.example.huilin.shouye.bean.XsmsBean;
import com.example.huilin.shouye.bean.XsmsBeanItem;
import com.example.huilin.url.Urls;
import com.example.huilin.util.ToastUtil;
import com.example.huilin.wode.GouwuSearchShopActivity;
import com.example.huilin.wode.bean.MyVipShopDefaultDataBean;
import com.example.huilin.wode.bean.MyVipShopUpdateBean;
import com.zensavan.huilin.R;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XsmsActivity extends BaseActivity {

	private ImageView iv_head_right;
	private ListView xsmsList;
	private XsmsListAdapter adapter;
	private ImageView back;
	private String url;
	private List<String> data = new ArrayList<String>();
	private List<XsmsBeanItem> listData;
	private List<XsmsBeanItem> listData1;

	private int page =1;
	private int row = 10;
	
	/**
	 * Sent unchanged as "first" and "last" in every list request; nothing here changes them, so
	 * each request asks for the same range.
	 */
	private int first = 1;
	private int last = 999;
	private LinearLayout ll_vip_over;//会员店过期
	private TextView tv_vip_over_return_btn;//返回重新选择

	/**
	 * Used for the list request and the share URL; getshopdata reads HLApplication.lastORGID
	 * instead, which can differ.
	 */
	private String lastORGID;

	@Override
	protected int getLayoutId() {
		return R.layout.shouye_xsms_activity;
	}

	@Override
	protected void initView() {
		 iv_head_right = (ImageView) findViewById(R.id.iv_head_right);
		//获取控件id
		xsmsList = (ListView) findViewById(R.id.xsms_list);
		back = (ImageView) findViewById(R.id.xsms_back_left);
		listData = new ArrayList<XsmsBeanItem>();
		listData1 = new ArrayList<XsmsBeanItem>();
		// If the extra is absent this stays null; it then goes into the list request as null and
		// into the share URL as the text "null".
		lastORGID = getIntent().getStringExtra("lastORGID");
		
		tv_vip_over_return_btn=(TextView) findViewById(R.id.tv_vip_over_return_btn);//返回重选
		ll_vip_over=(LinearLayout) findViewById(R.id.ll_vip_over);//会员店过期
		
	}

	@Override
	protected void setListener() {
		iv_head_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//分享商品
				
				if (Urls.isTest) {
					if ("https://app.vendor.example".contains("prep")) {			
						//预发布环境
						url = "http://preph5.vendor.example/hl_front/shopping/goodsList.html?sptag=6&orgid="+lastORGID;						
					}else {						
						//测试环境
						url = "https://testpos.vendor.example/hl_front/shopping/goodsList.html?sptag=6&orgid="+lastORGID;
					}
				}else {	
					//线上地址
					url = "https://wsc.vendor.example/shopping/goodsList.html?sptag=6&orgid="+lastORGID;
				}
				Defaultcontent.shareMiaosha(url);
				new ShareHZGDialog(XsmsActivity.this).showDialog().open();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_vip_over_return_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-resolves the member's store so the user can leave the expired state.
				queryMemberOrgid();//返回重选
			}
		});
		
	}

	
	@Override
	protected void initData() {
		// The list shows only after the server-time request that getListData chains; the store
		// check can change visibility before or after that.
		getListData();
		getshopdata();
	}
	//获取秒杀的列表数据
	public void getListData() {
		// Hidden only in the list callback; getservertime never touches the progress bar.
		showProgressBar();
		new OptData<XsmsBean>(this).readData(new QueryData<XsmsBean>() {

			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("first", first);
				map.put("last", last);
				map.put("sptag", "6");
				map.put("orgid", lastORGID);
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				String url = "https://app.vendor.example/shelves/queryList.htm";
				Log.i("获取汇信息的全部列表",url+map);
				return httpNetRequest.connect(url,  Urls.setdatas(map,XsmsActivity.this));
			}

			@Override
			public void showData(XsmsBean t) {
				hideProgressBar();
				if (t!=null) {
					if (t.isok()) {
						if (t.getData() !=null) {
							if (t.getData().size()>0) {
								// Items are appended to listData1 rather than replacing its
								// contents.
								for (XsmsBeanItem xb : t.getData()) {
									listData1.add(xb);
								}
								// Server time is fetched only when at least one item came back. An
								// empty list shows a toast and no adapter is set, and null data
								// shows nothing.
								getservertime();
							}else{
								ToastUtil.showShort(XsmsActivity.this, "没有更多啦~");
							}
						}
					} else {
						ShowUtil.showToast(context, t.getMsg());
					}
				}
			}


		}, XsmsBean.class);
	}
	/**
	 * 秒杀获取时间接口
	 */
	public void getservertime() {
		new OptData<TimeBean>(this).readData(new QueryData<TimeBean>() {
			@Override
			public void showData(TimeBean t) {
				if (t!=null) {				
					if (t.isok()) {
						if (t.getData().getCurrentTime()!=null) {
							// The adapter gets the items together with the server's current time;
							// if that time is missing, no adapter is set and the list stays empty.
							adapter = new XsmsListAdapter(XsmsActivity.this, listData1, t.getData().getCurrentTime());
							xsmsList.setAdapter(adapter);
						}
					}
				}
			}

			@Override
			public String callData() {
				Map<String,Object> values = new HashMap<String, Object>();
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				return httpNetRequest.connect(Urls.Url_getservertime, Urls.setdatas(values, context));
			}
		}, TimeBean.class);
	}
	
	
	/**
	 * 获取门店是否过期
	 */
	public void getshopdata() {
		new OptData<VipShopBean>(this).readData(new QueryData<VipShopBean>() {
			@Override
			public void showData(VipShopBean t) {
				if (t!=null) {
					if (t.isok()) {
						if (t.getData() != null) {
							// 0 shows the expired panel and hides the list, and 1 does the
							// reverse; any other value leaves visibility unchanged.
							switch (t.getData().isVip) {
							//0表示门店过期了，1表示门店没过期
							case 0:
								ll_vip_over.setVisibility(View.VISIBLE);
								xsmsList.setVisibility(View.GONE);
								break;
							case 1:
								ll_vip_over.setVisibility(View.GONE);
								xsmsList.setVisibility(View.VISIBLE);
								break;
							default:
								break;
							}
						}
					} else {
						ShowUtil.showToast(XsmsActivity.this, t.getMsg());
					}
				}
			}
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Map<String,Object> values = new HashMap<String, Object>();
				values.put("shop_id", HLApplication.lastORGID);// 专属会员店铺号变换后
				// A logged-out user, or one without a member number, is sent with an empty
				// user_id.
				if (HLApplication.loginUser!=null && HLApplication.loginUser.memberno!=null) {
					values.put("user_id", HLApplication.loginUser.memberno);// 用户id
				}else{
					values.put("user_id", "");// 用户id
				}
				return httpNetRequest.connect("https://app.vendor.example/basicOragnization/queryIndexInfoById.htm", Urls.setdatas(values, XsmsActivity.this));
			}
			
		}, VipShopBean.class);
	}
	
	//查询专属门店会员号，拿到变换后的门店id
	public void queryMemberOrgid(){
		// Opens login and stops when no user is logged in, since callData below reads
		// loginUser.memberno.
		if (HLApplication.loginUser == null) {
			//跳转到登录 
			Intent intent = new Intent(XsmsActivity.this, LoginActivity.class);
			startActivity(intent);
			return;
		}
		new OptData<MyVipShopDefaultDataBean>(this).readData(new QueryData<MyVipShopDefaultDataBean>() {
			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("memberno",HLApplication.loginUser.memberno);
				Log.i("我的专属会员店", "https://app.vendor.example/member/queryMemberOrgid.htm"+"?memberno="+HLApplication.loginUser.memberno);
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				return httpNetRequest.connect("https://app.vendor.example/member/queryMemberOrgid.htm", Urls.setdatas(map,XsmsActivity.this));
			}
			@Override
			public void showData(MyVipShopDefaultDataBean t) {
				// Success needs status "1" and a non-empty orgid. The new store then goes into
				// loginUser and HLApplication's last-store fields before updateUserOrgid reads
				// loginUser.shop_id. Status "-2" opens login, and any other outcome, including
				// null, opens store search.
				if (t != null && t.getStatus().equals("1") && !t.getData().orgid.equals("")) {
					//修改HLApp本地缓存
					 HLApplication.loginUser.shop_id = t.getData().orgid;
					 HLApplication.loginUser.shop_name = t.getData().orgname;
					 HLApplication.lastORGID=t.getData().orgid;//保存当前的门店号
					 HLApplication.lastORGNAME = t.getData().orgname;
					//默认店铺ID有值
					 updateUserOrgid();
				}else if(t != null && t.getStatus().equals("-2")){
					//跳转到登录 
					Intent intent = new Intent(XsmsActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					//默认店铺ID无值
					Intent intent = new Intent(XsmsActivity.this, GouwuSearchShopActivity.class);
					startActivity(intent);
				}
			}
		},MyVipShopDefaultDataBean.class);
	}
	
	
	/**
	 * Sends loginUser.shop_id, so it must run after queryMemberOrgid has written the new store
	 * there.
	 */
	public void updateUserOrgid() {
		showProgressBar();
		new OptData<MyVipShopUpdateBean>(this).readData(new QueryData<MyVipShopUpdateBean>() {
			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("orgid",HLApplication.loginUser.shop_id);
				map.put("memberno", HLApplication.loginUser.memberno);
				Log.i("修改我的专属会员店", "https://app.vendor.example/member/updateOrgid.htm"+ map);
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				return httpNetRequest.connect("https://app.vendor.example/member/updateOrgid.htm", Urls.setdatas(map,XsmsActivity.this));
			}

			@Override
			public void showData(MyVipShopUpdateBean t) {
				hideProgressBar();
				if (t!=null) {
					if (t.isok()) {
						// Closes once the server accepts the new store.
						finish();
					} else {
						// Only status "-2" leads to login; other failures just hide the progress
						// bar, and a null response shows a toast.
						if (t.getStatus().equals("-2")) {
							//跳转到登录 
							Intent intent = new Intent(XsmsActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					}
				}else{
					ShowUtil.showToast(XsmsActivity.this, "服务器出错");
				}
			}
		}, MyVipShopUpdateBean.class);
	}
}
