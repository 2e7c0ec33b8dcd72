/*
 * Shows the user's praised items as rows with image, title, address, praise count and monthly
 * sales, each with a button that cancels the praise. The button calls praise, which sends a cancel
 * request through OptData. On a successful reply the item is removed from the list the caller
 * passed in, and an empty message is posted to handler. The handler shows the activity's empty
 * layout once the list is empty and redraws the rows. The hosting activity must be a MyZanActivity
 * for that cast.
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
import com.example.huilin.wode.MyZanActivity;
import com.example.huilin.wode.bean.MyZanShopDataItem;
import com.zensavan.huilin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZanShopListAdapter extends BaseAdapter{
	private Activity activity;
	private List<MyZanShopDataItem> list;
	private ImageLoader imageLoader;

	public ZanShopListAdapter(Activity c, List<MyZanShopDataItem> list) {
		super();
		activity = c;
		imageLoader = new ImageLoader(c, 100);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyZanShopDataItem item = getItem(position);
		// A new row is inflated on every call; the recycled convertView is never reused.
		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoucang_commodity_item, null);
		TextView shoucang_commodity_item_title = (TextView) convertView.findViewById(R.id.shoucang_commodity_item_title);
		TextView shoucang_commodity_item_shop_name = (TextView) convertView.findViewById(R.id.shoucang_commodity_item_shop_name);
		TextView shoucang_commodity_item_price = (TextView) convertView.findViewById(R.id.shoucang_commodity_item_price);
		TextView shoucang_commodity_item_other = (TextView) convertView.findViewById(R.id.shoucang_commodity_item_other);
		TextView shoucang_commodity_item_no = (TextView) convertView.findViewById(R.id.shoucang_commodity_item_no);

		ImageView shoucang_commodity_item_image = (ImageView) convertView.findViewById(R.id.shoucang_commodity_item_image);
		shoucang_commodity_item_title.setText(item.title);
		shoucang_commodity_item_shop_name.setText(item.orgaddress);
		// Html.fromHtml renders each count in a colored font span inside fixed surrounding text.
		shoucang_commodity_item_price.setText(Html.fromHtml("被赞 <font color='#57a3f1'>"+item.praisednumber+"</font> 次"));
		shoucang_commodity_item_other.setText(Html.fromHtml("月销售量 <font color='#57a3f1'>"+item.amount+"</font> 件"));
		shoucang_commodity_item_no.setText("取消赞");
		imageLoader.DisplayImage(item.img, shoucang_commodity_item_image, false);
		// item is final, so the listener cancels the praise of the row it was bound for, even
		// after the list changes.
		shoucang_commodity_item_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				praise(item);
			}
		});
		return convertView;
	}


	/**
	 * Created without a looper argument, so it runs on the looper of the thread that constructs
	 * the adapter; the list change from a reply is redrawn through it.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(list.size()==0){
				((MyZanActivity)activity).showNOshopLayout();
			}
			notifyDataSetChanged();
		}
	};
	/**
	 * Sends praiseid from the item, praisetype "1", and memberno only when a logged-in user has a
	 * member number, with all parameters wrapped by Urls.setdatas. showData ignores a null result
	 * and toasts the server message on failure. On success it removes the first list element equal
	 * to item and then posts to handler.
	 */
	public void praise(final MyZanShopDataItem item) {
		new OptData<PraiseCollectResultBean>(activity).readData(
				new QueryData<PraiseCollectResultBean>() {

					@Override
					public String callData() {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("praiseid", item.id);
						if (HLApplication.loginUser != null
								&& HLApplication.loginUser.memberno != null) {
							map.put("memberno", HLApplication.loginUser.memberno);
						}
						map.put("praisetype", "1");
						HttpNetRequest httpNetRequest = new HttpNetRequest();

						return httpNetRequest.connect("https://shop-api.example/praise/cancle.htm",
								Urls.setdatas(map, activity));
					}

					@SuppressWarnings("static-access")
					@Override
					public void showData(PraiseCollectResultBean t) {
						if (t != null) {
							if (t.isok()) {
								list.remove(item);
								handler.sendEmptyMessage(0);
							}else{
								ShowUtil.showToast(activity, t.getMsg());
							}
						}
					}

				}, PraiseCollectResultBean.class);
	}
}
