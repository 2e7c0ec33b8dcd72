/*
 * Serves as a process-wide holder of endpoint addresses, mutable static fields for coupon,
 * address, price and scan data, and helpers for requests and session expiry. setdatas merges
 * caller parameters with the stored userno and token, the app version name and a platform tag into
 * one JSON object. It encrypts that object with DESUtil and hex-encodes it under the single key
 * param; setdatasForDebug sends the same object unencrypted. resetLogin reads a response bean and,
 * for status -2, clears stored user data and opens LoginActivity. All three read the "user"
 * SharedPreferences file, so until userno and token are stored, requests carry empty strings for
 * both.
 */
package com.example.huilin.url;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.example.estewardslib.base.BaseBean;
import com.example.estewardslib.util.ShowUtil;
import com.example.huilin.LoginActivity;
import com.example.huilin.gouwu.bean.GouWuYouHuiQuanEntity;
import com.example.huilin.wode.bean.MyAddressDataItem;
import com.example.huilin.zhifu.zhifubao.DESUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class is used without instances and each value is shared across
 * the whole process for as long as it runs.
 */
public class Urls {
    /**
     * No initializer, so this stays null until some code assigns it; readers must check for null,
     * and each assignment replaces the previous entity for every reader.
     */
    public static GouWuYouHuiQuanEntity gouWuYouHuiQuanEntity;
    /**
     * Same pattern as the coupon entity above: null at start, then holding whichever address item
     * was stored last.
     */
    public static MyAddressDataItem addressDataItem;
    /**
     * Not final, so code can replace this download address at runtime and later reads see the new
     * value.
     */
    public static String apkUrl = "http://hl.store.example/huizhanggui.apk";
    /**
     * Set once during class initialization from istest() and never recomputed here; with the
     * current istest() it is false.
     */
    public static boolean isTest = istest();
    /**
     * Base host with no trailing slash; entries below that begin with a slash join it by plain
     * concatenation, e.g. url_main + url_login yields this host followed by
     * /member/memberLogin.htm with exactly one slash between.
     */
    public static final String url_main = "https://app.store.example";
    /**
     * A static boolean defaulting to false; nothing in this class assigns it.
     */
    public static boolean zhifutype;
    public static final String url_dev_webview = "http://preph5.store.example/hl_front";
    public static final String url_test_webview = "https://testpos.store.example/hl_front";
    public static final String url_zs_webview = "https://wsc.store.example";
    public static final String url_s12_webpage = "http://wsc.store.example/hl_front/activity/coupon.html";
    public static final String url_sdk_server = "https://sdkserver.store.example";
    public static final String url_s12_status = "http://boss.store.example/b2cDoubleTwelve/b2cDoubleTwelveSign";
    public static final String url_guaguale = "https://sdkserver.store.example/promotiongateway-war/lottery/validateScratchCard";
    public static final String url_picurl = "https://app.store.example/hl_consumer";

    /**
     * Host-less paths like this one must be prefixed with a base before use; absolute entries are
     * mixed among them, so check for a leading slash before concatenating.
     */
    public static final String url_login = "/member/memberLogin.htm";
    public static final String url_register = "/member/sendRegisterCode.htm";
    public static final String url_register_submit = "/member/memberRegister.htm";

    /**
     * This entry and the three after it already carry the scheme and host, so prefixing them with
     * url_main would produce a doubled host.
     */
    public static final String url_yanzhengmalogin = "https://app.store.example/loginByIdentiCode/memberLogin.htm";
    public static final String url_getyanzhengma = "https://app.store.example/loginByIdentiCode/sendRegisterCode.htm";
    public static final String url_issetpassword = "https://app.store.example/member/isSetPassword.htm";
    public static final String url_setpassword = "https://app.store.example/member/setPassword.htm";

    public static final String url_setpwd = "/member/updateMemberPwd.htm";

    public static final String url_setpwd_sendcode = "/member/sendFindPassWordCode.htm";
    public static final String url_setpwd_ForgetPassWord = "/member/memberForgetPassWord.htm";
    public static final String url_setpwd_ResetPassWord = "/member/memberResetPassWord.htm";

