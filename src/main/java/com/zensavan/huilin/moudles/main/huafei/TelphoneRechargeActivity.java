/*
 * Runs a phone top-up screen with two tabs, one for call credit and one for mobile data. Entering
 * or picking a number goes through resetPhoneData, which clears the cached package lists and the
 * coupon state, checks the length and, once login is confirmed, asks the server for packages. The
 * packages fill the grid. Tapping a package stores selectedPos and, on the first tab, fetches
 * coupons. setCouponText then works out payMoney and the total shown. Submit passes the phone,
 * payMoney and the chosen package (plus the coupon on the first tab) to RechargePayActivity, and a
 * RefreshCouponEvent reloads coupons for the current selection.
 */
package com.zensavan.huilin.moudles.main.huafei;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.HuafeiCouponBean;
import com.zensavan.huilin.bean.HuafeiCouponBeanItem;
import com.zensavan.huilin.bean.PackageItem;
import com.zensavan.huilin.bean.PhonePackageInfo;
import com.zensavan.huilin.bean.RefreshCouponEvent;
import com.zensavan.huilin.constant.Data;
import com.zensavan.huilin.help.DbHelp;
import com.zensavan.huilin.interfaces.ActivityResultCallback;
import com.zensavan.huilin.interfaces.EditTelphoneCallback;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.moudles.login.LoginHelp;
import com.zensavan.huilin.utils.ActivityUtil;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.widget.PhoneNumberTextView;
import com.peldevia.adapterlibrary.adapter.SPAdapter;
import com.peldevia.adapterlibrary.interfaces.Holder;
import com.peldevia.adapterlibrary.interfaces.PConverter;
import com.dranotia.dialoglibrary.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话费充值
 */
public class TelphoneRechargeActivity extends BaseActivity {

