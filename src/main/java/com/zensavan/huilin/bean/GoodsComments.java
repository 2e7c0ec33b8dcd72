/*
 * A comment count kept as a String, plus a list of Comment entries, each with a reviewer's display
 * data, rating, text and image URLs.
 */
package com.zensavan.huilin.bean;

import java.util.List;

public class GoodsComments {
    public String amount;
    public List<Comment> list;

    /**
     * Public-field nested type with no behaviour; the rating goodstar is a String, not a number.
     */
    public static class Comment {
        public String anonymous; //0：隐藏 1：显示
        public String headpic; //头像
        public String name; //用户名
        public String createtime; //评论日期
        public String goodstar; //评分
        public String content; //评论内容
        public List<String> imgList; //评论晒图
        public String memberid;
    }
}
