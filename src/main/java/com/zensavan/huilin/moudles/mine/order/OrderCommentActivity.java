/*
 * Lets the user star-rate and review each goods item of one order from one store, attach photos,
 * and submit everything in one request. init reads the store and order record id from the intent,
 * then injectData builds one OrderComment per goods item, and the adapter edits those objects in
 * place. On submit, the ratings are checked first. A worker thread then compresses and uploads the
 * photos, storing each returned image address on its comment. Only if every step succeeds does the
 * UI thread post the JSON comment payload. The submit button stays unclickable from the start of
 * the upload until a failure or success handler turns it back on.
 */
package com.zensavan.huilin.moudles.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.OrderGoods;
import com.zensavan.huilin.bean.OrderOrg;
import com.zensavan.huilin.bean.UploadResp;
import com.zensavan.huilin.constant.Urls;
import com.zensavan.huilin.moudles.main.store.StoreDetailActivity;
import com.zensavan.huilin.moudles.mine.adapter.OrderCommentAdapter;
import com.zensavan.huilin.moudles.mine.adapter.OrderGoodsAdapter;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.DESHelp;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.widget.RatingBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

//订单评论
public class OrderCommentActivity extends BaseActivity {
    /**
     * Both paths are relative: the upload path goes through Urls.getFullUrl, and the comment path
     * goes through HttpRequestUtils.url.
     */
    public static final String URL_ORDER_COMMENT = "/memberBuyRecord/addCommentForItem.htm";
    public static final String URL_FILE_UPLOAD = "/neighborhoodCircle/upLoadImgs.htm?r=api/sharesubmit";

    @BindView(R.id.action_org) View orgParent;
    @BindView(R.id.org_name) TextView textOrgName;
    @BindView(R.id.list_view) RecyclerView listView;
    @BindView(R.id.des_rating_bar) RatingBar ratingBarDescription;
    @BindView(R.id.service_rating_bar) RatingBar ratingBarService;
    @BindView(R.id.action_anonymous) View actionAnonymous;
    @BindView(R.id.checkbox) ImageView imageCheck;
    @BindView(R.id.comment) View buttonComment;

    private OrderCommentAdapter commentAdapter;

    private OrderOrg org;
    private String orderRecordId;

    /**
     * Shared with the adapter and read by the upload thread; every entry is an OrderComment, which
     * uploadPhotos and requestComment rely on when they cast.
     */
    private List<OrderCommentAdapter.Dummy> comments = new ArrayList<>();
    /**
     * Toggled by the anonymous row and sent as "1" when true, "2" when false.
     */
    private boolean isAnonymous;
    /**
     * Holds the latest upload worker so a new submit can interrupt the previous one.
     */
    private Thread uploadThread;

    @Override
    public int getLayoutID() {
        return R.layout.activity_order_comment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Finishing before initViews matters because injectData dereferences org, so a missing
        // store or record id would otherwise crash.
        if (getParams(getIntent()) == false) {
            finish();
            return;
        }

        initViews();
        bindListeners();
    }

    //获取参数
    private boolean getParams(Intent intent) {
        org = intent.getParcelableExtra("org");
        orderRecordId = intent.getStringExtra("recordId");

        // Both extras are required: a null store or an empty record id rejects the launch.
        return org != null && !TextUtils.isEmpty(orderRecordId);
    }

    private void initViews() {
        mTabTitleBar.setCenterText("发表评论");

        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setNestedScrollingEnabled(false);
        listView.setItemAnimator(new DefaultItemAnimator());
        commentAdapter = new OrderCommentAdapter(mContext, comments);
        listView.setAdapter(commentAdapter);

        // Draws the unchecked state, since isAnonymous starts false.
        switchCheckbox();

        injectData();
    }

