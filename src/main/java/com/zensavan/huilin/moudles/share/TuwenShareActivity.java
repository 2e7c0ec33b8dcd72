package com.zensavan.huilin.moudles.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.utils.QRCodeUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.image.ImageDisplay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文分享：a share poster with the picture, the texts and a QR code of the link; the poster is
 * shared as one image.
 * <p>
 * The extra "jsonObject" is a JSON string: goods posters (shareType "100") carry shareGood,
 * shareShop and sharePrice, H5 pages carry shareTitle and shareDesc; both carry shareLink,
 * shareImg and isShareWeichatOnly (1 limits the board to WeChat).
 */
public class TuwenShareActivity extends BaseActivity {

    private View llPoster;
    private ImageView ivShareImg;
    private TextView tvShareGood;
    private TextView tvShareShop;
    private TextView tvSharePrice;
    private ImageView ivQrcode;
    private TextView tvShare;

    private int isShareWeichatOnly;

    @Override
    public int getLayoutID() {
        return R.layout.activity_tuwen_share;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("图文分享");

        llPoster = findViewById(R.id.ll_poster);
        ivShareImg = findViewById(R.id.iv_share_img);
        tvShareGood = findViewById(R.id.tv_share_good);
        tvShareShop = findViewById(R.id.tv_share_shop);
        tvSharePrice = findViewById(R.id.tv_share_price);
        ivQrcode = findViewById(R.id.iv_qrcode);
        tvShare = findViewById(R.id.tv_share);

        JSONObject json;
        try {
            json = new JSONObject(getIntent().getStringExtra("jsonObject"));
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        String shareGood = json.optString("shareGood");
        String shareShop = json.optString("shareShop");
        String sharePrice = json.optString("sharePrice");
        String shareTitle = json.optString("shareTitle");
        String shareDesc = json.optString("shareDesc");
        String shareLink = json.optString("shareLink");
        String shareImg = json.optString("shareImg");
        isShareWeichatOnly = json.optInt("isShareWeichatOnly", 0);

        // A poster without goods fields shows the page's title and description in their place.
        tvShareGood.setText(StringUtils.isEmpty(shareGood) ? shareTitle : shareGood);
        tvShareShop.setText(StringUtils.isEmpty(shareShop) ? shareDesc : shareShop);
        if (StringUtils.isEmpty(sharePrice)) {
            tvSharePrice.setVisibility(View.GONE);
        } else {
            tvSharePrice.setVisibility(View.VISIBLE);
            tvSharePrice.setText("¥" + sharePrice);
        }
        ImageDisplay.getInstance().setLoadingImgId(R.drawable.ic_goods_pic_default).show(ivShareImg, shareImg);
        // No link gives no QR image.
        ivQrcode.setImageBitmap(QRCodeUtils.createQRImage(shareLink));

        tvShare.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                share();
            }
        });
    }

    /**
     * The poster is drawn as it shows on screen, so it is taken only once it is laid out.
     */
    private void share() {
        Bitmap poster = Bitmap.createBitmap(llPoster.getWidth(), llPoster.getHeight(), Bitmap.Config.ARGB_8888);
        llPoster.draw(new Canvas(poster));

        ShareAction shareAction = new ShareAction(this);
        if (isShareWeichatOnly == 1) {
            shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        } else {
            shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA);
        }
        shareAction.withMedia(new UMImage(this, poster))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtils.showToast(mContext, platform + " 分享成功啦");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        ToastUtils.showToast(mContext, platform + " 分享失败啦");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtils.showToast(mContext, platform + " 分享取消了");
                    }
                })
                .open();
    }
}
