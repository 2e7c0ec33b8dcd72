/*
 * Drives the timed flash-sale list. Each row compares the shared server time string with the
 * item's begin and end timestamps and picks one of three states: not started, running or ended.
 * The running state also depends on remaining stock. When any row's countdown finishes,
 * getservertime fetches a fresh server time, stores it and calls notifyDataSetChanged, so every
 * visible row is rebuilt with its new state. Tapping a row, or its sale button, opens
 * GoodsDetailActiviy with the goods id, name, image and promotion id read from the list at click
 * time.
 */
package com.example.huilin.shouye.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.huilin.HLApplication;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.bean.TimeBean;
import com.example.huilin.shouye.bean.XsmsBeanItem;
import com.example.huilin.shouye.util.CountDownTimerView;
import com.example.huilin.url.Urls;
import com.example.huilin.util.imageload.ImageLoader;
import com.zensavan.huilin.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XsmsListAdapter extends BaseAdapter {

	private Activity context;
	private List<XsmsBeanItem> data;
	private ImageLoader imageLoader;
	/**
	 * Server time as a numeric string, shared by all rows. Null or empty is read as 0 in getView,
	 * and getservertime replaces it.
	 */
	private String currenttime = "";

	public XsmsListAdapter(Activity context, List<XsmsBeanItem> data,
			String currenttime) {
		this.context = context;
		this.data = data;
		this.currenttime = currenttime;
		imageLoader = new ImageLoader(context, 100);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@Deprecated
	public View getView(final int position, View convertView, ViewGroup parent) {
		final XsmsBeanItem item = data.get(position);
		ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.shouye_xsms_list_item, null);
		holder.img = (ImageView) view.findViewById(R.id.xsms_image);
		holder.alarm = (ImageView) view.findViewById(R.id.xsms_alarm_iamge);
		holder.name = (TextView) view.findViewById(R.id.xsms_spname);
		holder.price = (TextView) view.findViewById(R.id.xsms_price);
		holder.oldprice = (TextView) view.findViewById(R.id.xsms_oldprice);
		holder.ljmsBtn = (TextView) view.findViewById(R.id.xsms_ljms);
		holder.countdown = (CountDownTimerView) view
				.findViewById(R.id.xsms_countdown);
		holder.status = (TextView) view.findViewById(R.id.xsms_status);
		holder.xg = (TextView) view.findViewById(R.id.xsms_xg_num);
		holder.iv_miaoshaicon = (ImageView) view
				.findViewById(R.id.iv_miaoshaicon);
		holder.tv_miaosha_jiesu=(TextView) view.findViewById(R.id.tv_miaosha_jiesu);
		holder.rl_miaosha_line3=(RelativeLayout) 	view.findViewById(R.id.rl_miaosha_line3);
		view.setTag(holder);
		// Every row installs its own listener, so the countdown of any row that finishes starts a
		// server time fetch.
		holder.countdown.setOnTimerListener(new CountDownTimerView.TimerListener() {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				getservertime();
			}
		});
		// A null field or an unparsable number ends up in the catch block. Whatever was applied
		// before the failure stays, and the code after the catch still sets name, prices, image
		// and click handlers.
		try {
			// A missing begin or end time is shown as an ended sale, with the status, timer, alarm
			// and button all hidden.
			if (item.getBegintime().equals("")
					|| item.getEndtime().equals("")) {
				holder.status.setText("该商品秒杀已经结束~");
				holder.status.setVisibility(View.GONE);
				holder.countdown.setVisibility(View.GONE);
				holder.alarm.setVisibility(View.GONE);
				holder.ljmsBtn.setVisibility(View.GONE);
				holder.ljmsBtn.setText("已结束");
				holder.ljmsBtn.setBackgroundColor(context.getResources()
						.getColor(R.color.graybg));
				holder.ljmsBtn.setTextColor(context.getResources().getColor(
						R.color.gray));
			} else {
				// With no server time, currentTime stays 0. Any non-negative begin time then
				// counts as not started, and the countdown runs the full begin value.
				long currentTime = 0;
				if (currenttime == null || currenttime.equals("")) {
				} else {
					currentTime = Long.parseLong(currenttime);
				}
				long start = Long.parseLong(item.getBegintime());
				long end = Long.parseLong(item.getEndtime());
				holder.status.setVisibility(View.VISIBLE);
				holder.countdown.setVisibility(View.VISIBLE);
				// Example: with current 1000, begin 5000 and end 9000, the first branch counts
				// down 4000. With current 6000 the second branch counts down 3000 to the end. With
				// current 9500 the sale has ended.
				if (currentTime <= start) {
					holder.alarm.setImageResource(R.drawable.miaosha_jukaishi);
					holder.status.setText("距开始：");
					holder.countdown.init(start - currentTime);
					holder.ljmsBtn.setText("敬请期待");
					holder.ljmsBtn.setVisibility(View.GONE);
					holder.ljmsBtn.setBackgroundColor(context.getResources()
							.getColor(R.color.orange));
					holder.ljmsBtn.setTextColor(context.getResources()
							.getColor(R.color.white));
				} else if (currentTime <= end) {
					holder.alarm.setImageResource(R.drawable.miaosha_jujiesu);
					// A positive limitnum means stock remains and the sale button is shown.
					// Otherwise the countdown still runs, but the button is set INVISIBLE, so it
					// keeps its space in the layout.
					if(Integer.parseInt(item.getLimitnum())>0){
					holder.status.setText("距结束：");
					holder.countdown.init(end - currentTime);
					holder.ljmsBtn.setText("秒杀");
					holder.ljmsBtn.setVisibility(View.VISIBLE);
					holder.ljmsBtn
							.setBackgroundResource(R.drawable.shape_blue);
					holder.ljmsBtn.setTextColor(context.getResources().getColor(
							R.color.white));
					}else{
						holder.countdown.setVisibility(View.VISIBLE);
						holder.ljmsBtn.setVisibility(View.VISIBLE);
						holder.status.setText("距结束：");
						holder.countdown.init(end - currentTime);
						holder.ljmsBtn.setVisibility(View.INVISIBLE);
						holder.ljmsBtn.setText("已抢光");
						holder.ljmsBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_black_f0f0f0));
						holder.ljmsBtn.setTextColor(context.getResources().getColor(R.color.gray));
					}
				} else {
					holder.status.setText("该商品秒杀已经结束~");
					holder.countdown.setVisibility(View.GONE);
					holder.alarm.setVisibility(View.GONE);
					holder.ljmsBtn.setVisibility(View.GONE);
					holder.ljmsBtn.setText("已结束");
					holder.ljmsBtn.setBackgroundColor(context.getResources()
							.getColor(R.color.graybg));
					holder.ljmsBtn.setTextColor(context.getResources().getColor(
							R.color.gray));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.name.setText(item.getSpxxname());
		// The "#0.00" pattern always prints two decimals and at least one integer digit, for
		// example 5 as 5.00 and 0.5 as 0.50.
		holder.price.setText("￥" + new DecimalFormat("#0.00").format(item.getPrice()));
		holder.oldprice.setText("￥" + new DecimalFormat("#0.00").format(item.getOriginalprice()));
		// ORs the strike-through flag into the existing paint flags, so the other flags on the
		// original price text are kept.
		holder.oldprice.getPaint().setFlags(holder.oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		imageLoader.DisplayImage(item.getJpgorder(), holder.img, false);
		holder.xg.setText(item.getLimitbuynum()+"");
		// Both click handlers look up data.get(position) when clicked, not when bound, so they see
		// the list as it is at that moment.
		holder.ljmsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						GoodsDetailActiviy.class);
				intent.putExtra("orgid", HLApplication.loginUser.shop_id);
				intent.putExtra("goodsid", data.get(position).getSpxxno());
				intent.putExtra("spname", data.get(position).getSpxxname());
				intent.putExtra("spimgurl", data.get(position).getJpgorder());
				intent.putExtra("promotionId", data.get(position).promotionId);
				context.startActivity(intent);
			}
		});
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						GoodsDetailActiviy.class);
				intent.putExtra("orgid", HLApplication.loginUser.shop_id);
				intent.putExtra("goodsid", data.get(position).getSpxxno());
				intent.putExtra("spname", data.get(position).getSpxxname());
				intent.putExtra("spimgurl", data.get(position).getJpgorder());
				intent.putExtra("promotionId", data.get(position).promotionId);
				context.startActivity(intent);
			}
		});
		System.out.println("这里是适配器"+position+String.valueOf(data.get(position)));
		return view;
	}


	class ViewHolder {
		public ImageView img;
		public ImageView alarm;
		public TextView name;
		public TextView price;
		public TextView oldprice;
		public TextView ljmsBtn;
		public  CountDownTimerView countdown;
		public TextView status;
		public TextView xg;
		public ImageView iv_miaoshaicon;
		public TextView tv_miaosha_jiesu;
		public RelativeLayout rl_miaosha_line3;
	}

	/**
	 * Asks the server for its current time through OptData, which parses the reply into a
	 * TimeBean. Only a usable reply updates currenttime and refreshes the list.
	 */
	public void getservertime() {
		new OptData<TimeBean>(context).readData(new QueryData<TimeBean>() {

			@Override
			public void showData(TimeBean t) {
				// A null reply, a reply that is not ok, or a missing time leaves currenttime
				// unchanged and triggers no refresh.
				if (t != null) {
					if (t.isok()) {
						if (t.getData().getCurrentTime() != null) {
							currenttime = t.getData().getCurrentTime();
							// Re-running getView for the visible rows re-evaluates each item
							// against the new time and restarts the countdowns.
							notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public String callData() {
				// No parameters of its own are added; the empty map is passed through
				// Urls.setdatas together with the context.
				Map<String, Object> values = new HashMap<String, Object>();
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				return httpNetRequest.connect(Urls.Url_getservertime,
						Urls.setdatas(values, context));
			}
		}, TimeBean.class);
	}
}
