/*
 * Shows the logged-in member's orders with a count per status, switching between orders placed for
 * oneself and for others (ifmyself) and among four status filters (recordstatus). Each switch,
 * whether a tab tap, a filter tap or certain activity results, goes through reData. reData resets
 * the paging window to 1..10, clears the adapter, then sends a list request (getDingdanDetail) and
 * a count request (geteDingdanCount). Further pages load when the scroll view's end marker nears
 * the screen bottom: start and end then move forward by 10 and each new page is appended to
 * recordlist. Both requests read HLApplication.loginUser.memberno, so they need a logged-in user.
 */
package com.example.huilin.wode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.example.huilin.LoginActivity;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.adapter.DingdanRecordAdapter;
import com.example.huilin.wode.bean.MyDingdanCountDataBean;
import com.example.huilin.wode.bean.MyDingdanCountDataItem;
import com.example.huilin.wode.bean.MyDingdanDataBean;
import com.example.huilin.wode.bean.MyDingdanRecordDataBean;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 我的订单
 *
 */
public class MyDingdanActivity extends BaseActivity implements OnClickListener,OnHeaderRefreshListener,OnFooterLoadListener{
	
	
	private TextView tv_my_local_dingdan;
	private TextView tv_my_other_dingdan;
	private ImageView my_dingdan_back_left;
	private ImageView my_dingdan_readyend;
	/**
	 * Default display size in pixels, read once in initView; height is compared with the end
	 * marker's on-screen position to decide when to page.
	 */
	private  int width=0;
	private int height=0;
	private LinearLayout ll_mydingdan_no;
	private LinearLayout allLayout;
	private TextView tv_dd_name1;
	private TextView tv_dd_num1;
	private ImageView iv_dd_img1;
	
	private LinearLayout daiquerenLayout;
	private TextView tv_dd_name2;
	private TextView tv_dd_num2;
	private ImageView iv_dd_img2;
	/**
	 * Dot beside the pending-confirmation label, made visible only when that status's count is
	 * above zero.
	 */
	private View v_dd_name2_dian;
	
	private LinearLayout daizhifuLayout;
	private TextView tv_dd_name3;
	private TextView tv_dd_num3;
	private ImageView iv_dd_img3;
	
	private LinearLayout yiwanchengLayout;
	private TextView tv_dd_name4;
	private TextView tv_dd_num4;
	private ImageView iv_dd_img4;
	
	private ScrollView my_dingdan_scrollView;
	
	private DingdanRecordAdapter adapter1;
	/**
	 * Every loaded page is appended here, and the same list is handed to the adapter in initData;
	 * its size compared with end tells the scroll listener whether another full page may follow.
	 */
	private List<MyDingdanRecordDataBean> recordlist;
	
	private LinearLayout my_dingdan_show_left_layout;
	
	private AbPullToRefreshView abPullToRefreshView_mydingdan;
	
