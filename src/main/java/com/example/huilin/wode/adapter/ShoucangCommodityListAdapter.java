/*
 * Shows the user's collected commodities as rows with title, shop name, a red price, an image and
 * a cancel button, backed by a list the caller passes in. Pressing cancel runs collect, which
 * posts the item to the cancel endpoint. On success the item is removed from the list and an empty
 * message goes to handler. The handler redraws the rows, tells MyShoucangActivity when the list is
 * empty, and calls getshopCount to rewrite the count in that activity's static
 * tv_my_shoucang_commodity.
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
import com.example.huilin.wode.bean.MyShoucangCommodityDataItem;
import com.example.huilin.wode.bean.ShouCangCountBean;
import com.zensavan.huilin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoucangCommodityListAdapter extends BaseAdapter{
	
	private Activity activity;
	private List<MyShoucangCommodityDataItem> list;		
	private ImageLoader imageLoader;

	/**
	 * The list reference is kept as given, so removals in collect also change the caller's list.
	 */
	public ShoucangCommodityListAdapter(Activity activity,List<MyShoucangCommodityDataItem> list){
		this.activity = activity;
		imageLoader = new ImageLoader(activity,100);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MyShoucangCommodityDataItem getItem(int position) {
		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Ids are positions, so a row's id drops by one for each row removed above it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyShoucangCommodityDataItem item=getItem(position);
		// Each call inflates a new row, and the listener captures this row's final item, so
		// collect gets exactly the item that was drawn.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoucang_commodity_item, null);
		TextView shoucang_commodity_item_title=(TextView)view.findViewById(R.id.shoucang_commodity_item_title);
		TextView shoucang_commodity_item_shop_name=(TextView)view.findViewById(R.id.shoucang_commodity_item_shop_name);
		
		TextView shoucang_commodity_item_price=(TextView)view.findViewById(R.id.shoucang_commodity_item_price);
		TextView shoucang_commodity_item_no=(TextView)view.findViewById(R.id.shoucang_commodity_item_no);
		
		ImageView shoucang_commodity_item_image=(ImageView)view.findViewById(R.id.shoucang_commodity_item_image);
		
		shoucang_commodity_item_title.setText(item.title);
		shoucang_commodity_item_shop_name.setText(item.orgname);
		shoucang_commodity_item_price.setText(Html.fromHtml("<font color='red'>￥"+item.price+"<font>"));
		shoucang_commodity_item_no.setText("取消收藏");
		imageLoader.DisplayImage(item.img, shoucang_commodity_item_image, false);
		
		shoucang_commodity_item_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collect(item);				
			}
		});
		
		return view;
	}
	
	/**
	 * 查询商品收藏店铺点赞的数量
	 */
	public void getshopCount(){
		// callData builds the request and returns the raw reply. readData is given
		// ShouCangCountBean.class, and showData receives a bean of that type.
		OptData<ShouCangCountBean> optdata=new OptData<ShouCangCountBean>(activity);
		optdata.readData(new QueryData<ShouCangCountBean>(){
			@Override
			public String callData() {
				HttpNetRequest hnet=new HttpNetRequest();
				Map<String, Object> params = new HashMap<String, Object>();
				// HLApplication.loginUser must be non-null here; this method does not check it.
				params.put("memberno", HLApplication.loginUser.memberno);
				
				String data=hnet.connect("https://app.shop.example/collect/queryCountList.htm",Urls.setdatas(params, activity));
				return data;
			}
			@Override
			public void showData(ShouCangCountBean t) {
				if(t!=null){
					// The header is written only when status equals "1" and the static view in
					// MyShoucangActivity has been set.
					if(t.getStatus().equals("1") && MyShoucangActivity.tv_my_shoucang_commodity != null){
						MyShoucangActivity.tv_my_shoucang_commodity.setText(Html.fromHtml("全部宝贝 共  <font color='blue'>"+t.getData().getSpCount()+"</font> 件"));
					}
				}
			}
		}, ShouCangCountBean.class);
	}
	
	/**
	 * Handler() binds to the looper of the thread that builds the adapter, so the refresh runs
	 * there and not inside showData.
	 */
	private Handler handler=new Handler(){		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// When the last item is gone, activity must be a MyShoucangActivity, or the cast
			// throws ClassCastException.
			if(list.size()==0){
				((MyShoucangActivity)activity).getShoucangNOHideLayout();
			}
			notifyDataSetChanged();
			getshopCount();
		}
	};
	
	/**
	 * 取消收藏
	 */
	public void collect(final MyShoucangCommodityDataItem item){
		OptData<PraiseCollectResultBean> opt=new OptData<PraiseCollectResultBean>(activity);
		opt.readData(new QueryData<PraiseCollectResultBean>(){
			@Override
			public String callData() {
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("collectid", item.id);
				// memberno is sent only when a logged-in user has one. Otherwise the request
				// carries only collectid, collecttype and orgid.
				if(HLApplication.loginUser!=null&&HLApplication.loginUser.memberno!=null){
					map.put("memberno", HLApplication.loginUser.memberno);
				}
				// This adapter sends collecttype "1"; the shop and post adapters send "2" and "3"
				// to the same endpoint.
				map.put("collecttype", "1");
				map.put("orgid", item.orgid);
				HttpNetRequest http=new HttpNetRequest();
				return http.connect("https://app.shop.example/collect/cancle.htm", Urls.setdatas(map,activity));
			}
			@Override
			public void showData(PraiseCollectResultBean t) {
				if(t!=null){
					if(t.isok()){
						// List.remove(Object) drops the first element equal to item, so the row
						// disappears only after the reply reports success.
						list.remove(item);
						handler.sendEmptyMessage(0);
					}else{
						// When the reply is not ok, the list stays as it is and the reply's
						// message is shown as a toast.
						ShowUtil.showToast(activity, t.getMsg());
					}
				}								
			}
		}, PraiseCollectResultBean.class);
	}

}