    public static final String url_myhome = "/member/memberMainPage.htm";
    public static final String url_myziliao_query = "/member/memberDataQuery.htm";
    public static final String url_myziliao_update = "/member/memberDataUpdate.htm";
    public static final String url_myziliao_intentdic = "/member/queryIntentdicList.htm";
    public static final String url_myjinbi_number = "/home/queryMemberGold.htm";
    public static final String url_query_card = "/member/queryVipCard.htm";
    public static final String url_task_query = "/task/queryList.htm";
    public static final String url_task_update = "/task/updateTask.htm";
    public static final String url_myagent_query = "/member/queryAgent.htm";
    public static final String url_myagent_update = "/member/updateAgent.htm";
    public static final String url_querenshouhuo = "/memberBuyRecord/updateRecord.htm";

    public static final String url_myfensi_query = "/member/queryMyMemberList.htm";
    public static final String url_myfensi_detail = "/member/queryMyMemberDetail.htm";

    public static final String url_huiyuandian = "https://app.store.example/basicOragnization/queryIndexInfoById.htm";
    public static final String url_huiyuandian_detail = "https://app.store.example/basicOragnization/queryById.htm";
    public static final String url_huiyuandian_images = "https://app.store.example/shelves/getOrgPic.htm";
    /**
     * Holds the same address as url_huiyuandian but is a separate constant, so editing one leaves
     * the other unchanged.
     */
    public static final String url_lxdp = "https://app.store.example/basicOragnization/queryIndexInfoById.htm";

    public static final String url_myaddress_query = "/memberAddressApp/memberAddressQuery.htm";
    public static final String url_myaddress_add = "/memberAddressApp/memberAddressAdd.htm";
    public static final String url_myaddress_update = "/memberAddressApp/updateMemberAddress.htm";
    /**
     * Absolute, unlike the relative address paths around it, so it must not be joined to a base.
     */
    public static final String url_mymorendizhi = "https://app.store.example/memberAddressApp/memberAddress.htm";
    public static final String url_myaddress_remove = "/memberAddressApp/deleteMemberAddress.htm";
    public static final String url_myaddress_regionList = "/memberAddressApp/regionList.htm";

    public static final String url_feedback_query = "/opinion/qryOptionList.htm";
    public static final String url_feedback_add = "/opinion/addOption.htm";

    public static final String url_BuyRecord = "/memberBuyRecord/queryBuyRecordByMember.htm";
    public static final String url_BuyRecordde = "/memberBuyRecord/queryRecordDetailInfo.htm";
    public static final String url_BuyRecordCount = "/memberBuyRecord/queryStatusCount.htm";

    public static final String url_shangpin_list = "https://app.store.example/shelves/queryList.htm";
    public static final String url_shangpin_detail = "https://app.store.example/shelves/queryDetail.htm";

    public static final String url_liuliang_detail = "https://app.store.example/JuheRecharge/queryLotteryDetail.htm";
    public static final String url_liuliangpay = "https://app.store.example/flowRecharge/addlogbfpay.htm";
    /**
     * Same address as url_shangpin_detail, kept as its own constant.
     */
    public static final String url_zonglan = "https://app.store.example/shelves/queryDetail.htm";
    public static final String url_tuwen = "https://app.store.example/shelves/queryImgList.htm";
    public static final String url_tuwen_detail = "https://app.store.example/shelves/queryImgDesList.htm";
    public static final String url_guige = "https://app.store.example/shelves/querySxList.htm";
    public static final String url_pinglun = "https://app.store.example/shelves/commentList.htm";

    public static final String url_mymessage_query = "/msg/qryMsg.htm";
    public static final String url_htd_msg = "https://app.store.example/hxx/queryHxxByType.htm";
    public static final String url_htd_msg_detail = "https://app.store.example/hxx/queryHxxByNo.htm";

    public static final String url_mytiezi_query = "/member/findTz.htm";

    public static final String url_youhui = "https://app.store.example/shoppingcart/qryCouponLists.htm";
    public static final String url_qkgouwuche = "https://app.store.example/shoppingcart/deleteShoppingCart.htm";
    public static final String url_bianjigwc = "https://app.store.example/shoppingcart/updateCartNum.htm";
    public static final String url_bianjigwcs = "https://app.store.example/shoppingcart/qryActsPrice.htm";
    public static final String url_joingwc = "https://app.store.example/shoppingcart/joinShoppingCart.htm";
    public static final String url_jiesuan = "https://app.store.example/shoppingcart/buyNow.htm";
    public static final String url_jiesuans = "https://app.store.example/shoppingcart/buyNowVN.htm";
    /**
     * Declared without final, unlike most neighbours, so it and url_tongji below can be reassigned
     * at runtime.
     */
    public static String url_getyuyue = "https://app.store.example/bookings/queryBookings.htm";
    public static String url_tongji = "https://app.store.example/hgjMemberVisit/insertHgjMemberVisit.htm";
    /**
     * Same address as url_shangpin_list and url_miaosha; the three are independent constants.
     */
    public static final String url_htd_xsmslist = "https://app.store.example/shelves/queryList.htm";

