/*
 * Fragment that lists the member's coupons, fetched with type 1. onCreateView inflates the layout
 * and binds the views before starting the request, so the views exist when the callback uses them.
 * The result either fills the list through KeShiYongAdapter, shows the empty layout, or shows the
 * server message as a toast when the response is not ok.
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
import com.example.huilin.wode.adapter.KeShiYongAdapter;
import com.example.huilin.wode.bean.YouHuiQuanListBean;
import com.zensavan.huilin.R;

import java.util.HashMap;
import java.util.Map;

public class KeshiyongFragment extends BaseFragment {
    private ListView listview_keshiyong;
    private LinearLayout linear_noyouhuiquan;
    private KeShiYongAdapter keShiYongAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keshiyong, null);
        initView(view);
        initData(view);
        return view;
    }

    private void initView(View view) {
        listview_keshiyong = (ListView) view.findViewById(R.id.listview_keshiyong);
        linear_noyouhuiquan = (LinearLayout) view.findViewById(R.id.linear_noyouhuiquan);
    }

    /**
     * The progress bar is hidden in showData in every case; a null bean changes nothing else.
     */
    private void initData(View view) {
        showProgressBar();
        OptData<YouHuiQuanListBean> optData = new OptData<YouHuiQuanListBean>(getActivity());
        optData.readData(new QueryData<YouHuiQuanListBean>() {
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest();
                Map<String, Object> map = new HashMap<String, Object>();
                // Sends the logged-in member number and type 1; readData is given
                // YouHuiQuanListBean.class to read the raw response as.
                map.put("memberno", HLApplication.loginUser.memberno);
                map.put("type", 1);
                String result2 = request.connect("https://app.shop.example/hgjCoupon/queryCouponListVN.htm",
                        Urls.setdatas(map, getActivity()));
                return result2;
            }

            @Override
            public void showData(YouHuiQuanListBean t) {
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        // Null or empty data shows the no-coupon layout instead of the list.
                        if (t.getData() != null && t.getData().size() > 0) {
                            listview_keshiyong.setVisibility(View.VISIBLE);
                            linear_noyouhuiquan.setVisibility(View.GONE);
                            // A new adapter is created for each result and kept in
                            // keShiYongAdapter.
                            keShiYongAdapter = new KeShiYongAdapter(getActivity(), t.getData());
                            listview_keshiyong.setAdapter(keShiYongAdapter);
                        } else {
                            listview_keshiyong.setVisibility(View.GONE);
                            linear_noyouhuiquan.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ShowUtil.showToast(getActivity(), t.getMsg());
                    }
                }
            }
        }, YouHuiQuanListBean.class);

    }
}
