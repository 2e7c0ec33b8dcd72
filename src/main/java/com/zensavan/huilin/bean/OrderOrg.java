/*
 * Per-store section of an order, holding the store's status codes, delivery and payment details,
 * and its list of OrderGoods. Order reads orgname, fullgiftstxt and spxxlist only from the first
 * entry of its orglist for display, but walks every entry's spxxlist for totals. The class is
 * written to and read from a Parcel, and it nests its goods through OrderGoods.CREATOR.
 */
package com.zensavan.huilin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderOrg implements Parcelable {
    /**
     * Order passes this to createTypedArrayList to rebuild its orglist.
     */
    public static final Parcelable.Creator<OrderOrg> CREATOR = new Parcelable.Creator<OrderOrg>() {
        @Override
        public OrderOrg createFromParcel(Parcel in) {
            return new OrderOrg(in);
        }

        @Override
        public OrderOrg[] newArray(int size) {
            return new OrderOrg[size];
        }
    };

    public int ddstatus;
    public int status;
    public int recordstatus;
    public int orgid;
    public String orgname;
    public String tel;
    public List<OrderGoods> spxxlist;
    public String sptotalmomey;
    public int sptotalnum;
    /**
     * Order shows the activity row and its description only when this text is non-empty on the
     * first org.
     */
    public String fullgiftstxt;
    public String expressDeliveryOrderNo;     // 快递单号
    public String expressDeliveryCompany;     // 快递公司
    public String paydate;           //支付时间
    public String receiveaddress; //收件人地址
    public int paytype; //支付类型
    public int delivery;//送货方式
    public String receivename;   //收件人姓名
    /**
     * A String here, whereas recordid is an int in Order and OrderGoods, so the values cannot be
     * compared without conversion.
     */
    public String recordid; //单据id
    public String receivetel;//收件人电话
    public String cplastmoney; //使用提货券金额
    public String total; // 折后价
    public String createdate;//创建时间
    public String endpaydate;//货款支付最后时间
    public String message;//配送说明
    public String sptag;//(多状态订单列表接口使用)如需要订金单据查询订金时使用
    public String outtradno;//订单编号
    public String promotionid;//活动id
    public String startTime;//开始时间

    public OrderOrg() {
    }

    /**
     * Must read in the same order writeToParcel writes; spxxlist sits in the middle, so every
     * field after it depends on OrderGoods reading back exactly what it wrote.
     */
    private OrderOrg(Parcel in) {
        ddstatus = in.readInt();
        status = in.readInt();
        recordstatus = in.readInt();
        orgid = in.readInt();
        orgname = in.readString();
        tel = in.readString();
        // A null list written by writeTypedList comes back as null, so callers keep their null
        // checks on spxxlist.
        spxxlist = in.createTypedArrayList(OrderGoods.CREATOR);
        sptotalmomey = in.readString();
        sptotalnum = in.readInt();
        fullgiftstxt = in.readString();
        expressDeliveryOrderNo = in.readString();
        expressDeliveryCompany = in.readString();
        paydate = in.readString();
        receiveaddress = in.readString();
        paytype = in.readInt();
        delivery = in.readInt();
        receivename = in.readString();
        recordid = in.readString();
        receivetel = in.readString();
        cplastmoney = in.readString();
        total = in.readString();
        createdate = in.readString();
        endpaydate = in.readString();
        message = in.readString();
        sptag = in.readString();
        outtradno = in.readString();
        promotionid = in.readString();
        startTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads; a new field goes in the same
        // position in both methods.
        dest.writeInt(ddstatus);
        dest.writeInt(status);
        dest.writeInt(recordstatus);
        dest.writeInt(orgid);
        dest.writeString(orgname);
        dest.writeString(tel);
        // Calls each OrderGoods' writeToParcel in turn, so its layout is embedded here.
        dest.writeTypedList(spxxlist);
        dest.writeString(sptotalmomey);
        dest.writeInt(sptotalnum);
        dest.writeString(fullgiftstxt);
        dest.writeString(expressDeliveryOrderNo);
        dest.writeString(expressDeliveryCompany);
        dest.writeString(paydate);
        dest.writeString(receiveaddress);
        dest.writeInt(paytype);
        dest.writeInt(delivery);
        dest.writeString(receivename);
        dest.writeString(recordid);
        dest.writeString(receivetel);
        dest.writeString(cplastmoney);
        dest.writeString(total);
        dest.writeString(createdate);
        dest.writeString(endpaydate);
        dest.writeString(message);
        dest.writeString(sptag);
        dest.writeString(outtradno);
        dest.writeString(promotionid);
        dest.writeString(startTime);
    }
}
