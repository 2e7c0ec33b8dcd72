package com.dranotia.bottombar;

import android.support.v4.app.Fragment;

/**
 * One tab of a BottomBarLayout: its text, text colours and icons for the normal and selected
 * states, and the fragment it shows. A null fragment makes a tab that only reports clicks and is
 * never highlighted. The red point and the count badge start off.
 */
public class TabEntity {
    private String text;
    private int normalTextColor;
    private int selectedTextColor;
    private int normalIconId;
    private int selectIconId;
    private Fragment fragment;
    private boolean showPoint;
    private int newsCount;

    public TabEntity(String text, int normalTextColor, int selectedTextColor, int normalIconId, int selectIconId, Fragment fragment) {
        this.text = text;
        this.normalTextColor = normalTextColor;
        this.selectedTextColor = selectedTextColor;
        this.normalIconId = normalIconId;
        this.selectIconId = selectIconId;
        this.fragment = fragment;
    }

    public String getText() {
        return text;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public int getNormalIconId() {
        return normalIconId;
    }

    public int getSelectIconId() {
        return selectIconId;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public boolean isShowPoint() {
        return showPoint;
    }

    public int getNewsCount() {
        return newsCount;
    }
}