    public static final String url_eatAndPlay_yulefenlei = "https://app.store.example/eattingAndPlay/getEntertainmentClassify.htm";
    public static final String url_eatAndPlay_type = "https://app.store.example/eattingAndPlay/getCateClassify.htm";
    public static final String url_eatAndPlay_getCommodity = "https://app.store.example/eattingAndPlay/getCateList.htm";
    public static final String url_eatAndPlay_getFoodDetail = "https://app.store.example/eattingAndPlay/getCateDetailInfo.htm";
    public static final String url_deleteRecord = "/memberBuyRecord/deleteRecord.htm";
    public static final String url_quxiaoRecord = "/cancellationOrder/applyCancellationOrder.htm";

    /**
     * Kept as a mutable String rather than a number, so comparisons against it need equals and any
     * code may change it for the rest of the process.
     */
    public static String delivery = "2";

    /**
     * Defaults to 0; no method in this class reads or writes it.
     */
    public static int zcgmtype;

    /**
     * Starts false; resetLogin does not read or set it, even when it sends the user to
     * LoginActivity.
     */
    public static boolean isReLogin = false;

    public static String url_gettoken = "https://app.store.example/rongyun/getToken.htm";
    public static String url_friend_list = "https://app.store.example/friend/queryList.htm";
    public static String url_friend_search = "https://app.store.example/member/queryTalkList.htm";

    public static String url_friend_addrong = "https://app.store.example/rongyun/publishSystemMessage.htm";
    public static String url_friend_addhl = "https://app.store.example/friend/add.htm";
    public static String url_friend_delhl = "https://app.store.example/friend/delete.htm";

    public static String url_manzeng = "https://app.store.example/fullgifts/isActivity.htm";

    public static String url_manzengs = "https://app.store.example/fullgifts/activityAward.htm";

    public static String url_huodong = "https://app.store.example/member/queryPrize.htm";
    public static String url_chongzhi = "https://app.store.example/JuheRecharge/onlineOrder.htm";

    public static String url_chongzhijilu = "https://app.store.example/JuheRecharge/orderSta.htm";
    public static String url_phoneaddress = "https://app.store.example/JuheRecharge/guiShuDi.htm";
    public static String url_paybefore = "https://app.store.example/JuheRecharge/addlogbfpay.htm";
    public static String url_zhifumoney = "https://app.store.example/JuheRecharge/getPrice.htm";

    public static final String url_get_youhuijuan_list = "https://app.store.example/hgjCoupon/queryReceiveCouponList.htm";
    public static final String url_lingqu_youhuijuan = "https://app.store.example/hgjCoupon/insertHgjMemberReceiecoupon.htm";
    public static final String url_my_youhuiquan_detail = "https://app.store.example/hgjCoupon/queryCouponDetailVN.htm";
    public static final String url_queryMemberOrgid = "https://app.store.example/member/queryMemberOrgid.htm";
    public static final String url_isHiddenOrShow = "https://app.store.example/member/updateOrgidHidden.htm";
    public static String url_trueprice = "https://app.store.example/JuheRecharge/getAllPrice.htm";

    public static final String url_icanbuy = "https://app.store.example/neighborhoodCircle/getTzByTzType.htm";

    /**
     * Identical to url_icanbuy above; two constants, one address.
     */
    public static final String url_linliquanshouye = "https://app.store.example/neighborhoodCircle/getTzByTzType.htm";

    public static final String url_tiezidetail = "https://app.store.example/neighborhoodCircle/getTzDetailInfo.htm";

    public static final String url_tieziPingLun = "https://app.store.example/neighborhoodCircle/getTzDetailComment.htm";

    public static final String url_allquanzi = "https://app.store.example/neighborhoodCircle/getAllTzTypeAndJoinCount.htm";

