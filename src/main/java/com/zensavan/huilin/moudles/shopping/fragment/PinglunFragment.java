/*
 * Shows the reviews for one item inside an item detail screen. newInstance stores the org id and
 * item id as fragment arguments, and onCreate reads them back into fields. init makes the list
 * unfocusable and then calls requestComments, which posts those ids with a fixed first/last window
 * of 1 to 10. On success, each parsed comment fills one row with an avatar, name, time, star
 * rating, text and up to four photos, and the list and empty views swap visibility. Failures and
 * empty responses only show a toast with the server message.
 */
package com.zensavan.huilin.moudles.shopping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseFragment;
import com.zensavan.huilin.bean.GoodsComments;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.GlideCircleTransform;
import com.zensavan.huilin.widget.FullListView;
import com.zensavan.huilin.widget.RatingBar;
import com.peldevia.adapterlibrary.adapter.SBAdapter;
import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.interfaces.Holder;

import java.util.List;

/**
 * 商品详情评论
 */
public class PinglunFragment extends BaseFragment {

    /**
     * Path handed to HttpRequestUtils.url by requestComments.
     */
    private static final String URL_GET_COMMENTS = "/shelves/commentList.htm";

    /**
     * PinglunFragment_ViewBinding assigns this field and the empty view directly, so they stay
     * package-visible and are null once bindings are cleared.
     */
    @BindView(R.id.listview)
    FullListView listview;
    @BindView(R.id.empty)
    View empty;

    /**
     * Both ids are null until onCreate finds arguments, and they are posted unchanged as spxxno
     * and orgid.
     */
    private String goodsId;
    private String orgId;

    /**
     * Keeping the ids in the arguments bundle rather than constructor fields lets the platform
     * restore them when it recreates the fragment.
     */
    public static PinglunFragment newInstance(String orgId, String goodsId) {
        PinglunFragment fragment = new PinglunFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putString("goodsId", goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A fragment built without newInstance has no arguments, so both ids stay null.
        if (bundle != null) {
            orgId = bundle.getString("orgId");
            goodsId = bundle.getString("goodsId");
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_goodsdetail_pinglun;
    }

    @Override
    public void init(View view) {
        // Keeps the list from taking focus when it is filled, so showing comments does not move
        // focus into the list.
        listview.setFocusable(false);
        listview.setFocusableInTouchMode(false);
        listview.clearFocus();
        requestComments();
    }

    /**
     * Each call fetches only items 1 to 10 and installs a fresh adapter, so calling it again
     * replaces the rows rather than adding to them.
     */
    public void requestComments() {
        new HttpRequestUtils(mContext)
                .url(URL_GET_COMMENTS)
                .params("orgid", orgId)
                .params("spxxno", goodsId)
                .params("first", "1")
                .params("last", "10")
                .post(new ResultCallback() {

                    @Override
                    public void onSuccess(String result, String msg) {
                        // An empty body goes through onFailure with code "-1", which only toasts
                        // msg and leaves the list and empty views as they were.
                        if (!TextUtils.isEmpty(result)) {
                            GoodsComments comments = JsonUtils.getObject(result, GoodsComments.class);
                            // A failed parse, a null list and an empty list all end in the else
                            // branch that shows the empty view.
                            if (comments != null && comments.list != null && !comments.list.isEmpty()) {
                                listview.setAdapter(new SBAdapter(mContext).layout(R.layout.list_pinglun)
                                        .list(comments.list)
                                        .bindViewData(new Converter<GoodsComments.Comment>() {

                                            @Override
                                            public void convert(Holder holder, GoodsComments.Comment data) {
                                                // CenterCrop runs before the circle transform, so
                                                // the avatar is cropped to fill its square and then
                                                // clipped round; the default portrait covers both
                                                // loading and errors.
                                                Glide.with(mContext).load(data.headpic)
                                                        .placeholder(R.mipmap.content_portrait_default)
                                                        .error(R.mipmap.content_portrait_default)
                                                        .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                                                        .into((ImageView) holder.getView(R.id.iv_CircleImageView));
                                                ((TextView) holder.getView(R.id.tv_name)).setText(StringUtils.checkString(data.name));
                                                ((TextView) holder.getView(R.id.tv_time)).setText(StringUtils.checkString(data.createtime));
                                                RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
                                                // goodstar arrives as a string, so any parse failure
                                                // shows zero stars, e.g. "4" sets 4, while "4.5" or
                                                // null throw and set 0.
                                                try {
                                                    ratingBar.setCurrent(Integer.parseInt(data.goodstar));
                                                } catch (Exception e) {
                                                    ratingBar.setCurrent(0);
                                                }
                                                ((TextView) holder.getView(R.id.tv_content)).setText(StringUtils.checkString(data.content, "此用户没有填写评价"));
                                                List<String> pics = data.imgList;
                                                View imgsLayout = holder.getView(R.id.ll_images);
                                                // A comment with no photos collapses the whole photo
                                                // row with GONE, so it takes no space.
                                                if (pics != null && !pics.isEmpty()) {
                                                    ImageView[] imgs = new ImageView[4];
                                                    imgs[0] = (ImageView) holder.getView(R.id.iv_img1);
                                                    imgs[1] = (ImageView) holder.getView(R.id.iv_img2);
                                                    imgs[2] = (ImageView) holder.getView(R.id.iv_img3);
                                                    imgs[3] = (ImageView) holder.getView(R.id.iv_img4);
                                                    // Fills at most four slots and ignores any further
                                                    // photos; with two pictures, slots 0 and 1 load them
                                                    // and slots 2 and 3 turn INVISIBLE. Each slot's
                                                    // visibility is set on every bind, so a reused row
                                                    // cannot keep another comment's photos showing.
                                                    for (int m = 0; m < imgs.length; m++) {
                                                        if (pics.size() > m) {
                                                            imgs[m].setVisibility(View.VISIBLE);
                                                            Glide.with(mContext).load(pics.get(m))
                                                                    .placeholder(R.drawable.zwtp)
                                                                    .error(R.drawable.zwtp)
                                                                    .centerCrop().into(imgs[m]);
                                                        } else {
                                                            // INVISIBLE rather than GONE keeps the empty slots'
                                                            // space, so the filled slots keep the same size and
                                                            // position whatever the photo count.
                                                            imgs[m].setVisibility(View.INVISIBLE);
                                                        }
                                                    }
                                                    imgsLayout.setVisibility(View.VISIBLE);
                                                } else {
                                                    imgsLayout.setVisibility(View.GONE);
                                                }

                                            }
                                        }));
                                // The empty view and the list are always toggled as a pair, so
                                // exactly one of them is visible after a parsed response.
                                empty.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                            } else {
                                empty.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                            }

                        } else {
                            onFailure("-1", msg);
                        }
                    }

                    // Only toasts; the list and empty view keep their current visibility.
                    @Override
                    public void onFailure(String error_num, String msg) {
                        ToastUtils.showToast(mContext, msg);
                    }

                });
    }

}
