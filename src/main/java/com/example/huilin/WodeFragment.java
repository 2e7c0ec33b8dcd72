/*
 * Builds the personal-center screen: it inflates the layout, builds the shortcut grid, and shows
 * either the logged-in or the guest panel depending on HLApplication.loginUser. When a member
 * number is present, it starts five background requests through OptData and QueryData, and their
 * showData callbacks fill in the cart badge, pending-order badge, profile and VIP state, points
 * and gold. The loginstatus field is set by initTop and cleared on a guest resume or a "-2"
 * status, and most click handlers check it, sending logged-out taps to LoginActivity. onResume
 * repeats initTop, initListener and initData, so the screen refreshes each time the fragment comes
 * back into view.
 */
package com.example.huilin;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragment;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.MyGridview;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.adapter.MyFragmentGridAdapter;
import com.example.huilin.gouwu.bean.GouwucheBean;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.MyAddressActivity;
import com.example.huilin.wode.MyAgentActivity;
import com.example.huilin.wode.MyCardActivity;
import com.example.huilin.wode.MyCodeActivity;
import com.example.huilin.wode.MyDingdanActivity;
import com.example.huilin.wode.MyFensiActivity;
import com.example.huilin.wode.MyGouwucheActivity;
import com.example.huilin.wode.MyLiuyanActivity;
import com.example.huilin.wode.MyShoucangActivity;
import com.example.huilin.wode.MyVipShopActivity;
import com.example.huilin.wode.MyYouHuiQuanActivity;
import com.example.huilin.wode.MyZanActivity;
import com.example.huilin.wode.MyZiliaoActivity;
import com.example.huilin.wode.MytuangouActivity;
import com.example.huilin.wode.SettingActivity;
import com.example.huilin.wode.WebViewActivity;
import com.example.huilin.wode.bean.MyCardDataBean;
import com.example.huilin.wode.bean.MyDingdanCountDataBean;
import com.example.huilin.wode.bean.MyDingdanCountDataItem;
import com.example.huilin.wode.bean.MyFragmentGridBean;
import com.example.huilin.wode.bean.MyHomeDataBean;
import com.example.huilin.wode.bean.MyHomeDataItem;
import com.example.huilin.wode.bean.MyJinbiNumberBean;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WodeFragment extends BaseFragment{
	/**
	 * Root view inflated once in onCreateView; every findViewById in initView runs against it, so
	 * it must be set before initView, initTop or initListener run.
	 */
	private View contentView;
	private LinearLayout user_be_login;
	private LinearLayout user_no_login;
	private TextView user_login_button;
	private TextView tv_gwc_num;
	private TextView tv_mydingdan_count;
	private TextView tv_agent;
	private ImageView lv_myhome_touxiang,iv_mytop_daliren_icon,iv_vipcard;
	private TextView my_myhome_name,tv_mytop_jinbi,tv_mytop_jifen,tv_myzan_count;
	private ImageView iv_needline;
	private LinearLayout ll_mydingdan_count,rl_myhome_gouwuche,ll_myhome_shoucang,ll_myhome_jinbi,ll_myhome_jbdhjl,rl_myhome_coupou;
	private LinearLayout rl_myhome_card,rl_my_vipshop,rl_myhome_tiezi,rl_myhome_address,rl_myhome_liuyan;
	private LinearLayout ll_myhome_zan,ll_myhome_setting,ll_myhome_tuangou,ll_myhome_shenqing,ll_myhome_fensi,rl_myhome_ziliao,rl_myhome_agent;
	private LinearLayout ll_my_tuijianrexord,ll_singletuijianrecord,ll_zhongjiang,ll_my_code,ll_my_haverecordline;

	private ImageView iv_card_img;
	private View v_card_bg;
	private MyGridview gv_my;
	/**
	 * True only after initTop sees a non-empty memberno; set back to false by a guest onResume and
	 * by "-2" statuses in getUserVip and geteDingdanCount.
	 */
	private boolean loginstatus=false;
	/**
	 * Replaced by a new list on every setMyGrid call, so each initTop starts from all fourteen
	 * entries and filters again.
	 */
	private List<MyFragmentGridBean> gridBeanList;
	private MyFragmentGridAdapter gridAdapter;
	/**
	 * Reused by the grid item handler for the card and generic entries; the other handlers build a
	 * local Intent instead.
	 */
	private Intent intent;
	/**
	 * Starts false and is only read and cleared inside the "-2" branch of getUserVip, where it
	 * decides whether the local logout there runs.
	 */
	private boolean isAble;

	private AbPullToRefreshView wodeAbPullToRefreshView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are looked up first, then the grid and login panels are built from them, then
		// listeners attach; reordering these calls would dereference null view fields.
		contentView=inflater.inflate(R.layout.fragment_wode, null);
		initView();
		initTop();
		initListener();
        return contentView;
    }

	/**
	 * Looks up the header, badge, shortcut and VIP-overlay views, then sets points and gold to "0"
	 * so no blank text shows before findJifen and findJinbi return.
	 */
	@SuppressLint("CutPasteId")
	public void initView(){

		iv_vipcard=(ImageView) contentView.findViewById(R.id.iv_vipcard);

		my_myhome_name=(TextView) contentView.findViewById(R.id.my_myhome_name);
		lv_myhome_touxiang=(ImageView) contentView.findViewById(R.id.my_myhome_touxiang);
		iv_mytop_daliren_icon=(ImageView) contentView.findViewById(R.id.iv_mytop_daliren_icon);
		tv_mytop_jinbi= (TextView) contentView.findViewById(R.id.tv_mytop_jinbi);
		tv_mytop_jifen= (TextView) contentView.findViewById(R.id.tv_mytop_jifen);
		user_be_login = (LinearLayout) contentView.findViewById(R.id.user_be_login);
		user_no_login = (LinearLayout) contentView.findViewById(R.id.user_no_login);
		user_login_button = (TextView) contentView.findViewById(R.id.user_login_button);
		ll_mydingdan_count=(LinearLayout) contentView.findViewById(R.id.ll_mydingdan_count);
		tv_mydingdan_count=(TextView) contentView.findViewById(R.id.tv_mydingdan_count);

		rl_myhome_gouwuche=(LinearLayout) contentView.findViewById(R.id.rl_myhome_gouwuche);
		tv_gwc_num=(TextView)contentView.findViewById(R.id.tv_gwc_num);

		ll_myhome_shoucang=(LinearLayout) contentView.findViewById(R.id.ll_myhome_shoucang);
		ll_myhome_jinbi=(LinearLayout) contentView.findViewById(R.id.ll_myhome_jinbi);
		ll_myhome_jbdhjl=(LinearLayout) contentView.findViewById(R.id.ll_myhome_jbdhjl);
		rl_myhome_coupou=(LinearLayout) contentView.findViewById(R.id.rl_myhome_coupou);


		gv_my=(MyGridview) contentView.findViewById(R.id.gv_my);


		v_card_bg = contentView.findViewById(R.id.v_card_bg);
		iv_card_img = (ImageView) contentView.findViewById(R.id.iv_card_msg);

		tv_mytop_jifen.setText("0");
		tv_mytop_jinbi.setText("0");

	}

	/**
	 * Rebuilds the grid, drops one entry according to the user's typemark, then fills the name and
	 * chooses between the logged-in and guest panels.
	 */
	public void initTop(){

		setMyGrid();

		// typemark 2 removes the 我的代理人 entry; typemark 1, any other value, a null typemark and a
		// guest user all remove 我的粉丝 instead.
		if (HLApplication.loginUser!=null&&HLApplication.loginUser.typemark!=null&&HLApplication.loginUser.typemark==2){
			for(int i=0;i<gridBeanList.size();i++){
				if(gridBeanList.get(i).name.equals("我的代理人")){
					gridBeanList.remove(i);
				}
			}
		}else if (HLApplication.loginUser!=null&&HLApplication.loginUser.typemark!=null&&HLApplication.loginUser.typemark==1){
			for(int i=0;i<gridBeanList.size();i++) {
				if (gridBeanList.get(i).name.equals("我的粉丝")) {
					gridBeanList.remove(i);
				}
			}
		}else{
			for(int i=0;i<gridBeanList.size();i++){
				if(gridBeanList.get(i).name.equals("我的粉丝")){
					gridBeanList.remove(i);
				}
			}
		}

		// A logged-in state here means a non-null, non-empty memberno; anything else falls to the
		// guest branch.
		if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals("")){


			if (HLApplication.loginUser != null && HLApplication.loginUser.memberno != null && !HLApplication.loginUser.memberno.equals(""))
			{
				// The display name falls back to tel when accountnumber is null or only
				// whitespace; getUserVip can later overwrite it with the profile name.
				if(HLApplication.loginUser.accountnumber!=null&&
						!HLApplication.loginUser.accountnumber.trim().equals("")){
					my_myhome_name.setText(HLApplication.loginUser.accountnumber);
				}else{
					my_myhome_name.setText(HLApplication.loginUser.tel);
				}

				// typemark 2 shows the icon, while null, 0 or 1 hide it; any other value leaves
				// the icon's visibility as it was.
				if (HLApplication.loginUser.typemark!=null&&HLApplication.loginUser.typemark!=0 && HLApplication.loginUser.typemark!=1){

					if(HLApplication.loginUser.typemark==2){
						iv_mytop_daliren_icon.setVisibility(View.VISIBLE);
					}

				}
				else{
					iv_mytop_daliren_icon.setVisibility(View.GONE);
				}
				loginstatus=true;
				user_no_login.setVisibility(View.GONE);
				user_be_login.setVisibility(View.VISIBLE);
				// The data requests start only here, after the logged-in panel is visible, so they
				// always run with a non-empty memberno.
				initData();
			}

		}else{
			// The guest avatar here is R.drawable.head, whereas the guest branch of onResume uses
			// R.drawable.head_icon.
			my_myhome_name.setText("游客");
			lv_myhome_touxiang.setImageResource(R.drawable.head);

			loginstatus=false;
			user_be_login.setVisibility(View.GONE);
			user_no_login.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Goes through the host activity's startActivityForResult with request code 1, so the result
	 * reaches the activity's onActivityResult rather than this fragment's.
	 */
	public void login(){
		Intent intent = new Intent(getActivity(),LoginActivity.class);
		getActivity().startActivityForResult(intent, 1);
	}

	/**
	 * Sends five independent requests; they can complete in any order, and each showData updates
	 * only its own views. Every callData reads loginUser.memberno, so callers must have a
	 * logged-in user.
	 */
	public void initData(){
		getGouwucheNumber();
		geteDingdanCount();
		getUserVip();
		findJifen();
		findJinbi();
	}

	/**
	 * Writes the avatar URL under "headpic" in the private "user" preferences; commit writes
	 * synchronously on the calling thread.
	 */
	public void saveSharedPreferences(String headpic){
		SharedPreferences sharedPreferences = this.getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPreferences.edit();

		editor.putString("headpic", headpic);
		editor.commit();

	}

	/**
	 * Each setOnClickListener replaces any earlier listener on that view, so calling this again
	 * from onResume leaves one handler per view.
	 */
	public void initListener(){
		user_login_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only when logged out; a logged-in tap does nothing.
				if(!loginstatus){
					Intent intent = new Intent(getActivity(),LoginActivity.class);
					getActivity().startActivityForResult(intent, 1);
				}
			}
		});
		lv_myhome_touxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The avatar opens login for guests and the profile screen for logged-in users.
				if(!loginstatus){
					Intent intent = new Intent(getActivity(),LoginActivity.class);
					getActivity().startActivityForResult(intent, 1);
				}else{
					Intent intent = new Intent(getActivity(),MyZiliaoActivity.class);
					getActivity().startActivity(intent);
				}
			}
		});
		ll_mydingdan_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginstatus) {
					Intent intent=new Intent(getActivity(), MyDingdanActivity.class);
					getActivity().startActivity(intent);
				}else{
					// Unlike the login button, this route uses plain startActivity through
					// returnLoginActivty, so no result code comes back.
					returnLoginActivty();
				}
			}
		});

		rl_myhome_gouwuche.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginstatus) {
					Intent intent=new Intent(getActivity(), MyGouwucheActivity.class);
					getActivity().startActivity(intent);
				}else{
					returnLoginActivty();
				}
			}
		});

		ll_myhome_shoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginstatus) {
					Intent intent=new Intent(getActivity(), MyShoucangActivity.class);
					getActivity().startActivity(intent);
				}else{
					returnLoginActivty();
				}
			}
		});

		ll_myhome_jinbi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(loginstatus){
					Intent intent= new Intent(getActivity(),WebViewActivity.class);
					// WebViewActivity receives a relative page path in "urls" and "other" as
					// shareType.
					intent.putExtra("urls", "/user/gold.html");
					intent.putExtra("shareType", "other");
					getActivity().startActivity(intent);
				}else{
					returnLoginActivty();
				}
			}
		});

		ll_myhome_jbdhjl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(loginstatus){
					Intent intent=new Intent(getActivity(),WebViewActivity.class);
					// Same web route as the gold entry, plus an int "type" extra of 111.
					intent.putExtra("type", 111);
					intent.putExtra("urls", "/user/goldExchangeList.html");
					intent.putExtra("shareType", "other");
					getActivity().startActivity(intent);
				}else{
					returnLoginActivty();
				}
			}
		});

		rl_myhome_coupou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginstatus) {
					Intent intent=new Intent(getActivity(), MyYouHuiQuanActivity.class);
					getActivity().startActivity(intent);
				}else{
					returnLoginActivty();
				}
			}
		});

		// For a logged-in user this opens MyCardActivity only when getUserVip has tagged the card
		// "2"; with tag "1", "" or no tag the tap does nothing.
		iv_vipcard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(loginstatus) {
					if(iv_vipcard.getTag()!=null && iv_vipcard.getTag().toString().equals("2"))
					{
						Intent intent=new Intent(getActivity(), MyCardActivity.class);
						getActivity().startActivity(intent);
					}
				}else {
					returnLoginActivty();
				}
			}
		});

		//点击遮罩或提示图时关闭会员卡提示
		v_card_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mask and the hint image are always hidden together so they never show
				// separately.
				v_card_bg.setVisibility(View.GONE);
				iv_card_img.setVisibility(View.GONE);
			}
		});

		iv_card_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v_card_bg.setVisibility(View.GONE);
				iv_card_img.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Plain login launch shared by the header and grid handlers whenever loginstatus is false.
	 */
	public void returnLoginActivty(){
		Intent intent=new Intent(getActivity(), LoginActivity.class);
		getActivity().startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs an analytics event on every resume, for guests and logged-in users alike.
		MobclickAgent.onEvent(context, "我的");
		if (HLApplication.loginUser!=null&&HLApplication.loginUser.memberno!=null&&!HLApplication.loginUser.memberno.equals("")) {
			initTop();
			initListener();
			initData();
		}else{
			// Guest reset: clears both badges to "0" and swaps to the guest panel without
			// rebuilding the grid.
			loginstatus=false;
			tv_gwc_num.setText("0");
			tv_mydingdan_count.setText("0");
			user_be_login.setVisibility(View.GONE);
			user_no_login.setVisibility(View.VISIBLE);
			lv_myhome_touxiang.setImageResource(R.drawable.head_icon);
		}
	}
	
	/**
	 * Points request. callData posts memberno, encoded by Urls.setdatas, through
	 * HttpNetRequest.connect and returns the response text; showData receives the bean produced by
	 * readDataf for MyCardDataBean.
	 */
	public void findJifen(){
		new OptData<MyCardDataBean>(getActivity()).readDataf(new QueryData<MyCardDataBean>() {
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest=new HttpNetRequest();
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("memberno", HLApplication.loginUser.memberno);
				String httpurls2 = "https://app.shop.example/member/queryVipCard.htm";
				Log.i("获取积分", httpurls2+HLApplication.loginUser.memberno);
				return httpNetRequest.connect(httpurls2,Urls.setdatas(values, getActivity()));
			}

			@Override
			public void showData(MyCardDataBean t) {
				hideProgressBar();
				if (t != null && t.isok()) {
					// Writes data.integral as text; on a null or failed response the old value
					// stays, which is "0" on a fresh view.
					tv_mytop_jifen.setText(t.getData().integral+"");
				}
			}
		}, MyCardDataBean.class);
	}
	
	/**
	 * Gold request with the same structure as findJifen, against a different endpoint and bean
	 * class.
	 */
	public void findJinbi(){
		new OptData<MyJinbiNumberBean>(getActivity()).readDataf(new QueryData<MyJinbiNumberBean>() {
			@Override
			public String callData() {
				HttpNetRequest httpNetRequest=new HttpNetRequest();
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("memberno", HLApplication.loginUser.memberno);
				String httpurls2 = "https://app.shop.example/home/queryMemberGold.htm";
				Log.i("获取金币数量", httpurls2+"?params={memberno="+HLApplication.loginUser.memberno);
				return httpNetRequest.connect(httpurls2, Urls.setdatas(values, getActivity()));
			}

			@Override
			public void showData(MyJinbiNumberBean t) {
				hideProgressBar();
				if (t != null && t.isok()) {
					// Gold is shown only when both isok and data.success == 1 hold; otherwise the
					// previous text stays.
					if (t.data.success==1) {
						tv_mytop_jinbi.setText(t.data.gold+"");
					}
				}
			}
		}, com.example.huilin.wode.bean.MyJinbiNumberBean.class);
	}

	/**
	 * Cart count badge, filled by showData from the number in getData.
	 */
	public void getGouwucheNumber(){
		new OptData<GouwucheBean>(getActivity()).readDataf(new QueryData<GouwucheBean>() {			

			@Override
			public void showData(GouwucheBean t) {
				hideProgressBar();
				if(t!=null&&t.isok()){
					// Example: 150 becomes "99", 5 becomes "5", and 0 hides the badge; a null or
					// failed response also hides it.
					if(t.getData()>0){
						tv_gwc_num.setVisibility(View.VISIBLE);
						if(t.getData()>99) {
							tv_gwc_num.setText("99");
						} else {
							tv_gwc_num.setText(""+t.getData());
						}
					}else{
						tv_gwc_num.setVisibility(View.GONE);
					}
				}else{
					tv_gwc_num.setVisibility(View.GONE);	
				}					
			}

			@Override
			public String callData() {
				Map<String, Object> values = new HashMap<String, Object>();
				// This endpoint takes the member number under "userid", unlike the other requests,
				// which use "memberno".
				values.put("userid", HLApplication.loginUser.memberno);
				HttpNetRequest httpNetRequest=new HttpNetRequest();
				String httpurls2 = "https://app.shop.example/shoppingcart/getNum.htm";
				return httpNetRequest.connect(httpurls2, Urls.setdatas(values, getActivity()));
			}
		}, com.example.huilin.gouwu.bean.GouwucheBean.class);												
	}

	/**
	 * Profile request: fills the name, avatar and VIP card state, and on status "-2" logs out
	 * locally. The host activity's getFragmentSubmit(4) runs afterwards whatever the status.
	 */
	public void getUserVip(){
		new OptData<MyHomeDataBean>(getActivity()).readDataf(new QueryData<MyHomeDataBean>() {

			@Override
			public void showData(MyHomeDataBean t) {
				hideProgressBar();
				// callData sets submitFlag to false before the request and this sets it back to
				// true, so the flag is false only while a profile request is in flight.
				HLApplication.submitFlag=true;
				if (t != null ) {
					if(t.getStatus().equals("1"))
					{
						MyHomeDataItem homedataItem=t.getData();

						if (homedataItem.name!=null&&!homedataItem.name.equals("")) {

							my_myhome_name.setText(homedataItem.name);
						}
						// Avatar fallback chain: a non-blank headpic is shown and saved; otherwise
						// Urls.headpic is used if set; otherwise the default head drawable.
						if (!homedataItem.headpic.trim().equals("")) {
							ImageLoader.getInstance().displayImage(homedataItem.headpic, lv_myhome_touxiang);
							saveSharedPreferences(homedataItem.headpic);

						} else if(Urls.headpic!=null){
							ImageLoader.getInstance().displayImage(Urls.headpic, lv_myhome_touxiang);
						} else {
							lv_myhome_touxiang.setImageResource(R.drawable.head);
						}

						Log.i("wode framgment vipno", ""+homedataItem.isvip);
						// isvip "2" sets the vipyes image and tag "2", then fetches gold and
						// points again; "1" sets vipno and tag "1"; any other value sets tag ""
						// and keeps the image. The click handlers read this tag.
						if(homedataItem.isvip!=null && homedataItem.isvip.equals("2"))
						{
							iv_vipcard.setImageResource(R.drawable.vipyes);
							iv_vipcard.setTag("2");
							findJinbi();
							findJifen();

						} else if(homedataItem.isvip!=null && homedataItem.isvip.equals("1")) {
							iv_vipcard.setImageResource(R.drawable.vipno);
							iv_vipcard.setTag("1");
						} else {
							iv_vipcard.setTag("");
						}
					} else if(t.getStatus().equals("-2")){
						// A "-2" status clears the shared loginUser and loginstatus, but only
						// while isAble is true, and it resets isAble so this happens once.
						if (isAble){
							isAble=false;
							loginstatus = false;
							HLApplication.loginUser = null;
						}

					}

				}

				((HomeActivity) getActivity()).getFragmentSubmit(4);
			}

			@Override
			public String callData() {
				// Cleared before the request is sent; showData sets it back.
				HLApplication.submitFlag=false;
				Log.i("我的主页内容", "https://app.shop.example/member/memberMainPage.htm?memberno="+HLApplication.loginUser.memberno);
				HttpNetRequest httpNetRequest=new HttpNetRequest();
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("memberno", HLApplication.loginUser.memberno);
				// All three branches log different markers but call the same URL with the same
				// values map, already filled from loginUser.memberno above.
				if (HLApplication.loginUser==null) {
					Log.i("memberNo", "kkkkkkkkkkkk");
					return httpNetRequest.connect("https://app.shop.example/member/memberMainPage.htm", Urls.setdatas(values, getActivity()));
				}else if(HLApplication.loginUser!=null && HLApplication.loginUser.memberno==null){
					Log.i("memberNo", "lllllllllllll");  
					return httpNetRequest.connect("https://app.shop.example/member/memberMainPage.htm", Urls.setdatas(values, getActivity()));
				}else {
					Log.i("memberNo", "mmmmmmmmmmmmm");
					return httpNetRequest.connect("https://app.shop.example/member/memberMainPage.htm", Urls.setdatas(values, getActivity()));
				}
			}
		}, MyHomeDataBean.class);	
	}

	/**
	 * Pending-order badge, taken from the status breakdown that the count endpoint returns.
	 */
	public void geteDingdanCount(){
		new OptData<MyDingdanCountDataBean>(getActivity()).readDataf(new QueryData<MyDingdanCountDataBean>() {			

			@Override
			public void showData(MyDingdanCountDataBean t) {
				hideProgressBar();
				if(t!=null){
					if(t.getStatus().equals("1")){
						List<MyDingdanCountDataItem> myDingdanCountDataItemList=t.getData().statuslist;
						for (MyDingdanCountDataItem myDingdanCountDataItem : myDingdanCountDataItemList) {							
							// Only the entry whose recordstatus is 2 updates the badge. Example:
							// statuscount 120 shows "99" and is visible, 3 shows "3", and 0 hides
							// it.
							if (myDingdanCountDataItem.recordstatus==2) {
									if (myDingdanCountDataItem.statuscount>99) {
										tv_mydingdan_count.setText("99");
									}else {
										tv_mydingdan_count.setText(""+myDingdanCountDataItem.statuscount);
									}
									if (myDingdanCountDataItem.statuscount>0) {
										tv_mydingdan_count.setVisibility(View.VISIBLE);
									}else {
										tv_mydingdan_count.setVisibility(View.GONE);
									}
							}
							
						}
					}else{
						// Any status other than "1" shows the server message as a toast; "-2" also
						// drops the local login so the next resume shows the guest panel.
						ShowUtil.showToast(getActivity(), t.getMsg());
						if(t.getStatus().equals("-2")){
							HLApplication.loginUser=null;
							loginstatus=false;
						}
					}
				}
			}

			@Override
			public String callData() {
				HttpNetRequest httpNetRequest=new HttpNetRequest();
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("memberno", HLApplication.loginUser.memberno);
				values.put("ifmyself", 1);//1表示自己
				Log.i("我的订单列表数量", "https://app.shop.example/memberBuyRecord/queryCountByStatusVN.htm?memberno="+HLApplication.loginUser.memberno+"&ifmyself=1");
				// The request goes to the plain endpoint with the values map; the query string
				// appears only in the log line.
				return httpNetRequest.connect("https://app.shop.example/memberBuyRecord/queryCountByStatusVN.htm", Urls.setdatas(values, getActivity()));
			}
		}, MyDingdanCountDataBean.class);												
	}

	/**
	 * Builds fourteen entries in a fixed order, each holding a label, icon, target activity and
	 * optional string extras, and installs a new adapter and item listener each time it is called.
	 */
	private void setMyGrid(){
		MyFragmentGridBean gb1=new MyFragmentGridBean("我的资料", R.drawable.my_ziliao, MyZiliaoActivity.class, null, true, "");
		MyFragmentGridBean gb2=new MyFragmentGridBean("收货地址", R.drawable.my_address, MyAddressActivity.class, null, true, "");
		HashMap<String, String> zjjlMap = new HashMap<String, String>();
		zjjlMap.put("urls", "/user/winningRecord.html");
		zjjlMap.put("shareType", "other");
		MyFragmentGridBean gb3=new MyFragmentGridBean("中奖纪录", R.drawable.my_pize, WebViewActivity.class, zjjlMap, true, "");
		HashMap<String, String> tjjlMap = new HashMap<String, String>();
		tjjlMap.put("urls", "/user/recommendRecord.html");
		tjjlMap.put("shareType", "other");
		MyFragmentGridBean gb4=new MyFragmentGridBean("推荐纪录", R.drawable.tuijian_record, WebViewActivity.class, tjjlMap, true, "");
		MyFragmentGridBean gb5=new MyFragmentGridBean("专属会员店", R.drawable.my_vipshop, MyVipShopActivity.class, null, true, "");

		MyFragmentGridBean gb6=new MyFragmentGridBean("我的粉丝", R.drawable.my_fensi_icon, MyFensiActivity.class, null, true, "");
		MyFragmentGridBean gb7=new MyFragmentGridBean("我的代理人", R.drawable.my_dailiren, MyAgentActivity.class, null, true, "");
		MyFragmentGridBean gb8=new MyFragmentGridBean("我的会员卡", R.drawable.vipcard, MyCardActivity.class, null, true, "");
		MyFragmentGridBean gb9=new MyFragmentGridBean("我的留言", R.drawable.my_liuyan, MyLiuyanActivity.class, null, true, "");
		MyFragmentGridBean gb10=new MyFragmentGridBean("我的二维码", R.drawable.my_qr_code, MyCodeActivity.class, null, true, "");
		MyFragmentGridBean gb11=new MyFragmentGridBean("我的赞", R.drawable.my_zan_icon, MyZanActivity.class, null, true, "");
		MyFragmentGridBean gb12=new MyFragmentGridBean("设置", R.drawable.my_setting_icon, SettingActivity.class, null, true, "");

		MyFragmentGridBean gb13=new MyFragmentGridBean("我的团购", R.drawable.icon_tuangou, MytuangouActivity.class, null, true, "");
		HashMap<String, String> wdsqMap = new HashMap<String, String>();
		// The orgid comes from shop_id when the grid is built; for a guest, string concatenation
		// turns the null into the text "null".
		wdsqMap.put("urls", "/activity/agent/application.html?orgid="+(HLApplication.loginUser!=null ? HLApplication.loginUser.shop_id : null));
		MyFragmentGridBean gb14=new MyFragmentGridBean("我的申请", R.drawable.myshenqing, WebViewActivity.class, wdsqMap, true, "");

		gridBeanList = new ArrayList<MyFragmentGridBean>();

		gridBeanList.add(gb1);
		gridBeanList.add(gb2);
		gridBeanList.add(gb3);
		gridBeanList.add(gb4);
		gridBeanList.add(gb5);
		gridBeanList.add(gb6);
		gridBeanList.add(gb7);
		gridBeanList.add(gb8);
		gridBeanList.add(gb9);
		gridBeanList.add(gb10);
		gridBeanList.add(gb11);
		gridBeanList.add(gb12);
		gridBeanList.add(gb13);
		gridBeanList.add(gb14);

		gridAdapter = new MyFragmentGridAdapter(getActivity(),gridBeanList);
		gv_my.setAdapter(gridAdapter);
		gv_my.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A logged-out tap, or a null entry, goes to login instead of the entry's own
				// target.
				if (!loginstatus || gridBeanList.get(position)==null){
					returnLoginActivty();
					return;
				}else{
					// The card entry opens MyCardActivity only for tag "2"; any other tag,
					// including "1", "" or none, shows the mask and the hint image, which either
					// view's click handler hides.
					if(gridBeanList.get(position).name.equals("我的会员卡")){
						if(iv_vipcard.getTag()!=null && iv_vipcard.getTag().toString().equals("2"))
						{
							intent=new Intent(getActivity(), MyCardActivity.class);
							getActivity().startActivity(intent);
						}
						else if(iv_vipcard.getTag()!=null && !iv_vipcard.getTag().toString().equals("1"))
						{
							v_card_bg.setVisibility(View.VISIBLE);
							iv_card_img.setVisibility(View.VISIBLE);
						}
						else{
							v_card_bg.setVisibility(View.VISIBLE);
							iv_card_img.setVisibility(View.VISIBLE);
						}


					}else if(gridBeanList.get(position).name.equals("我的代理人")){
						// The agent entry needs a non-empty shop_id; without one it shows a toast
						// and does not navigate.
						if(HLApplication.loginUser.shop_id==null || HLApplication.loginUser.shop_id.equals("")){
							ShowUtil.showToast(getActivity(),"请到购物选择你的专属会员店");
						}else{
							Intent intent=new Intent(getActivity(), MyAgentActivity.class);
							getActivity().startActivity(intent);
						}
					}else{
						// Generic entries launch clickClass, and each params pair is copied into
						// the intent as a string extra, such as "urls" and "shareType" for the web
						// pages.
						intent=new Intent(getActivity(),gridBeanList.get(position).clickClass);
						if (gridBeanList.get(position).params!=null) {
							Set<java.util.Map.Entry<String,String>> set=gridBeanList.get(position).params.entrySet();
							Iterator<java.util.Map.Entry<String,String>> entrys=set.iterator();

							while(entrys.hasNext()){
								Map.Entry<String, String> entry=entrys.next();
								intent.putExtra(entry.getKey(),entry.getValue());
							}
						}

						getActivity().startActivity(intent);
					}
				}
			}
		});
	}
}