    public static final String url_searchTieZi = "https://app.store.example/neighborhoodCircle/fuzzyQueryTz.htm";
    public static final String url_uploadimg = "https://app.store.example/neighborhoodCircle/upLoadImgs.htm";
    public static final String url_issueTieZi = "https://app.store.example/neighborhoodCircle/neighborTzAdd.htm";
    public static final String url_zt_miaosha_yanzheng = "https://app.store.example/shoppingcart/checkSeckillAuthority.htm";
    public static final String url_push = "https://app.store.example/pushMemberno/record.htm";
    public static final String url_regionid = "https://app.store.example/basicOragnization/queryRegionId.htm";
    public static final String url_red_rain = "https://app.store.example/newActivity/queryRedRainExist.htm";
    /**
     * Already contains a query string, so any further parameter appended to it must start with an
     * ampersand, not a question mark.
     */
    public static final String url_version_update = "https://app.store.example/basicOragnization/getRedisAppDownloadUrl.htm?platform=wap";

    public static final String url_my_vipshop = "https://app.store.example/basicOragnization/queryByMebernoList.htm";
    public static final String url_my_vipshop_update = "https://app.store.example/member/updateOrgid.htm";

    /**
     * Same address as url_my_vipshop, and url_updateorgid below equals url_my_vipshop_update.
     */
    public static final String url_search_fansshop = "https://app.store.example/basicOragnization/queryByMebernoList.htm";
    public static final String url_search_shop = "https://app.store.example/basicOragnization/queryAllList.htm";
    public static final String url_search_near_shop = "https://app.store.example/basicOragnization/findNearList.htm";

    public static final String url_updateorgid = "https://app.store.example/member/updateOrgid.htm";

    public static final String url_updata = "https://app.store.example/hlVersion/writeHlVersonJsonData.htm";
    public static final String url_getgwcnumb = "https://app.store.example/shoppingcart/getNum.htm";
    public static final String url_shoucang_query = "https://app.store.example/collect/queryList.htm";

    public static final String url_liulianggishudi = "https://app.store.example/flowRecharge/getFlowPackage.htm";

    public static final String url_group_buy = "https://app.store.example/groupBuying/homePage.htm";
    public static final String url_group_buy_detail = "https://app.store.example/groupBuying/queryDetail.htm";
    public static final String url_group_buy_list = "https://app.store.example/groupBuying/queryList.htm";
    public static final String url_add_group_buy = "https://app.store.example/groupBuying/addGroupbuyingRecord.htm";
    public static final String url_tuangou_list = "https://app.store.example/groupBuying/myGroupBuyList.htm";

    public static final String url_czyouhui = "https://app.store.example/shoppingcart/queryRechageHgjcouponList.htm";
    public static final String url_gwyouhui = "https://app.store.example/shoppingcart/queryShopingHgjcouponList.htm";
    public static final String url_dingdan_cancel = "https://app.store.example/JuheRecharge/deleteLogPay.htm";
    public static final String url_hotnews = "https://app.store.example/hotNews/qryHotNewsListHtml.htm";
    /**
     * Starts with the same text as url_picurl but is written out in full, so changing url_picurl
     * does not affect it.
     */
    public static final String url_hotnews_detail = "https://app.store.example/hl_consumer/hl/business/hotnews/hotnewsinfo.jsp";
    public static final String url_youhuiquan_num = "https://app.store.example/hgjCoupon/queryCount.htm";
    public static final String url_youhuiquan_list = "https://app.store.example/hgjCoupon/queryCouponList.htm";

    public static final String url_selectgoods = "https://app.store.example/shelves/queryTypeList.htm";

    public static final String url_shop_pay_type = "https://app.store.example/shoppingcart/updateServicetype.htm";

    public static final String url_recordlist = "/memberBuyRecord/queryBuyRecordByMemberList.htm";
    public static final String url_recordlist_count = "/memberBuyRecord/queryCountByStatusVN.htm";
    public static final String url_BuyRecorddetailInfoVN = "/memberBuyRecord/queryRecordDetailInfoVN.htm";
    public static final String url_choose_agent = "/member/queryAgentList.htm";
    public static final String url_liuyan = "https://app.store.example/memberMessage/addMessage.htm";
    public static final String url_liuyan_query = "/memberMessage/queryMessageAll.htm";

    public static final String url_collect = "https://app.store.example/collect/collect.htm";
    public static final String url_qxcollect = "https://app.store.example/collect/cancle.htm";
    public static final String url_iscollect = "https://app.store.example/collect/query.htm";
    public static final String url_shoucang_count = "https://app.store.example/collect/queryCountList.htm";

