/*
 * Shows collected shops in the commodity row layout: title, address, how often the shop was
 * praised and its monthly sales, with an image and a cancel button. The adapter works on a list
 * the caller passes in. Pressing cancel runs collect, which posts the shop's id to the cancel
 * endpoint. On success the shop is removed from the list and handler is signalled. The handler
 * redraws the rows and calls getshopCount, which rewrites the static tv_my_shoucang_commodity in
 * MyShoucangActivity.
 */
package com.example.huilin.wode.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.gouwu.bean.PraiseCollectResultBean;
import com.example.huilin.url.Urls;
import com.example.huilin.util.imageload.ImageLoader;
import com.example.huilin.wode.MyShoucangActivity;
import com.example.huilin.wode.bean.MyZanShopDataItem;
import com.example.huilin.wode.bean.ShouCangCountBean;
import com.zensavan.huilin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoucangShopListAdapter extends BaseAdapter{
	
	private Activity activity;
	private List<MyZanShopDataItem> list;		
	private ImageLoader imageLoader;

	/**
	 * The caller's list object is stored directly, so every removal here is visible to the caller.
	 */
	public ShoucangShopListAdapter(Activity activity, List<MyZanShopDataItem> list){
		this.activity = activity;
		imageLoader = new ImageLoader(activity,100);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyZanShopDataItem getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// A position doubles as the id, so ids shift after any removal.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyZanShopDataItem item=getItem(position);
		// Reuses the commodity row layout; the price slot holds the praise count and the shop-name
		// slot holds the address.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoucang_commodity_item, null);
		TextView shoucang_commodity_item_title=(TextView)view.findViewById(R.id.shoucang_commodity_item_title);
		TextView shoucang_commodity_item_shop_name=(TextView)view.findViewById(R.id.shoucang_commodity_item_shop_name);
		TextView shoucang_commodity_item_price=(TextView)view.findViewById(R.id.shoucang_commodity_item_price);
		TextView shoucang_commodity_item_other=(TextView)view.findViewById(R.id.shoucang_commodity_item_other);
		TextView shoucang_commodity_item_no=(TextView)view.findViewById(R.id.shoucang_commodity_item_no);
		
		ImageView shoucang_commodity_item_image=(ImageView)view.findViewById(R.id.shoucang_commodity_item_image);
		
		shoucang_commodity_item_title.setText(item.title);
		shoucang_commodity_item_shop_name.setText(item.orgaddress);
		// praisednumber and amount are put into the markup as they are, so a value of 12 shows as
		// 被赞12次.
		shoucang_commodity_item_price.setText(Html.fromHtml("被赞<font color='#57a3f1'>"+item.praisednumber+"<font><font color='#57a3f1'>次<font>"));
		shoucang_commodity_item_other.setText(Html.fromHtml("月销售量<font color='#57a3f1'>"+item.amount+"<font><font color='#57a3f1'>件<font>"));
		shoucang_commodity_item_no.setText("取消收藏");
		imageLoader.DisplayImage(item.img, shoucang_commodity_item_image, false);
		
		shoucang_commodity_item_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this row's own final item, so a later removal cannot make
				// it cancel a different shop.
				collect(item);				
			}
		});
		
		return view;
	}
	
	/**
	 * 查询商品收藏店铺点赞的数量
	 */
	public void getshopCount(){
		OptData<ShouCangCountBean> optdata=new OptData<ShouCangCountBean>(activity);
		optdata.readData(new QueryData<ShouCangCountBean>(){
			@Override
			public String callData() {
				HttpNetRequest hnet=new HttpNetRequest();
				Map<String, Object> params = new HashMap<String, Object>();
				// Reads loginUser.memberno without a null check, so a logged-in user is required
				// before this runs.
				params.put("memberno", HLApplication.loginUser.memberno);
				
				String data=hnet.connect("https://app.shop.example/collect/queryCountList.htm",Urls.setdatas(params, activity));
				return data;
			}
			@Override
			public void showData(ShouCangCountBean t) {
				if(t!=null){
					if(t.getStatus().equals("1") && MyShoucangActivity.tv_my_shoucang_commodity != null){
						// Writes the commodity count from getSpCount as plain text, for example 商品
						// (5), and only when status is "1" and the static view exists.
						MyShoucangActivity.tv_my_shoucang_commodity.setText("商品  ("+t.getData().getSpCount()+")");
					}
				}
			}
		}, ShouCangCountBean.class);
	}
	
	/**
	 * The handler is bound to the creating thread's looper, so notifyDataSetChanged and the count
	 * query run there after showData returns.
	 */
	private Handler handler=new Handler(){		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// There is no empty-list check here, unlike the commodity adapter, so an empty list
			// just redraws with no rows.
			notifyDataSetChanged();
			getshopCount();
		}
	};
	
	/**
	 * 取消收藏
	 */
	public void collect(final MyZanShopDataItem item){
		OptData<PraiseCollectResultBean> opt=new OptData<PraiseCollectResultBean>(activity);
		opt.readData(new QueryData<PraiseCollectResultBean>(){
			@Override
			public String callData() {
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("collectid", item.id);
				if(HLApplication.loginUser!=null&&HLApplication.loginUser.memberno!=null){
					map.put("memberno", HLApplication.loginUser.memberno);
				}
				// collecttype "2" is sent without orgid; the commodity adapter adds orgid to its
				// request.
				map.put("collecttype", "2");
				HttpNetRequest http=new HttpNetRequest();
				return http.connect("https://app.shop.example/collect/cancle.htm", Urls.setdatas(map,activity));
			}
			@Override
			public void showData(PraiseCollectResultBean t) {
				if(t!=null){
					if(t.isok()){
						// The shop is removed from the list only when isok() is true; a null reply
						// does nothing at all.
						list.remove(item);
						handler.sendEmptyMessage(0);
					}else{
						// On refusal the list is kept and the reply's message appears as a toast.
						ShowUtil.showToast(activity, t.getMsg());
					}
				}								
			}
		}, PraiseCollectResultBean.class);
	}

}
