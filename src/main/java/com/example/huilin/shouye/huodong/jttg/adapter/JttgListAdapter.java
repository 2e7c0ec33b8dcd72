/*
 * Fills each row of a group-buy list with picture, name, price, participant count, a status button
 * and a countdown, and opens the goods detail screen when the row or its button is tapped. A
 * Handler runnable adds 1000 to the shared clock value currenttime every 1000 ms, and each row's
 * countdown is set from the gap between that clock and the item's start or end timestamp. The
 * activity seeds the clock through getCurrentTime, which also redraws every row; the first
 * registered data-set observer restarts the ticking and removing the last one stops it. Items
 * without effective or invalid times, or whose activeState is neither "1" nor "2", go to
 * groupBuyXiadan, which picks the row's look from login state, participation and order flags. When
 * a countdown finishes, the adapter asks the hosting JttgActivity for server time again.
 */
package com.example.huilin.shouye.huodong.jttg.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.huilin.HLApplication;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.bean.GroupBuyBeanItem;
import com.example.huilin.shouye.huodong.jttg.JttgActivity;
import com.example.huilin.shouye.util.CountDownTimerView;
import com.example.huilin.util.DateUtils;
import com.example.huilin.util.imageload.ImageLoader;
import com.zensavan.huilin.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The context passed in must be a JttgActivity, because the click and countdown callbacks cast it
 * to that type and would throw ClassCastException otherwise.
 */
public class JttgListAdapter extends BaseAdapter {

	private Context context;
	private List<GroupBuyBeanItem> data;
	/**
	 * Clock value kept as a decimal string; getView and groupBuyXiadan parse it with
	 * Long.parseLong, so a non-numeric value makes row setup throw, and the exception is caught,
	 * leaving the row partly filled.
	 */
	private String currenttime = "0";
	/**
	 * Used both as the tick delay in milliseconds and as the amount added per tick, so the clock
	 * keeps pace with wall time when it is seeded in milliseconds.
	 */
	private int TIME = 1000;
	private ImageLoader imageLoader;
	/**
	 * Stays false until getView has returned once; countdown onFinish callbacks ask for server
	 * time only when it is true.
	 */
	private boolean refresh = false;
	/**
	 * Counts registered observers; only the transition from 0 to 1 restarts the clock and only the
	 * return to 0 stops it.
	 */
	private int observerCount = 0;

