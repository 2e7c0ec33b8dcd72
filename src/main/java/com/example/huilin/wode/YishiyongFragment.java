/*
 * Lists coupons requested with type 2, which the code's comment marks as used. onCreateView
 * inflates the layout, binds the views and sends the query immediately, so every new view reloads.
 * The result decides what is shown: a filled list through a new YiShiYongAdapter, the no-coupon
 * layout when the list is null or empty, or a toast of the server message when the status is not
 * ok.
 */
package com.example.huilin.wode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.estewardslib.base.BaseFragment;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.adapter.YiShiYongAdapter;
import com.example.huilin.wode.bean.YouHuiQuanListBean;
import com.zensavan.huilin.R;

import java.util.HashMap;
import java.util.Map;

public class YishiyongFragment extends BaseFragment {

	private ListView listview_yishiyong;
	private YiShiYongAdapter yiShiYongAdapter;
	private LinearLayout linear_noyouhuiquan;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_yishiyong, null);

		initView(view);
		// Runs after initView so the callback can reach the list and empty-state views.
		initData(view);

		return view;
	}

	private void initView(View view) {
		listview_yishiyong = (ListView) view.findViewById(R.id.listview_yishiyong);
		linear_noyouhuiquan = (LinearLayout) view.findViewById(R.id.linear_noyouhuiquan);//没有优惠券的linear_noyouhuiquan布局
	}

	private void initData(View view) {
		showProgressBar();
		new OptData<YouHuiQuanListBean>(getActivity()).readData(new QueryData<YouHuiQuanListBean>() {
			@Override
			public String callData() {
				HttpNetRequest hnt = new HttpNetRequest();
				Map<String, Object> params = new HashMap<String, Object>();
				// loginUser must be set before this fragment loads, since memberno is read from it
				// directly.
				params.put("memberno", HLApplication.loginUser.memberno);
				params.put("type", 2);//2代表已使用的
				String url = "https://app.shop.example/hgjCoupon/queryCouponListVN.htm";
				// Urls.setdatas is called twice, once for this log line and once for the request.
				System.out.println("已使用优惠券"+url+Urls.setdatas(params,getActivity()));
				String result = hnt.connect(url, Urls.setdatas(params,getActivity()));
				System.out.println("result="+result);
				return result;
			}
			
			@Override
			public void showData(YouHuiQuanListBean t) {
				hideProgressBar();
				// A null result only hides the progress bar; the user sees no message.
				if (t != null) {
					if (t.isok()) {
						// Items show the list and hide the empty layout; otherwise the reverse, so
						// only one of the two is visible.
						if(t.getData() != null && t.getData().size()>0){
							listview_yishiyong.setVisibility(View.VISIBLE);
							linear_noyouhuiquan.setVisibility(View.GONE);
							yiShiYongAdapter = new YiShiYongAdapter(getActivity(), t.getData());
							listview_yishiyong.setAdapter(yiShiYongAdapter);
						}else{
							listview_yishiyong.setVisibility(View.GONE);
							linear_noyouhuiquan.setVisibility(View.VISIBLE);
						}
					}else{
						ShowUtil.showToast(getActivity(), t.getMsg());
					}
				}
			}
		}, YouHuiQuanListBean.class);
	}
}
