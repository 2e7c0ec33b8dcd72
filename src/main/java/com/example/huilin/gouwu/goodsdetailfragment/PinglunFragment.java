/*
 * Shows the first page of comments for one goods item. goodsid and orgid come from the
 * constructor's arguments bundle rather than from the host activity. An empty adapter is attached
 * when the view is created, and getdata fills it once the response arrives. The placeholder layout
 * is hidden when comments exist and shown when the list is empty. setViewHegiht stretches the
 * visible placeholder to the space between the host's bars.
 */
package com.example.huilin.gouwu.goodsdetailfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.WaitProgressDialog;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.adapter.PinglunAdapter;
import com.example.huilin.gouwu.bean.PinglunBean;
import com.example.huilin.gouwu.bean.PinglunList;
import com.example.huilin.url.Urls;
import com.example.huilin.util.ViewParams;
import com.example.huilin.util.WindowParamBean;
import com.example.huilin.wode.util.LinearLayoutLikeListView;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PinglunFragment extends Fragment {
    private String goodsid;
    private PinglunAdapter<PinglunList> pinglunAdapter;
    private LinearLayoutLikeListView lv_ListView;
    private LinearLayout zanwuTextView;
    private WaitProgressDialog wating_dialog;
    private String orgid;
    protected final String wating_txt = "请稍等...";

    View view;
    /**
     * Not read or written anywhere in this class.
     */
    private int count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, for example after using the empty constructor alone, goodsid and
        // orgid stay null and the request sends null values.
        if (getArguments() != null) {
            goodsid = getArguments().getString("goodsid");
            orgid = getArguments().getString("orgid");
        }
        view = inflater.inflate(R.layout.fragment_goodsdetail_pinglun, null);
        lv_ListView = (LinearLayoutLikeListView) view.findViewById(R.id.lv_ListView);
        zanwuTextView= (LinearLayout) view.findViewById(R.id.zanwupinlun_text);
        // The adapter is attached empty before the fetch, so the list shows nothing until setData
        // runs.
        pinglunAdapter = new PinglunAdapter<PinglunList>(getActivity());
        lv_ListView.setAdapter(pinglunAdapter);
        getdata();
        return view;
    }

    /**
     * The framework needs this empty constructor to recreate the fragment. A fragment recreated
     * this way reads goodsid and orgid back from its arguments.
     */
    public PinglunFragment() {
    }

    /**
     * goodsid and orgid come only from this constructor, unlike the sibling tabs that read them
     * from the activity. They are kept in the arguments too, so a recreated fragment keeps them.
     */
    public PinglunFragment(String goodsid,String orgid) {
        this.goodsid = goodsid;
        this.orgid=orgid;
        Bundle args = new Bundle();
        args.putString("goodsid", goodsid);
        args.putString("orgid", orgid);
        setArguments(args);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MobclickAgent.onEvent(getActivity(), "店铺评论");
        }
    }

    public void showProgressBar() {
        if (wating_dialog == null) {
            wating_dialog = new WaitProgressDialog(getActivity());
        }
        wating_dialog.show();
    }
    public void hideProgressBar() {
        if (wating_dialog != null) {
            wating_dialog.hide();
        }
    }
    public void getdata() {
        showProgressBar();
        new OptData<PinglunBean>(getActivity()).readDataf(new QueryData<PinglunBean>() {
            @Override
            public void showData(PinglunBean t) {
                hideProgressBar();
                if (t != null) {
                    // A null data object or null list changes nothing, so the placeholder keeps
                    // its layout visibility.
                    if(t.getData()!=null){
                        if(t.getData().getList()!=null){
                            if (t.getData().getList().size() > 0) {
                                pinglunAdapter.setData(t.getData().getList());
                                zanwuTextView.setVisibility(View.GONE);
                            } else if (t.getData().getList().size() == 0) {
                                zanwuTextView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            @Override
            public String callData() {
                String httpurl="https://api.shop.example/shelves/commentList.htm";
                Map<String,Object> map=new HashMap<String,Object>();
                HttpNetRequest httpNetRequest=new HttpNetRequest();
                map.put("orgid",orgid);
                map.put("spxxno",goodsid);
                // The window is fixed at first 1 and last 10, and no later page is requested from
                // this fragment.
                map.put("first","1");
                map.put("last","10");
                return httpNetRequest.connect(httpurl,Urls.setdatas(map,getActivity()));
            }
        }, PinglunBean.class);
    }


    /**
     * Uses the same space formula as the specification tab. Example: bottom bar top 1700,
     * navigation bar bottom 200, sys_head 75 and density 3 give 1374 px. Unlike that tab, the size
     * is chosen by placeholder visibility, not by list height.
     */
    public void setViewHegiht() {
        WindowParamBean paramBean = new ViewParams().getWindowWidthAndHeight(getActivity());

        int all_height = ((GoodsDetailActiviy) getActivity()).rl_bottom.getTop();
        int head_height = ((GoodsDetailActiviy) getActivity()).navi_bar.getBottom();
        float xiala_height = 17 * paramBean.density;
        int sys_head=new ViewParams().getToolHeadHeight(getActivity());
        int main_height = (int) (all_height - head_height - sys_head  - xiala_height);
        // When the placeholder shows, it takes the full computed height so it fills the empty tab.
        // Otherwise it wraps its content so it does not push the comment list down.
        if (zanwuTextView.getVisibility() == View.VISIBLE) {
                zanwuTextView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, main_height));
        } else {
            zanwuTextView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