	/**
	 * Sent with both requests and passed to the adapter, both at construction and in the handler's
	 * clear call.
	 */
	private int ifmyself=1;//1我下的单 0替别人下的单
	/**
	 * start and end form the window sent to the server. reData and onHeaderRefresh reset them to 1
	 * and 10, the scroll listener moves both up by 10, and a null list response moves them back by
	 * 10.
	 */
	private int start=1;  //列表起始序号
	private int end=10;    //列表结束序号
	private int currentSize = 1; //当前条数
	private int pageSize = 10; //每页显示条数
	/**
	 * Set by the filter rows in onClick, and to 3 by onActivityResult; sent only with the list
	 * request, not the count request.
	 */
	private int recordstatus = 1; //1全部 2待确认 3待支付 4已完成

	
	private RelativeLayout rl_dingdan_head;
	private RelativeLayout rl_dingdan_head2;
	private ImageView iv_dingdan_top2_return;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.my_dingdan_activity;
	}

	@Override
	@Deprecated
	protected void initView() {
		mHeader = new Header(getApplicationContext(), this);
		HLApplication.getinstence().addActivity(this);
		ll_mydingdan_no = (LinearLayout)findViewById(R.id.ll_mydingdan_no);
		
		
		rl_dingdan_head = (RelativeLayout)findViewById(R.id.rl_dingdan_head);
		rl_dingdan_head2 = (RelativeLayout)findViewById(R.id.rl_dingdan_head2);
		iv_dingdan_top2_return = (ImageView)findViewById(R.id.iv_dingdan_top2_return);
	
		LinearLayout ll_mydingdan_top=(LinearLayout)findViewById(R.id.ll_mydingdan_top);
		// typemark other than 0 or 1 (for example 2) shows the second header, whose return button
		// is wired in setListener; a null user, a null typemark, 0 or 1 shows the first header.
		if(HLApplication.loginUser!=null && HLApplication.loginUser.typemark!=null && (HLApplication.loginUser.typemark!=0 && HLApplication.loginUser.typemark!=1) ){
			rl_dingdan_head.setVisibility(View.GONE);
			rl_dingdan_head2.setVisibility(View.VISIBLE);
		}else{
			rl_dingdan_head.setVisibility(View.VISIBLE);
			rl_dingdan_head2.setVisibility(View.GONE);
		}
	
		
		tv_my_local_dingdan=(TextView)findViewById(R.id.tv_my_local_dingdan);
		// The same padding is set again in each tab click handler after the background changes, so
		// both tabs keep one size.
		tv_my_local_dingdan.setPadding(40, 20, 40, 20);
		tv_my_other_dingdan=(TextView)findViewById(R.id.tv_my_other_dingdan);
		tv_my_other_dingdan.setPadding(40, 20, 40, 20);
		my_dingdan_back_left=(ImageView)findViewById(R.id.my_dingdan_back_left);
		
		allLayout = (LinearLayout) findViewById(R.id.ll_my_all);
		tv_dd_name1 = (TextView) findViewById(R.id.tv_dd_name1);
		tv_dd_num1 = (TextView) findViewById(R.id.tv_dd_num1);
		iv_dd_img1 = (ImageView)findViewById(R.id.lv_dd_img1);
		
		my_dingdan_show_left_layout=(LinearLayout)findViewById(R.id.my_dingdan_show_left_layout);
		
		my_dingdan_readyend=(ImageView)findViewById(R.id.my_dingdan_readyend);
		
		daiquerenLayout = (LinearLayout) findViewById(R.id.ll_my_daiqueren);
		tv_dd_name2 = (TextView) findViewById(R.id.tv_dd_name2);
		tv_dd_num2 = (TextView) findViewById(R.id.tv_dd_num2);
		iv_dd_img2 = (ImageView)findViewById(R.id.lv_dd_img2);
		v_dd_name2_dian = findViewById(R.id.v_dd_name2_dian);
		
		daizhifuLayout = (LinearLayout) findViewById(R.id.ll_my_daizhifu);
		tv_dd_name3 = (TextView) findViewById(R.id.tv_dd_name3);
		tv_dd_num3 = (TextView)findViewById(R.id.tv_dd_num3);
		iv_dd_img3 = (ImageView)findViewById(R.id.lv_dd_img3);
		
		yiwanchengLayout = (LinearLayout) findViewById(R.id.ll_my_yiwancheng);
		tv_dd_name4 = (TextView) findViewById(R.id.tv_dd_name4);
		tv_dd_num4 = (TextView)findViewById(R.id.tv_dd_num4);
		iv_dd_img4 = (ImageView)findViewById(R.id.lv_dd_img4);
		
		my_dingdan_scrollView = (ScrollView)findViewById(R.id.my_dingdan_scrollView);
		WindowManager wm=(WindowManager)getSystemService(Context.WINDOW_SERVICE); 
		width=wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// 滑动到列表底部附近时加载下一页
		my_dingdan_scrollView.setOnTouchListener(new View.OnTouchListener() {  

            public boolean onTouch(View v, MotionEvent event) {  
                switch (event.getAction()) {  
	              case MotionEvent.ACTION_MOVE:  
	              // location[1] is the marker's top y on screen, so i is its distance above the
	              // screen bottom. Example: height 1920 and marker at 1800 give i = 120, which is
	              // inside the ±200 band.
	              int[] location = new int[2];  
	              my_dingdan_readyend.getLocationOnScreen(location);  
	              final int i = height - location[1];  
	              if (i > -200 && i < 200) { 
		          	// Paging needs a full last page: with end 10 and 10 records loaded, the window
		          	// moves to 11..20. Once end is 20, a list of 10 no longer matches, so further
		          	// move events do not request again until the next page has been appended. A
		          	// short page also stops paging.
		          	if(recordlist.size() == end){
				          	start = start + 10;
							end = end + 10;
							
							getDingdanDetail();
						
		          	}
	              } 
              } 
                 
              // Returning false leaves the touch to the ScrollView, so normal scrolling still
              // works.
              return false;  
            }  
        });
		
		my_dingdan_back_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	@Deprecated
	protected void setListener() {
		iv_dingdan_top2_return.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_my_local_dingdan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The left tab takes the selected look and the right tab the unselected one;
				// ifmyself then switches to own orders, and reData reloads both the list and the
				// counts.
				tv_my_local_dingdan.setBackground(ContextCompat.getDrawable(act, R.drawable.shape_bluetext_whitebg_left));
				tv_my_local_dingdan.setTextColor(ContextCompat.getColor(act, R.color.address_title_layout_bg));
				tv_my_local_dingdan.setPadding(40, 20, 40, 20);
				tv_my_other_dingdan.setBackground(ContextCompat.getDrawable(act, R.drawable.shape_bluebg_whitetext_right));
				tv_my_other_dingdan.setTextColor(Color.WHITE);
				tv_my_other_dingdan.setPadding(40, 20, 40, 20);
				ifmyself = 1;
				reData();
				
			}
		});
		
		tv_my_other_dingdan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirror of the handler above, made with the deprecated Resources getters; it
				// selects orders placed for others.
				tv_my_local_dingdan.setBackground(getResources().getDrawable(R.drawable.shape_bluebg_whitetext_left));
				tv_my_local_dingdan.setTextColor(Color.WHITE);
				tv_my_local_dingdan.setPadding(40, 20, 40, 20);
				tv_my_other_dingdan.setBackground(getResources().getDrawable(R.drawable.shape_bluetext_whitebg_right));
				tv_my_other_dingdan.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
				tv_my_other_dingdan.setPadding(40, 20, 40, 20);
				ifmyself = 0;
				reData();
			}
		});
		
		// All four status rows are handled by this activity's onClick.
		allLayout.setOnClickListener(this);
		daiquerenLayout.setOnClickListener(this);
		daizhifuLayout.setOnClickListener(this);
		yiwanchengLayout.setOnClickListener(this);
	}


	@Override
	protected void initData() {

		// The list must exist before reData runs, because the first response appends to it and the
		// scroll listener reads its size.
		recordlist = new ArrayList<MyDingdanRecordDataBean>();
		adapter1 = new DingdanRecordAdapter(this, recordlist, my_dingdan_show_left_layout, ifmyself);
		
		reData();
	}

	@Override
	public void onClick(View v) {
		// Each row highlights itself and sets its status. An unknown id keeps the current status,
		// but the reload below still runs.
		switch (v.getId()) {
		// 全部订单
		case R.id.ll_my_all:
			setback(iv_dd_img1, tv_dd_name1, tv_dd_num1);
			recordstatus = 1;
			break;
			
		// 待确认
		case R.id.ll_my_daiqueren:
			setback(iv_dd_img2, tv_dd_name2, tv_dd_num2);
			recordstatus = 2;
			break;
			
		// 待支付
		case R.id.ll_my_daizhifu:
			setback(iv_dd_img3, tv_dd_name3, tv_dd_num3);
			recordstatus = 3;
			break;
			
		// 已完成
		case R.id.ll_my_yiwancheng:
			setback(iv_dd_img4, tv_dd_name4, tv_dd_num4);
			recordstatus = 4;
			break;

		default:
			break;
		}
		reData();
	}
	
	@Deprecated
	public void setback(ImageView imageView,  TextView name,  TextView num ){
		
		// All four labels are greyed and all four indicator images hidden before the given trio is
		// coloured and shown, so exactly one filter looks selected.
		tv_dd_name1.setTextColor(getResources().getColor(
				R.color.gray2_huilin));
		tv_dd_num1.setTextColor(getResources().getColor(
				R.color.gray2_huilin));
		iv_dd_img1.setVisibility(View.INVISIBLE);

		tv_dd_name2.setTextColor(getResources().getColor(
				R.color.gray2_huilin));
		tv_dd_num2.setTextColor(getResources().getColor(
				R.color.gray2_huilin));
		iv_dd_img2.setVisibility(View.INVISIBLE);
		
		
		tv_dd_name3.setTextColor(getResources().getColor(
				R.color.gray2_huilin));
		tv_dd_num3.setTextColor(getResources().getColor(
				R.color.gray2_huilin));
		
		iv_dd_img3.setVisibility(View.INVISIBLE);
		
		tv_dd_name4.setTextColor(getResources().getColor(
				R.color.gray2_huilin));
		tv_dd_num4.setTextColor(getResources().getColor(
				R.color.gray2_huilin));
		iv_dd_img4.setVisibility(View.INVISIBLE);
		
		name.setTextColor(getResources().getColor(
				R.color.address_title_layout_bg));
		num.setTextColor(getResources().getColor(
				R.color.address_title_layout_bg));
		imageView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 获取各订单状态数量
	 */
	public void geteDingdanCount(){
		// readData takes a QueryData: callData builds and sends the request and returns the
		// response text, and showData receives it parsed into the given bean class.
		OptData<MyDingdanCountDataBean> data = new OptData<MyDingdanCountDataBean>(
				this);
		data.readData(new QueryData<MyDingdanCountDataBean>() {

			@Override
			public void showData(MyDingdanCountDataBean t) {

				if (t != null) {
					if (t.getStatus().equals("1")) {
						// Counts are zeroed first, so a status missing from statuslist shows 0.
						// Example: statuslist holding only {recordstatus 2, statuscount 3} gives
						// 0, 3, 0, 0 and shows the dot.
						tv_dd_num1.setText("0");
						tv_dd_num2.setText("0");
						tv_dd_num3.setText("0");
						tv_dd_num4.setText("0");
						List<MyDingdanCountDataItem> list = t.getData().statuslist;
						for(int i=0; i<list.size(); i++){
							MyDingdanCountDataItem item = list.get(i);
							if(item.recordstatus==1){
								tv_dd_num1.setText(""+item.statuscount);
							}else if(item.recordstatus==2){
								tv_dd_num2.setText(""+item.statuscount);
								if(item.statuscount>0){
									v_dd_name2_dian.setVisibility(View.VISIBLE);
								}else{
									v_dd_name2_dian.setVisibility(View.GONE);
								}
							}else if(item.recordstatus==3){
								tv_dd_num3.setText(""+item.statuscount);
							}else if(item.recordstatus==4){
								tv_dd_num4.setText(""+item.statuscount);
							}
						}
						
					} else {
						ShowUtil.showToast(getApplicationContext(),
							t.getMsg());
						// Any status other than "1" shows the server message. Only "-2" also
						// clears the login, opens LoginActivity and closes this screen. A null
						// bean changes nothing.
						if(t.getStatus().equals("-2")){
							HLApplication.loginUser=null;
							
							Intent intent = new Intent(MyDingdanActivity.this,LoginActivity.class);
							startActivity(intent);
							finish();
						}
					}
				}
			}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("memberno",
						HLApplication.loginUser.memberno);
				values.put("ifmyself", ifmyself);
				Log.i("我的订单列表数量", "https://app.shop.example/memberBuyRecord/queryCountByStatusVN.htm?memberno="+HLApplication.loginUser.memberno+"&ifmyself="+ifmyself);

				// Only memberno and ifmyself are sent, so the counts do not depend on the selected
				// status filter.
				return httpNetRequest.connect("https://app.shop.example/memberBuyRecord/queryCountByStatusVN.htm",
						Urls.setdatas(values, MyDingdanActivity.this));
			}
		}, MyDingdanCountDataBean.class);
	}
	
	public void getDingdanDetail(){
		// The progress bar shown here is hidden at the top of showData, whatever the response.
		showProgressBar();
		OptData<MyDingdanDataBean> data = new OptData<MyDingdanDataBean>(
				this);
		data.readData(new QueryData<MyDingdanDataBean>() {

			@Override
			public void showData(MyDingdanDataBean t) {
				hideProgressBar();
				if (t != null) {
					if (t.getStatus().equals("1")) { // 获取数据成功
						// A non-empty page is appended and the list shown. An empty first page
						// (start 1) shows the empty view, while an empty later page leaves the
						// screen as it was.
						if(t.getData().recordlist.size()>0){
							for(MyDingdanRecordDataBean bean :  t.getData().recordlist){
								recordlist.add(bean);
							}
							ll_mydingdan_no.setVisibility(View.GONE);
							
							my_dingdan_scrollView.setVisibility(View.VISIBLE);
						}else if(start==1){
							ll_mydingdan_no.setVisibility(View.VISIBLE);
							my_dingdan_scrollView.setVisibility(View.GONE);
						}
					} else { // 获取数据失败
						// A non-"1" status hides the list behind the empty view and shows the
						// server message; unlike the count request, it does not send the user to
						// login.
						ll_mydingdan_no.setVisibility(View.VISIBLE);
						my_dingdan_scrollView.setVisibility(View.GONE);
						ShowUtil.showToast(getApplicationContext(),
								t.getMsg());
					}
					
					// Every non-null response, whether it succeeded or failed, triggers the
					// adapter refresh through the handler.
					handler.sendEmptyMessage(0);
				}else{
					Log.e("1111111111111", t+"");
					// A null response undoes one 10-step move of the window.
					start = start - 10;
					end= end-10;
				}
			}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("memberno", HLApplication.loginUser.memberno);
				values.put("ifmyself", ifmyself);
				values.put("recordstatus", recordstatus);
				values.put("start", start);
				// start and end are read when the request is built, so they must already hold the
				// wanted page.
				values.put("end", end);
				Log.i("我的订单列表", "https://app.shop.example/memberBuyRecord/queryBuyRecordByMemberList.htm?memberno="+HLApplication.loginUser.memberno+"&ifmyself="+ifmyself+
						"&recordstatus="+recordstatus+"&start="+start+"&end="+end);

				return httpNetRequest.connect(
						"https://app.shop.example/memberBuyRecord/queryBuyRecordByMemberList.htm",
						Urls.setdatas(values, MyDingdanActivity.this));
			}
		}, MyDingdanDataBean.class);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 11021 highlights the pending-payment tab and reloads it. Any other result
		// reloads only when the request code is 1000.
		if(resultCode==11021){
			Log.i("评价onActivityResult", "执行到这里-> resultCode="+resultCode+", resultCode="+resultCode);
			// This result selects the pending-payment filter exactly as tapping its row would.
			setback(iv_dd_img3, tv_dd_name3, tv_dd_num3);
			recordstatus = 3;
			reData();
		}else if(requestCode==1000){
			reData();
		}
	}
	
	public void reData(){
		// The window is reset before either request reads start and end, so a tab or filter change
		// always begins at the first page.
		start=1;
		end=10;
		adapter1.clear();
		getDingdanDetail();
		// The count request uses the same ifmyself as the list just requested.
		geteDingdanCount();
	}

	
	/**
	 * Receives message 0 after each non-null list response; it calls the adapter's clear with the
	 * current ifmyself, then notifyDataSetChanged so the list redraws.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter1.clear(ifmyself);
			adapter1.notifyDataSetChanged();
		};
	};

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// This only ends the footer's loading state; pages are loaded by the scroll listener in
		// initView.
		abPullToRefreshView_mydingdan.onFooterLoadFinish();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resets the window and currentSize and ends the header animation; no request is sent
		// here.
		start=1;
		end=10;
		currentSize=1;
		abPullToRefreshView_mydingdan.onHeaderRefreshFinish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records a Umeng analytics event each time the screen resumes.
		MobclickAgent.onEvent(context, "我的订单");
	}
}