    /**
     * Request code for the system contact picker, matched in onActivityResult to tell its result
     * apart from others.
     */
    private final static int REQUSET_CODE_ADDRESSBOOK = 111;
    @BindView(R.id.tab_recharge)
    TabLayout tabRecharge;
    @BindView(R.id.tv_tel)
    PhoneNumberTextView tvTel;
    @BindView(R.id.tv_tel_error_hint)
    TextView tvTelErrorHint;
    @BindView(R.id.tv_package_title)
    TextView tvPackageTitle;
    @BindView(R.id.gv_money)
    GridView gvMoney;
    @BindView(R.id.tv_coupon_status)
    TextView tvCouponStatus;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.tv_recharge_money)
    TextView tvRechargeMoney;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_tel_attribution)
    TextView tvTelAttribution;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * Created once in setRechargePackageView, which init calls before any listener can run. Its
     * list is what selectedPos indexes, both at submit and in setCouponText.
     */
    private SPAdapter<PackageItem> adapter;

    /**
     * Grid position of the chosen package, or -1 for none. Tab switches and phone changes reset
     * it, and submit refuses to proceed while it is negative.
     */
    private int selectedPos = -1;
    /**
     * Amount handed to the payment screen. setCouponText fills it with the package price, or with
     * the coupon's realmoney when a coupon applies. Resets set it to an empty string.
     */
    private String payMoney;
    /**
     * 话费  pack list
     */
    private PhonePackageInfo huafeiPackage;
    /**
     * 流量 pack list
     */
    private PhonePackageInfo liuliangPackage;

    /**
     * Coupon lists returned for the selected package. It stays null until requestEffectCoupon
     * parses a response, and while it is null, tapping the coupon status does nothing.
     */
    private HuafeiCouponBean huafeiCouponData;

    /**
     * Coupon applied to the order. It starts as the first effective coupon from the server and is
     * replaced by whatever the coupon picker returns.
     */
    private HuafeiCouponBeanItem huafeiCouponUse;

    @Override
    public int getLayoutID() {
        return R.layout.activity_telphone_recharge;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Tabs are added inside setRechargePackageView before their listener is attached, so the
        // first tab's automatic selection does not reach that listener. The grid therefore starts
        // with the adapter's default call-credit list.
        LoginHelp.checkLogin(mContext);
        initTitle();
        setRechargePackageView();

        tvTel.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // The edit popup opens with the current number. Its callback writes the new number
                // back and then clears all state tied to the old one.
                TelRechargeHelp.showEditPhonePop(mActivity, mContentView, tvTel.getPhoneText(), new EditTelphoneCallback() {
                    @Override
                    public void edited(String phone) {
                        tvTel.setPhoneText(phone);
                        resetPhoneData(phone);
                    }
                });
            }
        });
        tvSubmit.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {

                // Also covers the period right after a phone change, when resetPhoneData may have
                // enabled submit while nothing is selected.
                if (selectedPos < 0) {
                    ToastUtils.showToast(mContext, "请选择充值包");
                    return;
                }
                Intent intent = new Intent(mContext, RechargePayActivity.class);
                intent.putExtra("KEY_TELPHONE", tvTel.getPhoneText());
                intent.putExtra("KEY_PAY_MONEY", payMoney);

                if (tabRecharge.getSelectedTabPosition() == 0) {
                    // selectedPos indexes the grid's list: the current tab's packages, or its
                    // defaults when the server sent none. Only the call-credit tab sends a coupon,
                    // which may be null if none applies.
                    intent.putExtra("KEY_PACKAGE_INFO", adapter.getList().get(selectedPos));
                    intent.putExtra("KEY_COUPON_ITEM", huafeiCouponUse);
                } else {
                    intent.putExtra("KEY_PACKAGE_INFO", adapter.getList().get(selectedPos));
                }
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.iv_address_book, R.id.tv_coupon_status, R.id.ll_my_coupon, R.id.ll_recharge_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_address_book:
                //通过隐式Intent调用系统联系人，获取列表
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUSET_CODE_ADDRESSBOOK);
                break;
            case R.id.tv_coupon_status:
                // Coupon data exists only after a successful coupon request for the selected
                // package.
                if (huafeiCouponData == null) {
                    return;
                }
                Intent intent = new Intent(mContext, EffectCouponActivity.class);
                // The picker receives both the effective and the invalid coupon lists.
                intent.putParcelableArrayListExtra("KEY_EFFECT_COUPON", (ArrayList<? extends Parcelable>) huafeiCouponData.getEffectList());
                intent.putParcelableArrayListExtra("KEY_INVALID_COUPON", (ArrayList<? extends Parcelable>) huafeiCouponData.getInvalidList());
                ActivityUtil.startActivityForResult(mContext, intent, new ActivityResultCallback() {
                    @Override
                    public void result(Intent data) {
                        // The picked coupon replaces the current one. The count shown still comes
                        // from the size of the effective list.
                        HuafeiCouponBeanItem item = data.getParcelableExtra("KEY_COUPON_ITEM");
                        huafeiCouponUse = item;
                        setCouponText(true, huafeiCouponUse, huafeiCouponData.getEffectList().size());
                    }
                });
                break;
            case R.id.ll_my_coupon:

                startActivity(new Intent(mContext, MyHuafeiCouponActivity.class));

                break;
            case R.id.ll_recharge_history:

                startActivity(new Intent(mContext, RechargeRecordActivity.class));
                break;
        }
    }

    private void initTitle() {
        mTabTitleBar.setCenterText("充值中心");
        mTabTitleBar.setRightImage(R.drawable.ic_wenhao_huafei);
        // The right-hand icon on the title bar opens a dialog with recharge instructions and a
        // single confirm button.
        mTabTitleBar.setRightClickLisenter(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                DialogUtil.showTextDialog_MsgSize(mActivity, "充值说明",
                        "1、如何查询话费充值是否到账？\n" +
                                "话费充值一般1-30分钟左右即可到账，视具体情况而定。充值成功后您将收到运营商发送的短信通知，若长时间未收到通知，您可拨打运营商客服电话或登录运营商官网进行缴费记录查询。 <br><br>" +
                                "2、充错号码怎么办？\n" +
                                "话费充值成功，交易便已完成，系统无法为您办理退款，请您在缴费时仔细核对要充值的号码，防止充错号码造成损失。\n\n" +
                                "3、如何查询缴费记录？\n" +
                                "成功充值后，您可以在手机充值页的底部，点击“历史记录”，查看您的充值记录。\n\n" +
                                "4.是否限制同一号码流量充值的次数和额度？\n" +
                                "不同运营商同一号码流量充值的次数额度限制不同，目前销售的流量包产品移动单品流量包支持10次叠加，电信可支持无限次叠加，联通全国流量包最多叠加3次。\n\n" +
                                "5.流量充值是否区分3G、4G网络？\n" +
                                "目前提供的全国通用流量包产品不区分2G、3G、4G，均可以使用。\n\n" +
                                "6. 哪些情况下会无法充值？\n" +
                                "欠费停机、号码已冻结或注销、黑名单客户、违反叠加限制规则重复订购、超出运营商流量总量、业务互斥、无法识别的手机号、无主套餐、用户有在途工单、系统故障。当出现上述无法充值情况时，我方平台会返回充值失败状态，并做重试处理，重试成功后，充值状态会变更为充值成功。如有疑问，请致电咨询：4000000000。<br><br>" +
                                "7.流量充值的到账时间和查询方式？\n" +
                                "充值成功后半小时（个别系统堵塞情况下为24小时内）内您会收到充值成功的短信提示，如超过24小时未收到短信，可致电运营商电话查询。除短信提醒方式可查询到账外，主动拨打运营商客服电话或登陆网上营业厅查询缴费记录（与话费充值查询方式一致）。",
                        11, Gravity.LEFT, "知道了", "", true, false, false, null);
            }
        });
    }

    /**
     * 设置 充值包 view
     */
    private void setRechargePackageView() {

        // Tab index 0 is call credit and index 1 is data. Every branch in this class uses
        // getSelectedTabPosition against these two indices.
        tabRecharge.addTab(tabRecharge.newTab().setText("充话费"));
        tabRecharge.addTab(tabRecharge.newTab().setText("充流量"));
        tabRecharge.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selection, pay amount and coupons are cleared before the new list is shown, so
                // nothing from the previous tab reaches submit. With selectedPos at -1,
                // setCouponText blanks the total and disables submit.
                payMoney = "";
                selectedPos = -1;
                huafeiCouponUse = null;
                huafeiCouponData = null;
                setCouponText(false, null, 0);
                if (tab.getPosition() == 0) {    //话费
                    tvPackageTitle.setText("选择金额");
                    // If there is no cached response for this tab, the defaults are shown first
                    // and then a request is sent. The request itself rejects numbers that are not
                    // 11 characters long, showing a toast instead.
                    if (huafeiPackage == null) {
                        setPackageInfoToGrid(Data.getDefaultHuafeiPackage());
                        requestRechagePackageInfo(tvTel.getPhoneText());
                    } else {
                        setPackageInfoToGrid(huafeiPackage.getPackageList());
                    }
                } else {    //流量
                    tvPackageTitle.setText("选择流量");
                    if (liuliangPackage == null) {
                        setPackageInfoToGrid(Data.getDefaultLiuliangPackage());
                        requestRechagePackageInfo(tvTel.getPhoneText());
                    } else {
                        setPackageInfoToGrid(liuliangPackage.getPackageList());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The adapter starts with the default call-credit packages. This matches tab 0, which is
        // selected first.
        adapter = new SPAdapter<PackageItem>(mContext).layout(R.layout.item_recharge_package)
                .list(Data.getDefaultHuafeiPackage())
                .bindPositionData(new PConverter<PackageItem>() {
                    @Override
                    public void convert(final Holder holder, final PackageItem item, final int position) {

                        String packageUnit = item.getPackageUnit();
                        final View itemView = holder.getItemView();
                        TextView priceOriginal = holder.getView(R.id.tv_price_original);
                        // An item's label is its name followed by its unit, for example a name of
                        // 50 with a unit of 元 shows 50元.
                        priceOriginal.setText(item.getPackageName() + packageUnit);

                        String packagePrice = item.getPackagePrice();
                        TextView pricePresent = holder.getView(R.id.tv_price_present);
                        // Items that have a price get the selectable background and a colour state
                        // list, so their text follows the selected state. Items without a price
                        // are drawn grey and show no sale price.
                        if (StringUtils.isNotEmpty(packagePrice)) {
                            pricePresent.setVisibility(View.VISIBLE);
                            pricePresent.setText("售价：" + packagePrice + packageUnit);
                            itemView.setBackgroundResource(R.drawable.selector_bg_white_orange_2dp);
                            // If the colour state list cannot be loaded, the exception is
                            // swallowed and the text keeps its layout colour.
                            try {
                                XmlResourceParser xrp = getResources().getXml(R.color.selector_color_tv);
                                priceOriginal.setTextColor(ColorStateList.createFromXml(getResources(), xrp));
                            } catch (Exception e) {
                            }
                        } else {
                            pricePresent.setVisibility(View.GONE);

                            itemView.setBackgroundResource(R.drawable.bg_border_grayaaa_2dp);
                            priceOriginal.setTextColor(Color.parseColor("#aaaaaa"));
                        }
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A package cannot be picked until the number has at least 11
                                // characters.
                                if (tvTel.getPhoneText().length() < 11) {
                                    ToastUtils.showToast(mContext, "请输入正确的手机号");
                                    return;
                                }
                                // Unmarks the previous pick. The bounds check keeps getChildAt
                                // from returning null when the old index is beyond the views
                                // currently laid out.
                                if (selectedPos >= 0 && selectedPos < gvMoney.getChildCount()) {
                                    gvMoney.getChildAt(selectedPos).setSelected(false);
                                }
                                selectedPos = position;
                                itemView.setSelected(true);
                                // Only call credit looks up coupons. For data packages,
                                // setCouponText(false, ...) sets the total straight from the
                                // package price.
                                if (tabRecharge.getSelectedTabPosition() == 0) {    //话费
                                    requestEffectCoupon(item.getPackageId());
                                } else {

                                    setCouponText(false, null, 0);
                                }
                            }
                        });
                    }
                });

        gvMoney.setAdapter(adapter);
    }

    /**
     * 获取手机号对应的充值包
     */
    private void requestRechagePackageInfo(final String tel) {

        // A request needs exactly 11 characters. Anything else only shows a toast, without
        // contacting the server.
        if (StringUtils.isEmpty(tel) || tel.length() != 11) {
            ToastUtils.showToast(mContext, "请检查手机号码");
            return;
        }
        showLoading();
        final String typeValue;
        // The type is fixed when the request is sent, so the response is cached under the tab that
        // asked for it even if the user switches tabs before it arrives.
        if (tabRecharge.getSelectedTabPosition() == 0) {    //话费
            typeValue = "1";
        } else {
            typeValue = "2";
        }

        Map<String, Object> map = new HashMap<>();
        map.put("orgid", HuiApplication.getUserInfo().getShop_id());
        map.put("tel", tel);
        map.put("type", typeValue);
        new HttpRequestUtils(mActivity).url("/rechargeService/queryPackageInfo.htm").params(map)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        hideLoading();

                        // A response that cannot be parsed is treated like an empty list: the grid
                        // is hidden and the title says the number has no recharge service.
                        PhonePackageInfo object = JsonUtils.getObject(result, PhonePackageInfo.class);
                        if (object == null) {
                            setPackageInfoToGrid(null);
                            return;
                        }
                        //添加历史
                        DbHelp dbHelp = new DbHelp(mContext);
                        // Each successful lookup is saved to local history through DbHelp before
                        // the UI is updated.
                        dbHelp.addRechageHistory(tel, object);

                        // The attribution line joins the province name and the operator name
                        // returned for the number.
                        tvTelAttribution.setText(object.getOwnprovincename() + object.getOwnoperatorname());

                        // The cache stores the whole response, so later tab switches reuse its
                        // package list without another request.
                        if ("1".equals(typeValue)) {
                            huafeiPackage = object;
                        } else if ("2".equals(typeValue)) {
                            liuliangPackage = object;
                        }

                        List<PackageItem> packageList = object.getPackageList();
                        setPackageInfoToGrid(packageList);
                    }

                    @Override
                    public void onFailure(String code, String desc) {
                        // On failure only the loading indicator goes away. The grid keeps whatever
                        // list it already showed.
                        hideLoading();
                    }
                });
    }

    /**
     * 获取可用优惠券
     */
    private void requestEffectCoupon(String packageId) {
        showLoading();
        // Old coupon state is cleared and the total recalculated without a coupon before the
        // request is sent. If the request fails or returns nothing, the screen shows the plain
        // package price.
        huafeiCouponData = null;
        huafeiCouponUse = null;
        setCouponText(false, null, 0);
        Map<String, Object> map = new HashMap<>();
        map.put("packageId", packageId);
        map.put("orgid", HuiApplication.getUserInfo().getShop_id());
        new HttpRequestUtils(mActivity).url("/shoppingcart/queryRechageHgjcouponList.htm").params(map)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String desc) {
                        hideLoading();
                        // A null parse returns early and leaves the state cleared above.
                        huafeiCouponData = JsonUtils.getObject(result, HuafeiCouponBean.class);
                        if (huafeiCouponData == null) {
                            return;
                        }
                        List<HuafeiCouponBeanItem> effectList = huafeiCouponData.getEffectList();
                        if (effectList == null || effectList.size() == 0) {
                            setCouponText(false, null, 0);
                        } else {
                            // The first effective coupon is applied automatically. The status text
                            // shows how many effective coupons there are in total.
                            HuafeiCouponBeanItem item = effectList.get(0);
                            huafeiCouponUse = item;
                            setCouponText(true, huafeiCouponUse, effectList.size());
                        }
                    }

                    @Override
                    public void onFailure(String code, String desc) {
                        hideLoading();
                    }
                });
    }

    /**
     * 设置优惠券 文字
     */
    private void setCouponText(boolean isHasCoupon, HuafeiCouponBeanItem couponItem, int couponListSize) {

        // Submit is enabled first and disabled again only in the case of no coupon and no valid
        // selection.
        tvSubmit.setEnabled(true);
        if (!isHasCoupon) {
            tvCouponStatus.setEnabled(false);
            tvCouponStatus.setText("无可用");
            tvCouponStatus.setTextColor(Color.parseColor("#cccccc"));

            ivRight.setVisibility(View.GONE);

            tvCouponMoney.setText("");
            List<PackageItem> list = adapter.getList();
            // For example, with selectedPos 2 and six packages, payMoney becomes item 2's price
            // and the total is shown in orange. With selectedPos -1, the total is blank and submit
            // is disabled.
            if (list != null && selectedPos != -1 && selectedPos < list.size()) {
                payMoney = list.get(selectedPos).getPackagePrice();
                String format = "合计 <font color='#f79000'><big>¥" + payMoney + "</big></font>";
                tvRechargeMoney.setText(Html.fromHtml(format));
            } else {
                tvRechargeMoney.setText("");
                tvSubmit.setEnabled(false);
            }
        } else {
            tvCouponStatus.setEnabled(true);
            tvCouponStatus.setText("有" + couponListSize + "张可用");
            tvCouponStatus.setTextColor(Color.parseColor("#333333"));

            ivRight.setVisibility(View.VISIBLE);

            // When a coupon applies, the amount to pay is the coupon's realmoney, not the package
            // price, and cplastmoney appears as the amount deducted.
            tvCouponMoney.setText("已抵消" + couponItem.cplastmoney + "元");

            payMoney = couponItem.realmoney;
            String format = "合计 <font color='#f79000'><big>¥" + payMoney + "</big></font>";
            tvRechargeMoney.setText(Html.fromHtml(format));
        }
    }

    private void setPackageInfoToGrid(List<PackageItem> list) {
        // A null or empty list hides the grid and replaces the section title with a no-service
        // message. The title is set again only when a tab is selected.
        if (list == null || list.size() == 0) {
            gvMoney.setVisibility(View.GONE);

            tvPackageTitle.setText("该手机号暂无相关充值业务");
            return;
        }
        gvMoney.setVisibility(View.VISIBLE);
        // Makes the grid visible again, which an earlier empty result may have hidden, and passes
        // the list to the adapter.
        adapter.appendList(list);
    }

    private void resetPhoneData(String telphone) {
        // Clearing both caches makes the next tab selection fetch packages for the new number
        // again.
        huafeiPackage = null;
        liuliangPackage = null;
        huafeiCouponData = null;
        huafeiCouponUse = null;
        payMoney = "";
        selectedPos = -1;
        tvTelAttribution.setText("");
        // Empty input hides the error hint and disables submit. Fewer than 11 characters shows the
        // hint and disables submit. Eleven or more enables submit. Only exactly 11 hides the hint
        // and requests packages.
        if (StringUtils.isEmpty(telphone)) {
            tvTelErrorHint.setVisibility(View.GONE);
            tvSubmit.setEnabled(false);
        } else if (telphone.length() < 11) {
            tvTelErrorHint.setVisibility(View.VISIBLE);
            tvSubmit.setEnabled(false);
        } else {
            tvSubmit.setEnabled(true);
            if (telphone.length() == 11) {
                tvTelErrorHint.setVisibility(View.GONE);

                // The package request runs only from the login callback, so no lookup is made
                // until a logged-in user is available.
                LoginHelp.checkLogin(mContext, new LoginHelp.LoginForCallBack() {
                    @Override
                    public void callBack() {
                        requestRechagePackageInfo(telphone);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a failed result leaves the current number unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUSET_CODE_ADDRESSBOOK) {
            ContentResolver reContentResolverol = getContentResolver();
            // Reads the contact id from the first row of the picked contact's URI. That id is then
            // used to look up the contact's phone rows.
            Cursor cursor = managedQuery(data.getData(), null, null, null, null);
            cursor.moveToFirst();
            String contactsId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactsId},
                    null);
            // Every phone row of the contact overwrites the field, so the last number returned
            // wins. Spaces are removed from each number.
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                tvTel.setPhoneText("" + usernumber.replace(" ", ""));
            }
            phone.close();
            // The picked number then goes through the same validation and reload as a typed one.
            resetPhoneData(tvTel.getPhoneText());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps repeated onStart calls from registering twice.
        // Unregistering happens only in onDestroy, so events still arrive while the activity is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCouponEvent(RefreshCouponEvent event) {
        // Coupons exist only for call credit, so on the data tab the event is ignored.
        if (tabRecharge.getSelectedTabPosition() != 0)
            return;
        List<PackageItem> list = adapter.getList();
        // 未选择充值包时不刷新
        if (list == null || list.size() == 0 || selectedPos < 0 || selectedPos >= list.size()) {
            return;
        }
        // Reloads coupons for the selected package. Like a fresh pick, this clears and then
        // auto-applies the first effective coupon.
        requestEffectCoupon(list.get(selectedPos).getPackageId());
    }
}
