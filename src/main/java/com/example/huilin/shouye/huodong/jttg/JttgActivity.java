/*
 * Shows one shop's group-buy promotions in a pull-to-refresh list and lets the user share that
 * shop's list page. At start-up the screen asks the server whether the user is a member of the
 * shop stored in HLApplication, and the answer decides whether the list or the members-only panel
 * is visible. Each list load in this code is chained: getServerTime fetches the server clock, then
 * getListData requests a page using the fields page and rows and passes the clock to the adapter.
 * From the members-only panel, queryMemberOrgid looks up the user's own member shop and
 * updateUserOrgid saves it, closing the screen on success.
 */
package com.example.huilin.shouye.huodong.jttg;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.Defaultcontent;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.ShareHZGDialog;
import com.example.huilin.gouwu.bean.GroupBuyBeanItem;
import com.example.huilin.gouwu.bean.TimeBean;
import com.example.huilin.gouwu.bean.VipShopBean;
import com.example.huilin.shouye.huodong.jttg.adapter.JttgListAdapter;
import com.example.huilin.shouye.huodong.jttg.bean.JttgBean;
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

@SuppressWarnings("unused")
public class JttgActivity extends BaseActivity {

	private ListView jttgList;
	private ImageView back;
	private JttgListAdapter adapter;
	/**
	 * Handed to the adapter in initData; the loaders and the refresh listener change this same
	 * list.
	 */
	private List<GroupBuyBeanItem> listData = new ArrayList<GroupBuyBeanItem>();
	private List<String> data = new ArrayList<String>();
	/**
	 * One-based page index sent with the list request; footer loads advance it and a pull-down
	 * refresh sets it back to 1.
	 */
	private int page = 1;
	/**
	 * Page size sent with each list request; this class only ever sets it to 10.
	 */
	private int rows = 10;
    /**
     * An empty page shows the "no more" toast only while this is true; each refresh and each
     * footer load sets it back to true.
     */
    public boolean toast = true;
    /**
     * Passed as resetPage from onResume and never assigned in this class, so each resume reloads
     * from page 1.
     */
    public boolean refresh = true;
	private AbPullToRefreshView refresh_tg;
	/**
	 * Shop id from the launching intent, or null if the extra is absent; it scopes the list
	 * request and the share link.
	 */
	private String lastORGID;
	private ImageView iv_head_right;
	private String url;
	/**
	 * Members-only panel, shown in place of the list when the membership check returns isVip 0.
	 */
	private LinearLayout  ll_vip_over;
	private TextView  tv_vip_over_return_btn;

	@Override
	protected void initView() {
		iv_head_right = (ImageView) findViewById(R.id.iv_head_right);
		back = (ImageView) findViewById(R.id.jttg_back_left);
		jttgList = (ListView) findViewById(R.id.jttg_list);
		lastORGID = getIntent().getStringExtra("lastORGID");
		refresh_tg = (AbPullToRefreshView) findViewById(R.id.refresh_tg);
		// 初始化会员专属店页面
		tv_vip_over_return_btn = (TextView) findViewById(R.id.tv_vip_over_return_btn);
		ll_vip_over = (LinearLayout) findViewById(R.id.ll_vip_over);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_jttg;
	}

