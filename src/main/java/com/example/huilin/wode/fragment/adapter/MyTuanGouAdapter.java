/*
 * Draws each group-buy record as a list row and wires the row's actions. getView fills the names,
 * participant count, time, price and picture, and sets the status area from activeState and
 * haveAnOrder. The row's button opens goods details when it reads "去购买" and order details when it
 * reads "查看订单". The invite view opens a share dialog through share(), and a tap on the row opens
 * goods details. dateMinus turns a time difference into the countdown text.
 */
package com.example.huilin.wode.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huilin.Defaultcontent;
import com.example.huilin.ShareHZGDialog;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.MyDdxqActivity;
import com.example.huilin.wode.fragment.bean.MyTuanGouList;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyTuanGouAdapter extends BaseAdapter {
	/**
	 * This is the fragment's own list, taken by reference, so getCount and getItem always reflect
	 * the fragment's latest additions and clears.
	 */
	private ArrayList<MyTuanGouList> groupList;
	private Activity activity;

	public MyTuanGouAdapter(Activity activity, ArrayList<MyTuanGouList> group){
		this.activity = activity;
		this.groupList = group;
	}
	@Override
	public int getCount() {
		return groupList.size();
	}

	@Override
	public Object getItem(int position) {
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids are not stable across a refresh.
		return position;
	}

	@Deprecated
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view. Recycled rows reuse their
		// ViewHolder, so every field below is rewritten on each bind.
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_mytuangou, null);
			holder = new ViewHolder();
			holder.tv_vipshop_name = (TextView) convertView.findViewById(R.id.tv_vipshop_name);
			holder.tv_my_tuangou_status = (TextView) convertView.findViewById(R.id.tv_my_tuangou_status);
			holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.tv_cantuan_renshu = (TextView) convertView.findViewById(R.id.tv_cantuan_renshu);
			holder.tv_tuangou_time = (TextView) convertView.findViewById(R.id.tv_tuangou_time);
			holder.tv_tuangou_price = (TextView) convertView.findViewById(R.id.tv_tuangou_price);
			holder.tv_xiadan_time = (TextView) convertView.findViewById(R.id.tv_xiadan_time);
			holder.tv_status_btn = (TextView) convertView.findViewById(R.id.tv_status_btn);
			holder.tv_larencantuan = (TextView) convertView.findViewById(R.id.tv_larencantuan);
			holder.iv_shop_image = (ImageView) convertView.findViewById(R.id.iv_shop_image);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		if(groupList.get(position).getOrgName()!=null&&!"".equals(groupList.get(position).getOrgName().trim())){
			holder.tv_vipshop_name.setText(groupList.get(position).getOrgName().trim());
		}else{
			holder.tv_vipshop_name.setText("");
		}
		// States "2" to "5" each set the three action views and the status text. "2" shows only
		// the invite view. "3" shows a disabled grey buy button with a countdown to the start. "4"
		// depends on haveAnOrder. "5" marks the entry ended. Any other value leaves those views as
		// they were.
		if(groupList.get(position).getActiveState()!=null&&!"".equals(groupList.get(position).getActiveState().trim())){
			if(groupList.get(position).getActiveState().trim().equals("2")){
				holder.tv_xiadan_time.setVisibility(View.GONE);
				holder.tv_status_btn.setVisibility(View.GONE);
				holder.tv_larencantuan.setVisibility(View.VISIBLE);
				holder.tv_my_tuangou_status.setText("进行中");
			}else if(groupList.get(position).getActiveState().trim().equals("3")){
				holder.tv_xiadan_time.setVisibility(View.VISIBLE);
				holder.tv_status_btn.setVisibility(View.VISIBLE);
				holder.tv_larencantuan.setVisibility(View.GONE);
				holder.tv_status_btn.setBackgroundResource(R.drawable.shape_buy_bg);
				holder.tv_status_btn.setText("去购买");
				holder.tv_status_btn.setTextColor(activity.getResources().getColor(R.color.gray));
				holder.tv_status_btn.setEnabled(false);
				try {
					SimpleDateFormat s=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// Only a ParseException is caught, and it leaves the countdown text unchanged.
					// For example, a start time 1 day 1 hour ahead gives "距离下单开始 1天1时0分".
					Date d = s.parse(groupList.get(position).getStartTime().trim());
					long time = d.getTime();
					Date now = new Date();
					long time2 = now.getTime();
					String dateMinus = dateMinus(time, time2);
					holder.tv_xiadan_time.setText("距离下单开始 "+dateMinus);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				holder.tv_my_tuangou_status.setText("进行中");
			}else if(groupList.get(position).getActiveState().trim().equals("4")){
				if(groupList.get(position).getHaveAnOrder()!=null){
					// Any non-null value other than "0" counts as ordered here and gets the "查看订单"
					// button.
					if(groupList.get(position).getHaveAnOrder().equals("0")){//未下单
						holder.tv_xiadan_time.setVisibility(View.VISIBLE);
						holder.tv_status_btn.setVisibility(View.VISIBLE);
						holder.tv_larencantuan.setVisibility(View.GONE);
						holder.tv_status_btn.setBackgroundResource(R.drawable.shape_blue_btn_yuanjiao);
						holder.tv_status_btn.setText("去购买");
						holder.tv_status_btn.setTextColor(activity.getResources().getColor(R.color.address_title_layout_bg));
						holder.tv_status_btn.setEnabled(true);
						try {
							SimpleDateFormat s=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date d = s.parse(groupList.get(position).getEndTime().trim());
							long time = d.getTime();
							Date now = new Date();
							long time2 = now.getTime();
							String dateMinus = dateMinus(time, time2);
							holder.tv_xiadan_time.setText("距离下单结束 "+dateMinus);
						} catch (ParseException e) {
							e.printStackTrace();
						}


					}else{//已下单
						holder.tv_xiadan_time.setVisibility(View.GONE);
						holder.tv_status_btn.setVisibility(View.VISIBLE);
						holder.tv_larencantuan.setVisibility(View.GONE);
						holder.tv_status_btn.setBackgroundResource(R.drawable.shape_blue_btn_yuanjiao);
						holder.tv_status_btn.setText("查看订单");
						holder.tv_status_btn.setTextColor(activity.getResources().getColor(R.color.address_title_layout_bg));
						holder.tv_status_btn.setEnabled(true);
					}
				}else{
					holder.tv_xiadan_time.setVisibility(View.GONE);
					holder.tv_status_btn.setVisibility(View.GONE);
					holder.tv_larencantuan.setVisibility(View.GONE);
				}
				holder.tv_my_tuangou_status.setText("进行中");
			}else if(groupList.get(position).getActiveState().trim().equals("5")){
				if(groupList.get(position).getHaveAnOrder()!=null){
					// Unlike state "4", only "1" counts as ordered here. Any other value hides all
					// three action views.
					if(groupList.get(position).getHaveAnOrder().equals("0")){
						holder.tv_xiadan_time.setVisibility(View.VISIBLE);
						holder.tv_status_btn.setVisibility(View.GONE);
						holder.tv_larencantuan.setVisibility(View.GONE);
						holder.tv_xiadan_time.setText("活动已结束，您未购买");
					}else if(groupList.get(position).getHaveAnOrder().equals("1")){
						holder.tv_xiadan_time.setVisibility(View.GONE);
						holder.tv_status_btn.setVisibility(View.VISIBLE);
						holder.tv_larencantuan.setVisibility(View.GONE);
						holder.tv_status_btn.setBackgroundResource(R.drawable.shape_blue_btn_yuanjiao);
						holder.tv_status_btn.setText("查看订单");
						holder.tv_status_btn.setTextColor(activity.getResources().getColor(R.color.address_title_layout_bg));
						holder.tv_status_btn.setEnabled(true);
					}else{
						holder.tv_xiadan_time.setVisibility(View.GONE);
						holder.tv_status_btn.setVisibility(View.GONE);
						holder.tv_larencantuan.setVisibility(View.GONE);
					}
				}else{
					holder.tv_xiadan_time.setVisibility(View.GONE);
					holder.tv_status_btn.setVisibility(View.GONE);
					holder.tv_larencantuan.setVisibility(View.GONE);
				}
				holder.tv_my_tuangou_status.setText("已结束");
			}


		}

		// Listeners are set again on every bind so that they use this row's position and not the
		// position of the record the recycled view showed before.
		holder.tv_larencantuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share(groupList.get(position).getOrgid(), groupList.get(position).getSkuCode(), groupList.get(position).getSkuName(), groupList.get(position).getSkuPicUrl(),
						groupList.get(position).getPromotionId(), groupList.get(position).getOrgName());
			}
		});

		// The anonymous listener needs a final reference. It acts on the button's current text, so
		// the text set above decides the action.
		final ViewHolder btnHolder = holder;
		holder.tv_status_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(btnHolder.tv_status_btn.getText().toString().equals("去购买")){
					Intent intent=new Intent(activity, GoodsDetailActiviy.class);
					intent.putExtra("orgid", groupList.get(position).getOrgid());
					intent.putExtra("goodsid", groupList.get(position).getSkuCode());
					intent.putExtra("spname", groupList.get(position).getSkuName());
					intent.putExtra("spimgurl", groupList.get(position).getSkuPicUrl());
					intent.putExtra("promotionId", groupList.get(position).getPromotionId());
					// True only when haveAnOrder is exactly "1", and a null value gives false.
					intent.putExtra("ordered", "1".equals(groupList.get(position).getHaveAnOrder()));
					activity.startActivity(intent);
				}else if(btnHolder.tv_status_btn.getText().toString().equals("查看订单")){
					Intent intent = new Intent(activity,
							MyDdxqActivity.class);
					// A missing or non-numeric orderId names no order, so nothing opens.
					try {
						intent.putExtra("recordid", Integer.parseInt(groupList.get(position).getOrderId()));
					} catch (NumberFormatException e) {
						return;
					}
					activity.startActivity(intent);
				}
			}
		});


		// A blank or missing URL still goes to the loader, passed as null, rather than the call
		// being skipped.
		if(groupList.get(position).getSkuPicUrl()!=null&&!"".equals(groupList.get(position).getSkuPicUrl().trim())){
			ImageLoader.getInstance().displayImage(groupList.get(position).getSkuPicUrl().trim(), holder.iv_shop_image);
		}else{
			ImageLoader.getInstance().displayImage(null, holder.iv_shop_image);
		}
		if(groupList.get(position).getSkuName()!=null&&!"".equals(groupList.get(position).getSkuName().trim())){
			holder.tv_shop_name.setText(groupList.get(position).getSkuName().trim());
		}else{
			holder.tv_shop_name.setText("");
		}
		if(groupList.get(position).getRealActorCount()!=null&&!"".equals(groupList.get(position).getRealActorCount().trim())){
			holder.tv_cantuan_renshu.setText(groupList.get(position).getRealActorCount().trim());
		}else{
			holder.tv_cantuan_renshu.setText("");
		}
		if(groupList.get(position).getGbRecordTime()!=null&&!"".equals(groupList.get(position).getGbRecordTime().trim())){
			holder.tv_tuangou_time.setText(groupList.get(position).getGbRecordTime().trim());
		}else{
			holder.tv_tuangou_time.setText("");
		}
		// Adding "" gives a String that is never null, so the price is always written with two
		// decimals. For example, 12.5 becomes "￥12.50".
		if(groupList.get(position).getGroupBuyingPrice()+""!=null){
			holder.tv_tuangou_price.setText("￥"+new DecimalFormat("0.00").format(groupList.get(position).getGroupBuyingPrice()));
		}


		// A tap anywhere on the row opens goods details with the same extras as the "去购买" button.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity,GoodsDetailActiviy.class);
				intent.putExtra("orgid",groupList.get(position).getOrgid());
				intent.putExtra("goodsid",groupList.get(position).getSkuCode());
				intent.putExtra("spname",groupList.get(position).getSkuName());
				intent.putExtra("spimgurl",groupList.get(position).getSkuPicUrl());
				intent.putExtra("promotionId", groupList.get(position).getPromotionId());
				intent.putExtra("ordered", "1".equals(groupList.get(position).getHaveAnOrder()));
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder{
		TextView tv_vipshop_name;
		TextView tv_my_tuangou_status;
		TextView tv_shop_name;
		TextView tv_cantuan_renshu;
		TextView tv_tuangou_time;
		TextView tv_tuangou_price;
		TextView tv_xiadan_time;
		TextView tv_status_btn;
		TextView tv_larencantuan;
		ImageView iv_shop_image;
	}

	/**
	 * Splits reciveTime minus currentTime, in milliseconds, into whole days, leftover hours and
	 * leftover minutes, dropping seconds. For example, 90,061,000 ms gives 1 day, 25 − 24 = 1 hour
	 * and 1501 − 1440 − 60 = 1 minute, so the result is "1天1时1分". Java division truncates toward
	 * zero, so a time already past yields negative parts such as "-1天-1时-1分".
	 */
	public String dateMinus(long reciveTime, long currentTime){
		long diffTime=reciveTime-currentTime;
		long days=diffTime/(1000 * 60 * 60 * 24);
		long hours=(diffTime/(1000* 60 * 60))-(days*24);
		long minutes=(diffTime/(1000*60))-(days*24*60)-hours*60;
		String result = days+"天"+hours+"时"+minutes+"分";
		return result;
	}
	/**
	 * The ShareAction from the most recent share() call; each call replaces it.
	 */
	private     	ShareAction   shareAction;
	public void share(String orgid, String goodsid, String spname, String spimageurl, String
			promotionId, String orgName) {

		String url = "";
		// Urls.isTest chooses between the preview host and the live host for the shared detail
		// page.
		if (Urls.isTest) {//测试环境
			url = "https://preview.shop.example/hl_front/shopping/detail.html";
		}else{//正式环境
			url = "https://mall.shop.example/shopping/detail.html";
		}

		// The values are placed into the query string exactly as given, with no URL encoding.
		final String	url_detailshare = url + "?orgid=" + orgid + "&spxxno=" + goodsid +
				"&promotionId=" + promotionId;
		// The share content is stored before the dialog is created, and then the ShareAction the
		// dialog returns is opened.
		Defaultcontent.shareDpShangpingDetail(spname,orgName,url_detailshare,spimageurl);
		shareAction = new ShareHZGDialog(activity).showDialog();
		shareAction.open();
	}
}
