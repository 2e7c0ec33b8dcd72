/*
 * Builds the text and image detail of one product in code, with no layout file: a text view, an
 * image list and an empty notice stacked vertically. onCreateView reads the ids, builds the views,
 * attaches an adapter with no data and calls getdata. getdata fetches the detail through OptData
 * and fills the views in showData. The notice shows only when neither text nor images arrive, so a
 * failed request and an empty detail look the same.
 */
package com.example.huilin.gouwu.goodsdetailfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.huilin.gouwu.adapter.TuwenAdapter;
import com.example.huilin.gouwu.bean.TuwenBean;
import com.example.huilin.gouwu.bean.TuwenItem;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.bean.Imglist;
import com.example.huilin.wode.util.LinearLayoutLikeListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品详情的图文详情：文字说明和图片列表
 */
public class TuwenFragment extends Fragment {
	private String goodsid;
	private String orgid;
	private TextView tv_text;
	private TextView tv_zanwutuwen;
	private LinearLayoutLikeListView lv_tuwen;
	private TuwenAdapter<Imglist> tuwenAdapter;

	/**
	 * Public no-argument constructor, which the platform uses when it recreates the fragment. In
	 * that case the ids come only from the arguments.
	 */
	public TuwenFragment() {
	}

	/**
	 * The ids are kept in the arguments too, so a fragment recreated through the empty constructor
	 * keeps them.
	 */
	public TuwenFragment(String goodsid, String orgid) {
		this.goodsid = goodsid;
		this.orgid = orgid;
		Bundle args = new Bundle();
		args.putString("goodsid", goodsid);
		args.putString("orgid", orgid);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The arguments take precedence over the fields. With the empty constructor and no
		// arguments, both ids stay null and go into the request map as null.
		if (getArguments() != null) {
			goodsid = getArguments().getString("goodsid");
			orgid = getArguments().getString("orgid");
		}
		LinearLayout view = new LinearLayout(getActivity());
		view.setOrientation(LinearLayout.VERTICAL);
		// Converts 10 dp to pixels; at density 2.0 this gives 20 px. The empty notice uses four
		// times that above and below.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		tv_text = new TextView(getActivity());
		tv_text.setPadding(pad, pad, pad, pad);
		tv_text.setVisibility(View.GONE);
		view.addView(tv_text);
		lv_tuwen = new LinearLayoutLikeListView(getActivity());
		view.addView(lv_tuwen);
		tv_zanwutuwen = new TextView(getActivity());
		tv_zanwutuwen.setText("暂无图文详情");
		tv_zanwutuwen.setGravity(Gravity.CENTER);
		tv_zanwutuwen.setPadding(pad, pad * 4, pad, pad * 4);
		tv_zanwutuwen.setVisibility(View.GONE);
		view.addView(tv_zanwutuwen);
		// Starts without data; the images are supplied later through setData in showData.
		tuwenAdapter = new TuwenAdapter<Imglist>(getActivity(), null);
		lv_tuwen.setAdapter(tuwenAdapter);
		getdata();
		return view;
	}

	public void getdata() {
		new OptData<TuwenBean>(getActivity()).readDataf(new QueryData<TuwenBean>() {
			@Override
			public void showData(TuwenBean t) {
				// Returns early when the fragment is no longer attached, since getActivity is then
				// null.
				if (getActivity() == null) {
					return;
				}
				TuwenItem item = (t != null && t.isok()) ? t.getData() : null;
				// An empty string counts as no text, so it neither shows tv_text nor hides the
				// notice.
				boolean hasText = item != null && item.content != null && !item.content.equals("");
				boolean hasImages = item != null && item.images != null && item.images.size() > 0;
				if (hasText) {
					tv_text.setText(item.content);
					tv_text.setVisibility(View.VISIBLE);
				}
				if (hasImages) {
					tuwenAdapter.setData(item.images);
				}
				// Set on every result. Text only gives GONE, and a failed or empty response gives
				// VISIBLE.
				tv_zanwutuwen.setVisibility(hasText || hasImages ? View.GONE : View.VISIBLE);
			}

			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("orgid", orgid);
				map.put("spxxno", goodsid);
				HttpNetRequest httpNetRequest = new HttpNetRequest();
				return httpNetRequest.connect(Urls.url_tuwen_detail, Urls.setdatas(map, getActivity()));
			}
		}, TuwenBean.class);
	}
}
