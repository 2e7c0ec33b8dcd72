/*
 * Builds a share board for the text, link, title and image held in Defaultcontent's static fields.
 * Type 1 lists only WeChat and WeChat Moments; any other type also lists Sina Weibo and Qzone.
 * Both variants add "copy text" and "copy link" buttons. A click on a copy button fills the
 * clipboard, and a click on a platform builds a UMWeb and shares it. Each share reports back to
 * CustomShareListener, which shows result toasts and sends the
 * "android.intent.action.MyBroadcastReceiver" broadcast after most successful shares. For WeChat,
 * the broadcast is sent when the button is clicked instead.
 */
package com.example.huilin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.Toast;

import com.zensavan.huilin.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

/**
 * Holds the Activity strongly and keeps the last ShareAction built by showDialog.
 */
@SuppressLint("NewApi")
public class ShareHZGDialog {
    private Activity activity;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private int type=0;//1只显示微信和朋友圈
    public String shareType;

    public ShareHZGDialog(Activity activity) {
        this.activity = activity;
    }
    /**
     * Any type other than 1 gives the four-platform board, so the one-argument constructor behaves
     * like type 0.
     */
    public ShareHZGDialog(Activity activity,int type) {
        this.activity = activity;
        this.type=type;
    }

    /**
     * Only builds and returns the ShareAction; nothing here opens the board. A new
     * CustomShareListener is made on each call and attached to every share started from this
     * board.
     */
    public ShareAction showDialog() {
        mShareListener = new CustomShareListener(activity);
        if(type==1){
            // The click callback replaces the board's default handling. The copy buttons and each
            // platform share are all carried out inside onclick below.
            mShareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy")
                    .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // The WeChat click sends the broadcast immediately, whatever the
                            // share's outcome. This is why CustomShareListener.send skips WeChat
                            // in onResult, so the broadcast is not sent twice.
                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                Intent intent = new Intent("android.intent.action.MyBroadcastReceiver");
                                intent.putExtra("msg", "hello receiver.");
                                activity.sendBroadcast(intent);
                            }
                            // The custom buttons are recognised by a mShowWord equal to the string
                            // given to addButton. The copy-text button puts Defaultcontent.text on
                            // the clipboard as plain text.
                            if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                                Toast.makeText(activity, "复制文本", Toast.LENGTH_LONG).show();
                                ClipboardManager cm = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                                ClipData myClip = ClipData.newPlainText("text", Defaultcontent.text);
                                cm.setPrimaryClip(myClip);
                            } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                                Toast.makeText(activity, "复制链接", Toast.LENGTH_LONG).show();
                                ClipboardManager cm = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                                ClipData myClip = ClipData.newPlainText("text", Defaultcontent.url);
                                cm.setPrimaryClip(myClip);
                            } else {
                                // Any button that is not a copy button shares Defaultcontent.url
                                // as a web link.
                                UMWeb web = new UMWeb(Defaultcontent.url);
                                // On Moments the text is used as both title and description. Other
                                // platforms use Defaultcontent.title as the title.
                                if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                    // A share of type "renwu" on Moments also calls
                                    // Defaultcontent.shareRenwu with the URL. The empty-string
                                    // test is implied by the equals("renwu") check.
                                    if (Defaultcontent.type != null && !Defaultcontent.type.equals("") && Defaultcontent.type.equals("renwu")) {
                                        Defaultcontent.shareRenwu("WEIXIN_CIRCLE", Defaultcontent.url);
                                    }
                                    web.setTitle(Defaultcontent.text);
                                    web.setDescription(Defaultcontent.text);
                                } else {
                                    web.setTitle(Defaultcontent.title);
                                    web.setDescription(Defaultcontent.text);
                                }
                                // A null or blank image URL falls back to the bundled logo_index
                                // drawable, so the card always has a thumbnail.
                                if (Defaultcontent.imageurl == null) {
                                    web.setThumb(new UMImage(activity, R.drawable.logo_index));
                                } else if (Defaultcontent.imageurl.trim().equals("")) {
                                    web.setThumb(new UMImage(activity, R.drawable.logo_index));
                                } else {
                                    web.setThumb(new UMImage(activity, Defaultcontent.imageurl));
                                }
                                // A separate ShareAction is built for the actual share, so the
                                // board's own action is not reused. Results go to mShareListener.
                                new ShareAction(activity).withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(mShareListener)
                                        .share();
                            }
                        }
                    });
        }else{
            // Same click handling as the type-1 board; only the platform list differs, adding Sina
            // Weibo and Qzone.
            mShareAction = new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE)
                    .addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy")
                    .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                Intent intent = new Intent("android.intent.action.MyBroadcastReceiver");
                                intent.putExtra("msg", "hello receiver.");
                                activity.sendBroadcast(intent);
                            }
                            if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                                Toast.makeText(activity, "复制文本", Toast.LENGTH_LONG).show();
                                ClipboardManager cm = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                                ClipData myClip = ClipData.newPlainText("text", Defaultcontent.text);
                                cm.setPrimaryClip(myClip);
                            } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                                Toast.makeText(activity, "复制链接", Toast.LENGTH_LONG).show();
                                ClipboardManager cm = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                                ClipData myClip = ClipData.newPlainText("text", Defaultcontent.url);
                                cm.setPrimaryClip(myClip);
                            } else {
                                UMWeb web = new UMWeb(Defaultcontent.url);
                                if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                    if (Defaultcontent.type != null && !Defaultcontent.type.equals("") && Defaultcontent.type.equals("renwu")) {
                                        Defaultcontent.shareRenwu("WEIXIN_CIRCLE", Defaultcontent.url);
                                    }
                                    web.setTitle(Defaultcontent.text);
                                    web.setDescription(Defaultcontent.text);
                                } else {
                                    web.setTitle(Defaultcontent.title);
                                    web.setDescription(Defaultcontent.text);
                                }
                                if (Defaultcontent.imageurl == null) {
                                    web.setThumb(new UMImage(activity, R.drawable.logo_index));
                                } else if (Defaultcontent.imageurl.trim().equals("")) {
                                    web.setThumb(new UMImage(activity, R.drawable.logo_index));
                                } else {
                                    web.setThumb(new UMImage(activity, Defaultcontent.imageurl));
                                }
                                new ShareAction(activity).withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(mShareListener).share();
                            }
                        }
                    });
        }

        return mShareAction;
    }



    /**
     * Static, and holding the Activity through a WeakReference, so a share callback that arrives
     * late does not keep a finished Activity alive. Each callback returns early once the Activity
     * has been collected.
     */
    private static class CustomShareListener implements UMShareListener {
        private WeakReference<Activity> mActivity;

        private CustomShareListener(Activity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (mActivity.get() == null) {
                return;
            }
            // A WeChat favourite gets its own "saved" toast and, unlike other results, never sends
            // the broadcast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Qzone always gets the success toast. Platforms in the list below get no toast,
                // but still reach the broadcast step.
                if (platform == SHARE_MEDIA.QZONE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

                } else {
                    if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                            && platform != SHARE_MEDIA.EMAIL
                            && platform != SHARE_MEDIA.FLICKR
                            && platform != SHARE_MEDIA.FOURSQUARE
                            && platform != SHARE_MEDIA.TUMBLR
                            && platform != SHARE_MEDIA.POCKET
                            && platform != SHARE_MEDIA.PINTEREST

                            && platform != SHARE_MEDIA.INSTAGRAM
                            && platform != SHARE_MEDIA.GOOGLEPLUS
                            && platform != SHARE_MEDIA.YNOTE
                            && platform != SHARE_MEDIA.EVERNOTE) {
                        Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                    }
                }
                // Every successful result except WeChat and WeChat favourite broadcasts here.
                // WeChat was already broadcast at click time.
                if (platform != SHARE_MEDIA.WEIXIN) {
                    send();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (mActivity.get() == null) {
                return;
            }
            // Errors from the listed platforms are ignored entirely, with no toast and no log.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                // A message containing "2008" is reported as a missing client for WeChat, Moments
                // and Qzone. Any other platform, or any other message, gets the generic failure
                // toast.
                if (t.getMessage().contains("2008")) {
                    if (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                        Toast.makeText(mActivity.get(), " 微信客户端没有安装", Toast.LENGTH_SHORT).show();
                    } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                        Toast.makeText(mActivity.get(), "QQ空间客户端没有安装", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                }
                if (t != null) {
                    com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (mActivity.get() == null) {
                return;
            }
            // Every cancellation shows a toast naming the platform, with no platform filtering.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        /**
         * Sends the same broadcast action and "msg" extra as the WeChat click path. Nothing is
         * sent if the Activity is already gone.
         */
        public void send() {
            Intent intent = new Intent("android.intent.action.MyBroadcastReceiver");
            intent.putExtra("msg", "hello receiver.");
            Activity activity = mActivity.get();
            if (activity != null) {
                activity.sendBroadcast(intent);
            }
        }
    }


}
