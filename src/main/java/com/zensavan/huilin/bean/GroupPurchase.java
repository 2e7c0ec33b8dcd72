/*
 * Maps one group-buying record onto the GroupPurchaseAdapter.Dummy interface. The public fields
 * hold raw values. The overridden methods derive display text and button visibility from
 * activeState, combined with orderExist or gbRecordStatus, and compare each as a string through
 * TextUtils.equals, which accepts null. getHint builds a countdown by parsing startTime or endTime
 * and passing the result, with the current time, to getDateGap.
 */
package com.zensavan.huilin.bean;

import android.text.TextUtils;

import com.zensavan.huilin.moudles.mine.adapter.GroupPurchaseAdapter;
import com.zensavan.huilin.moudles.mine.adapter.OrderAdapter;
import com.zensavan.huilin.utils.DateUtils;
import com.zensavan.huilin.utils.StringUtils;

import java.math.BigDecimal;

public class GroupPurchase implements GroupPurchaseAdapter.Dummy {
    public String skuCode;
    public String promotionId;
    public String skuName;
    public String skuPicUrl;
    public String orgid;
    public String orderId;
    public String orderExist;

    /**
     * 0已结束  1进行中
     */
    public String status;
    public String gbRecordTime;
    /**
     * 团购价格
     */
    public double groupBuyingPrice;
    public String groupBuyingMoney;
    public String realActorCount;
    /**
     * 是否已参与活动 1是  0 否
     */
    public String haveAnOrder;
    /**
     * 邀请回执记录状态 0未支付 1已支付开团 2成团 3参加中
     */
    public String gbRecordStatus;
    /**
     * 活动状态 2预热中  3待开始  4开始中  5已结束
     */
    public String activeState;
    public String effectiveTime;
    public String invalidTime;
    public String startTime;
    public String endTime;
    public String orgName;

    @Override
    public String getCount() {
        // Always "1", whatever the fields hold.
        return "1";
    }

    @Override
    public String getShopName() {
        return orgName;
    }

    @Override
    public boolean showTag() {
        return true;
    }

    @Override
    public String getStatus() {
        // Any activeState other than "5", including null, gets the ongoing label, so states 2, 3
        // and 4 all show the same text.
        return TextUtils.equals("5", activeState) ? "已结束" : "进行中";
    }

    @Override
    public boolean isEnd() {
        return TextUtils.equals("5", activeState);
    }

    @Override
    public String getCover() {
        return skuPicUrl;
    }

    @Override
    public String getTitle() {
        return skuName;
    }

    @Override
    public String getGroupSize() {
        return realActorCount;
    }

    @Override
    public String getDate() {
        return gbRecordTime;
    }

    @Override
    public String getPrice() {
        // BigDecimal.valueOf uses the double's shortest string form before OrderAdapter's shared
        // FORMAT is applied.
        return OrderAdapter.FORMAT.format(BigDecimal.valueOf(groupBuyingPrice));
    }

    @Override
    public boolean showHint() {
        // True in exactly the three cases for which getHint returns text, so a shown hint is never
        // null. Change both methods together.
        return TextUtils.equals("3", activeState) || (TextUtils.equals("4", activeState) && TextUtils.equals("0", orderExist))
                || (TextUtils.equals("5", activeState) && TextUtils.equals("0", orderExist));
    }

    @Override
    public String getHint() {
        /**活动状态 2预热中  3待开始  4开始中  5已结束*/
        if (TextUtils.equals("3", activeState)) {
            // Example: state "3" with startTime 2 days, 3 hours and 5 minutes away gives the
            // countdown "2天3时5分" after the prefix.
            return "距离下单开始 " + getDateGap(DateUtils.getMillsByFormat(StringUtils.checkString(startTime), "yyyy-MM-dd HH:mm:ss"),
                    System.currentTimeMillis());
        } else if (TextUtils.equals("4", activeState) && TextUtils.equals("0", orderExist)) {
            return "距离下单结束 " + getDateGap(DateUtils.getMillsByFormat(StringUtils.checkString(endTime), "yyyy-MM-dd HH:mm:ss"),
                    System.currentTimeMillis());
        } else if (TextUtils.equals("5", activeState) && TextUtils.equals("0", orderExist)) {
            return "活动已结束，您未购买";
        }
        // Any other combination gets null, for example state "2", or state "4" or "5" when
        // orderExist is not "0".
        return null;
    }

    @Override
    public boolean showPrePay() {
        // showPrePay and showInvite both need state "2" and differ only in gbRecordStatus, "0"
        // versus "1", so at most one of them is true.
        return TextUtils.equals("2", activeState) && TextUtils.equals("0", gbRecordStatus);
    }

    @Override
    public boolean showBuy() {
        return TextUtils.equals("4", activeState) && TextUtils.equals("0", orderExist);
    }

    @Override
    public boolean showWait() {
        return TextUtils.equals("3", activeState);
    }

    @Override
    public boolean showCheck() {
        // For states 4 and 5, any orderExist other than "0", including null, shows this action. It
        // is the opposite of the showBuy and ended-hint branches.
        return (TextUtils.equals("4", activeState) && !TextUtils.equals("0", orderExist))
                || (TextUtils.equals("5", activeState) && !TextUtils.equals("0", orderExist));
    }

    @Override
    public boolean showInvite() {
        return TextUtils.equals("2", activeState) && TextUtils.equals("1", gbRecordStatus);
    }

    /**
     * 返回两个时间之间相差的天数、小时数和分钟数
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 相差的时间
     */
    private static String getDateGap(long startDate, long endDate) {
        // Math.abs makes argument order irrelevant, so a start time already past yields the
        // elapsed time instead of a negative countdown.
        long diff = Math.abs(endDate - startDate);// 求出两个日期之间的毫秒数
        // 1000*60*60*24 is 86,400,000, which fits in an int, so the divisor does not overflow.
        long hours = diff / (1000 * 60 * 60);// 根据毫秒数求时间
        // Example: diff 183,900,000 gives hours 51 and day 2. hours then becomes 3, and minutes is
        // 3065 - 2880 - 180 = 5, so the result is "2天3时5分".
        long day = diff / (1000 * 60 * 60 * 24);// 根据毫秒数求天数
        hours = hours - day * 24;// 根据毫秒数求小时
        // Integer division drops seconds, so a gap under one minute reads 0天0时0分.
        long minutes = diff / (1000 * 60) - day * 24 * 60 - hours * 60;// 根据毫秒数求分钟

        StringBuffer buffer = new StringBuffer();
        buffer.append(day);
        buffer.append("天");
        buffer.append(hours);
        buffer.append("时");
        buffer.append(minutes);
        buffer.append("分");
        return buffer.toString();
    }
}
