/*
 * Response wrapper holding one UploadImgItem as data. It is Serializable, so it can be put into an
 * Intent or Bundle.
 */
package com.example.huilin.wode.util;

import com.example.huilin.BaseBean;

import java.io.Serializable;

public class UploadImgBean extends BaseBean implements Serializable {

    private UploadImgItem data;

    public UploadImgItem getData() {
        return data;
    }

    public void setData(UploadImgItem data) {
        this.data = data;
    }
}
