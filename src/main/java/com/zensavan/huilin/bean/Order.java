/*
 * Parcelable view model for one order that feeds the order list adapter through
 * OrderAdapter.Dummy. It holds the order's integer status codes and a list of OrderOrg entries,
 * each holding its own OrderGoods. Every display getter derives from recordstatus first, where 0
 * means the record is closed and overrides status. Otherwise the result comes from status and, for
 * some buttons, from the sptag of the first goods of the first org. Only getStatistics looks past
 * the first org, summing every goods line of every org.
 */
package com.zensavan.huilin.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.zensavan.huilin.R;
import com.zensavan.huilin.moudles.mine.adapter.OrderAdapter;
import com.zensavan.huilin.moudles.mine.adapter.OrderGoodsAdapter;
import com.zensavan.huilin.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Order implements Parcelable, OrderAdapter.Dummy {
    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
    public String isseckilled;
    public int recordid;
    public int ddstatus;
    public int status;
    public int recordstatus;
    public String tel;
    public int paytype;
    public String total;
    public String sptotalmomey;
    public List<OrderOrg> orglist;
    public String orderExist;

    public Order() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (five ints, then five strings,
     * then the org list); any field added or moved must change both methods identically, or later
     * values are read into the wrong fields.
     */
    private Order(Parcel in) {
        recordid = in.readInt();
        status = in.readInt();
        ddstatus = in.readInt();
        recordstatus = in.readInt();
        paytype = in.readInt();
        tel = in.readString();
        isseckilled = in.readString();
        total = in.readString();
        sptotalmomey = in.readString();
        orderExist = in.readString();
        // The list is rebuilt through OrderOrg.CREATOR, which in turn rebuilds each OrderGoods, so
        // the whole tree survives a round trip through a Parcel.
        orglist = in.createTypedArrayList(OrderOrg.CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordid);
        dest.writeInt(status);
        dest.writeInt(ddstatus);
        dest.writeInt(recordstatus);
        dest.writeInt(paytype);
        dest.writeString(tel);
        dest.writeString(isseckilled);
        dest.writeString(total);
        dest.writeString(sptotalmomey);
        dest.writeString(orderExist);
        dest.writeTypedList(orglist);
    }

    @Override
    public String getStatus() {
        return getStatus(false);
    }

    /**
     * recordstatus 0 wins over status, so recordstatus 0 with status 3 gives the closed text, not
     * the awaiting-payment text. Statuses 0 and 2 map to the same text, includePrefix changes only
     * status 5, and any status outside 0 to 7 returns null.
     */
    public String getStatus(boolean includePrefix) {
        if (0 == recordstatus)
            return "已关闭";

        switch (status) {
            case 0:
                return "已完成";
            case 1:
                return "待发货";
            case 2:
                return "已完成";
            case 3:
                return "待支付";
            case 4:
                return "待确认";
            case 5:
                return includePrefix ? "订单待审核" : "待审核";
            case 6:
                return "定金已支付";
            case 7:
                return "已关闭";
        }

        return null;
    }

    @DrawableRes
    public int getIconRes() {
        if (0 == recordstatus)
            return R.mipmap.status_yiguanbi;

        switch (status) {
            case 0:
                return R.mipmap.status_yiwancheng;
            case 1:
                return R.mipmap.status_daifahuo;
            case 2:
                return R.mipmap.status_yiwancheng;
            case 3:
                return R.mipmap.status_daizhifu;
            case 4:
                return R.mipmap.status_daiqueren;
            case 5:
                return R.mipmap.status_daishenhe;
            case 6:
                return R.mipmap.status_dingjinyizhifu;
            case 7:
                return R.mipmap.status_yiguanbi;
        }

        return -1;
    }

    public boolean isStatusHighLight() {
        // Highlighted only while the record is open and status is non-zero, so the statuses whose
        // text is "completed" are split: status 2 highlights and status 0 does not.
        return 0 != recordstatus && 0 != status;
    }

    /**
     * Takes the name from the first org only, returning null when the list is null or empty or its
     * first element is null.
     */
    public String getOrgName() {
        if (null == orglist || orglist.isEmpty())
            return null;
        OrderOrg org = orglist.get(0);
        if (null == org)
            return null;
        return org.orgname;
    }

    /**
     * Returns null when no first org exists, but an empty list when that org has no goods; the
     * goods are copied into a fresh list, so changing the result leaves spxxlist untouched.
     */
    public List<OrderGoodsAdapter.Dummy> getGoods() {
        if (null == orglist || orglist.isEmpty())
            return null;
        OrderOrg org = orglist.get(0);
        if (null == org)
            return null;
        List<OrderGoodsAdapter.Dummy> data = new ArrayList<>();
        List<OrderGoods> spxxlist = org.spxxlist;
        if (null != spxxlist && !spxxlist.isEmpty())
            data.addAll(spxxlist);
        return data;
    }

    public boolean showActivity() {
        if (null == orglist || orglist.isEmpty())
            return false;
        OrderOrg org = orglist.get(0);
        // TextUtils.isEmpty treats null and "" alike, so the activity row shows only when the
        // first org has real text.
        return null != org && !TextUtils.isEmpty(org.fullgiftstxt);
    }

    public String getActivityIconText() {
        return "满赠";
    }

    public String getActivityDescription() {
        if (null == orglist || orglist.isEmpty())
            return null;
        OrderOrg org = orglist.get(0);
        if (null == org)
            return null;
        return org.fullgiftstxt;
    }

    public boolean showHint() {
        // TextUtils.equals is null-safe, so a null orderExist gives false; only the exact string
        // "0" shows the hint.
        return TextUtils.equals("0", orderExist);
    }

    public String getHint() {
        return "活动已结束，您未购买";
    }

    /**
     * Counts and sums across all orgs, unlike the other getters. Example: goods with buynum 2 and
     * totalprice "10.50", plus buynum 1 and totalprice "3", give a count of 3 and a total of
     * 13.50. BigDecimal keeps the decimal sum exact, and a string it cannot parse throws
     * NumberFormatException.
     */
    public String getStatistics() {
        int buyCount = 0;
        BigDecimal total = BigDecimal.ZERO;
        if (null != orglist && !orglist.isEmpty())
            for (OrderOrg item : orglist) {
                List<OrderGoods> spxxlist = item.spxxlist;
                if (null == spxxlist || spxxlist.isEmpty())
                    continue;
                for (OrderGoods good : spxxlist) {
                    buyCount += good.buynum;
                    total = total.add(new BigDecimal(StringUtils.checkString(good.totalprice, "0")));
                }
            }
        // Locale.CHINA fixes how the %d count is formatted, whatever the device locale; the amount
        // text comes from OrderAdapter.FORMAT.
        return String.format(Locale.CHINA, "共%d件商品 小计：¥%s", buyCount, OrderAdapter.FORMAT.format(total));
    }

    /**
     * Rebuy visibility. The tag comes from the first goods of the first org and stays null if any
     * step is missing. If the record is closed, tags 6, 7 and 9 hide the button. If it is open,
     * statuses 0, 1 and 3 to 7 hide it. Status 2 or any other status shows it unless the tag is 9
     * or 7. Example: an open record with status 2 and tag "6" gives true.
     */
    public boolean showReBuy() {
        String tag = null;
        if (null != orglist && !orglist.isEmpty()) {
            OrderOrg org = orglist.get(0);
            if (null != org) {
                List<OrderGoods> spxxlist = org.spxxlist;
                if (null != spxxlist && !spxxlist.isEmpty()) {
                    OrderGoods goods = spxxlist.get(0);
                    if (null != goods)
                        tag = goods.sptag;
                }
            }
        }
        if (0 == recordstatus) {
            if (TextUtils.equals("6", tag) || TextUtils.equals("7", tag) || TextUtils.equals("9", tag))
                return false;
        } else
            switch (status) {
                case 0:
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    return false;
                // Status 2 falls through into default, so unknown statuses get the same tag check.
                case 2:
                default:
                    if (TextUtils.equals("9", tag) || TextUtils.equals("7", tag))
                        return false;
            }
        return true;
    }

    /**
     * For a closed record, the contact button shows only when the first goods' tag is "9". For an
     * open one it shows for every status 0 to 7 except 2, and never for statuses outside that
     * range.
     */
    public boolean showContact() {
        String tag = null;
        if (null != orglist && !orglist.isEmpty()) {
            OrderOrg org = orglist.get(0);
            if (null != org) {
                List<OrderGoods> spxxlist = org.spxxlist;
                if (null != spxxlist && !spxxlist.isEmpty()) {
                    OrderGoods goods = spxxlist.get(0);
                    if (null != goods)
                        tag = goods.sptag;
                }
            }
        }
        return 0 == recordstatus ? TextUtils.equals("9", tag) : 0 == status || 7 == status || 1 == status || 3 == status || 4 == status || 5 == status || 6 == status;
    }

    public boolean showPayLast() {
        // The final-payment button is for open records with status 6 or 7.
        return 0 != recordstatus && (6 == status || 7 == status);
    }

    public boolean showConfirm() {
        return 0 != recordstatus && 4 == status;
    }

    /**
     * Cancel is never offered on a closed record. On an open one, status 3 always offers it,
     * status 1 offers it unless the first goods' tag is "7", and every other status hides it.
     */
    public boolean showCancel() {
        String tag = null;
        if (null != orglist && !orglist.isEmpty()) {
            OrderOrg org = orglist.get(0);
            if (null != org) {
                List<OrderGoods> spxxlist = org.spxxlist;
                if (null != spxxlist && !spxxlist.isEmpty()) {
                    OrderGoods goods = spxxlist.get(0);
                    if (null != goods)
                        tag = goods.sptag;
                }
            }
        }
        if (0 == recordstatus)
            return false;

        switch (status) {
            case 1:
                return !TextUtils.equals("7", tag);
            case 3:
                return true;
            default:
                return false;
        }
    }

    public boolean showPay() {
        // Pay is offered only for an open record with status 3, the same state in which showCancel
        // returns true.
        return 0 != recordstatus && 3 == status;
    }

    public boolean showComment() {
        // Comment is offered only for an open record with status 0; status 2, with the same text,
        // does not get it.
        return 0 != recordstatus && 0 == status;
    }
}
