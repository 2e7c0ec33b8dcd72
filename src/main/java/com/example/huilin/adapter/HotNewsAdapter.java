/*
 * Builds news list rows, choosing the layout from each item's titlemodel. "1" and "2" use
 * news_one_item with one picture. "0" uses the same layout with its picture area hidden, and "3"
 * uses news_three_item with three pictures. Picture paths without an http or https scheme are
 * prefixed with the app host before being handed to ImageLoader. Every call inflates a fresh view.
 * Any other titlemodel value returns convertView as passed.
 */
package com.example.huilin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huilin.bean.NewsItem;
import com.example.huilin.util.imageload.ImageLoader;
import com.zensavan.huilin.R;

import java.util.List;

public class HotNewsAdapter extends BaseAdapter {
	private Activity activity;
	private List<NewsItem> news;
	private ImageLoader imageLoader;
	private LayoutInflater inflater ;
	private int start = 0;

	public HotNewsAdapter(Activity activity, List<NewsItem> infos) {
		this.activity = activity;
		this.news = infos;
		// 初始化ImageLoader
		imageLoader = new ImageLoader(activity, 100);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// view starts as convertView, but each matched branch replaces it with a newly inflated
		// layout.
		View view = convertView;
		NewsItem pItem = news.get(position);
		// Comparing from the literal side keeps a null titlemodel from throwing here; such an item
		// matches no branch.
		if(( "1".equals(pItem.getTitlemodel())) || ( "2".equals(pItem.getTitlemodel()))){
			view = inflater.inflate(R.layout.news_one_item, null);
			TextView news_one_item_title = (TextView)view.findViewById(R.id.news_one_item_title);
			TextView news_one_item_type = (TextView)view.findViewById(R.id.news_one_item_type);
			TextView news_one_item_time = (TextView)view.findViewById(R.id.news_one_item_time);
			TextView news_one_zancount = (TextView)view.findViewById(R.id.news_one_zancount);
			ImageView news_one_item_image = (ImageView)view.findViewById(R.id.news_one_item_image);
			if(pItem.getTitlepic1().contains("http://") || pItem.getTitlepic1().contains("https://")){
				this.imageLoader.DisplayImage(pItem.getTitlepic1(), news_one_item_image, false);
			}else{
				this.imageLoader.DisplayImage("https://app.example"+pItem.getTitlepic1(), news_one_item_image, false);
			}
				news_one_item_title.setText(pItem.getTitle());
				news_one_item_type.setText(pItem.getTitletypename());
				news_one_item_time.setText(pItem.getCreatedate());
				news_one_zancount.setText(pItem.getPraisecount());
			}else if(("0".equals(pItem.getTitlemodel()))){
				view = inflater.inflate(R.layout.news_one_item, null);
				TextView news_one_item_title = (TextView)view.findViewById(R.id.news_one_item_title);
				TextView news_one_item_type = (TextView)view.findViewById(R.id.news_one_item_type);
				TextView news_one_item_time = (TextView)view.findViewById(R.id.news_one_item_time);
				TextView news_one_zancount = (TextView)view.findViewById(R.id.news_one_zancount);
				LinearLayout news_one_item_image_layout = (LinearLayout)view.findViewById(R.id.news_one_item_image_layout);									
				// Hides the whole picture container, so the row shows only the text fields.
				news_one_item_image_layout.setVisibility(View.GONE);
					
				news_one_item_title.setText(pItem.getTitle());
				news_one_item_type.setText(pItem.getTitletypename());
				news_one_item_time.setText(pItem.getCreatedate());
				news_one_zancount.setText(pItem.getPraisecount());
				
			}else if(("3".equals(pItem.getTitlemodel()))){
				view = inflater.inflate(R.layout.news_three_item, null);
				TextView news_three_item_title = (TextView)view.findViewById(R.id.news_three_item_title);
				TextView news_three_item_type = (TextView)view.findViewById(R.id.news_three_item_type);
				TextView news_three_item_time = (TextView)view.findViewById(R.id.news_three_item_time);
				TextView news_three_zancount = (TextView)view.findViewById(R.id.news_three_zancount);
				ImageView news_three_item_image1 = (ImageView)view.findViewById(R.id.news_three_item_image1);
				ImageView news_three_item_image2 = (ImageView)view.findViewById(R.id.news_three_item_image2);
				ImageView news_three_item_image3 = (ImageView)view.findViewById(R.id.news_three_item_image3);
				
				if(pItem.getTitlepic1().contains("http://") || pItem.getTitlepic1().contains("https://")){
					this.imageLoader.DisplayImage(pItem.getTitlepic1(), news_three_item_image1, false);
				}else{
					this.imageLoader.DisplayImage("https://app.example"+pItem.getTitlepic1(), news_three_item_image1, false);
				}
				// Each of the three pictures is resolved on its own, so one can be absolute while
				// another is relative.
				if(pItem.getTitlepic2().contains("http://") || pItem.getTitlepic2().contains("https://")){
					this.imageLoader.DisplayImage(pItem.getTitlepic2(), news_three_item_image2, false);
				}else{
					this.imageLoader.DisplayImage("https://app.example"+pItem.getTitlepic2(), news_three_item_image2, false);
				}
				
				if(pItem.getTitlepic3().contains("http://") || pItem.getTitlepic3().contains("https://")){
					this.imageLoader.DisplayImage(pItem.getTitlepic3(), news_three_item_image3, false);
				}else{
					this.imageLoader.DisplayImage("https://app.example"+pItem.getTitlepic3(), news_three_item_image3, false);
				}
				
				news_three_item_title.setText(pItem.getTitle());
				news_three_item_type.setText(pItem.getTitletypename());
				news_three_item_time.setText(pItem.getCreatedate());
				news_three_zancount.setText(pItem.getPraisecount());
			}
		return view;
	}
}
