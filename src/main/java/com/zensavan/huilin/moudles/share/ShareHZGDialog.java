/*
 * Builds share boards that send the content held in DefaultContent's static fields (url, title,
 * text, imageurl, type) to WEIXIN, WEIXIN_CIRCLE, QQ or SINA, copy the link or text to the
 * clipboard, or open TuwenShareActivity. Each showDialogtuwen or showDialog call creates a fresh
 * CustomShareListener, builds a ShareAction with a board click callback, stores it in mShareAction
 * and returns it without opening it. A platform tap makes the callback build a UMWeb and start a
 * second ShareAction whose outcome reaches the listener, which shows toasts and, on most
 * successes, broadcasts an intent carrying tastnub to this app's own package. The type field picks
 * a two-platform board when it is 1, and the static tastnub is shared by every instance and copied
 * into each listener.
 */
package com.zensavan.huilin.moudles.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zensavan.huilin.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;

/**
 * 分享页面
 */

public class ShareHZGDialog {

    /**
     * Recreated at the start of each showDialogtuwen or showDialog call and read by the board
     * callbacks only when a platform is tapped; it is not null once either method has run.
     */
    private UMShareListener mShareListener;
    /**
     * Context for every toast, clipboard lookup, broadcast and ShareAction; held as a strong
     * reference here, while the listener keeps only a weak one.
     */
    private Activity activity;
    /**
     * Only the value 1 is tested: it selects the board limited to WEIXIN and WEIXIN_CIRCLE with no
     * added buttons, while 0 and every other value give the four-platform board with extra
     * buttons.
     */
    private int type = 0;
    /**
     * Overwritten by each call and returned to the caller; ShareActions built earlier by this
     * object are not kept.
     */
    private ShareAction mShareAction;
    /**
     * This field is static, so every ShareHZGDialog shares one value; each CustomShareListener
     * copies it when the listener is created.
     * The last object built with the String constructor sets it for all of them, and the other
     * constructors leave it unchanged. It stays null until that constructor runs once.
     */
    private static String tastnub ;

