/*
 * Builds absolute URLs for three backends (main API, H5 pages, payment SDK server) by putting the
 * host of the selected environment in front of a path. The static fields isTestapk and ENVIRONMENT
 * are shared mutable state. When isTestapk is false, every builder uses the production host.
 * Otherwise ENVIRONMENT picks one of the four EnvironMent codes.
 */
package com.zensavan.huilin.constant;

/**
 * Api路径集合
 */
public class Urls {

    /**
     * Defaults to false, so unless something sets it, all three builders target production.
     */
    public static boolean isTestapk;
    /**
     * Defaults to DOCKER (2), and is read only while isTestapk is true.
     */
    public static int ENVIRONMENT=2;
    public static int zcgmtype;

    //test环境主服务
    public final static String url_main_ontest = "https://api-test.example";
    //prep环境主服务
    public final static String url_main_onprep = "http://api-prep.example";
    //docker环境主服务
    public final static String url_main_ondocker = "https://api-docker.example";
    //线上主服务
    public final static String url_main_oline = "https://api.example";

    //测试环境h5服务
    private final static String url_webview_test = "https://h5-test.example/front";
    //prep环境h5服务
    private final static String url_webview_prep = "http://h5-prep.example/front";
    //docker环境h5服务
    private final static String url_webview_docker = "https://h5-docker.example/front";
    //线上h5服务
    private final static String url_webview_oline = "https://h5.example";


    //测试环境支付sdk服务
    private final static String url_sdk_server_test = "https://sdk-test.example";
    //prep环境sdk服务
    private final static String url_sdk_server_prep = "https://sdk-prep.example";
    //docker环境sdk服务
    private final static String url_sdk_server_docker = "https://sdk-docker.example";
    //线上sdk服务
    private final static String url_sdk_server_oline = "https://sdk.example";




    /**
     * 环境类型
     */
    public static class EnvironMent {
        /**
         * These four codes are the only values the builders map to hosts, so ENVIRONMENT should
         * hold one of them.
         */
        public static final int TEST = 0;//测试环境
        public static final int PREP = 1;//prep环境
        public static final int DOCKER = 2;//docker环境
        public static final int ONLINE = 3;//正式环境


    }

    /**
     * 完整的接口路径
     *
     * @param url
     * @return
     */
    public static String getFullUrl(String url) {
        // E.g. isTestapk true, ENVIRONMENT 1 and url "/a.htm" give the prep host followed by
        // /a.htm.
        if (isTestapk) {
            switch (ENVIRONMENT) {
                case EnvironMent.TEST:
                    return url_main_ontest + url;
                case EnvironMent.PREP:
                    return url_main_onprep + url;
                case EnvironMent.DOCKER:
                    return url_main_ondocker + url;
                case EnvironMent.ONLINE:
                    return url_main_oline + url;
                default:
                    // An unknown code returns the path unchanged, with no host, whereas the H5 and
                    // SDK builders fall back to production.
                    return url;
            }
        } else {
            return url_main_oline + url;
        }
    }

    /**
     * 获取完整地址H5链接地址
     * @param url
     * @return
     */
    public static String getFullUrl_H5(String url) {
       // Folds the non-test case into ONLINE so that one switch covers both the test and the
       // production builds.
       switch (isTestapk ? ENVIRONMENT : EnvironMent.ONLINE) {
            case EnvironMent.TEST:
                return url_webview_test + url;
            case EnvironMent.PREP:
                return url_webview_prep + url;
            case EnvironMent.DOCKER:
                return url_webview_docker + url;
            case EnvironMent.ONLINE:
                return url_webview_oline + url;
            default:
                return url_webview_oline + url;
        }
    }
    /**
     * 获取完整地址sdkserver链接
     * @param url
     * @return
     */
    public static String getFullUrl_Sdkserver(String url) {
        // Same selection rule as the H5 builder, applied to the SDK server hosts.
        switch (isTestapk ? ENVIRONMENT : EnvironMent.ONLINE) {
            case EnvironMent.TEST:
                return url_sdk_server_test + url;
            case EnvironMent.PREP:
                return url_sdk_server_prep + url;
            case EnvironMent.DOCKER:
                return url_sdk_server_docker + url;
            case EnvironMent.ONLINE:
                return url_sdk_server_oline + url;
            default:
                return url_sdk_server_oline + url;
        }
    }
}
