/*
 * Getter/setter bean for a channel entry: name, order, picture URL, channel URL and WeChat-app
 * URL, plus two drawable ids. The three-argument constructor fills only the name, default picture
 * id and channel URL.
 */
package com.zensavan.huilin.bean;

public class ChannelItem{
    /**
     * -1 means no default picture id has been set; the no-arg constructor leaves it at -1.
     */
    private int defaultPicId = -1;
    /**
     * Stays -1 until setBgPicId is called, because neither constructor sets it.
     */
    private int bgPicId = -1;
    private String channelName;     //频道名称
    /**
     * Held as a String, so any ordering on it compares text rather than numbers.
     */
    private String channelOrder;    //频道顺序
    private String channelPic;      //频道图片地址
    private String channelUrl;      //频道URL
    private String wxChannelUrl;    //微信app频道URL


    public ChannelItem() {
    }

    /**
     * Leaves bgPicId at -1 and channelOrder, channelPic and wxChannelUrl null.
     */
    public ChannelItem(String channelName, int defaultPicId, String channelUrl) {
        this.channelName = channelName;
        this.defaultPicId = defaultPicId;
        this.channelUrl = channelUrl;
    }

    public int getBgPicId() {
        return bgPicId;
    }

    public void setBgPicId(int bgPicId) {
        this.bgPicId = bgPicId;
    }
    public int getDefaultPicId() {
        return defaultPicId;
    }

    public void setDefaultPicId(int defaultPicId) {
        this.defaultPicId = defaultPicId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelOrder() {
        return channelOrder;
    }

    public void setChannelOrder(String channelOrder) {
        this.channelOrder = channelOrder;
    }

    public String getChannelPic() {
        return channelPic;
    }

    public void setChannelPic(String channelPic) {
        this.channelPic = channelPic;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getWxChannelUrl() {
        return wxChannelUrl;
    }

    public void setWxChannelUrl(String wxChannelUrl) {
        this.wxChannelUrl = wxChannelUrl;
    }

}
