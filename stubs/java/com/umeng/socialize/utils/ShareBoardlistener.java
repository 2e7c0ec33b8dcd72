/*
 * Stand-in for the Umeng share SDK's share-board listener (a share service, not rebuilt): told which entry was
 * tapped (the platform is null for a custom button).
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
