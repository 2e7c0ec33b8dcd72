/*
 * Getter/setter bean for a home banner entry: hxxno, title, hxxlink and pictureaddress strings.
 */
package com.zensavan.huilin.bean;

public class BannerHomeBean {

    private String hxxno;
    private String title;
    private String hxxlink;

    public String getPictureaddress() {
        return pictureaddress;
    }

    public void setPictureaddress(String pictureaddress) {
        this.pictureaddress = pictureaddress;
    }

    /**
     * Declared below its accessors, but it is an ordinary private field like the others.
     */
    private String pictureaddress;

    public String getHxxno() {
        return hxxno;
    }

    public void setHxxno(String hxxno) {
        this.hxxno = hxxno;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHxxlink() {
        return hxxlink;
    }

    /**
     * The parameter name differs, but this sets hxxlink.
     */
    public void setHxxlink(String link) {
        this.hxxlink = link;
    }
}
