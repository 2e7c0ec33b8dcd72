/*
 * Shows the logged-in member's fans as a list sorted by pinyin, with a letter index. initView
 * reads the "addressEdit" extra and finds the views. initData requests the fans through OptData
 * and then either fills the list or shows the empty state. setItems builds the sorted items and a
 * memberno map. The click handler reads both, so it relies on mItemsList matching the adapter
 * order and on fensiMap holding each memberno.
 */
package com.example.huilin.wode;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.adapter.ChooseAgentAdapter;
import com.example.huilin.wode.bean.MyFensiDataBean;
import com.example.huilin.wode.bean.MyFensiDataItem;
import com.example.huilin.wode.util.ChineseToPinyin;
import com.example.huilin.wode.util.FensiItem;
import com.example.huilin.wode.util.IndexableListView;
import com.zensavan.huilin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的粉丝：按拼音首字母排列。从编辑地址进来（extra "addressEdit" 为 true）时，点一个粉丝就把他
 * 作为 "fensi" 返回（resultCode 0）；否则进入他的代理人页面。
 */
public class MyFensiActivity extends BaseActivity {
	private IndexableListView lv_my_fensi;
	private TextView tv_zanwu_name;
	private LinearLayout ll_my_nofensi;
	/**
	 * This is the same list object that is handed to the adapter, so its order after sorting is
	 * the order of list positions.
	 */
	private List<FensiItem> mItemsList = new ArrayList<FensiItem>();
	/** memberno → 粉丝 */
	private Map<String, MyFensiDataItem> fensiMap = new HashMap<String, MyFensiDataItem>();
	private boolean addressEdit;

	@Override
	protected int getLayoutId() {
		return R.layout.my_fensi_activity;
	}

	@Override
	protected void initView() {
		mHeader = new Header(this, MyFensiActivity.this);
		// Read before setListener runs, because the click handler branches on it.
		addressEdit = getIntent().getBooleanExtra("addressEdit", false);
		tv_zanwu_name = findViewById(R.id.tv_zanwu_name);
		ll_my_nofensi = findViewById(R.id.ll_my_nofensi);
		lv_my_fensi = findViewById(R.id.lv_my_fensi);
	}

	@Override
	protected void setListener() {
		mHeader.initNaviBar("我的粉丝");
		lv_my_fensi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mItemsList directly, which matches because setItems gives this
				// same sorted list to the adapter.
				FensiItem item = mItemsList.get(position);
				if (addressEdit) {
					Intent intent = new Intent();
					// If two fans share a memberno, the map keeps the last one added, so the
					// returned data may differ from the clicked row.
					intent.putExtra("fensi", fensiMap.get(item.memberno));
					setResult(0, intent);
					finish();
				} else {
					Intent intent = new Intent(MyFensiActivity.this, MyAgentActivity.class);
					intent.putExtra("memberno", item.memberno);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void initData() {
		showProgressBar();
		new OptData<MyFensiDataBean>(this).readData(new QueryData<MyFensiDataBean>() {
			@Override
			public String callData() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("memberno", HLApplication.loginUser.memberno);
				HttpNetRequest request = new HttpNetRequest();
				// The logged-in member's memberno is the only parameter added here before
				// Urls.setdatas.
				return request.connect(Urls.url_main + Urls.url_myfensi_query, Urls.setdatas(map, MyFensiActivity.this));
			}

			@Override
			public void showData(MyFensiDataBean t) {
				hideProgressBar();
				// A null bean leaves both the list and the empty view as the layout set them.
				if (t == null) {
					return;
				}
				if (t.getData() != null && t.getData().size() > 0) {
					lv_my_fensi.setVisibility(View.VISIBLE);
					ll_my_nofensi.setVisibility(View.GONE);
					setItems(t.getData());
				} else {
					lv_my_fensi.setVisibility(View.GONE);
					ll_my_nofensi.setVisibility(View.VISIBLE);
					tv_zanwu_name.setText("暂无粉丝~");
				}
			}
		}, MyFensiDataBean.class);
	}

	/**
	 * 转拼音、按首字母排序，每组第一个显示字母
	 */
	private void setItems(List<MyFensiDataItem> dataList) {
		// Both collections are cleared first, so a second load replaces the data rather than
		// appending to it.
		mItemsList.clear();
		fensiMap.clear();
		for (MyFensiDataItem dataItem : dataList) {
			// A missing name is replaced on the data item itself, so trans2PinYin never gets null
			// and the returned fan carries the placeholder.
			if (dataItem.name == null) {
				dataItem.name = "无名称";
			}
			fensiMap.put(dataItem.memberno, dataItem);
			mItemsList.add(new FensiItem(dataItem.memberno, dataItem.name,
					ChineseToPinyin.trans2PinYin(dataItem.name), dataItem.headpic, dataItem.tel));
		}
		Collections.sort(mItemsList);
		// letter starts as a space, so the first non-blank pinyin always opens a group. Example:
		// sorted english values "aming", "anna", "bo" give topChar "a", none, "b". Items with
		// blank pinyin get no topChar here and leave the current letter unchanged.
		char letter = ' ';
		for (FensiItem item : mItemsList) {
			if (item.english.trim().length() > 0 && item.english.charAt(0) != letter) {
				letter = item.english.charAt(0);
				item.topChar = letter + "";
			}
		}
		// 与选择代理人同一个列表适配器（它不使用第二个参数）
		lv_my_fensi.setAdapter(new ChooseAgentAdapter(mItemsList, null));
		// On IndexableListView this turns on the drawn letter bar, not the system fast scroller.
		lv_my_fensi.setFastScrollEnabled(true);
	}
}