	@Override
	protected void setListener() {
		iv_head_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 分享联盟点
				if (Urls.isTest) {
					// Both links add sptag=6 and this screen's shop id, so orgid 42 ends the link
					// with "&orgid=42".
					url = "https://testpos.mall.example/hl_front/shopping/goodsList.html?sptag=6&orgid="+lastORGID;
				} else {
					url = "https://wsc.mall.example/shopping/goodsList.html?sptag=6&orgid="+lastORGID;
				}
				Defaultcontent.shareMiaosha(url);
				new ShareHZGDialog(JttgActivity.this).showDialog().open();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refresh_tg
				.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						// A pull-down empties the list and redraws it at once. getServerTime(true)
						// then resets page to 1 and rows to 10 before reloading.
						showProgressBar();
						listData.clear();
						adapter.notifyDataSetChanged();

						toast = true;
						getServerTime(true);
						// The header spinner stops right after the request starts; the progress
						// bar stays up as the loading cue until a showData hides it.
						refresh_tg.onHeaderRefreshFinish();
					}

				});
		refresh_tg
				.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						// The page moves forward before the request. nextPage lets getServerTime
						// step it back if the time request fails, so page 3 returns to 2.
						page++;
						toast = true;
						getServerTime(false, true);
						refresh_tg.onFooterLoadFinish();
					}
				});

		// 会员专属店返回按钮监听
		tv_vip_over_return_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The member-shop lookup reads memberno, so a guest is sent to login and nothing
				// is queried.
				if (HLApplication.loginUser == null) {
					startActivity(new Intent(JttgActivity.this, LoginActivity.class));
					return;
				}
				queryMemberOrgid();
			}
		});
	}

	/**
	 * Requests one page of the shop's group buys and merges it into listData; currenttime is the
	 * server clock from getServerTime and reaches the adapter only after a non-empty page.
	 */
	public void getListData(final String currenttime) {
		new OptData<JttgBean>(this).readData(new QueryData<JttgBean>() {

			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("page", page);
				map.put("rows", rows);
				// A guest, or a user without memberno, sends an empty buyerCode instead of leaving
				// the key out.
				if (HLApplication.loginUser != null
						&& HLApplication.loginUser.memberno != null) {
					map.put("buyerCode", HLApplication.loginUser.memberno);
				} else {
					map.put("buyerCode", "");
				}
				map.put("orgid", lastORGID);
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Log.i("获取团购商品列表","https://app.mall.example/groupBuying/queryList.htm"+map);

				return httpNetRequest.connect(
						"https://app.mall.example/groupBuying/queryList.htm",
						Urls.setdatas(map, JttgActivity.this));
			}

			@Override
			public void showData(JttgBean t) {
				hideProgressBar();

				if (t != null) {
					if (t.isok()) {
						if (t.data != null && t.data.groupList != null) {
							if (t.data.groupList.size() > 0) {
								// On page 1 the old rows are dropped, so a reload replaces the
								// list instead of appending to it.
								if(page == 1){
									listData.clear();
								}
								// Entries sharing a fetched item's promotionId are removed before
								// that item is appended. A product seen again moves to the end
								// with its new data instead of appearing twice.
								for (GroupBuyBeanItem beanItem : t.data.groupList) {
									for (int i = 0; i < listData.size(); i++) {
										GroupBuyBeanItem beanItem2 = listData
												.get(i);
										if (beanItem2.promotionId != null && beanItem2.promotionId
												.equals(beanItem.promotionId)) {
											listData.remove(beanItem2);
                                        }

									}
									listData.add(beanItem);
								}

                                //重置拼团时间
                                adapter.getCurrentTime(currenttime);
							} else {
								// An empty groupList means the requested page is past the end of
								// the list.
								if (toast) {
									ToastUtil.showShort(JttgActivity.this,
											"没有更多啦~");
								}
							}

						} else {
							// A missing data or groupList block on page 1 means the shop has no
							// group buys; on a later page it counts as the end of the list.
							if(page == 1){
								ToastUtil.showShort(JttgActivity.this,
										"暂无团购商品");
							}else if (toast) {
								ToastUtil.showShort(JttgActivity.this,
										"没有更多啦~");
							}
						}
					}else{
						// A non-ok reply shows the server's own message. A null reply shows
						// nothing, but the progress bar has already been hidden.
						ShowUtil.showToast(context, t.getMsg());
					}
				}
			}

		}, JttgBean.class);
	}

	@Override
	protected void initData() {
		// The adapter must exist before any load, because the refresh listener and getListData
		// both call into it.
		adapter = new JttgListAdapter(this, listData);
		jttgList.setAdapter(adapter);

		// Only the membership check starts here; the first list load comes from onResume.
		getshopdata();//获取当前店铺
	}
	/**
	 * 获取服务器时间
	 * @param resetPage 是否重置到第一页
	 */
	public void getServerTime(final boolean resetPage) {
		// Used by loads that do not move ahead a page, so a failed time request here never changes
		// page.
		getServerTime(resetPage, false);
	}

	/**
	 * @param nextPage 上拉加载时page已前移一页，取时间失败时退回
	 */
	private void getServerTime(final boolean resetPage, final boolean nextPage) {
		showProgressBar();
		new OptData<TimeBean>(this).readData(new QueryData<TimeBean>() {

			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				return httpNetRequest.connect(
						Urls.Url_getservertime,
						Urls.setdatas(map, JttgActivity.this));
			}

			@Override
			public void showData(TimeBean t) {
				// The list is requested only once a server time is known. A null or non-ok reply,
				// or a missing currentTime, hides the progress bar and skips the list request.
				if (t!=null && t.isok()){
					if (t.getData().getCurrentTime() != null){
						String currenttime  = t.getData().getCurrentTime();
						//下拉刷新重置page到第一页
						if (resetPage){
							page = 1;
							rows = 10;
						}

						// Returns early so the progress bar stays up until getListData's showData
						// hides it.
						getListData(currenttime);
						return;
					}
				}
				hideProgressBar();
				// The page > 1 check keeps the rollback from going below the first page.
				if (nextPage && page > 1) {
					page--;
				}
			}
		}, TimeBean.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getServerTime(refresh);
	}
	/**
	 * Asks whether the user belongs to the shop in HLApplication.lastORGID, which may differ from
	 * this screen's lastORGID field, and switches between the list and the members-only panel.
	 */
	public void getshopdata(){
		new OptData<VipShopBean>(this).readData(new QueryData<VipShopBean>() {
			@Override
			public void showData(VipShopBean t) {
				if (t != null) {
					if (t.isok()) {
						if (t.getData() != null) {
							// Only isVip 0 and 1 change visibility; any other value leaves both
							// views as they were.
							switch (t.getData().isVip) {
								case 0:
									ll_vip_over.setVisibility(View.VISIBLE);
									refresh_tg.setVisibility(View.GONE);
									break;
								case 1:
									ll_vip_over.setVisibility(View.GONE);
									refresh_tg.setVisibility(View.VISIBLE);
									break;

							}
						}
					}else{

					ShowUtil.showToast(JttgActivity.this, t.getMsg());
				}
			}
		}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("shop_id",HLApplication.lastORGID);
				if (HLApplication.loginUser != null
						&& HLApplication.loginUser.memberno != null) {
					values.put("user_id", HLApplication.loginUser.memberno);
				} else {
					values.put("user_id", "");
				}
				return httpNetRequest.connect(
						"https://app.mall.example/basicOragnization/queryIndexInfoById.htm",
						Urls.setdatas(values, JttgActivity.this));
		}
		}, VipShopBean.class);

	}

	/**
	 * Needs a logged-in user, because callData reads loginUser.memberno directly; the panel's
	 * click handler checks this before calling.
	 */
	public void queryMemberOrgid() {
		new OptData<MyVipShopDefaultDataBean>(this).readData(new QueryData<MyVipShopDefaultDataBean>() {

			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("memberno", HLApplication.loginUser.memberno);
				Log.i("我的专属会员店","https://app.mall.example/member/queryMemberOrgid.htm?memberno="+HLApplication.loginUser.memberno);
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				return httpNetRequest.connect("https://app.mall.example/member/queryMemberOrgid.htm",
						Urls.setdatas(map, JttgActivity.this));
			}

			@Override
			public void showData(MyVipShopDefaultDataBean t) {
				// Status "1" with a non-empty orgid stores the member shop on both the user and
				// the application, then saves it on the server. Status "-2" opens login. Anything
				// else, including a null reply, opens the shop search.
				if (t != null && t.getStatus().equals("1") && !t.getData().orgid.equals("")){
					HLApplication.loginUser.shop_id = t.getData().orgid;
					HLApplication.loginUser.shop_name = t.getData().orgname;
					HLApplication.lastORGID = t.getData().orgid;
					HLApplication.lastORGNAME = t.getData().orgname;
					updateUserOrgid();
				}else if (t != null && t.getStatus().equals("-2")){
					Intent intent = new Intent(JttgActivity.this, LoginActivity.class);
					startActivity(intent);
				}else{
					Intent intent1 = new Intent(JttgActivity.this, GouwuSearchShopActivity.class);
					startActivity(intent1);
				}
			}
		}, MyVipShopDefaultDataBean.class);
	}
	/**
	 * Sends the shop id that queryMemberOrgid just stored, together with the member number.
	 */
	public void updateUserOrgid() {
		showProgressBar();
		new OptData<MyVipShopUpdateBean>(this).readData(new QueryData<MyVipShopUpdateBean>() {

			@Override
			public String callData() {
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("orgid", HLApplication.loginUser.shop_id);
				map.put("memberno",HLApplication.loginUser.memberno);
				Log.i("修改我的专属会员店","https://app.mall.example/member/updateOrgid.htm"+map);
				HttpNetRequest httpNetRequest = new HttpNetRequest();

				return httpNetRequest.connect(
						"https://app.mall.example/member/updateOrgid.htm",
						Urls.setdatas(map, JttgActivity.this));
			}

			@Override
			public void showData(MyVipShopUpdateBean t) {
				// The progress bar is hidden once the request completes. A successful update
				// closes this screen.
				hideProgressBar();
				// A non-ok reply leaves the screen open with no message; only a null reply shows
				// the server-error toast.
				if (t != null) {
					if(t.isok()){
						finish();
					}
				} else {
					ShowUtil.showToast(JttgActivity.this, "服务器出错");
				}
			}
		}, MyVipShopUpdateBean.class);
	}

}
