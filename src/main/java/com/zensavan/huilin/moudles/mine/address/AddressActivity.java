/*
 * Lets the user enter a delivery contact name, a phone number, a province/city/area region and a
 * street detail, then posts them to the add-address or edit-address endpoint. The "edit" intent
 * extra picks the mode; in edit mode the passed Address fills the form, and its addressid is sent
 * back. Tapping the region row chains three regionList requests, each using the first entry of the
 * level above as its parent, and then opens a three-column picker whose wheels fetch the lower
 * levels again as the user scrolls. Confirming the picker writes the region ids and the joined
 * region name into fields that attemptSave checks and requestSave sends. A successful save closes
 * the screen.
 */
package com.zensavan.huilin.moudles.mine.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.contrarywind.listener.OnItemSelectedListener;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.Address;
import com.zensavan.huilin.bean.RegionInfo;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.interfaces.NormalCallback;
import com.zensavan.huilin.utils.CheckUtils;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.widget.wheel.CustomOptionsPickerView;
import com.zensavan.huilin.widget.wheel.CustomPickerBuilder;
import com.zensavan.huilin.widget.wheel.OnSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 用户添加、编辑地址界面
 */
public class AddressActivity extends BaseActivity {

    private static final String URL_EDIT_ADDRESS = "/memberAddressApp/updateMemberAddress.htm"; // 编辑

    private static final String URL_ADD_ADDRESS = "/memberAddressApp/memberAddressAdd.htm"; // 添加