    public static final String url_mscanpay = "https://app.store.example/aliPay/validate.htm";
    public static final String url_msscanpay = "https://app.store.example/shelves/checkMsDate.htm";

    public static final String url_zan_query = "https://app.store.example/praise/queryList.htm";
    public static final String url_praise = "https://app.store.example/praise/praise.htm";
    public static final String url_unpraise = "https://app.store.example/praise/cancle.htm";
    public static final String url_fenxiang = "https://app.store.example/neighborhoodCircle/shareTz.htm";
    public static final String url_miaosha = "https://app.store.example/shelves/queryList.htm";
    public static final String url_three_sales_info = "https://app.store.example/shelves/queryIndexList.htm";
    public static final String url_recordPingjia = "https://app.store.example/memberBuyRecord/addCommentForItem.htm";

    public static String url_chonghuafei = "https://app.store.example/rechargeService/queryPackageInfo.htm";
    public static String url_recharge_record = "https://app.store.example/rechargeService/queryRecordList.htm";
    public static String url_queryRecordDetail = "https://app.store.example/rechargeService/queryRecordDetail.htm";
    public static String url_rechargeService = "https://app.store.example/rechargeService/rechargeRecord.htm";
    public static String url_cancelRecord = "https://app.store.example/rechargeService/cancelRecord.htm";
    /**
     * Relative path placed among absolute ones; it needs a base prefix before use.
     */
    public static final String url_paywait = "/shoppingcart/payWait.htm";
    ;
    public static final String url_editTieZi = "https://app.store.example/neighborhoodCircle/editTz.htm";

    public static final String url_renwu_list = "https://app.store.example/wscTask/queryTaskList.htm";
    public static String url_rechargeRecord = "https://app.store.example/rechargeService/rechargeRecord.htm";

    /**
     * Both coupon lists start as null rather than empty, so callers must distinguish
     * not-yet-loaded from loaded with no coupons.
     */
    public static ArrayList<GouWuYouHuiQuanEntity> keshiyonglist = null;
    public static ArrayList<GouWuYouHuiQuanEntity> noshiyonglist = null;
    public static double youhuijiage = 0;

    public static String youhuileixing = "1"; //1 为不可用券 2为可用

    public static int effectCount = 0;
    public static int invalidCount = 0; //有用券与无用券的数量

    /**
     * Returns true only if the main host literal lacks the expected host substring.
     */
    public static boolean istest() {
        boolean istest = false;
        // Both operands are literals and the first contains the second, so the condition is false
        // and the method returns false, which makes isTest false.
        if (!"https://app.store.example".contains("app.store.example")) {
            istest = true;
        }

        return istest;
    }

    /**
     * Starts as an empty string, not null.
     */
    public static String liuyan = "";

    public static String url_shangpin_menu = "https://app.store.example/shelves/queryTypeList.htm";

    public static String goodsname = "汇掌柜购物";
    public static String miaoshu = "汇掌柜购物";
    /**
     * price, phone, mstoken, totalPrice, address and logbfpayid all start empty and keep their
     * last assigned value; nothing in this class clears them.
     */
    public static String price = "";
    public static String phone = "";
    public static String mstoken = "";
    public static String totalPrice = "";  //传送给支付；
    public static String address = "";      //传送给支付的地址；
    public static String logbfpayid = "";

    /**
     * Both scan fields start empty and keep the last stored result until overwritten.
     */
    public static String scan_result = "";

    public static String scan_url = "";


    /**
     * C-style array declaration; the array is null until assigned and its elements are boxed
     * Doubles, so each slot may also be null.
     */
    public static Double model[];

