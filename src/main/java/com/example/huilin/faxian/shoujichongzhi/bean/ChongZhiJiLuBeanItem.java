/*
 * Wraps recordList, a list of ChongZhiJiLuItem entries. The getter hands back the stored list
 * itself, which is null until set.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

import java.util.List;

public class ChongZhiJiLuBeanItem {
    private List<ChongZhiJiLuItem> recordList;

    public List<ChongZhiJiLuItem> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<ChongZhiJiLuItem> recordList) {
        this.recordList = recordList;
    }
}
