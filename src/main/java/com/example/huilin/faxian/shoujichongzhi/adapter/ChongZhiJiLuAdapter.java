/*
 * Lists recharge records, and each row shows the number, kind, amount, region and real price, plus
 * a status with up to two action buttons. Tapping a row opens the record's detail screen. The
 * first button either reopens PayStyleActivity with the record's data and out_trade_no, so payment
 * resumes on the existing record, or opens the detail, depending on the pay status. The second
 * button asks for confirmation and then calls initData, which asks the server to cancel the
 * record. On success it removes the record from the shared list and redraws.
 */
package com.example.huilin.faxian.shoujichongzhi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.estewardslib.base.BaseBean;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.huilin.HLApplication;
import com.example.huilin.LoginActivity;
import com.example.huilin.faxian.shoujichongzhi.ChongZhiDetailActivity;
import com.example.huilin.faxian.shoujichongzhi.PayStyleActivity;
import com.example.huilin.faxian.shoujichongzhi.bean.ChongZhiJiLuItem;
import com.example.huilin.url.Urls;
import com.example.huilin.util.ToastUtil;
import com.example.huilin.widget.AlertDialog;
import com.zensavan.huilin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值记录
 */
public class ChongZhiJiLuAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Held by reference to the caller's list, which a successful cancel changes directly.
     */
    private List<ChongZhiJiLuItem> list;

    public ChongZhiJiLuAdapter(Activity activity, List<ChongZhiJiLuItem> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Deprecated
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chongzhi_jilu, null);
            holder = new Holder();
            holder.tv_cz_phone = (TextView) convertView.findViewById(R.id.tv_cz_phone); //充值的手机号
            holder.tv_cz_money = (TextView) convertView.findViewById(R.id.tv_cz_money);//充值金额
            holder.tv_cz_style = (TextView) convertView.findViewById(R.id.tv_cz_style);//充值类型
            holder.tv_cz_result = (TextView) convertView.findViewById(R.id.tv_cz_result);//充值结果
            holder.tv_phone_style = (TextView) convertView.findViewById(R.id.tv_phone_style);//手机号所属地
            holder.tv_cz_amount = (TextView) convertView.findViewById(R.id.tv_cz_amount);//充值实际金额
            holder.tv_cz_ckxx = (TextView) convertView.findViewById(R.id.tv_cz_ckxx);//支付订单或查看详情
            holder.tv_cz_zfdd = (TextView) convertView.findViewById(R.id.tv_cz_zfdd);//取消订单
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // With no entries the row is returned without any data bound.
        if (list.size() == 0) {
            return convertView;
        }
        final ChongZhiJiLuItem beanItem = list.get(position);
        // Each text is set in both branches so a recycled row never shows the previous record's
        // values.
        if (beanItem.getPhonenNum() != null) {
            holder.tv_cz_phone.setText(beanItem.getPhonenNum());//设置手机号码
        } else {
            holder.tv_cz_phone.setText("");
        }
        // Type "1" is phone credit and any other type is data. The amount joins name and unit,
        // e.g. "50" and "元" give "50元". Both texts are blanked when the unit or type is missing.
        if (beanItem.getRechargeUnit() != null && beanItem.getType() != null) {
            if (beanItem.getType().equals("1")) {//设置充值类型
                holder.tv_cz_style.setText("话费");
            } else {
                holder.tv_cz_style.setText("流量");
            }
            holder.tv_cz_money.setText(beanItem.getRechareName() + beanItem.getRechargeUnit());//设置充值金额
        } else {
            holder.tv_cz_style.setText("");
            holder.tv_cz_money.setText("");
        }
        if (beanItem.getPayStatus() != null) {
            // Pay status "0" is pending, "1" paid and "2" failed. Pending and failed both offer
            // pay and cancel buttons, and paid offers only the detail button.
            if (beanItem.getPayStatus().equals("0")) {//待支付：显示支付订单和取消订单
                holder.tv_cz_result.setText("待支付");
                holder.tv_cz_result.setTextColor(activity.getResources().getColor(R.color.red));
                holder.tv_cz_ckxx.setVisibility(View.VISIBLE);
                holder.tv_cz_zfdd.setVisibility(View.VISIBLE);
                holder.tv_cz_ckxx.setText("支付订单");
                holder.tv_cz_ckxx.setTextColor(activity.getResources().getColor(R.color.address_title_layout_bg));
                holder.tv_cz_ckxx.setBackground(activity.getResources().getDrawable(R.drawable.shape_blue_zan));
                holder.tv_cz_zfdd.setText("取消订单");
                holder.tv_cz_zfdd.setTextColor(activity.getResources().getColor(R.color.black333));
                holder.tv_cz_zfdd.setBackground(activity.getResources().getDrawable(R.drawable.shape_black_bgwhite));
            } else if (beanItem.getPayStatus().equals("1")) {//支付成功：只显示查看详情
                holder.tv_cz_result.setText("支付成功");
                holder.tv_cz_result.setTextColor(activity.getResources().getColor(R.color.black333));
                holder.tv_cz_ckxx.setVisibility(View.VISIBLE);
                holder.tv_cz_zfdd.setVisibility(View.GONE);
                holder.tv_cz_ckxx.setText("查看详情");
                holder.tv_cz_ckxx.setTextColor(activity.getResources().getColor(R.color.black333));
                holder.tv_cz_ckxx.setBackground(activity.getResources().getDrawable(R.drawable.shape_black_bgwhite));
                // Once paid, the recharge status refines the text: "1" succeeded, "0" in progress,
                // "9" failed. Any other value keeps "支付成功".
                if (beanItem.getRechargeStatus() != null) {
                    if ("1".equals(beanItem.getRechargeStatus())) {//设置充值进度
                        holder.tv_cz_result.setText("充值成功");
                    } else if ("0".equals(beanItem.getRechargeStatus())) {
                        holder.tv_cz_result.setText("充值中");
                    } else if ("9".equals(beanItem.getRechargeStatus())) {
                        holder.tv_cz_result.setText("充值失败");
                    }
                }

            } else if (beanItem.getPayStatus().equals("2")) {
                // A failed payment shows the same two buttons as a pending one, differing only in
                // the cancel button's background.
                holder.tv_cz_result.setText("支付失败");
                holder.tv_cz_ckxx.setVisibility(View.VISIBLE);
                holder.tv_cz_zfdd.setVisibility(View.VISIBLE);
                holder.tv_cz_ckxx.setText("支付订单");
                holder.tv_cz_ckxx.setTextColor(activity.getResources().getColor(R.color.address_title_layout_bg));
                holder.tv_cz_ckxx.setBackground(activity.getResources().getDrawable(R.drawable.shape_blue_zan));
                holder.tv_cz_zfdd.setText("取消订单");
                holder.tv_cz_zfdd.setTextColor(activity.getResources().getColor(R.color.black333));
                holder.tv_cz_zfdd.setBackground(activity.getResources().getDrawable(R.drawable.shape_black_btn));

            }
        }

        if (beanItem.getAttribution() != null && !beanItem.getAttribution().equals("")) {//判断是属于什么地方的号
            // Commas are stripped from the region, so "X,Y" shows as "XY".
            holder.tv_phone_style.setText(beanItem.getAttribution().replace(",", ""));//设置手机归属地
        } else {
            holder.tv_phone_style.setText("");
        }
        if (beanItem.getRealPrice() != null && !beanItem.getRealPrice().equals("")) {
            holder.tv_cz_amount.setText(beanItem.getRealPrice() + "元");//设置充值实际金额
        } else {
            holder.tv_cz_amount.setText("");
        }


        // Listeners are attached again on every bind so that they capture this row's beanItem, not
        // the record a recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChongZhiDetailActivity.class);//查看充值详情
                // The record id is the only key the detail screen receives.
                intent.putExtra("recordid", beanItem.getRecordId());//把充值的订单号传递到详情
                activity.startActivity(intent);

            }
        });
        holder.tv_cz_ckxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The action is chosen by the record's pay status at click time.
                if ("0".equals(beanItem.getPayStatus())) {
                    Intent intent = new Intent(activity, PayStyleActivity.class);
                    // Passing out_trade_no makes PayStyleActivity pay against this record instead
                    // of asking the server for a new one.
                    intent.putExtra("out_trade_no", beanItem.getRecordId());
                    // Type "1" maps to paystatus "1" and every other type to "2", matching how
                    // PayStyleActivity labels the amount.
                    if ("1".equals(beanItem.getType())) {
                        intent.putExtra("paystatus", "1");//根据充值类型来判断是哪种充值方式
                    } else {
                        intent.putExtra("paystatus", "2");
                    }
                    //充值金额
                    intent.putExtra("money", beanItem.getRechareName());
                    //充值电话号码
                    intent.putExtra("phoneNum", beanItem.getPhonenNum());
                    //充值价钱
                    intent.putExtra("newMoney", beanItem.getRealPrice());
                    //手机归属地
                    intent.putExtra("address", beanItem.getAttribution());
                    activity.startActivity(intent);
                } else if ("1".equals(beanItem.getPayStatus())) {
                    Intent intent = new Intent(activity, ChongZhiDetailActivity.class);//跳到充值详情界面
                    intent.putExtra("recordid", beanItem.getRecordId());
                    activity.startActivity(intent);
                } else if ("2".equals(beanItem.getPayStatus())) {
                    // For a failed payment this button only shows a toast; nothing is opened.
                    ToastUtil.showLong(activity, "支付订单");

                }

            }
        });
        // Cancelling goes through a confirmation dialog before any request is sent.
        holder.tv_cz_zfdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消订单
                new AlertDialog(activity).builder().setTitle("您确定要取消此订单吗？").setMsg("")

                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is looked up when the dialog is confirmed, so it
                                // matches the list at that moment.
                                int index = list.indexOf(beanItem);
                                // indexOf gives -1 once the record is no longer in the list, and
                                // then no cancel request is sent.
                                if (index >= 0) {
                                    initData(index);
                                }
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    // The negative button has no action of its own.
                    @Override
                    public void onClick(View v) {
                    }
                }).show();

            }
        });
        return convertView;
    }

    /**
     * 取消订单
     * 1.userno	是	用户的userno
     * 2.token	是	用户登录返回的数据
     * 3.recordid	是	订单号
     *
     * @param cancelPosition
     */
    protected void initData(final int cancelPosition) {
        // On success the entry that was at cancelPosition is removed and the list redrawn. On failure the
        // server message is shown if there is one; otherwise nothing happens.
        final ChongZhiJiLuItem cancelItem = list.get(cancelPosition);
        // OptData runs callData for the request and passes the resulting BaseBean to showData.
        new OptData<BaseBean>(activity).readData(new QueryData<BaseBean>() {
            @Override
            public void showData(BaseBean t) {
                // isok() decides success; a null bean, or one without a message, leaves the list
                // unchanged.
                if (t != null && t.isok()) {
                    ToastUtil.showLong(activity, "取消订单成功");
                    // Removal goes by the captured object rather than the index, so a list shifted
                    // during the request cannot lose the wrong record.
                    list.remove(cancelItem);
                    notifyDataSetChanged();

                } else if (t != null && t.getMsg() != null) {
                    Toast.makeText(activity, t.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public String callData() {
                HttpNetRequest httpNetRequest = new HttpNetRequest();
                Map<String, Object> values = new HashMap<>();
                // Without a login the login screen is opened (started on the main thread), and the
                // request still goes out with an empty parameter map.
                if (HLApplication.loginUser != null) {
                    // The record id comes from the entry captured when the cancel was requested.
                    values.put("recordid", cancelItem.getRecordId());
                    values.put("userno", HLApplication.loginUser.userno);
                    values.put("token", HLApplication.loginUser.token);
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    });
                }
                // The parameters are packed by Urls.setdatas and posted to url_cancelRecord.
                return httpNetRequest.connect(Urls.url_cancelRecord, Urls.setdatas(values, activity));
            }
        }, BaseBean.class);

    }

    /**
     * Caches a row's eight views in its tag so a recycled row skips the lookups.
     */
    class Holder {
        TextView tv_cz_phone, tv_cz_money, tv_cz_style, tv_cz_result, tv_phone_style, tv_cz_amount, tv_cz_ckxx, tv_cz_zfdd;
    }

}
