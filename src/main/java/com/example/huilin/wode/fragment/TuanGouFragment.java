/*
 * Shows a pull-to-refresh list of the signed-in buyer's group-buy entries, limited to the one
 * activity state held in status. initData hands OptData two callbacks: callData builds and sends
 * the paged request, and showData handles the parsed bean, adding each non-empty page to groupList
 * and creating the adapter on the first one. A header pull resets to page 1 and clears the list. A
 * footer pull moves to the next page only if the last answer had entries. refreshStatus is shared
 * by both listeners and the handler so that the handler can end the matching pull animation.
 */
package com.example.huilin.wode.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseFragmentMB;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.MytuangouActivity;
import com.example.huilin.wode.fragment.adapter.MyTuanGouAdapter;
import com.example.huilin.wode.fragment.bean.MyTuanGouBean;
import com.example.huilin.wode.fragment.bean.MyTuanGouList;
import com.zensavan.huilin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TuanGouFragment extends BaseFragmentMB implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener {

    /**
     * Left empty by the no-argument constructor until initView reads the arguments, and sent as
     * activeState in that form.
     */
    private String status="";
    private AbPullToRefreshView abPullToRefreshView;




    /**
     * Used when the system restores the fragment; status then comes back from the arguments.
     */
    public TuanGouFragment(){
    }

    /**
     * This value is sent as activeState on every request, so each instance shows only entries in
     * that state. It is kept in the arguments too, so a restored fragment keeps its state.
     */
    public TuanGouFragment(String status){
        this.status = status;
        Bundle args = new Bundle();
        args.putString("status", status);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mytuangou;
    }

    private ListView lv_mytuangou;

    @Override
    protected void initView(View v) {
        if (getArguments() != null) {
            // The current field value is the fallback, so a Bundle without the key keeps whatever
            // the constructor stored.
            status = getArguments().getString("status", status);
        }
        lv_mytuangou = (ListView) v.findViewById(R.id.lv_mytuangou);
        abPullToRefreshView = (AbPullToRefreshView) v.findViewById(R.id.abPullToRefreshView);

    }

    @Override
    protected void setListener() {
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
    }

    /**
     * The server page number starts at 1, and each request asks for up to rows entries.
     */
    private int page = 1;
    private int rows = 20;
    /**
     * The number of entries in the last answer, or 0 after an empty one; onFooterLoad uses it to
     * decide whether to advance page.
     */
    private int size = 0;
    /**
     * 0 means a header pull is in progress and 1 means a footer pull; the handler reads it to pick
     * which animation to finish.
     */
    private int refreshStatus = 0;
    private MyTuanGouAdapter adapter;
    /**
     * The adapter holds this same list object, so appending here and calling notifyDataSetChanged
     * is enough to show new rows.
     */
    private ArrayList<MyTuanGouList> groupList=new ArrayList<MyTuanGouList>();

    @Override
    protected void initData() {
        showProgressBar();
        OptData<MyTuanGouBean> optData=new OptData<MyTuanGouBean>(getActivity());
        optData.readData(new QueryData<MyTuanGouBean>(){

            @Override
            public void showData(MyTuanGouBean t) {
                hideProgressBar();
                // This ends the pull animation named by refreshStatus, whatever the answer.
                handler.sendEmptyMessage(0);
                if(t!=null){
                    if(t.isok()){
                        if(t.getData()!=null){
                            if(t.getData().getHaveRunning()!=null&&!"".equals(t.getData().getHaveRunning().trim())&&MytuangouActivity.view_green!=null){
                                // "1" shows the green marker on the activity's shared view, and
                                // any other non-blank value hides it. Null or blank, or a closed
                                // screen, leaves the marker unchanged.
                                if(t.getData().getHaveRunning().trim().equals("1")){
                                    MytuangouActivity.view_green.setVisibility(View.VISIBLE);
                                }else{
                                    MytuangouActivity.view_green.setVisibility(View.GONE);
                                }
                            }
                            if(t.getData().getGroupList()!=null&&t.getData().getGroupList().size()>0){
                                size = t.getData().getGroupList().size();
                                // An empty list means either the first load or the first page
                                // after a header refresh cleared it, so a new adapter is built and
                                // attached. Otherwise the page is appended to the rows already
                                // shown.
                                if(groupList.size()==0){
                                    groupList.addAll(t.getData().getGroupList());
                                    adapter = new MyTuanGouAdapter(getActivity(), groupList);
                                    lv_mytuangou.setAdapter(adapter);

                                }else{
                                    groupList.addAll(t.getData().getGroupList());
                                    adapter.notifyDataSetChanged();
                                }

                            }else{
                                // With size at 0 the next footer pull asks for the same page
                                // again. For example, if page 3 comes back empty, page stays 3.
                                size = 0;
                                ShowUtil.showToast(getActivity(), "亲，暂无更多数据");
                            }
                        }

                    }else{
                        ShowUtil.showToast(getActivity(), t.getMsg());
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest();
                Map<String, Object> datas = new HashMap<String, Object>();
                // buyerCode is left out of the request when the signed-in user has no member
                // number.
                if(HLApplication.loginUser.memberno!=null){
                    datas.put("buyerCode", HLApplication.loginUser.memberno);
                }
                datas.put("page", page);
                datas.put("rows", rows);
                datas.put("activeState", status);

                //正式环境
                Log.i("团购列表","https://api.shop.example/groupBuying/myGroupBuyList.htm"+Urls.setdatasForDebug(datas, getActivity()));
                return request.connect("https://api.shop.example/groupBuying/myGroupBuyList.htm", Urls.setdatas(datas, getActivity()));
            }
        }, MyTuanGouBean.class);

    }
    /**
     * Only the refreshStatus value at the moment the message is handled counts. If another pull
     * changes it before the answer arrives, the other animation is the one that ends.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (refreshStatus == 1) {
                abPullToRefreshView.onFooterLoadFinish();
            }

            if (refreshStatus == 0) {
                abPullToRefreshView.onHeaderRefreshFinish();
            }

        }
    };
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        refreshStatus = 1;
        // For example, after page 2 returned 20 entries, the next pull asks for page 3.
        if (size != 0) {
            page++;
        }


        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        refreshStatus = 0;
        page = 1;
        // Clearing the list before the request makes showData treat the answer as a first page,
        // and the notify empties the visible list right away.
        groupList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        initData();
    }


}
