/*
 * Backs a list of MyZanTieziDataItem rows, each showing the item's title, content and createtime,
 * plus a button that cancels that item on the server. A tap calls praise, which gives OptData a
 * QueryData: callData builds and sends the request, and showData handles the parsed
 * PraiseCollectResultBean. On success the item is removed from the list and handler refreshes the
 * adapter. The list passed to the constructor is held by reference, so removals also change the
 * caller's list.
 */
package com.example.huilin.wode.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.gouwu.bean.PraiseCollectResultBean;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.bean.MyZanTieziDataItem;
import com.zensavan.huilin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZanTieziListAdapter extends BaseAdapter{

	private List<MyZanTieziDataItem> list;
	private Activity activity;

	public ZanTieziListAdapter(Activity activity, List<MyZanTieziDataItem> list) {
		this.activity = activity;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyZanTieziDataItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final MyZanTieziDataItem item = getItem(position);
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoucang_tiezi_item, null);
		
		TextView shoucang_tiezi_item_title = (TextView) view.findViewById(R.id.shoucang_tiezi_item_title);
		TextView shoucang_tiezi_item_content = (TextView) view.findViewById(R.id.shoucang_tiezi_item_content);
		TextView shoucang_tiezi_item_time = (TextView) view.findViewById(R.id.shoucang_tiezi_item_time);
		TextView shoucang_tiezi_item_count = (TextView) view.findViewById(R.id.shoucang_tiezi_item_count);
		TextView shoucang_tiezi_item_no = (TextView) view.findViewById(R.id.shoucang_tiezi_item_no);
		
		shoucang_tiezi_item_title.setText(item.title);
		shoucang_tiezi_item_content.setText(item.tzcontent);
		shoucang_tiezi_item_time.setText(item.createtime);
		// The cancel button gets a fixed label; shoucang_tiezi_item_count is found but never given
		// text.
		shoucang_tiezi_item_no.setText("取消赞");
		
		shoucang_tiezi_item_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// item is the final element captured for this row, so the click acts on that exact
				// object even if positions shift later.
				praise(item);
			}
		});
		
		return view;
	}

	/**
	 * Any message refreshes the adapter and its content is ignored, so showData only needs to post
	 * an empty message.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			notifyDataSetChanged();
		};
	};
	/**
	 * Sends the cancel request for one item, passing OptData the request and result callbacks and
	 * the bean class to parse the response into.
	 */
	public void praise(final MyZanTieziDataItem item){
		new OptData<PraiseCollectResultBean>(activity).readData(
				new QueryData<PraiseCollectResultBean>(){

					@Override
					public String callData() {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("praiseid", item.id);
						// memberno is added only when a user is logged in and has one; otherwise
						// the request carries just praiseid and praisetype.
						if (HLApplication.loginUser != null) {
							if (HLApplication.loginUser.memberno != null) {
								map.put("memberno", HLApplication.loginUser.memberno);
							}
						}
						map.put("praisetype", "3");
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						// Urls.setdatas turns the map into request data using the activity, and
						// the response from connect is what callData returns.
						return httpNetRequest.connect("https://app.shop.example/praise/cancle.htm", Urls.setdatas(map,activity));
					}

					@Override
					public void showData(PraiseCollectResultBean t) {
						// A null result does nothing: no toast and no removal.
						if (t!= null) {
							if (t.isok()) {
								// List.remove(Object) drops the first element equal to this item
								// rather than going by position.
								list.remove(item);
								handler.sendEmptyMessage(0);
							} else {
								// On a result that is not ok, the item stays in the list and the
								// server's message is shown as a toast.
								ShowUtil.showToast(activity, t.getMsg());
							}
						} 
					}
		}, PraiseCollectResultBean.class);
	}

}
