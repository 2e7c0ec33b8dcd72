package com.zensavan.huilin.moudles.shopping.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.bean.Specification;
import com.zensavan.huilin.moudles.shopping.adapter.SpecificationAdapter;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格参数
 */
public class SpecificationFragment extends BaseFragment {

    /**
     * Path handed to HttpRequestUtils.url by requestSpecs.
     */
    private static final String URL_GET_SPECS = "/shelves/querySxList.htm";

    @BindView(R.id.list_view)
    RecyclerView listView;

    private SpecificationAdapter mAdapter;
    /**
     * This one list instance is given to SpecificationAdapter; the callback only clears and
     * refills it and never assigns a new list.
     */
    private List<Specification> mList = new ArrayList<>();

    private String goodsId;
    private String orgId;

    public static SpecificationFragment newInstance(String orgId, String goodsId) {
        SpecificationFragment fragment = new SpecificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putString("goodsId", goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orgId = bundle.getString("orgId");
            goodsId = bundle.getString("goodsId");
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_goodsdetail_specification;
    }

    @Override
    public void init(View view) {
        // initViews must run first, because the request callback uses mAdapter and would hit a
        // null adapter if the order were swapped.
        initViews();
        requestSpecs();
    }

    private void initViews() {
        // With nested scrolling off, an enclosing scrolling parent handles drags instead of this
        // list.
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setNestedScrollingEnabled(false);
        listView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SpecificationAdapter(mContext, mList);
        listView.setAdapter(mAdapter);
    }

    private void requestSpecs() {
        new HttpRequestUtils(mContext)
                .url(URL_GET_SPECS)
                .params("orgid", orgId)
                .params("spxxno", goodsId)
                .post(new ResultCallback() {

                    @Override
                    public void onSuccess(String result, String msg) {
                        if (!TextUtils.isEmpty(result)) {
                            // Clearing before adding makes a repeated response replace the rows
                            // instead of duplicating them; a null or empty parse leaves the list
                            // empty.
                            mList.clear();
                            List<Specification> list = JsonUtils.getArray(result, Specification.class);
                            if (list != null && !list.isEmpty()) {
                                mList.addAll(list);
                            }
                            mAdapter.notifyDataSetChanged();
                            onInteraction(Uri.parse("app://goodsDetail?opt=specs&show=" + !mList.isEmpty()));
                        } else {
                            // An empty body counts as a failure, so it toasts msg and reports
                            // show=false.
                            onFailure("-1", msg);
                        }
                    }

                    @Override
                    public void onFailure(String error_num, String msg) {
                        ToastUtils.showToast(mContext, msg);
                        // After any failure the host is told to hide this section, whatever mList
                        // held before.
                        onInteraction(Uri.parse("app://goodsDetail?opt=specs&show=false"));
                    }

                });
    }

}