	Handler handler = new Handler();
	/**
	 * Each run adds TIME to currenttime and posts itself again, so "5000" becomes "6000" one
	 * second later. If currenttime cannot be parsed, the exception is thrown before postDelayed,
	 * so ticking stops until an observer registration posts the runnable again.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// handler自带方法实现定时器
			try {
				currenttime = "" + (Long.parseLong(currenttime) + TIME);
				handler.postDelayed(this, TIME);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}

		}
	};

	public JttgListAdapter(Context cx, List<GroupBuyBeanItem> data) {
		// Starts the one-second clock as soon as the adapter exists. The callback is removed when
		// the last list observer unregisters and posted again when one registers.
		handler.postDelayed(runnable, TIME);
		this.context = cx;
		this.data = data;
		imageLoader = new ImageLoader(cx, 100);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		// Post-increment compares the old count. Removing callbacks before posting keeps the
		// constructor's pending post and this one from both running, which would start two chains
		// and advance the clock twice per second.
		if (observerCount++ == 0) {
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, TIME);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		// Pre-decrement: with two observers, removing one leaves 1 and the clock keeps running;
		// only reaching 0 removes the pending tick.
		if (--observerCount == 0) {
			handler.removeCallbacks(runnable);
		}
	}

	/**
	 * Replaces the clock value rather than returning it, then redraws every row so each countdown
	 * is set again from the new time; the runnable keeps advancing from this value.
	 */
	public void getCurrentTime(String currTime) {
		this.currenttime = currTime;
		notifyDataSetChanged();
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

	@Deprecated
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so the holder, countdown and listeners set up
		// below belong only to this new row view.
		final GroupBuyBeanItem item = data.get(position);
		ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(
				R.layout.shouye_groupbuy_item, null);

		CountDownTimerView countdown = (CountDownTimerView) convertView
				.findViewById(R.id.cdtv_groupbuy);

		holder.img = (ImageView) convertView.findViewById(R.id.iv_groupbuy);
		holder.alarm = (ImageView) convertView
				.findViewById(R.id.iv_groupbuy_time);
		holder.name = (TextView) convertView
				.findViewById(R.id.tv_groupbuy_name);

		holder.price = (TextView) convertView
				.findViewById(R.id.tv_groupbuy_price);
		holder.priceStatus = (TextView) convertView
				.findViewById(R.id.tv_price_icon);
		holder.statusBtn = (TextView) convertView
				.findViewById(R.id.tv_groupbuy_status_btn);

		countdown.setTag(position);
		holder.timeStatus = (TextView) convertView
				.findViewById(R.id.tv_groupbuy_status_name);
		holder.pnumber = (TextView) convertView
				.findViewById(R.id.tv_groupbuy_pnumber);
		convertView.setTag(holder);
		try {

			// Either time being empty sends the item to groupBuyXiadan; a null time throws
			// NullPointerException, which the catch below swallows, leaving the row as inflated.
			if (item.invalidTime.equals("") || item.effectiveTime.equals("")) {
				groupBuyXiadan(holder, item, currenttime, countdown);
			} else {
				// Timestamps are parsed as longs and the clock is subtracted from them; for
				// example an effectiveTime stamp of 10000 with currenttime "4000" gives a
				// countdown of 6000.
				long currentTimeLong = Long.parseLong(currenttime);
				long startTimeLong = Long.parseLong(DateUtils
						.getTimeStamp(item.effectiveTime));
				long endTimeLong = Long.parseLong(DateUtils
						.getTimeStamp(item.invalidTime));
				// 2.活动未开始 ：距团购开始01d:02h:33m:59s
				if (item.activeState != null && "1".equals(item.activeState)) {
					holder.timeStatus.setText("距团购开始");
					// For activeState "1" the countdown targets effectiveTime, the button is
					// hidden and the participant count is removed from the layout.
					countdown.init(startTimeLong - currentTimeLong);
					holder.statusBtn.setVisibility(View.INVISIBLE);
					holder.statusBtn.setText("未开团");
					holder.statusBtn.setTextColor(context.getResources()
							.getColor(R.color.gray));
					holder.statusBtn.setBackground(null);
					holder.priceStatus.setText("低至");
					holder.pnumber.setVisibility(View.GONE);
				}
				// 3.活动进行中 ：距团购结束01d:02h:33m:59s 。
				else if (item.activeState != null && "2".equals(item.activeState)) {
					holder.timeStatus.setText("距团购结束");
					// For activeState "2" the countdown targets invalidTime and the button is
					// shown; gbRecordStatus "0" gets the blue join style, while any other value,
					// null included, gets the gray joined style.
					countdown.init(endTimeLong - currentTimeLong);
					holder.statusBtn.setVisibility(View.VISIBLE);
					if ("0".equals(item.gbRecordStatus)) {
						holder.statusBtn.setText("我要参团");
						holder.statusBtn.setTextColor(context.getResources()
								.getColor(R.color.white));
						holder.statusBtn
								.setBackground(context
										.getResources()
										.getDrawable(
												R.drawable.shape_blue_without_stroke));
					} else {
						holder.statusBtn.setText("已参团");
						holder.statusBtn.setTextColor(context.getResources()
								.getColor(R.color.white));
						holder.statusBtn.setBackground(context.getResources()
								.getDrawable(R.drawable.shape_gray));
					}
					holder.priceStatus.setText("低至");
					holder.pnumber.setText(item.realActorCount + "人已参团");
				} else {
					// Any other activeState, null included, is handled by the order-phase logic in
					// groupBuyXiadan.
					groupBuyXiadan(holder, item, currenttime, countdown);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A parse failure leaves the price at its layout default; for example "12.5" is shown as
		// "12.50".
		try {
			// 当前线上价格：
			holder.price
					.setText(""
							+ new DecimalFormat("0.00").format(Double
									.parseDouble(item.groupBuyingPrice)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// An empty URL skips loading, leaving the image view as inflated.
		if (!"".equals(item.skuPicUrl)) {
			imageLoader.DisplayImage(item.skuPicUrl, holder.img, false);
		}

		holder.name.setText(item.skuName);

		// The button and the whole row open the same detail screen with the same extras, where
		// ordered is true only when orderExist is exactly "1"; after starting it, both clear the
		// activity's refresh and toast flags.
		holder.statusBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = null;
				intent = new Intent(context, GoodsDetailActiviy.class);
				intent.putExtra("orgid", HLApplication.lastORGID);
				intent.putExtra("goodsid", item.skuCode);
				intent.putExtra("spname", item.skuName);
				intent.putExtra("spimgurl", item.skuPicUrl);
				intent.putExtra("promotionId", item.promotionId);

				if ("1".equals(item.orderExist)) {
					intent.putExtra("ordered", true);
				} else {
					intent.putExtra("ordered", false);
				}
				context.startActivity(intent);

				((JttgActivity) context).refresh = false;
				((JttgActivity) context).toast = false;
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = null;
				intent = new Intent(context, GoodsDetailActiviy.class);
				intent.putExtra("orgid", HLApplication.lastORGID);
				intent.putExtra("goodsid", item.skuCode);
				intent.putExtra("spname", item.skuName);
				intent.putExtra("spimgurl", item.skuPicUrl);
				intent.putExtra("promotionId", item.promotionId);

				if ("1".equals(item.orderExist)) {
					intent.putExtra("ordered", true);
				} else {
					intent.putExtra("ordered", false);
				}
				context.startActivity(intent);

				((JttgActivity) context).refresh = false;
				((JttgActivity) context).toast = false;
			}
		});

		// Only onFinish reacts: once the adapter's refresh flag is set, it calls
		// getServerTime(false) on the activity and clears the activity's toast flag.
		countdown.setOnTimerListener(new CountDownTimerView.TimerListener() {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				if (refresh) {
					((JttgActivity) context).getServerTime(false);
					((JttgActivity) context).toast = false;
				}

			}

		});

		// Marks that at least one row has been built; from then on, finished countdowns trigger a
		// server-time request.
		refresh = true;
		return convertView;
	}

	@Deprecated
	private void groupBuyXiadan(ViewHolder holder, GroupBuyBeanItem item,
			String currenttime, CountDownTimerView countdown) {
		// The countdown is hidden first and is shown again only for activeState "3" or "4" when
		// the user is logged in and gbRecordStatus is "1"; the currenttime parameter is the
		// caller's clock value and shadows the field.
		countdown.setVisibility(View.GONE);
		boolean isLogin = false;
		boolean IsAlarm = false;
		boolean isBuy = false;
		try {
			// An empty startTime or endTime shows the ended look without parsing any times.
			if (item.startTime.equals("") || item.endTime.equals("")) {
				holder.timeStatus.setText("此团购活动已结束~");
				holder.timeStatus.setTextColor(context.getResources().getColor(
						R.color.gray));
				holder.priceStatus.setText("团购价");
				holder.alarm.setVisibility(View.GONE);
				countdown.setVisibility(View.INVISIBLE);
				holder.statusBtn.setVisibility(View.INVISIBLE);
			} else {

				long currentTimeLong = Long.parseLong(currenttime);
				long startTimeLong = Long.parseLong(DateUtils
						.getTimeStamp(item.startTime));
				long endTimeLong = Long.parseLong(DateUtils
						.getTimeStamp(item.endTime));

				// Logged in means a non-null user with a non-null, non-empty memberno.
				if (HLApplication.loginUser != null
						&& HLApplication.loginUser.memberno != null
						&& !"".equals(HLApplication.loginUser.memberno)) {
					// 登陆了
					isLogin = true;
				}

				// 该用户是否已参加该团购活动
				if ("1".equals(item.gbRecordStatus)) {
					IsAlarm = true;
				}
				if ("1".equals(item.orderExist)) {
					isBuy = true;
				}

				// Logged in, joined and not ordered: activeState "3" counts down to startTime, "4"
				// counts down to endTime with a blue buy button, and anything else shows the ended
				// look.
				if (isLogin && IsAlarm && !isBuy) {
					// 进行中的参与团购
					if ("3".equals(item.activeState)) {
						holder.timeStatus.setText("距下单开始");
						countdown.setVisibility(View.VISIBLE);
						countdown
								.init(startTimeLong - currentTimeLong);
						holder.statusBtn.setText("已参团");
						holder.statusBtn.setTextColor(context.getResources()
								.getColor(R.color.white));
						holder.statusBtn.setBackground(context
								.getResources().getDrawable(
										R.drawable.shape_gray));
					} else if ("4".equals(item.activeState)) {

						holder.timeStatus.setText("距下单结束");
						countdown.setVisibility(View.VISIBLE);
						countdown
								.init(endTimeLong - currentTimeLong);
						holder.statusBtn.setText("去购买");
						holder.statusBtn
								.setBackground(context
										.getResources()
										.getDrawable(
												R.drawable.shape_blue_without_stroke));
						holder.statusBtn.setTextColor(context.getResources()
								.getColor(R.color.white));

					} else {
						holder.timeStatus.setText("此团购活动已结束~");
						holder.timeStatus.setTextColor(context.getResources()
								.getColor(R.color.gray));
						holder.priceStatus.setText("团购价");
						holder.alarm.setVisibility(View.GONE);
						countdown.setVisibility(View.INVISIBLE);
						holder.statusBtn.setVisibility(View.INVISIBLE);
					}
				}

				else if (isLogin && IsAlarm && isBuy) {
					// 完成参团
					if ("3".equals(item.activeState)) {
						holder.timeStatus.setText("距下单开始");
						countdown.setVisibility(View.VISIBLE);
						countdown
								.init(startTimeLong - currentTimeLong);
						holder.statusBtn.setText("已参团");
						holder.statusBtn.setTextColor(context.getResources()
								.getColor(R.color.white));
						holder.statusBtn.setBackground(context
								.getResources().getDrawable(
										R.drawable.shape_gray));
					} else if ("4".equals(item.activeState)) {

						holder.timeStatus.setText("距下单结束");
						countdown.setVisibility(View.VISIBLE);
						countdown
								.init(endTimeLong - currentTimeLong);
						// Ordered users get a gray bought label in state "4", where unordered
						// users get the blue buy button.
						holder.statusBtn.setText("已购买");
						holder.statusBtn.setTextColor(context.getResources()
								.getColor(R.color.white));
						holder.statusBtn.setBackground(context
								.getResources().getDrawable(
										R.drawable.shape_gray));

					} else {
						holder.timeStatus.setText("此团购活动已结束~");
						holder.timeStatus.setTextColor(context.getResources()
								.getColor(R.color.gray));
						holder.priceStatus.setText("团购价");
						holder.alarm.setVisibility(View.GONE);
						countdown.setVisibility(View.INVISIBLE);
						holder.statusBtn.setVisibility(View.INVISIBLE);
					}
				}

				else {
					// 已结束活动
					holder.timeStatus.setText("此团购活动已结束~");
					// Reached when the user is not logged in or has not joined, whatever the
					// activeState; the row always gets the ended look.
					holder.timeStatus.setTextColor(context.getResources()
							.getColor(R.color.gray));
					holder.priceStatus.setText("团购价");
					holder.alarm.setVisibility(View.GONE);
					countdown.setVisibility(View.INVISIBLE);
					holder.statusBtn.setVisibility(View.INVISIBLE);
				}

			}

			// Runs after whichever branch was taken, so the price label always ends as the
			// group-buy price text and the participant count is filled in; an exception above
			// skips both.
			holder.priceStatus.setText("团购价");
			holder.pnumber.setText(item.realActorCount + "人已参团");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the row's looked-up views so groupBuyXiadan can update them together from getView's
	 * lookups.
	 */
	class ViewHolder {
		public ImageView alarm;
		public TextView timeStatus;
		public TextView priceStatus;
		public ImageView img;
		public TextView name;
		public TextView price;
		public TextView statusBtn;
		public TextView pnumber;
		public TextView tv_miaosha_jiesu;
		public RelativeLayout rl_miaosha_line3;
	}

}
