/*
 * Lists what the member has liked ("我的赞"), fetching from one list endpoint with praisetype 1, 2 or
 * 3. The type field picks the list; initView sets it to SHOP and wires the list to shopAdapter.
 * Each onResume clears the list for the current type and fetches it again. Shop and TIEZI results
 * are appended to the lists their adapters hold, and a Handler message then refreshes that
 * adapter. Tapping a row in SHOP mode opens HYDdetailActivity for that shop.
 */
package com.example.huilin.wode;

import android.content.Intent;
import android.os.Handler;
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
import com.example.huilin.gouwu.HYDdetailActivity;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.adapter.ZanShopListAdapter;
import com.example.huilin.wode.adapter.ZanTieziListAdapter;
import com.example.huilin.wode.adapter.ZanUserListAdapter;
import com.example.huilin.wode.bean.MyZanShopDataBean;
import com.example.huilin.wode.bean.MyZanShopDataItem;
import com.example.huilin.wode.bean.MyZanTieziDataBean;
import com.example.huilin.wode.bean.MyZanTieziDataItem;
import com.example.huilin.wode.bean.MyZanUserDataBean;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的赞界面
 *
 */
public class MyZanActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * These values match the praisetype sent by setZanShop (1), setZanUser (2) and setZanTiezi
	 * (3), and are compared against type.
	 */
	public static final int SHOP=1;
	public static final int USER=2;
	public static final int TIEZI=3;

	private LinearLayout ll_my_zan; 
	private LinearLayout ll_zanwu_zan;
	private ImageView iv_back_left;
	private TextView tv_head_name;
	private ListView listView;
	private TextView tv_myzan_shop;

	/**
	 * Set to 1 in initView; onResume, the item click listener and the handler all branch on it.
	 */
	private int type;
	private ZanShopListAdapter shopAdapter;
	private ZanTieziListAdapter tieziAdapter;
	/**
	 * The adapters are built on these lists, so fetches fill them in place and onResume clears
	 * them; replacing the list objects would disconnect the adapters.
	 */
	private List<MyZanShopDataItem> shopdata;
	private List<MyZanTieziDataItem> tiezidata;
	private MyZanShopDataItem item;


	@Override
	protected int getLayoutId() {
		return R.layout.my_zan_activity;
	}

	@Override
	protected void initView() {
		ll_my_zan=(LinearLayout) findViewById(R.id.ll_my_zan);
		ll_zanwu_zan=(LinearLayout) findViewById(R.id.ll_zanwu_zan);
		iv_back_left=(ImageView) findViewById(R.id.iv_back_left);
		tv_head_name=(TextView) findViewById(R.id.tv_head_name);
		shopdata = new ArrayList<MyZanShopDataItem>();
		tiezidata = new ArrayList<MyZanTieziDataItem>();
		shopAdapter = new ZanShopListAdapter(this, shopdata);
		tieziAdapter = new ZanTieziListAdapter(this, tiezidata);
		tv_myzan_shop=(TextView) findViewById(R.id.tv_myzan_shop);
		listView=(ListView) findViewById(R.id.lv_my_zan);
		listView.setAdapter(shopAdapter);
		type = 1;
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only shop rows react to taps; the row's id is passed as the "orgid" extra.
				if(type == 1){
					item = shopAdapter.getItem(position);
					Intent intent = new Intent(MyZanActivity.this,HYDdetailActivity.class);
					intent.putExtra("orgid", item.id);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	protected void setListener() {
		// The header title is set here rather than in initView.
		tv_head_name.setText("我的赞");
		iv_back_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {

	}
	public void setZanShop(){
		showProgressBar();
		new OptData<MyZanShopDataBean>(this).readData(new QueryData<MyZanShopDataBean>(){

			@Override
			public String callData() {
				HttpNetRequest req = new HttpNetRequest();
            	Map<String, Object> map = new HashMap<String, Object>();
            	map.put("memberno",HLApplication.loginUser.memberno);
            	// praisetype 1 requests the shop list.
            	map.put("praisetype",1);
            	return req.connect("https://app.shop.example/praise/queryList.htm", Urls.setdatas(map,MyZanActivity.this));
			}

			@Override
			public void showData(MyZanShopDataBean t) {
				hideProgressBar();
				if (t != null) {
					if(t.isok()){
						// A non-empty result shows the list and hides the empty layout, appends
						// every item and sets the header count. For example, 5 items give "我赞过的店铺
						// 共 5 家" with the 5 in #57a3f1.
						if(t.getData().size()>0){
							ll_my_zan.setVisibility(View.VISIBLE);
							ll_zanwu_zan.setVisibility(View.GONE);
							for(MyZanShopDataItem item :t.getData()){
								shopdata.add(item);
							}
							tv_myzan_shop.setText(Html.fromHtml("我赞过的店铺 共 <font color='#57a3f1'>"+t.getData().size()+"</font> 家"));
							// The message what value is ignored; the handler refreshes whichever
							// adapter matches type.
							handler.sendEmptyMessage(0);
						}else{
							ll_my_zan.setVisibility(View.GONE);
							ll_zanwu_zan.setVisibility(View.VISIBLE);
						}
					}else{
						// A failed status shows the empty layout and the server's message as a
						// toast.
						ll_my_zan.setVisibility(View.GONE);
						ll_zanwu_zan.setVisibility(View.VISIBLE);
						ShowUtil.showToast(getApplicationContext(), t.getMsg());
					}
				}
			}

		}, MyZanShopDataBean.class);

	}
	public void setZanUser(){
		showProgressBar();
		new OptData<MyZanUserDataBean>(this).readData(new QueryData<MyZanUserDataBean>(){

			@Override
			public String callData() {
				HttpNetRequest req = new HttpNetRequest();
				// Unlike the other two requests, the parameters are passed as a ready-built query
				// string instead of going through Urls.setdatas.
				return req.connect("https://app.shop.example/praise/queryList.htm", "?memberno="+ HLApplication.loginUser.memberno+"&praisetype=2");
			}

			@Override
			public void showData(MyZanUserDataBean t) {
				hideProgressBar();
				if(t==null){
					Log.e("1111111111111", t+"");
				}else{
					if(t.getStatus().equals("1")){
						// The user list gets a new adapter each time, replacing the one on the
						// ListView instead of filling a shared list.
						ZanUserListAdapter adapter=new ZanUserListAdapter(t.getData());
						listView.setAdapter(adapter);
					}else{
						ShowUtil.showToast(getApplicationContext(), t.getMsg());
					}
				}
			
			}

		}, MyZanUserDataBean.class);

	}
	public void setZanTiezi(){
		showProgressBar();
		new OptData<MyZanTieziDataBean>(this).readData(new QueryData<MyZanTieziDataBean>(){

			@Override
			public String callData() {
				HttpNetRequest req = new HttpNetRequest();
            	Map<String, Object> map = new HashMap<String, Object>();
            	map.put("memberno",HLApplication.loginUser.memberno);
            	map.put("praisetype",3);
            	return req.connect("https://app.shop.example/praise/queryList.htm", Urls.setdatas(map,MyZanActivity.this));
			}

			@Override
			public void showData(MyZanTieziDataBean t) {
				hideProgressBar();
				if(t!=null){
					if(t.isok()){
						// Results are appended without toggling the empty layout, so an empty
						// TIEZI result leaves the visibility unchanged.
						for(MyZanTieziDataItem item :t.getData()){
							tiezidata.add(item);
						}
						handler.sendEmptyMessage(0);
					}else{
						ShowUtil.showToast(getApplicationContext(), t.getMsg());
					}
				}

			}

		}, MyZanTieziDataBean.class);

	}
	/**
	 * Created during activity construction, so the handler runs on the main thread and can safely
	 * call notifyDataSetChanged after a fetch.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(type==SHOP)shopAdapter.notifyDataSetChanged();
			if(type==TIEZI)tieziAdapter.notifyDataSetChanged();
		};
	};



	@Override
	public void onClick(View v) {
		switch (v.getId())
		{

		}
	}
	@Override
	protected void onResume() {
		// Logs an analytics event each time the screen resumes, before the base class's onResume.
		MobclickAgent.onEvent(context, "我的赞");
		super.onResume();

		// Clearing before the fetch stops a resume from appending a second copy of the same rows;
		// the notify removes the old shop rows from the screen while the request runs.
		if (type == SHOP){
			shopdata.clear();
			shopAdapter.notifyDataSetChanged();
			setZanShop();
		}
		if (type == TIEZI) {
			tiezidata.clear();
			setZanTiezi();
		}
	}
	/**
	 * Applies the same visibility pair as the empty-result branch of setZanShop.
	 */
	public void showNOshopLayout(){
		ll_my_zan.setVisibility(View.GONE);
		ll_zanwu_zan.setVisibility(View.VISIBLE);
	}
}
