/*
 * Stand-in for the Umeng share SDK's share-board entry (a share service, not rebuilt): mShowWord is the platform
 * name or a custom button's word.
 */
package com.umeng.socialize.shareboard;

public class SnsPlatform {

    public String mShowWord;

    public SnsPlatform(String showWord) {
        mShowWord = showWord;
    }
}
