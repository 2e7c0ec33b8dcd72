/*
 * Carries the update check's answer as four strings with getters and setters; no version
 * comparison or URL check happens here.
 */
package com.zensavan.huilin.help.update;

/**
 * 升级信息（/basicOragnization/getRedisAppDownloadUrl.htm 的 data）
 */
public class AppUpdateInfo {

    /**
     * 最新版本，例如 "1.2.0"
     */
    private String maxVersion;
    /**
     * 最低可用版本，低于它必须升级
     */
    private String minVersion;
    /**
     * 安装包下载地址
     */
    private String redisAppDownloadUrl;
    /**
     * 更新说明
     */
    private String comment;

    public String getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    /**
     * Versions are plain text: as strings "1.10.0" sorts before "1.9.0", so ordering needs
     * part-by-part numeric comparison.
     */
    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getRedisAppDownloadUrl() {
        return redisAppDownloadUrl;
    }

    public void setRedisAppDownloadUrl(String redisAppDownloadUrl) {
        this.redisAppDownloadUrl = redisAppDownloadUrl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
