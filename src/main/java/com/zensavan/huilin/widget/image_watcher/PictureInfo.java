/*
 * Carries one picture for the image viewer as a plain Serializable bean: its position in the list,
 * its address and its name, each read and written through its own getter and setter.
 */
package com.zensavan.huilin.widget.image_watcher;

import java.io.Serializable;

/**
 * Description: 图片信息（图片浏览用）；travels in the viewer's intent, so it is Serializable.
 */
public class PictureInfo implements Serializable {
    private int index;//在列表中的位置，从0开始
    private String path;//图片地址
    private String name;//图片名称

    public PictureInfo() {
    }

    /**
     * Leaves name null; only the index and the path are set.
     */
    public PictureInfo(int index, String path) {
        this.index = index;
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