    /**
     * Returns a new map whose only entry, param, holds the encrypted request body; the caller's
     * map is read but never modified.
     */
    public static Map<String, Object> setdatas(Map<String, Object> values, Context ac) {
        // Result map; it stays empty when encryption throws, so callers may receive a map without
        // param.
        Map<String, Object> values1 = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        Set<String> mapSet = values.keySet();
        Iterator<String> itor = mapSet.iterator();
        // Copies each caller entry into the JSON object; a key whose put throws JSONException is
        // printed and skipped while the loop continues.
        while (itor.hasNext()) {
            Object j = itor.next();
            try {
                // Keys are already Strings, so the cast always succeeds; a caller key named
                // userno, token, version or platform is replaced by the puts below, since a later
                // put overwrites an earlier one.
                jsonObject.put((String) j, values.get(j));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // Missing userno or token fall back to empty strings, so a logged-out user still
            // produces a well-formed body; if one put throws, the remaining puts in this block are
            // skipped.
            SharedPreferences preferences = ac.getSharedPreferences("user", Context.MODE_PRIVATE);
            jsonObject.put("userno", preferences.getString("userno", ""));
            jsonObject.put("token", preferences.getString("token", ""));
            jsonObject.put("version", getVersionCode(ac));
            jsonObject.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Encrypts the JSON text with DESUtil under the fixed key, converts the returned
            // String to bytes with the platform default charset, then passes those bytes to
            // parseByte2HexStr; only the result of this chain is stored.
            values1.put("param", DESUtil.parseByte2HexStr(DESUtil.encrypt(jsonObject.toString(), "DES_KEY_PLACEHOLDER").getBytes()));
        } catch (Exception e) {
            // Any failure in the chain is printed and swallowed, leaving values1 empty rather than
            // propagating the error.
            e.printStackTrace();
        }

        return values1;
    }

    /**
     * Returns the versionName string for this app's own package, looked up with no flags.
     */
    public static String getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionCode = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Concatenating with an empty string turns a null versionName into the four-letter
            // text null instead of a null reference.
            versionCode = packageInfo.versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the stack trace is printed and the initial empty string is
            // returned.
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Builds the same JSON object as setdatas, with identical merge and overwrite rules, but
     * stores its plain text under param with no encryption or hex step.
     */
    public static Map<String, Object> setdatasForDebug(Map<String, Object> values, Context ac) {
        Map<String, Object> values1 = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        Set<String> mapSet = values.keySet();
        Iterator<String> itor = mapSet.iterator();
        while (itor.hasNext()) {
            Object j = itor.next();
            try {
                jsonObject.put((String) j, values.get(j));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            SharedPreferences preferences = ac.getSharedPreferences("user", Context.MODE_PRIVATE);
            jsonObject.put("userno", preferences.getString("userno", ""));
            jsonObject.put("token", preferences.getString("token", ""));
            jsonObject.put("version", getVersionCode(ac));
            jsonObject.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // For a caller map holding only page, param carries the JSON text with page, userno,
            // token, version and platform.
            values1.put("param", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values1;
    }

    /**
     * Shows feedback for a failed or error response; only status -2 clears the session and may
     * open LoginActivity, every other case just shows a toast.
     */
    public static void resetLogin(Activity activity, BaseBean t) {
        // A null bean is treated as a network failure and produces only the network toast.
        if (t == null) {
            ShowUtil.showToast(activity, "系统异常，请检查您的网络!");
        } else {
            // A bean with a null message gets the generic error toast before its status is read;
            // otherwise getStatus() must be non-null, because equals is called on it.
            if (t != null && t.getMsg() != null) {
                // Only the exact string -2 triggers the logout path; any other status shows the
                // server message.
                if (t.getStatus().equals("-2")) {
                    ShowUtil.showToast(activity, "登录失效，请重新登录！");
                    SharedPreferences editor = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
                    // A stored non-empty userno means a logged-in session: all keys in the user
                    // file are removed and LoginActivity is started.
                    if (!editor.getString("userno", "").equals("")) {
                        // commit writes synchronously on this thread, so the file is cleared
                        // before the login screen is launched.
                        editor.edit().clear().commit();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    } else {
                        // With no userno, LoginActivity opens only when the file holds no keys at
                        // all; if other keys remain, only the toast is shown.
                        if(editor.getAll().size()==0){
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }

                } else {
                    // Any status other than -2 with a message shows that server message as is.
                    ShowUtil.showToast(activity, t.getMsg());
                }
            } else {
                // Reached when the message is null, whatever the status.
                ShowUtil.showToast(activity, "系统异常");
            }
        }
    }

    public static String Url_getservertime = "https://app.store.example/common/queryCurrentTime.htm";

    /**
     * Both lists start null and are never created in this class, so readers must check before
     * iterating.
     */
    public static ArrayList<String> listmanzeng;
    public static ArrayList<String> nphmanzeng;

    /**
     * Starts null, unlike the empty-string defaults of liuyan, price and phone.
     */
    public static String headpic;//头像

}