    @BindView(R.id.input_name)
    EditText inputName;
    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.address_parent)
    View addressParent;
    @BindView(R.id.address)
    TextView textAddress;
    @BindView(R.id.input_address)
    EditText inputAddress;
    @BindView(R.id.default_parent)
    View actionDefault;
    @BindView(R.id.checkbox)
    ImageView iconCheck;
    @BindView(R.id.button_save)
    View buttonSave;

    /**
     * Read from the "edit" extra; it selects the URL, the success toast and whether addressid
     * comes from mAddress.
     */
    private boolean isEdit; // 添加地址或编辑地址
    /**
     * The Address passed in the intent. getParams guarantees it is non-null only when isEdit is
     * true, so every use sits behind an isEdit check.
     */
    private Address mAddress;
    private String name; // 收货人姓名
    private String phone; // 联系方式
    private boolean isDefault; // 是否默认地址
    private String addressDetail; // 详细地址
    /**
     * The joined region name shown in textAddress; attemptSave treats an empty value as no region
     * chosen.
     */
    private String address; // 选择的地址
    /**
     * Region ids are kept as strings. They come from the Address ints in edit mode, or from
     * RegionInfo.getRegionid() once the picker is confirmed.
     */
    private String provinceId;
    private String cityId;
    private String areaId;

    @Override
    public int getLayoutID() {
        return R.layout.activity_address;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Returning right after finish() stops initViews from reading a missing mAddress.
        if (!getParams(getIntent())) {
            finish();
            return;
        }
        initViews();
        bindListeners();
    }

    private boolean getParams(Intent intent) {
        isEdit = intent.getBooleanExtra("edit", false);
        mAddress = intent.getParcelableExtra("address");

        // Fails only in edit mode with no address; add mode works whether an address is passed or
        // not.
        return mAddress != null || !isEdit;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mTabTitleBar.setCenterText("编辑收货地址");
        if (isEdit) {
            name = StringUtils.checkString(mAddress.name);
            phone = StringUtils.checkString(mAddress.tel);
            provinceId = String.valueOf(mAddress.provinceid);
            cityId = String.valueOf(mAddress.cityid);
            areaId = String.valueOf(mAddress.areaid);
            // The region text is recovered by cutting the street part out of the full address. For
            // example, detailAddress "ProvCityArea 8 Rd" with address "8 Rd" leaves "ProvCityArea
            // ". Every occurrence of the street text is removed.
            address = StringUtils.checkString(mAddress.detailAddress).replace(StringUtils.checkString(mAddress.address), "");
            addressDetail = StringUtils.checkString(mAddress.address);
            // Flag 1 marks the default address, the same encoding requestSave sends back.
            isDefault = mAddress.flag == 1;

            inputName.setText(name);
            inputPhone.setText(phone);
            textAddress.setText(address);
            inputAddress.setText(addressDetail);
            // Draws the checkbox to match the loaded flag.
            switchDefault();
        } else {
            inputName.requestFocus();
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        addressParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three requests in a row fill the starting columns: the list for pid "1", then
                // the children of its first entry, then the children of that list's first entry.
                // Any empty or failed level stops the chain, and no picker opens.
                requestRegionList("1", new NormalCallback<List<RegionInfo>>() {
                    @Override
                    public void callback(final List<RegionInfo> listProvince) {
                        if (listProvince == null || listProvince.size() == 0) return;

                        requestRegionList(listProvince.get(0).getRegionid(), new NormalCallback<List<RegionInfo>>() {
                            @Override
                            public void callback(final List<RegionInfo> listCity) {
                                if (listCity == null || listCity.size() == 0) return;

                                requestRegionList(listCity.get(0).getRegionid(), new NormalCallback<List<RegionInfo>>() {
                                    @Override
                                    public void callback(final List<RegionInfo> list) {
                                        if (list == null || list.size() == 0) return;

                                        showLocationOptions(listProvince, listCity, list);

                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
        actionDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the local flag and the icon change; the new value reaches the server on
                // save.
                isDefault = !isDefault;
                switchDefault();
            }
        });
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSave();
            }
        });
    }

    /**
     * 显示省市区三级选择器
     */
    private void showLocationOptions(final List<RegionInfo> listProvince, final List<RegionInfo> listCity, final List<RegionInfo> list) {
        // setSelectOptions(1, 1, 1) asks each wheel to start on its second item.
        final CustomOptionsPickerView pvOptions = new CustomPickerBuilder(mContext)
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(17)//确定和取消文字大小
                .setTitleText("")//标题文字
                .setTitleSize(20)//标题文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.parseColor("#f79000"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#aaaaaa"))//取消按钮文字颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .setSelectOptions(1, 1, 1)  // 添加默认选项
                .build();
        // Region ids and the text are updated only when the picker is confirmed, not while the
        // wheels scroll, so cancelling keeps the earlier choice. Names are joined with no
        // separator; for example "A", "B", "C" gives "ABC".
        pvOptions.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onOptionsSelect(Object options1, Object options2, Object options3) {
                RegionInfo province = (RegionInfo) options1;
                RegionInfo city = (RegionInfo) options2;
                RegionInfo area = (RegionInfo) options3;

                provinceId = province.getRegionid();
                cityId = city.getRegionid();
                areaId = area.getRegionid();
                address = String.format(Locale.CHINA, "%s%s%s", province.getRegionname(), city.getRegionname(), area.getRegionname());
                textAddress.setText(address);
            }
        });
        // Changing the province fetches its cities again and replaces the second column, and its
        // listener, with ones bound to the new list. It also fetches the areas of the new first
        // city for the third column; each response is handled when it arrives.
        pvOptions.setNPicker1(listProvince, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int options1) {
                RegionInfo province = listProvince.get(options1);
                requestRegionList(province.getRegionid(), new NormalCallback<List<RegionInfo>>() {
                    @Override
                    public void callback(final List<RegionInfo> list) {
                        // An empty or failed city response leaves the second and third columns
                        // unchanged.
                        if (list == null || list.size() == 0) return;
                        requestRegionList(list.get(0).getRegionid(), new NormalCallback<List<RegionInfo>>() {
                            @Override
                            public void callback(List<RegionInfo> list) {
                                // A failed area request yields null, so an empty list is passed
                                // instead; the third column is then cleared rather than given
                                // null.
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                pvOptions.setNPicker3(list);
                            }
                        });
                        // This listener reads from the new city list, so its index lookups match
                        // the column now shown.
                        pvOptions.setNPicker2(list, new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int options1) {
                                final RegionInfo city = list.get(options1);
                                requestRegionList(city.getRegionid(), new NormalCallback<List<RegionInfo>>() {
                                    @Override
                                    public void callback(List<RegionInfo> list) {
                                        if (list == null) {
                                            list = new ArrayList<>();
                                        }
                                        pvOptions.setNPicker3(list);
                                    }
                                });

                            }
                        });

                    }
                });
            }
        });
        // The first city listener is bound to listCity and stays in effect until a province change
        // replaces it.
        pvOptions.setNPicker2(listCity, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int options1) {
                RegionInfo city = listCity.get(options1);
                requestRegionList(city.getRegionid(), new NormalCallback<List<RegionInfo>>() {
                    @Override
                    public void callback(List<RegionInfo> list) {
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        pvOptions.setNPicker3(list);
                    }
                });
            }
        });
        // The areas of the first city fill the third column before the picker is shown.
        pvOptions.setNPicker3(list);

        pvOptions.show();
    }

    /**
     * Shows the orange filled circle with a check mark when isDefault is true; otherwise it shows
     * the gray outline with no image.
     */
    private void switchDefault() {
        iconCheck.setBackgroundResource(isDefault ? R.drawable.jianbian_oval_orange : R.drawable.stroke_oval_gray_check);
        if (isDefault) {
            iconCheck.setImageResource(R.mipmap.ic_check_common);
        } else {
            iconCheck.setImageDrawable(null);
        }
    }

    /**
     * 尝试保存地址
     */
    private void attemptSave() {
        // Checks run in form order and stop at the first failure, focusing the field that needs
        // input.
        name = inputName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(mContext, "请输入收货人");
            inputName.requestFocus();
            return;
        }

        phone = inputPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(mContext, "请输入手机号码");
            inputPhone.requestFocus();
            return;
        } else if (!CheckUtils.isPhone(phone)) {
            ToastUtils.showToast(mContext, "请输入正确的手机号码");
            inputPhone.requestFocus();
            // Puts the cursor after the last digit so the number can be corrected at once.
            inputPhone.setSelection(phone.length());
            return;
        }

        // The region is read from the field, not the TextView, because only edit pre-fill or
        // picker confirmation sets it.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(mContext, "请选择地区");
            return;
        }

        addressDetail = inputAddress.getText().toString();
        if (TextUtils.isEmpty(addressDetail)) {
            ToastUtils.showToast(mContext, "请输入详细地址");
            inputAddress.requestFocus();
            return;
        }

        // Reached only when all five checks pass, so name, phone, address and addressDetail are
        // all non-empty here.
        requestSave();
    }


    /**
     * 请求省市区列表
     * @param regionId
     * @param callback
     */
    private void requestRegionList(String regionId, final NormalCallback<List<RegionInfo>> callback) {
        // Each call shows the loading indicator and both result branches hide it, so chained calls
        // show and hide it once per request.
        showLoading();
        new HttpRequestUtils(mActivity)
                .url("/memberAddressApp/regionList.htm")
                .params("pid", regionId)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String resultDesc) {
                        hideLoading();

                        List<RegionInfo> array = JsonUtils.getArray(result, RegionInfo.class);
                        // A failure is reported as null, so callers check for null and empty lists
                        // alike.
                        callback.callback(array);
                    }

                    @Override
                    public void onFailure(String errCode, String resultDesc) {
                        hideLoading();
                        callback.callback(null);
                    }
                });
    }

    /**
     * 请求添加或修改地址
     */
    private void requestSave() {

        UserModel userInfo = HuiApplication.getUserInfo();
        // With no logged-in user the save is skipped without any message, and no loading indicator
        // is shown.
        if (userInfo == null) return;

        showLoading();
        new HttpRequestUtils(mContext)
                .url(isEdit ? URL_EDIT_ADDRESS : URL_ADD_ADDRESS)
                .params("memberno", userInfo.getMemberno())
                .params("name", name)
                .params("tel", phone)
                .params("zipcode", "111")
                .params("type", 0)
                .params("flag", isDefault ? 1 : 0) // 0 非默认  1 默认
                .params("provinceid", provinceId)
                .params("cityid", cityId)
                .params("areaid", StringUtils.checkString(areaId, "-1"))
                .params("address", addressDetail)
                .params("addressid", isEdit ? mAddress.addressid : "1")
                .params("friendno", userInfo.getMemberno())
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String result, String resultDesc) {
                        hideLoading();
                        ToastUtils.showToast(mContext, isEdit ? "地址修改成功！" : "地址添加成功！");
                        // Closing only on success lets the user retry after a failure with the
                        // form still filled in.
                        finish();

                    }

                    @Override
                    public void onFailure(String errCode, String resultDesc) {
                        hideLoading();
                        // The server's description is shown as it arrives, and the screen stays
                        // open.
                        ToastUtils.showToast(mContext, resultDesc);
                    }
                });
    }

}
