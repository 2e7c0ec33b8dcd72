package com.zensavan.huilin.moudles.share;

/**
 * 分享内容：shared mutable share content. Each method overwrites the static fields that
 * ShareHZGDialog reads at the next share.
 */
public class DefaultContent {
    //默认分享url
    public static String url = "https://pano.autohome.com.cn/car/aa/web/?src=share";
    //默认分享内容
    public static String text = "我在传说中最靠谱汇掌柜【店铺S】发现了一款很棒的商品，赶紧来看下吧~~";
    //默认分享标题
    public static String title = "汇掌柜";
    //默认分享图片
    public static String imageurl = null;
    public static String type = null;

    //店铺分享商品原价,秒杀
    public static void shareDpShangpingDetail(String spname, String dpname, String sp_url, String spImgUrl) {
        // A null product name becomes the title "null".
        title = spname + "";
        text = "我在传说中最靠谱汇掌柜【" + dpname + "】发现了一款很棒的商品，赶紧来看下吧~~";
        url = sp_url;
        imageurl = spImgUrl;
        type = null;
    }

    //团购分享
    public static void sharetuangou(String spname, String dpname, String sp_url, String spImgUrl) {
        title = spname + "";
        text = "我在传说中最靠谱汇掌柜【" + dpname + "】发现了一款超值团购商品，赶紧来参团吧~~";
        url = sp_url;
        imageurl = spImgUrl;
        type = null;
    }

    //秒杀
    public static void shareMiaosha(String sp_url) {
        title = "汇掌柜";
        text = "我刚在汇掌柜上剁手成功，价格实惠，活动任性，快去看看您需要买点啥？";
        url = sp_url;
        imageurl = null;
        type = null;
    }

    //轮播分享
    public static void shareBanner(String title1, String text1, String url1, String imgUrl1) {
        title = title1;
        // Null or empty text falls back to a sentence built from the title.
        if (text1 != null && !text1.equals("")) {
            text = text1;
        } else {
            text = title1 + "！好东西要一起分享，快来看看吧！";
        }
        url = url1;
        imageurl = imgUrl1;
        type = null;
    }

    //找工作分享
    public static void shareZhaogong(String url1) {
        title = "汇掌柜";
        text = "好工作就在你身边，高工资+包吃住，总有一个岗位适合您";
        url = url1;
        imageurl = null;
        type = null;
    }

    //保险分享
    public static void shareBaoxian(String url1) {
        title = "听我的，保险选对的！";
        text = "保险嘛，还是要精挑细选才放心，这些我都给你看过了，理赔门槛儿低、速度快，保费合理，保额给力，没毛病！";
        url = url1;
        imageurl = null;
        type = null;
    }

    //旅游分享
    public static void shareLvyou(String lyName, String url1) {
        title = lyName;
        // The link is also used as the share text.
        text = url1;
        url = url1;
        imageurl = null;
        type = null;
    }

    //任务分享
    public static void shareRenwu(String type1, String url1) {
        // type1 must not be null. This is the only method that sets type to something other than
        // null; ShareHZGDialog calls it again with "WEIXIN_CIRCLE" for a moments share of "renwu".
        if (type1.equals("WEIXIN_CIRCLE")) {
            title = "汇掌柜让您疯狂领取汇金币，免费兑豪礼无下限！";
            text = "汇掌柜让您疯狂领取汇金币，免费兑豪礼无下限！";
        } else {
            title = "免费换豪礼";
            text = "汇掌柜”为您提供了赚钱的机会，签到、做任务等让您免费换豪礼，快加入我们吧……";
        }
        url = url1;
        imageurl = null;
        type = type1;
    }
}
