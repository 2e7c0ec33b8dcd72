/*
 * Lays out product cards in two LinearLayout columns rather than feeding a ListView.
 * notifyDataSetChanged inflates a card for each item added since the last call and appends it to
 * whichever column is shorter by summed measured height. oldCount and the two height totals let
 * repeated calls add only new items, and clear resets all of them along with the views and the
 * item list. Tapping a card opens the goods detail screen for its item.
 */
package com.example.huilin.gouwu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.bean.ShangpinItem;
import com.example.huilin.util.imageload.ImageLoader;
import com.zensavan.huilin.R;

import java.util.List;

public class GouwuShowAdapter {
	private Activity activity;
	private List<ShangpinItem> items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	private LinearLayout left;
	private LinearLayout right;
	
	/**
	 * Count of items already placed in the columns; notifyDataSetChanged starts laying out from
	 * this index.
	 */
	private int oldCount=0;
	/**
	 * Running sums of the measured heights of the cards in each column, used to pick the shorter
	 * one.
	 */
	private int leftHeight=0;
	private int rightHeight=0;
	
	

	private String type="0";
	public GouwuShowAdapter(Activity activity,List<ShangpinItem> listinfo,LinearLayout left,LinearLayout right){
		this.activity=activity;
		this.items=listinfo;
		inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);//装配器
		imageLoader=new ImageLoader(activity, 200);
		this.left=left;
		this.right=right;
	}
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}


	/**
	 * Builds a fresh, unrecycled card for one position. The tag value "3" and the tag value "5"
	 * each show their own badge drawable, and any other value hides the badge.
	 */
	public View getView(int position) {
        View view = inflater.inflate(R.layout.gouwu_home_show_image, null);
        final ShangpinItem item = items.get(position);
        TextView gouwu_recommend_list_item_name = (TextView) view.findViewById(R.id.gouwu_recommend_list_item_name);
        TextView gouwu_recommend_list_item_price = (TextView) view.findViewById(R.id.gouwu_recommend_list_item_price);
        ImageView gouwu_recommend_list_item_image = (ImageView) view.findViewById(R.id.gouwu_recommend_list_item_image);
        ImageView iv_gouwuicon = (ImageView) view.findViewById(R.id.iv_gouwuicon);
        if(items.get(position).getSptag().equals("3")) {
        	iv_gouwuicon.setVisibility(View.VISIBLE);
        	iv_gouwuicon.setImageResource(R.drawable.baokuan);
        }else if(items.get(position).getSptag().equals("5")) {
        	iv_gouwuicon.setVisibility(View.VISIBLE);
        	iv_gouwuicon.setImageResource(R.drawable.yushou);
        }else {
        	iv_gouwuicon.setVisibility(View.GONE);
        }
        imageLoader.DisplayImage(item.getJpgorder(), gouwu_recommend_list_item_image, false);
        gouwu_recommend_list_item_name.setText(item.getSpxxname());
        // The concatenation turns the price into plain text with no currency sign.
        gouwu_recommend_list_item_price.setText("" + item.getPrice());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsDetailActiviy.class);
                // The detail screen receives the item's spxxno, orgid, spxxname and jpgorder
                // values under these keys.
                intent.putExtra("goodsid", item.getSpxxno());
                intent.putExtra("orgid", item.getOrgid());
                intent.putExtra("spname", item.getSpxxname());
                intent.putExtra("spimgurl", item.getJpgorder());
                activity.startActivity(intent);
            }
        });
		return view;
	}
	

	private Handler spxxhandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	public void notifyDataSetChanged(String type) {
		this.type=type;
		if(oldCount<items.size()){
			for (int i=oldCount;i<items.size();i++) {
				View v=getView(i);
				// Passing 0 for both specs asks for an unspecified-size measure, so
				// getMeasuredHeight gives the card's natural height before it is attached.
				v.measure(0, 0);
				// Ties go to the left column. With both totals at 0, the first card goes left; the
				// second then goes right because left is now taller, and later cards keep filling
				// the shorter side.
				if(leftHeight>rightHeight){
					right.addView(v);
					right.invalidate();
					rightHeight+=v.getMeasuredHeight();
				} else {
					left.addView(v);
					left.invalidate();
					leftHeight+=v.getMeasuredHeight();
				}
			}
		}
		oldCount=items.size();
	}
	
	
	/**
	 * The list emptied here is the one passed to the constructor, the caller's own object. Zeroing
	 * the counters makes the next notifyDataSetChanged start again from the first item.
	 */
	public void clear(){
		oldCount=0;
		leftHeight=0;
		rightHeight=0;
		left.removeAllViews();
		right.removeAllViews();
		items.clear();
	}

}