    private void bindListeners() {
        orgParent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //进入门店详细信息
                Intent intent = new Intent(mContext, StoreDetailActivity.class);
                intent.putExtra("KEY_ORGID", String.valueOf(org.orgid));
                startActivity(intent);
            }
        });

        actionAnonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                isAnonymous = !isAnonymous;

                switchCheckbox();
            }
        });

        buttonComment.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                attemptComment();
            }
        });
    }

    //尝试评论
    private void attemptComment() {
        // Checks run in a fixed order: every goods rating first, then description, then service.
        // The first one still below 1 star shows its toast and stops the submit.
        for (OrderCommentAdapter.Dummy dummy: comments) {
            if (dummy.getRating() < 1) {
                ToastUtils.showToast(mContext, "请给商品打星");
                return;
            }
        }

        if (ratingBarDescription.getCurrent() < 1) {
            ToastUtils.showToast(mContext, "请给描述打星");
            return;
        }

        if (ratingBarService.getCurrent() < 1) {
            ToastUtils.showToast(mContext, "请给服务打星");
            return;
        }

        uploadPhotos();
    }

    //上传照片
    private void uploadPhotos() {
        // Disabled here to block double submission; every failure path and the success path turn
        // it back on.
        buttonComment.setClickable(false);

        showLoading();

        if (uploadThread != null && uploadThread.isInterrupted() == false) {
            uploadThread.interrupt();
        }

        uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = true;
                // index is sent as the upload "tag" and runs across all comments. For example,
                // comments with 2 and 1 photos send tags 0, 1 and 2; it only advances for photos
                // that compressed successfully.
                int index = 0;
                for (OrderCommentAdapter.Dummy dummy: comments) {
                    // An interrupted worker exits without touching the UI, so a newer upload is
                    // not disturbed.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }

                    OrderComment comment = (OrderComment) dummy;
                    List<AlbumFile> photos = comment.photos;
                    // Cleared so a retry does not append addresses to those from an earlier
                    // attempt.
                    comment.urls.clear();
                    for (AlbumFile file: photos) {
                        try {
                            // Luban compresses synchronously on this worker thread. An empty
                            // result marks the whole upload as failed but still moves on to the
                            // next photo.
                            List<File> files = Luban.with(mContext).load(file.getPath()).get();
                            if (files == null || files.isEmpty()) {
                                isSuccess = false;
                                continue;
                            }

                            PostRequest<String> request = OkGo.<String>post(Urls.getFullUrl(URL_FILE_UPLOAD));
                            // execute() is a blocking call, which is allowed because this runs off
                            // the UI thread.
                            ResponseBody body = request.params("tag", index++)
                                    .params("file", files.get(0))
                                    .execute().body();
                            if (body != null) {
                                // The response body is hex text; it is turned into bytes, then
                                // decrypted into JSON.
                                byte[] data = DESHelp.parseHexStr2Byte(body.string());
                                if (data != null) {
                                    String json = DESHelp.decrypt(new String(data), "YOUR_DES_KEY");
                                    if (!TextUtils.isEmpty(json)) {
                                        UploadResp resp = JsonUtils.getObject(json, UploadResp.class);
                                        UploadResp.Pics pics = resp.data;
                                        // A photo counts only when status is "1" and at least one
                                        // address comes back; only the first address is kept.
                                        if (TextUtils.equals("1", resp.status) && pics != null &&
                                                pics.imgaddrlist != null && !pics.imgaddrlist.isEmpty()) {
                                            comment.urls.add(pics.imgaddrlist.get(0).imgaddr);
                                        } else {
                                            isSuccess = false;
                                        }
                                    } else {
                                        isSuccess = false;
                                    }
                                } else {
                                    isSuccess = false;
                                }
                            } else {
                                isSuccess = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            isSuccess = false;
                            // skip the remaining photos of this comment
                            break;
                        }
                    }
                }

                // Checked again after the loop so an interrupted worker never posts a result to
                // the UI.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }

                final boolean uploaded = isSuccess;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A single failed photo blocks the whole comment request; nothing is sent,
                        // and the user must submit again.
                        if (uploaded) {
                            requestComment();
                        } else {
                            ToastUtils.showToast(mContext, "上传图片失败");
                            hideLoading();

                            buttonComment.setClickable(true);
                        }
                    }
                });
            }
        });
        uploadThread.start();
    }

    //评论请求
    private void requestComment() {
        // Runs on the UI thread. Builds {recordid, orgid, descstar, servstar, anonymous,
        // commentlist}, where each entry is {itemid, goodstar, content, imgaddress}.
        try {
            JSONArray commentList = new JSONArray();
            for (OrderCommentAdapter.Dummy dummy : comments) {
                OrderComment comment = (OrderComment) dummy;
                OrderGoods goods = comment.goods;
                // Entries without goods are left out of commentlist instead of failing the
                // request.
                if (goods == null) {
                    continue;
                }

                JSONObject commentObject = new JSONObject()
                        .put("itemid", String.valueOf(goods.itemid))
                        .put("goodstar", comment.rating)
                        .put("content", StringUtils.checkString(comment.comment));

                JSONArray imgaddress = new JSONArray();
                // A comment with no photos still sends an empty imgaddress array.
                if (!comment.urls.isEmpty()) {
                    for (String url: comment.urls) {
                        imgaddress.put(url);
                    }
                }
                commentObject.put("imgaddress", imgaddress);

                commentList.put(commentObject);
            }

            JSONObject json = new JSONObject()
                    .put("recordid", orderRecordId).put("orgid", String.valueOf(org.orgid))
                    .put("descstar", String.valueOf(ratingBarDescription.getCurrent()))
                    .put("servstar", String.valueOf(ratingBarService.getCurrent()))
                    .put("anonymous", isAnonymous ? "1" : "2")
                    .put("commentlist", commentList);
            new HttpRequestUtils(mContext).url(URL_ORDER_COMMENT)
                    .params("json", json.toString())
                    .post(new ResultCallback() {
                        @Override
                        public void onSuccess(String obj, String msg) {
                            ToastUtils.showToast(mContext, msg);
                            hideLoading();

                            buttonComment.setClickable(true);

                            // RESULT_OK tells the launching screen the comment went through before
                            // this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(String json, String msg) {
                            ToastUtils.showToast(mContext, msg);
                            hideLoading();

                            buttonComment.setClickable(true);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();

            // A JSON build error shows the same toast as a failed photo upload and restores the
            // button.
            ToastUtils.showToast(mContext, "上传图片失败");
            hideLoading();

            buttonComment.setClickable(true);
        }
    }

    /**
     * Both the background and the tick follow isAnonymous; clearing the image leaves only the gray
     * outline when unchecked.
     */
    private void switchCheckbox() {
        imageCheck.setBackgroundResource(isAnonymous ? R.drawable.jianbian_oval_orange : R.drawable.stroke_oval_gray_check);
        if (isAnonymous) {
            imageCheck.setImageResource(R.mipmap.ic_check_common);
        } else {
            imageCheck.setImageDrawable(null);
        }
    }

    private void injectData() {
        textOrgName.setText(StringUtils.checkString(org.orgname));

        comments.clear();
        // One comment per goods item, in spxxlist order, each starting with no rating, no text and
        // an empty photo list.
        for (OrderGoods goods: org.spxxlist) {
            OrderComment comment = new OrderComment();
            comment.goods = goods;
            comment.photos = new ArrayList<>();
            comments.add(comment);
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter item for one goods line. It holds the user's rating, text and picked photos, plus
     * the image addresses that the upload thread fills in.
     */
    class OrderComment implements OrderCommentAdapter.Dummy {
        OrderGoods goods;
        int rating;
        String comment;
        ArrayList<AlbumFile> photos;

        /**
         * Written by the upload thread and read by requestComment after the upload thread hands
         * control back to the UI thread.
         */
        List<String> urls = new ArrayList<>();

        @Override
        public OrderGoodsAdapter.Dummy getOrderGoods() {
            return goods;
        }

        @Override
        public int getRating() {
            return rating;
        }

        @Override
        public void setRating(int rating) {
            this.rating = rating;
        }

        @Override
        public String getComment() {
            return comment;
        }

        @Override
        public void setComment(String comment) {
            this.comment = comment;
        }

        @Override
        public ArrayList<AlbumFile> getPhotos() {
            // Returns the same list the upload thread reads, so photos added through it are the
            // ones uploaded.
            return photos;
        }
    }
}
