/*
 * Shows items as rows with an optional letter header, a name and an avatar, and supports
 * fast-scroll by letter through SectionIndexer. Sections are "#" followed by A to Z.
 * getPositionForSection finds the first row whose pinyin initial matches a section, while
 * getSectionForPosition always answers 0. Avatars start as the default head drawable and are
 * replaced by ImageLoader when the item has an image address.
 */
package com.example.huilin.wode.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.huilin.wode.ChooseAgentActivity;
import com.example.huilin.wode.util.ChineseToPinyin;
import com.example.huilin.wode.util.CircleImageView;
import com.example.huilin.wode.util.FensiItem;
import com.example.huilin.wode.util.StringMatcher;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 这里必须实现SectionIndexer接口
 */
public class ChooseAgentAdapter extends BaseAdapter implements SectionIndexer{
	private ViewHolder holder;

	private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private List<FensiItem> fensiItemsList;

	public ChooseAgentAdapter(List<FensiItem> fensiItemsList1,ChooseAgentActivity myFensiActivity){
		this.fensiItemsList=fensiItemsList1;
	}


	@Override
	public int getPositionForSection(int section) {
		// If there is no item for current section, previous section will be
		// selected
		for (int i = section; i >= 0; i--) {
			for (int j = 0; j < getCount(); j++) {
				// Section 0 is "#": a row matches it when its pinyin's first character matches any
				// digit 0 to 9 under StringMatcher.match.
				if (i == 0) {
					// For numeric section
					for (int k = 0; k <= 9; k++) {
						int len = String.valueOf(
								ChineseToPinyin.trans2PinYin(fensiItemsList
										.get(j).chinese)).length();
						// len > 0 guards charAt(0) against an empty pinyin string.
						if (len >0&&StringMatcher.match(
								String.valueOf(ChineseToPinyin.trans2PinYin(
										fensiItemsList.get(j).chinese).charAt(
										0)), String.valueOf(k))) {
							return j;
						}
					}
				} else {
					int len = String.valueOf(
							ChineseToPinyin.trans2PinYin(fensiItemsList.get(j).chinese))
							.length();
					if (len > 0&&StringMatcher.match(String.valueOf(ChineseToPinyin.trans2PinYin(
									fensiItemsList.get(j).chinese).charAt(0)),
									String.valueOf(mSections.charAt(i)))) {
						return j;
					}
				}
			}
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		// Returns 27 one-character strings, "#" then each letter, in the same order the section
		// indexes use.
		String[] sections = new String[mSections.length()];
		for (int i = 0; i < mSections.length(); i++) {
			sections[i] = String.valueOf(mSections.charAt(i));
		}
		return sections;
	}

	class ViewHolder {
		TextView tv_my_fensi_top;
		TextView tv_myfensi_username;
		ImageView iv_myfensi_img;
		ImageView iv_myfensi_tel;
	}

	@Override
	public int getCount() {
		return this.fensiItemsList.size();
	}

	@Override
	public FensiItem getItem(int position) {
		return fensiItemsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.my_fensi_top_item, null);
			holder.tv_my_fensi_top = (TextView) convertView.findViewById(R.id.tv_my_fensi_top);
			holder.tv_myfensi_username = (TextView) convertView.findViewById(R.id.tv_myfensi_username);
			holder.iv_myfensi_img = (CircleImageView) convertView.findViewById(R.id.iv_myfensi_img);
			holder.iv_myfensi_tel = (ImageView) convertView.findViewById(R.id.iv_myfensi_tel);
			// The phone icon is hidden once at inflation and never shown again, so reused rows
			// stay without it.
			holder.iv_myfensi_tel.setVisibility(View.GONE);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		

		if (fensiItemsList.get(position) != null) {
			// A null topChar hides the header, so only rows carrying a header letter show one.
			if(fensiItemsList.get(position).topChar!=null){
			holder.tv_my_fensi_top.setVisibility(View.VISIBLE);
			}else{
				holder.tv_my_fensi_top.setVisibility(View.GONE);
			}
			holder.tv_my_fensi_top.setText(fensiItemsList.get(position).topChar);
			holder.tv_myfensi_username.setText(fensiItemsList.get(position).chinese);
			// The default head is set on every bind so a reused row does not keep the previous
			// row's avatar when this item has no image or while it loads.
			holder.iv_myfensi_img.setImageResource(R.drawable.head);
			if(fensiItemsList.get(position).img!=null&&!fensiItemsList.get(position).img.equals("")){
				ImageLoader.getInstance().displayImage(fensiItemsList.get(position).img,holder.iv_myfensi_img);
			}
		}
		return convertView;
	}
}
