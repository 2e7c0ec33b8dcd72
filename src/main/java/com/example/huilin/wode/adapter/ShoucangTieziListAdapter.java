/*
 * Shows collected posts as rows with title, content, creation time and a cancel button, backed by
 * the caller's list. Pressing cancel runs collect, which posts the item's id with collecttype "3"
 * to the cancel endpoint. On success the item is removed and handler redraws the list. No count is
 * queried afterwards.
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

public class ShoucangTieziListAdapter extends BaseAdapter{
	
	private Activity activity;
	private List<MyZanTieziDataItem> list;		

	public ShoucangTieziListAdapter(Activity activity,List<MyZanTieziDataItem> list){
		this.activity = activity;
		// The reference is kept, so the caller sees removals made in collect.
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
		
		// Position is used as the id, so ids renumber after each removal.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyZanTieziDataItem item=getItem(position);
		// A fresh row is inflated on each call, and the listener below captures this row's final
		// item.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoucang_tiezi_item, null);
		TextView shoucang_tiezi_item_title=(TextView)view.findViewById(R.id.shoucang_tiezi_item_title);
		TextView shoucang_tiezi_item_content=(TextView)view.findViewById(R.id.shoucang_tiezi_item_content);
		TextView shoucang_tiezi_item_time=(TextView)view.findViewById(R.id.shoucang_tiezi_item_time);
		TextView shoucang_tiezi_item_count=(TextView)view.findViewById(R.id.shoucang_tiezi_item_count);
		TextView shoucang_tiezi_item_no=(TextView)view.findViewById(R.id.shoucang_tiezi_item_no);
		
		
		shoucang_tiezi_item_title.setText(item.title);
		shoucang_tiezi_item_content.setText(item.tzcontent);
		shoucang_tiezi_item_time.setText(item.createtime);
		shoucang_tiezi_item_no.setText("取消收藏");
		
		shoucang_tiezi_item_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collect(item);				
			}
		});
		
		return view;
	}
	
	/**
	 * Bound to the looper of the thread that created the adapter, so the redraw is done there
	 * after showData.
	 */
	private Handler handler=new Handler(){		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			notifyDataSetChanged();
		}
	};
	
	/**
	 * 取消收藏
	 */
	public void collect(final MyZanTieziDataItem item){
		OptData<PraiseCollectResultBean> opt=new OptData<PraiseCollectResultBean>(activity);
		opt.readData(new QueryData<PraiseCollectResultBean>(){
			@Override
			public String callData() {
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("collectid", item.id);
				// memberno is added only when a logged-in user has one; collectid and collecttype
				// are always sent.
				if(HLApplication.loginUser!=null&&HLApplication.loginUser.memberno!=null){
					map.put("memberno", HLApplication.loginUser.memberno);
				}
				map.put("collecttype", "3");
				HttpNetRequest http=new HttpNetRequest();
				return http.connect("https://app.shop.example/collect/cancle.htm", Urls.setdatas(map,activity));
			}
			@Override
			public void showData(PraiseCollectResultBean t) {
				if(t!=null){
					if(t.isok()){
						// The item is removed only after the reply reports success; a null reply
						// leaves both the list and the screen unchanged.
						list.remove(item);
						handler.sendEmptyMessage(0);
					}else{
						// When the reply is refused, the row stays and the message from the reply
						// is shown.
						ShowUtil.showToast(activity, t.getMsg());
					}
				}								
			}
		}, PraiseCollectResultBean.class);
	}

}
