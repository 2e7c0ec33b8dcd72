/*
 * Loads the logged-in member's agent list from the server, shows it as an alphabetically indexed
 * list, and returns the tapped agent's name and phone to the calling screen. initData starts the
 * request. Its showData callback either reveals the empty-state layout or hands the items to
 * getItems. getItems wraps each item in a FensiItem with a pinyin spelling, sorts by the first
 * byte of that spelling, marks the first item of each letter group, and wires the adapter and
 * click handler. mItemsList is shared between getItems and the click handler, so a clicked
 * position refers to the sorted list.
 */
package com.example.huilin.wode;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择代理人
 */
public class ChooseAgentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Indexable list that holds the agents; it is hidden when the server returns no data.
     */
    private IndexableListView lv_my_fensi ;
    /**
     * Sorted agent entries built in getItems; the item click handler reads them by position.
     */
    private List<FensiItem> mItemsList ;
    private TextView tv_zanwu_name;
    private LinearLayout ll_my_nofensi;

    @Override
    protected int getLayoutId() {
        return R.layout.my_fensi_activity;
    }

    @Override
    protected void initView() {
        mHeader = new Header(this, ChooseAgentActivity.this);
        tv_zanwu_name = (TextView) findViewById(R.id.tv_zanwu_name);
        ll_my_nofensi = (LinearLayout) findViewById(R.id.ll_my_nofensi);
        lv_my_fensi = (IndexableListView) findViewById(R.id.lv_my_fensi);
    }

    @Override
    protected void setListener() {
        mHeader.initNaviBar("选择代理人");
    }

    /**
     * Progress is shown before the request and hidden in showData for both null and non-null
     * results. A null bean only logs, leaving the list and empty views as they were. An empty or
     * null data list shows the empty layout with its placeholder text.
     */
    @Override
    protected void initData() {
        Log.e("选择代理人", "https://app.shop.example/member/queryAgentList.htm?orgid="
                + HLApplication.loginUser.shop_id + "&memberno=" + HLApplication.loginUser.memberno);
        showProgressBar();
        OptData<MyFensiDataBean> optData = new OptData<MyFensiDataBean>(
                ChooseAgentActivity.this);
        optData.readData(new QueryData<MyFensiDataBean>() {

            @Override
            public void showData(MyFensiDataBean t) {
                hideProgressBar();
                if (t == null) {
                    Log.e("选择代理人 t =null ", "" + t);
                } else {
                    if (t.getData() != null && t.getData().size() > 0) {
                        lv_my_fensi.setVisibility(View.VISIBLE);
                        ll_my_nofensi.setVisibility(View.GONE);
                        getItems(t.getData());
                    } else {
                        lv_my_fensi.setVisibility(View.GONE);
                        ll_my_nofensi.setVisibility(View.VISIBLE);
                        tv_zanwu_name.setText("暂无代理人~");
                    }
                }
            }

            // Sends the member's shop id as orgid plus the member number, encoded by
            // Urls.setdatas. It returns the raw response string, and readData is given
            // MyFensiDataBean.class to read it as.
            @Override
            public String callData() {
                HttpNetRequest request = new HttpNetRequest();
                Map<String, Object> map = new HashMap<>();
                map.put("orgid", HLApplication.loginUser.shop_id);
                map.put("memberno", HLApplication.loginUser.memberno);
                String result = request.connect(
                        "https://app.shop.example/member/queryAgentList.htm",Urls.setdatas(map, ChooseAgentActivity.this));

                return result;
            }
        }, MyFensiDataBean.class);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Builds, sorts and indexes the display list, then attaches a new adapter; each call replaces
     * mItemsList entirely.
     */
    public void getItems(List<MyFensiDataItem> dataList) {
        mItemsList = new ArrayList<>();
        for (MyFensiDataItem dataItem : dataList) {
            // A null name is replaced before the pinyin conversion, so trans2PinYin and the list
            // always receive a string.
            if (dataItem.name == null) {
                dataItem.name = "无名称";
            }
            if (dataItem != null) {
                mItemsList.add(new FensiItem(
                        dataItem.memberno,
                        dataItem.name,
                        ChineseToPinyin.trans2PinYin(dataItem.name),dataItem.headpic,dataItem.tel
                ));
            }
        }
        // sort items by name
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(mItemsList, new Comparator<FensiItem>() {
            // Orders only by the first byte of the pinyin string, with empty strings first. For
            // example, li against zhang compares l with z and returns -1. Equal first bytes return
            // 0, and since Collections.sort is stable, items that share a letter keep the server's
            // order.
            @Override
            public int compare(FensiItem lhs, FensiItem rhs) {
                Log.e("排序","lhs = "+lhs.english+" , rhs = "+rhs.english);
                if (lhs.english.length()==0 && rhs.english.length()!=0){
                    return -1 ;
                }else if (rhs.english.length()==0 && lhs.english.length()!=0){
                    return 1 ;
                }else if (rhs.english.length()==0 && lhs.english.length()==0){
                    return 0 ;
                }else if (lhs.english.getBytes()[0]<rhs.english.getBytes()[0]){
                    return -1 ;
                }else if (lhs.english.getBytes()[0]>rhs.english.getBytes()[0]){
                    return 1 ;
                }else if (lhs.english.getBytes()[0]==rhs.english.getBytes()[0]){
                    return 0 ;
                }
                return -1;
            }});
        // pre-compute index positions
        char LETTERS = ' ';
        // Sets topChar on the first item of each run of equal first characters, which gives the
        // letter headers. For sorted spellings an, ao, bei, the first gets a, the second gets
        // nothing and the third gets b. Blank spellings are skipped.
        for (int i = 0; i < mItemsList.size(); i++) {
            if (mItemsList.get(i).english.trim().length() > 0
                    && mItemsList.get(i).english.charAt(0) != LETTERS) {
                LETTERS = mItemsList.get(i).english.charAt(0);
                mItemsList.get(i).topChar = LETTERS + "";
            }
        }
        ChooseAgentAdapter adapter = new ChooseAgentAdapter(mItemsList,
                ChooseAgentActivity.this);
        IndexableListView mListView = (IndexableListView) findViewById(R.id.lv_my_fensi);
        mListView.setAdapter(adapter);
        mListView.setFastScrollEnabled(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Returns the chosen agent's Chinese name and phone in the launching intent with
                // result code 1, then closes the screen.
                FensiItem dataItem = mItemsList.get(position);
                Intent intent = ChooseAgentActivity.this.getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("name", dataItem.chinese);
                bundle.putString("tel",dataItem.tel);
                intent.putExtras(bundle);
                ChooseAgentActivity.this.setResult(1, intent);
                ChooseAgentActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records an analytics event on every resume.
        MobclickAgent.onEvent(context, "我的-选择代理人");
    }

}
