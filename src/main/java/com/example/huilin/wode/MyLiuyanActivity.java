/*
 * Pages through the member's message history in windows of pageSize rows and appends each page to
 * one list behind a lazily created adapter. Pulling down calls reset and then initData to reload
 * from row 1. Pulling up works out the next row window from pageCount and then calls initData.
 * pageCount is the next page to fetch: it rises after each page that returns data and stays put
 * after an empty one. requestSeq makes sure only the newest request's response changes the list.
 */
package com.example.huilin.wode;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.HLApplication;
import com.example.huilin.url.Urls;
import com.example.huilin.wode.adapter.LiuyanListAdapter;
import com.example.huilin.wode.bean.MyLiuyanDataBean;
import com.example.huilin.wode.bean.MyLiuyanDataItem;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLiuyanActivity extends BaseActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private List<MyLiuyanDataItem> list;
    private ListView listView;
    private LiuyanListAdapter adapter;
    private LinearLayout ll_liuyan_no;
    /**
     * start and end are the 1-based, inclusive row bounds sent as first and last; each load
     * computes them from pageCount and pageSize.
     */
    private int pageSize = 10;//默认是 10条
    private int start = 1;// 开始条数
    private int end = pageSize;//默认 结束 是 pageSize
    private int pageCount = 1;//默认是1
    /**
     * Incremented once per initData call. Each response compares it with the value it captured, so
     * responses to older requests only hide the progress bar.
     */
    private int requestSeq = 0;

    private AbPullToRefreshView abPullToRefreshView_myliuyan;


    @Override
    protected int getLayoutId() {
        return R.layout.my_liuyan_activity;
    }

    @Override
    protected void initView() {
        mHeader = new Header(getApplicationContext(), this);
        ll_liuyan_no = (LinearLayout) findViewById(R.id.ll_liuyan_no);
        abPullToRefreshView_myliuyan = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView_myliuyan);
        listView = (ListView) findViewById(R.id.lv_my_liuyan);
        list = new ArrayList<MyLiuyanDataItem>();
    }

    @Override
    protected void setListener() {
        // 设置 页面
        mHeader.initNaviBar("我的历史留言");
        /**
         * 那么 进行 拉动 的 操作
         */
        abPullToRefreshView_myliuyan.setOnHeaderRefreshListener(this);
        abPullToRefreshView_myliuyan.setOnFooterLoadListener(this);

    }

    @Override
    protected void initData() {
        showProgressBar();
        final int seq = ++requestSeq;
        new OptData<MyLiuyanDataBean>(this).readData(new QueryData<MyLiuyanDataBean>() {
            @Override
            public void showData(MyLiuyanDataBean myLiuyanDataBean) {
                hideProgressBar();
                // Example: a footer load starts as request 3 and a pull-down refresh then starts
                // as request 4. Request 3's response is dropped, so an old page is never appended
                // to the list that reset just cleared.
                if (seq != requestSeq) {
                    return;
                }

                if (myLiuyanDataBean == null) {
                    Log.e("1111111111111", myLiuyanDataBean + "");
                } else {
                    // Advanced for every non-null response and taken back at the end of the
                    // empty-page branch, so a page with no data does not move the paging forward.
                    pageCount++;
                    if (list == null) {
                        list = new ArrayList<MyLiuyanDataItem>();
                    }
                    // Assumes getData() is non-null whenever the bean itself is.
                    if (myLiuyanDataBean.getData().size() > 0) {
                        list.addAll(myLiuyanDataBean.getData());
                        if (adapter == null) {
                            adapter = new LiuyanListAdapter(list);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        if (list.size() > 0) {
                            ll_liuyan_no.setVisibility(View.GONE);
                            abPullToRefreshView_myliuyan.setVisibility(View.VISIBLE);
                        } else {
                            ll_liuyan_no.setVisibility(View.VISIBLE);
                            // 没有留言时隐藏可拉动的列表
                            abPullToRefreshView_myliuyan.setVisibility(View.GONE);
                        }
                    } else {
                        // For an empty page: if messages are already shown, the user is told the
                        // end was reached; otherwise the empty-state view replaces the list.
                        if (list.size() > 0) {
                            ShowUtil.showToast(getApplicationContext(), "亲，已经到底了");
                        } else {
                            ll_liuyan_no.setVisibility(View.VISIBLE);
                            // 没有留言时隐藏可拉动的列表
                            abPullToRefreshView_myliuyan.setVisibility(View.GONE);
                        }
                        // 没有新数据，页数回退
                        pageCount--;
                    }
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> map = new HashMap<String, Object>();
                // Requires HLApplication.loginUser to be non-null when the request is built.
                map.put("memberno", HLApplication.loginUser.memberno);
                map.put("first", start);
                map.put("last", end);
                Log.i("我的留言","https://app.example/memberMessage/queryMessageAll.htm" +"?memberno="+HLApplication.loginUser.memberno+"&first="+start+"&last="+end);
                return httpNetRequest.connect("https://app.example/memberMessage/queryMessageAll.htm", Urls.setdatas(map, MyLiuyanActivity.this));
            }
        }, MyLiuyanDataBean.class);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // 上拉加载
        start = ((pageCount - 1) * pageSize) + 1;
        end = pageCount * pageSize;
        initData();
        // Signals that the pull-up has finished right after initData returns, without waiting for
        // showData to receive the page.
        abPullToRefreshView_myliuyan.onFooterLoadFinish();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Runs before the request so the reload asks for rows 1–10 and appends them to an empty
        // list.
        reset();
        // 设置 下拉的 刷新 操作
        initData();
        abPullToRefreshView_myliuyan.onHeaderRefreshFinish();
    }

    /**
     * Clears the shared list in place rather than replacing it, so the adapter already bound to it
     * stays valid and can simply be notified.
     */
    public void reset() {
        pageCount = 1;//默认是1
        pageSize = 10;//默认是 10条
        start = 1;// 开始条数
        end = pageSize;//默认 结束 是 pageSize
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(context, "我的留言");

    }

}
