/*
 * Maps a most-liked message entry to WordsLeftAdapter.Dummy, turning shop photo, shop name,
 * creation time and message into cover, title, date and content.
 */
package com.zensavan.huilin.bean;

import com.zensavan.huilin.moudles.mine.adapter.WordsLeftAdapter;

/**
 * 最热留言
 */
public class WordsLeft implements WordsLeftAdapter.Dummy {
    /**
     * A boxed Integer, so it defaults to null rather than 0.
     */
    public Integer memberno;
    public String orgname;
    public String orgphoto;
    public String createtime;
    public String message;
    public String orgid;


    @Override
    public String getCover() {
        return orgphoto;
    }

    @Override
    public String getTitle() {
        return orgname;
    }

    @Override
    public String getDate() {
        return createtime;
    }

    @Override
    public String getContent() {
        return message;
    }
}
