/*
 * Stand-in for the Umeng share SDK's share action (a share service, not rebuilt): open() shows the board as a plain
 * list; share() sends nothing anywhere and reports onCancel to the listener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();
    private final List<String> buttonWords = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private Object media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private AlertDialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        displayList.addAll(Arrays.asList(platforms));
        return this;
    }

    /**
     * A custom board entry. showWord is the name of its string resource (shown as is when there is none) and
     * comes back as SnsPlatform.mShowWord; the keyword and icons are not used.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttonWords.add(showWord);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Nothing is sent to any platform: the listener hears that the share was cancelled. */
    public void share() {
        if (callback != null) {
            callback.onCancel(platform);
        }
    }

    /**
     * Shows the board: the display list, then the custom buttons. A tap goes to the board callback; without one,
     * a tapped platform is shared to at once (see share()).
     */
    public void open() {
        final int platforms = displayList.size();
        String[] labels = new String[platforms + buttonWords.size()];
        for (int i = 0; i < platforms; i++) {
            labels[i] = label(displayList.get(i));
        }
        for (int i = 0; i < buttonWords.size(); i++) {
            String word = buttonWords.get(i);
            int id = activity.getResources().getIdentifier(word, "string", activity.getPackageName());
            labels[platforms + i] = id != 0 ? activity.getString(id) : word;
        }
        board = new AlertDialog.Builder(activity)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < platforms) {
                            SHARE_MEDIA chosen = displayList.get(which);
                            if (boardListener != null) {
                                boardListener.onclick(new SnsPlatform(chosen.name()), chosen);
                            } else {
                                platform = chosen;
                                share();
                            }
                        } else if (boardListener != null) {
                            boardListener.onclick(new SnsPlatform(buttonWords.get(which - platforms)), null);
                        }
                    }
                })
                .create();
        board.show();
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
    }

    private static String label(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case SINA:
                return "新浪微博";
            default:
                return media.name();
        }
    }
}
