/*
 * Shows one shop's profile for the shop id passed in the KEY_ORGID extra, and lets the user make
 * it their exclusive shop, praise it, call its owner or leave it a message. init reads orgid,
 * wires the buttons, sets the exclusive button from a comparison with the user's shop_id, then
 * calls requestShopInfo. requestShopInfo moves the StateLayout from loading to content or failure,
 * fills the views from the returned ShopDetailInfo, and attaches the call and praise handlers only
 * once data exists. shopInfo and praised_number are shared by all handlers. The praise toggle
 * reads shopInfo's praised flag to pick its endpoint, then updates both fields in place without a
 * reload.
 */
package com.zensavan.huilin.moudles.main.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.ShopDetailInfo;
import com.zensavan.huilin.help.ActivityHelp;
import com.zensavan.huilin.help.RequestHelp;
import com.zensavan.huilin.interfaces.SetVipShopCallback;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.SystemUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.ImageDisplay;
import com.zensavan.huilin.widget.image_watcher.PictureInfo;
import com.zensavan.huilin.widget.image_watcher.PictureWatcherActivity;
import com.dranotia.switchstates.StateLayout;
import com.dranotia.switchstates.interfaces.StateFailureInterface;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mContext, mActivity, mTabTitleBar, showLoading and hideLoading are not declared here, so they
 * come from BaseActivity or one of its superclasses.
 */
public class StoreDetailActivity extends BaseActivity {

