/*
 * Shows an item's picture-and-text description. newInstance and onCreate carry the org id, item id
 * and promotion id through the fragment arguments. init sets up an image adapter on the
 * RecyclerView and then calls requestTuwen, which posts all three ids and parses the body with
 * fastjson into a TuwenItem. The response picks one of three displays: pictures with optional
 * text, text only, or a placeholder view when there is neither. A failed request toasts the
 * message and shows the placeholder.
 */
package com.zensavan.huilin.moudles.shopping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.bean.Imglist;
import com.zensavan.huilin.bean.TuwenBean;
import com.zensavan.huilin.bean.TuwenItem;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.ImageDisplay;
import com.peldevia.adapterlibrary.adapter.RBAdapter;
import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.interfaces.Holder;

/**
 * 商品详情图文
 */
public class TuwenFragment extends BaseFragment {

    @BindView(R.id.rv_pics)
    RecyclerView rvPics;

    @BindView(R.id.ll_zanwutuwen)
    View iv_zanwutuwen;

    @BindView(R.id.tv_text)
    TextView tv_text;

    private String goodsId;
    private String orgId;
    /**
     * The "" default applies only when there are no arguments; otherwise onCreate overwrites it
     * with the argument value, which can be null.
     */
    private String promotionId = "";
    /**
     * Holds the last item that had pictures; its content is read back to fill the text view.
     */
    private TuwenBean tuwenBean = new TuwenBean();

    public static TuwenFragment newInstance(String orgId, String goodsId, String promotionId) {
        TuwenFragment fragment = new TuwenFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putString("goodsId", goodsId);
        bundle.putString("promotionId", promotionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orgId = bundle.getString("orgId");
            goodsId = bundle.getString("goodsId");
            promotionId = bundle.getString("promotionId");
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_goodsdetail_tuwen;
    }

    /**
     * Set in init and appended to by the request callback, so init must run before any response
     * arrives.
     */
    private RBAdapter<Imglist> adapter;

    @Override
    public void init(View view) {
        adapter = new RBAdapter<>(mContext);
        RBAdapter<Imglist> rb = adapter.layout(R.layout.list_tuwen).bindViewData(new Converter<Imglist>() {
            @Override
            public void convert(Holder holder, Imglist itemData) {
                ImageView imageview = (ImageView) holder.getView(R.id.iv_tuwen);
                // Each row shows one picture, loaded by ImageDisplay from the item's imgurl.
                ImageDisplay.getInstance().setImagePath(itemData.getImgurl()).show(imageview);

            }
        });
        rvPics.setAdapter(rb);
        // A vertical linear layout with nested scrolling off, so an enclosing scrolling parent
        // handles drags.
        rvPics.setLayoutManager(new LinearLayoutManager(mContext));
        rvPics.setHasFixedSize(true);
        rvPics.setNestedScrollingEnabled(false);
        // Sent last, after the adapter and layout manager exist, because the callback appends into
        // the adapter.
        requestTuwen();
    }

    /**
     * 请求图文说明
     */
    public void requestTuwen() {
        new HttpRequestUtils(mContext)
                .url("/shelves/queryImgDesList.htm")
                .params("orgid", orgId)
                .params("spxxno", goodsId)
                .params("promotionId", promotionId)
                .post(new ResultCallback() {

                    @Override
                    public void onSuccess(String result, String msg) {
                        // An empty body does nothing here: no toast, and every view keeps its
                        // layout default.
                        if (!TextUtils.isEmpty(result)) {
                            TuwenItem tuwenItem = JSON.parseObject(result, TuwenItem.class);
                            // Pictures take priority: when there is at least one, the pictures are
                            // shown and any text is added below them.
                            if (tuwenItem.images.size() > 0) {
                                rvPics.setVisibility(View.VISIBLE);
                                iv_zanwutuwen.setVisibility(View.GONE);
                                tuwenBean.setData(tuwenItem);
                                // appendList adds after any items already in the adapter.
                                adapter.appendList(tuwenItem.images);
                                // Null or "" content hides the text view, leaving only the
                                // pictures.
                                if (tuwenBean.getData().content != null && !tuwenBean.getData().content.equals("")) {
                                    //图片+文字
                                    tv_text.setText(tuwenBean.getData().content);
                                } else {
                                    tv_text.setVisibility(View.GONE);
                                }
                            } else if (tuwenItem.content != null && !tuwenItem.content.equals("")) {
                                //纯文字
                                rvPics.setVisibility(View.VISIBLE);
                                // Text-only case: the placeholder is hidden and the text is shown,
                                // while the picture adapter receives no items.
                                iv_zanwutuwen.setVisibility(View.GONE);
                                tv_text.setText(tuwenItem.content);
                            } else {
                                // Neither pictures nor text: only the placeholder stays visible.
                                tv_text.setVisibility(View.GONE);
                                rvPics.setVisibility(View.GONE);
                                iv_zanwutuwen.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error_num, String msg) {
                        ToastUtils.showToast(getActivity(), msg);
                        // Any failure ends in the same state as an empty description: text and
                        // pictures hidden, placeholder shown.
                        tv_text.setVisibility(View.GONE);
                        rvPics.setVisibility(View.GONE);
                        iv_zanwutuwen.setVisibility(View.VISIBLE);
                    }

                });
    }

}