    /**
     * Leaves type at 0, so both methods build the four-platform board, and leaves the static
     * tastnub as the last String constructor set it.
     */
    public ShareHZGDialog(Activity activity) {
        this.activity = activity;
    }
    /**
     * Passing 1 selects the WEIXIN and WEIXIN_CIRCLE board; tastnub is not touched here.
     */
    public ShareHZGDialog(Activity activity,int type) {
        this.activity = activity;
        this.type = type;
    }
    /**
     * Writes the static field through this, so a null argument also clears the value that every
     * instance's clicks and every later listener will read.
     */
    public ShareHZGDialog(Activity activity,String tastnub) {
        this.tastnub = tastnub;
        this.activity = activity;
    }
    /**
     * Returns a ShareAction whose default board has a tuwen button that opens TuwenShareActivity
     * with jsonObject as the "jsonObject" extra; jsonObject is captured by the callbacks and read
     * only when that button is tapped. The listener is created before branching, so both boards
     * use the same mShareListener value. For type 1 it returns early with the two-platform board;
     * otherwise it lists four platforms and adds the copy-link and tuwen buttons.
     */
    public ShareAction showDialogtuwen(final String jsonObject) {
        // The listener copies the static tastnub now, so a String constructor run after this call
        // changes what a WEIXIN tap broadcasts but not what the listener's send() broadcasts.
        mShareListener = new CustomShareListener(activity);
        if (type == 1) {
            // Type 1 board: only the two WeChat targets are listed and no buttons are added.
            mShareAction = new ShareAction(activity).setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE )
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // onResult skips WEIXIN, so for a WeChat share this tap-time
                            // broadcast, sent before the share even starts, is the only one.
                            if(share_media==SHARE_MEDIA.WEIXIN){
                                //创建广播，Action ="android.intent.action.MyBroadcastReceiver"
                                Intent intent = new Intent("android.intent.action.MyBroadcastReceiver");
                                //进行数据传递
                                intent.putExtra("msg", "hello receiver.");
                                // Reads the static tastnub at tap time, unlike send(), which uses
                                // the listener's copy. Example: the listener is built while
                                // tastnub is "a", then another dialog sets "b"; a WEIXIN tap here
                                // sends "b", while a later WEIXIN_CIRCLE success sends "a".
                                intent.putExtra("tastnub", tastnub);
                                // Limits delivery to receivers in this app's own package.
                                intent.setPackage(activity.getPackageName());
                                //发送广播
                                activity.sendBroadcast(intent);
                            }
                            // Cases match the keys given to addButton, whose first two arguments
                            // are the same string; a tap that matches none of them, such as a
                            // platform tap, falls to default and starts a web share.
                            switch (snsPlatform.mShowWord) {
                                case "umeng_sharebutton_copyurl":
                                    Toast toast2 = Toast.makeText(activity, "复制链接", Toast.LENGTH_LONG);
                                    // makeText returns a Toast, so this instanceof test is true
                                    // and each toast in this class is shown through
                                    // VdsAgent.showToast rather than show().
                                    if (!(toast2 instanceof Toast)) {
                                        toast2.show();
                                    } else {
                                        VdsAgent.showToast((Toast)toast2);
                                    }
                                    // The toast is shown first; if getSystemService gives null,
                                    // only the copy is skipped and no exception is thrown.
                                    ClipboardManager cm2 = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                    if (cm2 != null) {
                                        // Copies DefaultContent.url as it stands at tap time,
                                        // under the label "text".
                                        ClipData mClipData = ClipData.newPlainText("text", DefaultContent.url);
                                        cm2.setPrimaryClip(mClipData);
                                    }
                                    break;
                                case "umeng_sharebutton_copy":
                                    Toast toast1 = Toast.makeText(activity, "复制文本", Toast.LENGTH_LONG);
                                    if (!(toast1 instanceof Toast)) {
                                        toast1.show();
                                    } else {
                                        VdsAgent.showToast((Toast)toast1);
                                    }
                                    // Same null handling as the link case, but DefaultContent.text
                                    // is copied.
                                    ClipboardManager cm1 = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                    if (cm1 != null) {
                                        ClipData mClipData = ClipData.newPlainText("text", DefaultContent.text);
                                        cm1.setPrimaryClip(mClipData);
                                    }
                                    break;
                                case "umeng_sharebutton_tuwen":
                                    // Passes the captured jsonObject on unchanged; a null argument
                                    // becomes a null extra.
                                    Intent intentWebViewShareActivity = new Intent(activity, TuwenShareActivity.class);
                                    intentWebViewShareActivity.putExtra("jsonObject",jsonObject);
                                    activity.startActivity(intentWebViewShareActivity);
                                    break;
                                default:
                                    // Built from DefaultContent at tap time, so changes made to
                                    // those static fields after the board is built still take
                                    // effect.
                                    UMWeb web = new UMWeb(DefaultContent.url);
                                    // WEIXIN_CIRCLE uses text as both title and description, while
                                    // every other platform uses title as the title. Example: title
                                    // "T" and text "D" give WEIXIN_CIRCLE "D"/"D" and WEIXIN
                                    // "T"/"D".
                                    if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                        // The null and empty checks let a missing type skip
                                        // shareRenwu without an exception; only the exact value
                                        // "renwu" calls it, and it runs before the share starts,
                                        // whatever the share's outcome.
                                        if(DefaultContent.type != null && !DefaultContent.type.equals("")){
                                            if(DefaultContent.type.equals("renwu")){
                                                DefaultContent.shareRenwu("WEIXIN_CIRCLE",DefaultContent.url);
                                            }
                                        }
                                        web.setTitle(DefaultContent.text);
                                        web.setDescription(DefaultContent.text);
                                    } else {
                                        web.setTitle(DefaultContent.title);
                                        web.setDescription(DefaultContent.text);
                                    }
                                    // Thumbnail choice: a null or blank imageurl falls back to the
                                    // app logo resource, so "  " trims to "" and gets the logo,
                                    // while any other string is passed to UMImage as it is.
                                    if (DefaultContent.imageurl==null) {
                                        web.setThumb(new UMImage(activity, R.mipmap.ic_logo));
                                    } else if (DefaultContent.imageurl.trim().equals("")) {
                                        web.setThumb(new UMImage(activity, R.mipmap.ic_logo));
                                    } else {
                                        web.setThumb(new UMImage(activity, DefaultContent.imageurl));
                                    }
                                    // mShareListener is read at click time, so it is whichever
                                    // listener the last showDialogtuwen() or showDialog() call on
                                    // this instance set.
                                    new ShareAction(activity)
                                            .withMedia(web)
                                            .setPlatform(share_media)
                                            .setCallback(mShareListener)
                                            .share();
                                    break;
                            }
                        }
                    });
            // The early return keeps the four-platform board below from replacing mShareAction for
            // type 1.
            return mShareAction;
        }
        // Default board: four platforms plus the copy-link and tuwen buttons, each key being the
        // one the switch below compares against.
        mShareAction = new ShareAction(activity).setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.SINA)
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .addButton("umeng_sharebutton_tuwen", "umeng_sharebutton_tuwen", "umeng_socialize_tuwen", "umeng_socialize_tuwen")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // As in the type 1 board, a WEIXIN tap broadcasts here because onResult
                        // does not.
                        if(share_media==SHARE_MEDIA.WEIXIN){
                            //创建广播，Action ="android.intent.action.MyBroadcastReceiver"
                            Intent intent = new Intent("android.intent.action.MyBroadcastReceiver");
                            //进行数据传递
                            intent.putExtra("msg", "hello receiver.");
                            // Static value at tap time, not the listener's copy, as in the type 1
                            // board.
                            intent.putExtra("tastnub", tastnub);
                            intent.setPackage(activity.getPackageName());
                            //发送广播
                            activity.sendBroadcast(intent);
                        }
                        // Same key dispatch as the type 1 board; QQ and SINA also reach default
                        // and, on success, broadcast from the listener's onResult.
                        switch (snsPlatform.mShowWord) {
                            case "umeng_sharebutton_copyurl":
                                Toast toast2 = Toast.makeText(activity, "复制链接", Toast.LENGTH_LONG);
                                if (!(toast2 instanceof Toast)) {
                                    toast2.show();
                                } else {
                                    VdsAgent.showToast((Toast)toast2);
                                }
                                ClipboardManager cm2 = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                if (cm2 != null) {
                                    ClipData mClipData = ClipData.newPlainText("text", DefaultContent.url);
                                    cm2.setPrimaryClip(mClipData);
                                }
                                break;
                            case "umeng_sharebutton_copy":
                                Toast toast1 = Toast.makeText(activity, "复制文本", Toast.LENGTH_LONG);
                                if (!(toast1 instanceof Toast)) {
                                    toast1.show();
                                } else {
                                    VdsAgent.showToast((Toast)toast1);
                                }
                                ClipboardManager cm1 = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                if (cm1 != null) {
                                    ClipData mClipData = ClipData.newPlainText("text", DefaultContent.text);
                                    cm1.setPrimaryClip(mClipData);
                                }
                                break;
                            case "umeng_sharebutton_tuwen":
                                Intent intentWebViewShareActivity = new Intent(activity, TuwenShareActivity.class);
                                intentWebViewShareActivity.putExtra("jsonObject",jsonObject);
                                activity.startActivity(intentWebViewShareActivity);
                                break;
                            default:
                                // Same UMWeb construction, title rule and thumbnail fallback as
                                // the type 1 board.
                                UMWeb web = new UMWeb(DefaultContent.url);
                                if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                    if(DefaultContent.type != null && !DefaultContent.type.equals("")){
                                        if(DefaultContent.type.equals("renwu")){
                                            DefaultContent.shareRenwu("WEIXIN_CIRCLE",DefaultContent.url);
                                        }
                                    }
                                    web.setTitle(DefaultContent.text);
                                    web.setDescription(DefaultContent.text);
                                } else {
                                    web.setTitle(DefaultContent.title);
                                    web.setDescription(DefaultContent.text);
                                }
                                if (DefaultContent.imageurl==null) {
                                    web.setThumb(new UMImage(activity, R.mipmap.ic_logo));
                                } else if (DefaultContent.imageurl.trim().equals("")) {
                                    web.setThumb(new UMImage(activity, R.mipmap.ic_logo));
                                } else {
                                    web.setThumb(new UMImage(activity, DefaultContent.imageurl));
                                }
                                // The outcome goes to mShareListener, whose onResult broadcasts
                                // for WEIXIN_CIRCLE, QQ and SINA but not for WEIXIN.
                                new ShareAction(activity)
                                        .withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(mShareListener)
                                        .share();
                                break;
                        }
                    }
                });
        // Nothing here opens the board; the callbacks run only when it is tapped.
        return mShareAction;
    }

    /**
     * Same structure as showDialogtuwen without the tuwen button or jsonObject. Its type 1
     * callback sends no broadcast on a WEIXIN tap, and its default board adds copy-text and
     * copy-link buttons and broadcasts on a WEIXIN tap without a tastnub extra.
     */
    public ShareAction showDialog() {
        // The new listener copies the static tastnub as it is at this call.
        mShareListener = new CustomShareListener(activity);

        if (type == 1) {
            mShareAction = new ShareAction(activity).setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE )
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // No broadcast is sent before dispatch on this board, and onResult
                            // skips WEIXIN, so a WeChat share from this board sends no broadcast
                            // at all.
                            switch (snsPlatform.mShowWord) {
                                case "umeng_sharebutton_copyurl":
                                    Toast toast2 = Toast.makeText(activity, "复制链接", Toast.LENGTH_LONG);
                                    if (!(toast2 instanceof Toast)) {
                                        toast2.show();
                                    } else {
                                        VdsAgent.showToast((Toast)toast2);
                                    }
                                    ClipboardManager cm2 = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                    if (cm2 != null) {
                                        ClipData mClipData = ClipData.newPlainText("text", DefaultContent.url);
                                        cm2.setPrimaryClip(mClipData);
                                    }
                                    break;
                                case "umeng_sharebutton_copy":
                                    Toast toast1 = Toast.makeText(activity, "复制文本", Toast.LENGTH_LONG);
                                    if (!(toast1 instanceof Toast)) {
                                        toast1.show();
                                    } else {
                                        VdsAgent.showToast((Toast)toast1);
                                    }
                                    ClipboardManager cm1 = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                    if (cm1 != null) {
                                        ClipData mClipData = ClipData.newPlainText("text", DefaultContent.text);
                                        cm1.setPrimaryClip(mClipData);
                                    }
                                    break;
                                default:
                                    // Web share built as in showDialogtuwen: text-only title for
                                    // WEIXIN_CIRCLE, logo thumbnail for a null or blank imageurl.
                                    UMWeb web = new UMWeb(DefaultContent.url);
                                    if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                        if(DefaultContent.type != null && !DefaultContent.type.equals("")){
                                            if(DefaultContent.type.equals("renwu")){
                                                DefaultContent.shareRenwu("WEIXIN_CIRCLE",DefaultContent.url);
                                            }
                                        }
                                        web.setTitle(DefaultContent.text);
                                        web.setDescription(DefaultContent.text);
                                    } else {
                                        web.setTitle(DefaultContent.title);
                                        web.setDescription(DefaultContent.text);
                                    }
                                    if (DefaultContent.imageurl==null) {
                                        web.setThumb(new UMImage(activity, R.mipmap.ic_logo));
                                    } else if (DefaultContent.imageurl.trim().equals("")) {
                                        web.setThumb(new UMImage(activity, R.mipmap.ic_logo));
                                    } else {
                                        web.setThumb(new UMImage(activity, DefaultContent.imageurl));
                                    }
                                    new ShareAction(activity)
                                            .withMedia(web)
                                            .setPlatform(share_media)
                                            .setCallback(mShareListener)
                                            .share();
                                    break;
                            }
                        }
                    });
            // Returns before the default board is built.
            return mShareAction;
        }

        // Adds copy-text before copy-link, so both clipboard cases in the switch have a button on
        // this board.
        mShareAction = new ShareAction(activity).setDisplayList( SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.SINA)
                .addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy")
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // This broadcast carries only "msg", so a receiver reading "tastnub" from
                        // it gets no value, unlike the broadcasts from showDialogtuwen and from
                        // send().
                        if(share_media==SHARE_MEDIA.WEIXIN){
                            //创建广播，Action ="android.intent.action.MyBroadcastReceiver"
                            Intent intent = new Intent("android.intent.action.MyBroadcastReceiver");
                            //进行数据传递
                            intent.putExtra("msg", "hello receiver.");
                            intent.setPackage(activity.getPackageName());
                            //发送广播
                            activity.sendBroadcast(intent);
                        }
                        switch (snsPlatform.mShowWord) {
                            case "umeng_sharebutton_copyurl":
                                Toast toast2 = Toast.makeText(activity, "复制链接", Toast.LENGTH_LONG);
                                if (!(toast2 instanceof Toast)) {
                                    toast2.show();
                                } else {
                                    VdsAgent.showToast((Toast)toast2);
                                }
                                ClipboardManager cm2 = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                if (cm2 != null) {
                                    ClipData mClipData = ClipData.newPlainText("text", DefaultContent.url);
                                    cm2.setPrimaryClip(mClipData);
                                }
                                break;
                            case "umeng_sharebutton_copy":
                                Toast toast1 = Toast.makeText(activity, "复制文本", Toast.LENGTH_LONG);
                                if (!(toast1 instanceof Toast)) {
                                    toast1.show();
                                } else {
                                    VdsAgent.showToast((Toast)toast1);
                                }
                                ClipboardManager cm1 = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                if (cm1 != null) {
                                    ClipData mClipData = ClipData.newPlainText("text", DefaultContent.text);
                                    cm1.setPrimaryClip(mClipData);
                                }
                                break;
                            default:
                                UMWeb web = new UMWeb(DefaultContent.url);
                                if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                                    if(DefaultContent.type != null && !DefaultContent.type.equals("")){
                                        if(DefaultContent.type.equals("renwu")){
                                            DefaultContent.shareRenwu("WEIXIN_CIRCLE",DefaultContent.url);
                                        }
                                    }
                                    web.setTitle(DefaultContent.text);
                                    web.setDescription(DefaultContent.text);
                                } else {
                                    web.setTitle(DefaultContent.title);
                                    web.setDescription(DefaultContent.text);
                                }
                                if (DefaultContent.imageurl==null) {
                                    web.setThumb(new UMImage(activity, R.mipmap.ic_logo));
                                } else if (DefaultContent.imageurl.trim().equals("")) {
                                    web.setThumb(new UMImage(activity, R.mipmap.ic_logo));
                                } else {
                                    web.setThumb(new UMImage(activity, DefaultContent.imageurl));
                                }
                                // Successes on QQ, SINA and WEIXIN_CIRCLE still reach send(),
                                // which includes the listener's tastnub copy.
                                new ShareAction(activity)
                                        .withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(mShareListener)
                                        .share();
                                break;
                        }
                    }
                });
        return mShareAction;
    }

    /**
     * This class is static, so it holds no reference to the dialog object. It reaches the Activity
     * only through the weak reference and keeps the tastnub value current when it was created.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<Activity> mActivity;
        /**
         * Final, so one listener always reports the same value, whatever later constructors do to
         * the static field.
         */
        private final String mTastnub;

        /**
         * A null static tastnub at this point becomes a null "tastnub" extra in every send() from
         * this listener.
         */
        private CustomShareListener(Activity activity) {
            mActivity = new WeakReference<>(activity);
            mTastnub = tastnub;
        }

        /**
         * Nothing is done when a share starts.
         */
        @Override
        public void onStart(SHARE_MEDIA media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // Compared by enum name; WEIXIN_FAVORITE only shows a toast and sends no broadcast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                // get() returns null once the Activity has been collected, and then no toast is
                // shown.
                Activity activity = mActivity.get();
                if (activity != null) {
                    // The platform's string form is put in front of the message.
                    Toast toast = Toast.makeText(activity, platform + " 收藏成功啦", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast((Toast)toast);
                    }
                }
            } else {
                // Every other platform except WEIXIN broadcasts on success; WEIXIN is left out
                // here, and three of the four boards broadcast for it when it is tapped instead.
                if (platform != SHARE_MEDIA.WEIXIN) {
                    send();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors from the listed platforms, none of which these boards display, get no toast
            // and no log; every other platform gets a toast and a debug log line.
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
                // Looks for the substring "2008" in the message text; with it, the WeChat targets
                // and QZONE get their own toast texts, and other platforms get the generic failure
                // toast. Example: a WEIXIN_CIRCLE error whose message holds "2008" shows the
                // WeChat text, while a QQ error with the same text shows the generic failure.
                if (t.getMessage().contains("2008")) {
                    if (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                        Activity activity = mActivity.get();
                        if (activity != null) {
                            Toast toast = Toast.makeText(activity, " 微信客户端没有安装", Toast.LENGTH_SHORT);
                            if (!(toast instanceof Toast)) {
                                toast.show();
                            } else {
                                VdsAgent.showToast((Toast)toast);
                            }
                        }
                    } else if (platform.equals(SHARE_MEDIA.QZONE)) {
                        Activity activity = mActivity.get();
                        if (activity != null) {
                            Toast toast = Toast.makeText(activity, "QQ空间客户端没有安装", Toast.LENGTH_SHORT);
                            if (!(toast instanceof Toast)) {
                                toast.show();
                            } else {
                                VdsAgent.showToast((Toast)toast);
                            }
                        }
                    } else {
                        // Any other platform with that substring, such as QQ or SINA, gets the
                        // generic failure toast.
                        Activity activity = mActivity.get();
                        if (activity != null) {
                            Toast toast = Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT);
                            if (!(toast instanceof Toast)) {
                                toast.show();
                            } else {
                                VdsAgent.showToast((Toast)toast);
                            }
                        }
                    }
                } else {
                    // Without that substring, every platform that is not excluded gets the generic
                    // failure toast.
                    Activity activity = mActivity.get();
                    if (activity != null) {
                        Toast toast = Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast((Toast)toast);
                        }
                    }
                }
                // Logged after the toast is chosen, even when the Activity is gone and no toast
                // was shown.
                Log.d("throw", "throw:" + t.getMessage());

            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel shows a toast for any platform, including the ones onError ignores, and
            // sends no broadcast.
            Activity activity = mActivity.get();
            if (activity != null) {
                Toast toast = Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast((Toast)toast);
                }
            }
        }
        /**
         * Called only from onResult for platforms other than WEIXIN and WEIXIN_FAVORITE. The
         * intent is built first, but it is dropped without being sent if the Activity has been
         * collected.
         */
        private void send() {
            //创建广播，Action ="android.intent.action.MyBroadcastReceiver"
            Intent intent = new Intent("android.intent.action.MyBroadcastReceiver");
            //进行数据传递
            intent.putExtra("msg", "hello receiver.");
            // This sends the tastnub copied when the listener was created, so a dialog built
            // later with another tastnub does not change what an earlier pending share sends.
            intent.putExtra("tastnub", mTastnub);
            //发送广播
            Activity activity = mActivity.get();
            // Without a live Activity there is no Context to send from, so the broadcast is
            // skipped silently.
            if (activity != null) {
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }
        }
    }
}