    @BindView(R.id.stateLayout)
    StateLayout stateLayout;

    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.iv_label_activity)
    ImageView ivLabelActivity;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;//店名

    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;//详细地址

    @BindView(R.id.tv_shop_setvip)
    TextView tvShopSetvip;//设为专属按钮
    @BindView(R.id.tv_product_number)
    TextView tvProductNumber;//上架商品
    @BindView(R.id.tv_praised_number)
    TextView tvPraisedNumber;//被点赞
    @BindView(R.id.tv_saled_number)
    TextView tvSaledNumber;//总销量
    @BindView(R.id.ll_leave_msg)
    LinearLayout llLeaveMsg;//留言
    @BindView(R.id.ll_call_phone)
    LinearLayout llCallPhone;//打电话
    @BindView(R.id.iv_praised)
    ImageView ivPraised;
    @BindView(R.id.tv_praised)
    TextView tvPraised;
    @BindView(R.id.ll_praised)
    LinearLayout llPraised;
    @BindView(R.id.rl_shop_pics)
    RelativeLayout rlShopPics;
    @BindView(R.id.banner_shop_pics)
    Banner bannerShopPics;
    @BindView(R.id.tv_count_pics)
    TextView tvPicsCount;
    @BindView(R.id.iv_label_vip)
    ImageView ivLabelVip;//会员点标签

    @BindView(R.id.tv_shop_business_time)
    TextView tvShopBusinessTime;
    @BindView(R.id.tv_shop_desc)
    TextView tvShopDesc;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Read once from the intent in init. It is compared with the user's shop_id, sent as shop_id
     * to the query and as praiseid to the praise calls, and forwarded to the message screen.
     */
    private String orgid;//组织id
    /**
     * Holds the praise count shown on screen, so a toggle can add or subtract one without asking
     * the server again.
     */
    private int praised_number;
    /**
     * Null until a query succeeds, and stays null if the response cannot be parsed; every click
     * handler that needs it returns early while it is null.
     */
    private ShopDetailInfo shopInfo;

    @Override
    public int getLayoutID() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // A retry repeats the exclusive-button check done on first load, then queries again.
        stateLayout.setOnFailureRetryListener(new StateFailureInterface.OnRetryListener() {
            @Override
            public void onRetry() {
            	if(orgid.equals(HuiApplication.getUserInfo().getShop_id())){
					tvShopSetvip.setEnabled(false);
					tvShopSetvip.setText("已设专属");
				}else{
					tvShopSetvip.setEnabled(true);
					tvShopSetvip.setText("设为专属");
				}

                requestShopInfo();
            }
        });

        mTabTitleBar.setCenterText("店铺");
    	// Must be set before the comparison and the query below; the listeners read it only when
    	// clicked.
    	orgid = getIntent().getStringExtra("KEY_ORGID");
    	
        llLeaveMsg.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
            	Intent intent = new Intent(mContext, StoreLeaveMsgActivity.class);
    	        intent.putExtra("KEY_ORGID", orgid);
    	        startActivity(intent);
            }
        });

        // For the shop that is already exclusive this just returns to the main screen with
        // "TO_MAIN" and closes. Otherwise it first sets the shop as exclusive and leaves only on
        // success, so a failed request keeps the user here.
        llBottom.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
				if(orgid.equals(HuiApplication.getUserInfo().getShop_id())){
					ActivityHelp.startMain(mContext, "TO_MAIN");
					finish();
				}else{
					// The shop name sent with the request comes from shopInfo, so clicks before a
					// successful load do nothing.
					if(shopInfo==null){
						return;
					}
					showLoading();
					RequestHelp.requestSetVip(mActivity,orgid,shopInfo.getShop_name(),true, new SetVipShopCallback() {
						@Override
						public void callback(boolean success, boolean noPrizePage) {
							hideLoading();
							if(success){
								ActivityHelp.startMain(mContext, "TO_MAIN");
								finish();
							}
						}
					});
				}
            }
        });

        // Already exclusive means orgid equals the user's shop_id; the button is then disabled so
        // the same request cannot be sent.
        if(orgid.equals(HuiApplication.getUserInfo().getShop_id())){
			tvShopSetvip.setEnabled(false);
			tvShopSetvip.setText("已设专属");
		}else{
			tvShopSetvip.setEnabled(true);
			tvShopSetvip.setText("设为专属");
		}
        requestShopInfo();
        // On success the button is disabled so the same shop cannot be set twice; on failure it
        // stays enabled for another try. The noPrizePage argument is not used.
        tvShopSetvip.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                if(shopInfo==null){
                    return;
                }
                showLoading();
                RequestHelp.requestSetVip(mActivity,orgid,shopInfo.getShop_name(),true, new SetVipShopCallback() {
                    @Override
                    public void callback(boolean success, boolean noPrizePage) {
                        hideLoading();
                        if(success){
                            tvShopSetvip.setEnabled(false);
                            tvShopSetvip.setText("已设专属");
                        }
                    }
                });
            }
        });
    }

    private void requestShopInfo() {
        // Loading state first; each callback below moves it on, to CONTENT or FAILURE.
        stateLayout.switchState(StateLayout.State.ING);
    	new HttpRequestUtils(mActivity)
    	.url("/basicOragnization/queryById.htm")
    	.params("shop_id", orgid)
    	.params("user_id", HuiApplication.getUserInfo().getMemberno())
    	.post(new ResultCallback() {
			@Override
			public void onSuccess(String jo, String message) {
				// A response that parses to null gets the same toast and failure state as a failed
				// request, but with a fixed message.
				shopInfo= JsonUtils.getObject(jo, ShopDetailInfo.class);
				if(shopInfo==null){
					ToastUtils.showToast(mContext,"查询会员店信息失败");
                    stateLayout.switchState(StateLayout.State.FAILURE,"查询会员店信息失败");
					return;
				}
                // Switched before the fields are filled, so the content view shows as soon as
                // parsing succeeds.
                stateLayout.switchState(StateLayout.State.CONTENT);
				
				tvShopName.setText(shopInfo.getShop_name());
				
				ImageDisplay.getInstance()
						.setLoadingImgId(R.drawable.ic_shop_logo_default)
						.show(ivShopLogo, shopInfo.getHeadpic());

				tvShopAddress.setText(shopInfo.getOrgaddress());
				tvProductNumber.setText("上架商品 "+shopInfo.getProduct_number());
				tvSaledNumber.setText("总销量 "+shopInfo.getProduct_saled_number());
				// The count arrives as a string; 0 is the fallback given to parseStrToInt, so for
				// example "12" shows as "被点赞 12".
				praised_number = StringUtils.parseStrToInt(shopInfo.getPraised_number(), 0);
				tvPraisedNumber.setText("被点赞 "+praised_number);
				// Set here, not in init, because it reads the owner's phone from shopInfo when
				// clicked; an empty number gives a toast and no call.
				llCallPhone.setOnClickListener(new SingleClickListener() {
					@Override
					public void onSingleClick() {
						String memberphone = shopInfo.getRepresentativephone();
						if(StringUtils.isEmpty(memberphone)){
							ToastUtils.showToast(mContext, "店主的联系电话为空");
							return;
						}
						SystemUtils.callPhone(mActivity,memberphone);
					}
				});
				
				List<String> pics = shopInfo.getOrgpiclist();
				// With no pictures the whole picture area is hidden; otherwise the count label
				// shows the list size, so three URLs show "3".
				if(pics==null||pics.size()==0){
					rlShopPics.setVisibility(View.GONE);
				}else{
					rlShopPics.setVisibility(View.VISIBLE);
					tvPicsCount.setText(""+pics.size());
					setPicBanner(pics);
				}
				
				ivLabelVip.setVisibility(shopInfo.getIsVip()?View.VISIBLE:View.GONE);
				// Start and end are joined with " - ", giving for example "营业时间：09:00 - 21:00".
				tvShopBusinessTime.setText("营业时间：" + shopInfo.getBusinestarttime() + " - " + shopInfo.getBusinendtime()) ;
				tvShopDesc.setText(shopInfo.getSpflname());
				
				// The praise label and icon start from the server's flag; requestParise later
				// changes them locally.
				if(shopInfo.getPraised()){
					tvPraised.setText("已赞");
					ivPraised.setImageResource(R.drawable.ic_shop_praised);
				}else{
					tvPraised.setText("点赞");
					ivPraised.setImageResource(R.drawable.ic_shop_praised_not);
				}
				// Attached only after a successful load, since requestParise needs shopInfo; each
				// reload sets a new listener in place of the old one.
				llPraised.setOnClickListener(new SingleClickListener() {
					@Override
					public void onSingleClick() {
						requestParise();
					}
				});
			}
			@Override
			public void onFailure(String errorcode, String errorMsg) {
				ToastUtils.showToast(mContext, errorMsg);
                stateLayout.switchState(StateLayout.State.FAILURE);
			}
		});
    }

    /**
     * Runs the shop pictures as an auto-playing banner that turns every 2000 ms, with Glide
     * loading each path over a placeholder. A click opens the full-screen picture viewer at the
     * clicked index.
     */
    private void setPicBanner(final List<String> listPics) {
        bannerShopPics.setBannerStyle(0)
                .isAutoPlay(true)
                .setDelayTime(2000)
                .setImages(listPics)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        Glide.with(context)
                                .load(path)
                                .placeholder(R.drawable.ic_goods_pic_default)
                                .into(imageView);
                    }
                })
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(final int position) {
                        // The viewer list is rebuilt on each click from the same URLs, giving each
                        // picture its index 0 to n-1 so the clicked position lines up.
                        List<PictureInfo> list = new ArrayList<PictureInfo>();
                        for (int i = 0; i < listPics.size(); i++) {
                            list.add(new PictureInfo(i, listPics.get(i)));
                        }
                    	startActivity(PictureWatcherActivity.getIntent(mContext, list, position));
                    }
                })
                .start();
    }

    //点赞
    private void requestParise() {
        // Needed because the current praised flag decides both the endpoint and how the local
        // count changes.
        if(shopInfo==null){
            return;
        }
        showLoading();
        Map<String,Object> map = new HashMap<String, Object>();
        // praisetype "1" marks the praise as being for a shop.
        map.put("praiseid", orgid);
        map.put("memberno", HuiApplication.getUserInfo().getMemberno());
        map.put("praisetype", "1");//1,点赞会员店
        // Captured before the request, so the callback applies the change that matches the
        // endpoint chosen, not whatever the flag says when the reply arrives.
        final boolean caceled = shopInfo.getPraised();
        String url = caceled?"/praise/cancle.htm":"/praise/praise.htm";
        new HttpRequestUtils(mActivity)
        .url(url)
        .params(map)
        .post(new ResultCallback() {
            @Override
            public void onSuccess(String jo, String message) {
                hideLoading();
                // A missing success field defaults to "0", so only an explicit "1" updates the
                // screen; otherwise the server's message is shown and nothing changes.
                String success = JsonUtils.getString(jo, "success", "0");
                if(!"1".equals(success)){
                    ToastUtils.showToast(mContext, message);
                    return;
                }
                int praiseCount = praised_number;
                if(caceled){//当前已赞->取消赞
                    shopInfo.setPraised("0");
                    --praiseCount;
                    // Clamped at zero: a count of 0 cancelled gives -1, which is shown as 0.
                    praised_number = praiseCount<=0?0:praiseCount;
                    tvPraisedNumber.setText("被点赞 "+praised_number);
                    tvPraised.setText("点赞");
                    ivPraised.setImageResource(R.drawable.ic_shop_praised_not);
                }else{//当前未赞->点赞
                    shopInfo.setPraised("1");
                    // Adds one to the local count, so 5 becomes 6, without asking the server for
                    // the new count.
                    ++praiseCount;
                    praised_number = praiseCount;
                    tvPraisedNumber.setText("被点赞 "+praised_number);
                    tvPraised.setText("已赞");
                    ivPraised.setImageResource(R.drawable.ic_shop_praised);
                }
            }

            @Override
            public void onFailure(String errorcode, String errorMsg) {
                hideLoading();
                ToastUtils.showToast(mContext, errorMsg);
            }
        });
    }
}
