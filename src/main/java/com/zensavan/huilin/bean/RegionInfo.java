package com.zensavan.huilin.bean;

/**
 * 地区（省、市、区）
 */
public class RegionInfo {
    private String regionid;//地区编号
    private String regionname;//地区名称

    public String getRegionid() {
        return regionid;
    }

    public void setRegionid(String regionid) {
        this.regionid = regionid;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    /**
     * The address pickers show each region by this text.
     */
    @Override
    public String toString() {
        return regionname;
    }
}
