/*
 * Loads the specification list for the goods shown by GoodsDetailActiviy and displays it in a
 * list-like LinearLayout. The goods id and org id come from the host activity, and an optional
 * promotionId comes from its intent. getdata shows a shared progress dialog, and its showData
 * callback hides it again before it fills the adapter or reveals the empty-state text.
 * setViewHegiht sizes the list from the host's bottom bar and navigation bar positions, so it
 * gives useful numbers only after those views have been laid out.
 */
package com.example.huilin.gouwu.goodsdetailfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.WaitProgressDialog;
import com.example.huilin.gouwu.GoodsDetailActiviy;
import com.example.huilin.gouwu.adapter.GuigeAdapter;
import com.example.huilin.gouwu.bean.GuigeBean;
import com.example.huilin.url.Urls;
import com.example.huilin.util.ViewParams;
import com.example.huilin.util.WindowParamBean;
import com.example.huilin.wode.bean.Imglist;
import com.example.huilin.wode.util.LinearLayoutLikeListView;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class GuigeFragment extends Fragment {
    private WaitProgressDialog wating_dialog;
    private LinearLayoutLikeListView iv_guige;
    private ImageLoader imageLoader=ImageLoader.getInstance();
    private GuigeAdapter<Imglist> guigeAdapter;
    private String goodsid;
    private String orgid;
    private TextView zanwuguige_text;
    /**
     * Defaults to an empty string so the request always carries a promotionId key, even when the
     * intent has no such extra.
     */
    private String promotionId="";

    protected final String wating_txt = "请稍等...";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_goodsdetail_guige,null);
        iv_guige= (LinearLayoutLikeListView) view.findViewById(R.id.iv_guige);
        // The default is overwritten only when the intent actually has the extra.
        if(getActivity().getIntent().getStringExtra("promotionId")!=null){
            promotionId=getActivity().getIntent().getStringExtra("promotionId");
        }
        zanwuguige_text= (TextView) view.findViewById(R.id.zanwuguige_text);
        // Casting to GoodsDetailActiviy means this fragment can only be hosted by that activity;
        // another host would throw ClassCastException here.
        goodsid=((GoodsDetailActiviy)getActivity()).getGoodsid();
        orgid=((GoodsDetailActiviy)getActivity()).getOrgid();
        // The request starts each time the view is created, so a recreated view fetches the list
        // again.
        getdata();
        return view;
    }

    /**
     * Creates one WaitProgressDialog lazily and reuses it for every later request.
     */
    public void showProgressBar() {
        if (wating_dialog == null) {
            wating_dialog = new WaitProgressDialog(getActivity());
        }
        wating_dialog.show();
    }
    /**
     * Does nothing if showProgressBar has never run; otherwise it hides the same dialog instance
     * so it can be shown again.
     */
    public void hideProgressBar() {
        if (wating_dialog != null) {
            wating_dialog.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // onHiddenChanged runs on show/hide transitions, so this analytics event counts each
            // time the tab becomes visible again, not the first add.
            MobclickAgent.onEvent(getActivity(), "规格");
        }
    }

    public void getdata() {
        showProgressBar();
        new OptData<GuigeBean>(getActivity()).readDataf(new QueryData<GuigeBean>() {
            @Override
            public void showData(GuigeBean t) {
                // Hidden before the null check, so the dialog closes even when no result came
                // back.
                hideProgressBar();
                if (t != null) {
                    if (t.isok()) {
                        // With at least one item, the adapter is built from the response list.
                        // With zero items, the placeholder text is shown instead, and nothing here
                        // hides it again.
                        if(t.getData().size()>0){
                            guigeAdapter=new GuigeAdapter<Imglist>(getActivity(),t.getData());
                            iv_guige.setAdapter(guigeAdapter);
                        }else{
                            zanwuguige_text.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // A failed status shows the server's message; a null result shows nothing.
                        ShowUtil.showToast(getActivity(),t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                String httpurl="https://api.shop.example/shelves/querySxList.htm";
                Map<String,Object> map=new HashMap<String,Object>();
                HttpNetRequest httpNetRequest=new HttpNetRequest();
                map.put("orgid",orgid);
                // The goods id is sent under the key spxxno.
                map.put("spxxno",goodsid);
                map.put("promotionId", promotionId);
                return httpNetRequest.connect(httpurl,Urls.setdatas(map,getActivity()));
            }
        }, GuigeBean.class);
    }

    /**
     * Computes the space between the bottom bar and the navigation bar. Example: rl_bottom top
     * 1700, navi_bar bottom 200, sys_head 75 and density 3 (so xiala_height is 51) give
     * 1700-200-75-51 = 1374 px. Before layout, getTop and getBottom return 0, so the result would
     * be negative.
     */
    public void setViewHegiht(){
        WindowParamBean paramBean=new ViewParams().getWindowWidthAndHeight(getActivity());

        int all_height=((GoodsDetailActiviy)getActivity()).rl_bottom.getTop();
        int head_height=((GoodsDetailActiviy)getActivity()).navi_bar.getBottom();
        // 17 scaled by the window density from ViewParams, so the margin stays the same visual
        // size across screens.
        float xiala_height= 17*paramBean.density;
        int sys_head=new ViewParams().getToolHeadHeight(getActivity());
        int main_height= (int) (all_height-head_height-sys_head-xiala_height);
        // A list no taller than the free space is stretched to fill it, for example 800 px becomes
        // 1374 px. A taller list is left to wrap its content.
        if(main_height>=iv_guige.getHeight()){
            iv_guige.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, main_height));
        }else{
            iv_guige.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        // getHeight still reports the last layout pass, so this logs the height from before the
        // new params take effect.
        Log.e("评价详情高度","listview :"+iv_guige.getHeight());
    }
}
