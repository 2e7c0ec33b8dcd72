/*
 * Shows the signed-in member's shipping addresses in a pull-to-refresh list and lets the user add,
 * edit, delete, pick, or make one the default. Rows come in through requestAddresses, which
 * refills the shared mList and notifies AddressAdapter. Every reload path goes through refresh:
 * resume, pull-down, failure retry, a successful default change, and a delete that empties the
 * list. Deletes and default changes post to the server first and touch the list only on success.
 * The int "type" extra is read once in initViews and decides whether tapping a row forwards that
 * address to ConfirmOrderActivity.
 */
package com.zensavan.huilin.moudles.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.Address;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.moudles.mine.adapter.AddressAdapter;
import com.zensavan.huilin.moudles.mine.adapter.AddressAdapter.Dummy;
import com.zensavan.huilin.moudles.shopping.ConfirmOrderActivity;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.widget.OnItemClickListener;
import com.zensavan.huilin.widget.Refreshable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dranotia.dialoglibrary.DialogButtonClickListener;
import com.dranotia.dialoglibrary.DialogUtil;
import com.dranotia.switchstates.StateLayout;
import com.dranotia.switchstates.interfaces.StateFailureInterface;

import java.util.ArrayList;
import java.util.List;

public class AddressesActivity extends BaseActivity implements Refreshable {

    private static final String URL_GET_ADDRESSES = "/memberAddressApp/memberAddressQuery.htm";
    private static final String URL_DELETE_ADDRESS = "/memberAddressApp/deleteMemberAddress.htm";
    private static final String URL_SET_DEFAULT_ADDRESS = "/memberAddressApp/updateMemberAddress.htm";
    private AddressAdapter mAdapter;
    /**
     * AddressAdapter is built from this list. It is only changed in place, by clear, addAll and
     * remove, and each change is followed by a notify call on mAdapter.
     */
    private List<Dummy> mList = new ArrayList<>();
    /**
     * Comes from the "type" intent extra and is 0 when the extra is absent. Only the value 9
     * changes behaviour, in the row click listener.
     */
    private int type;

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state)
    StateLayout stateLayout;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.button_add)
    View buttonAdd;
    @Override
    public int getLayoutID() {
        return R.layout.activity_addresses;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up addresses added or edited in AddressActivity. That
        // activity is started with startActivity, not for a result, so this reload is the only way
        // those changes reach the list.
        refresh();
    }

    private void initViews() {
        mTabTitleBar.setCenterText("收货地址");
        type = getIntent().getIntExtra("type", 0);
        // The list is refreshed as a whole and never paged, so load-more is switched off.
        refreshLayout.setEnableLoadmore(false);
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AddressAdapter(mContext, mList);
        listView.setAdapter(mAdapter);
        // The retry button of the failure view reruns the same load that pull-down and onResume
        // use.
        stateLayout.setOnFailureRetryListener(new StateFailureInterface.OnRetryListener() {
            @Override
            public void onRetry() {
                refresh();
            }
        });
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mAdapter.setOnItemEditListener(new OnItemClickListener<Dummy>() {
            @Override
            public void onClick(View v, int position, Dummy data) {
                // Editing passes "edit" true and the clicked row as an Address, while the add
                // button starts the same activity with no extras. The cast holds because mList is
                // only filled from parsed Address objects.
                Intent intent = new Intent(mContext, AddressActivity.class);
                intent.putExtra("edit", true);
                intent.putExtra("address", (Address) data);
                startActivity(intent);
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<Dummy>() {
            @Override
            public void onClick(View v, int position, Dummy data) {
                // type 9: opened to pick an address for the order being confirmed
                if(type == 9){
                    Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                    intent.putExtra("address",(Address) data);
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnItemDeleteListener(new OnItemClickListener<Dummy>() {
            @Override
            public void onClick(View v, int position, final Dummy data) {
                // The delete request is sent only from onYes, and choosing cancel leaves the list
                // untouched.
                DialogUtil.showTextDialog(AddressesActivity.this, "确定删除该地址吗？", null, "确认", "取消", true, true, true, new DialogButtonClickListener() {
                    @Override
                    public void onYes() {
                        requestDelete((Address) data);
                    }

                    @Override
                    public void onNo() {

                    }
                });
            }
        });
        mAdapter.setOnItemDefaultListener(new OnItemClickListener<Dummy>() {
            @Override
            public void onClick(View v, int position, Dummy data) {
                requestSetDefault((Address) data);
            }
        });
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(mContext, AddressActivity.class));
            }
        });
    }


    private void requestSetDefault(final Address address) {
        // Nothing is sent when the row is already the default, or when there is no user info.
        if (address.isDefault()) return;
        UserModel model = HuiApplication.getUserInfo();
        if (model == null) return;
        showLoading();
        // The update endpoint is sent the whole address again, with flag "1" and a fixed zipcode
        // "1". On success the list is reloaded so both the new default and the previous one show
        // the server's current flags.
        new HttpRequestUtils(mContext).url(URL_SET_DEFAULT_ADDRESS)
                .params("memberno", model.getMemberno())
                .params("addressid", address.addressid)
                .params("name",address.name)
                .params("tel",address.tel)
                .params("zipcode","1")
                .params("type",address.type)
                .params("flag","1")
                .params("provinceid",address.provinceid)
                .params("cityid",address.cityid)
                .params("areaid",address.areaid)
                .params("address",address.address)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, "默认值修改成功");
                        refresh();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, msg);
                    }
                });
    }


    private void requestDelete(final Address address) {
        showLoading();
        new HttpRequestUtils(mContext).url(URL_DELETE_ADDRESS)
                .params("addressid",address.addressid)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, "删除地址成功");
                        // The row is looked up with indexOf on the Address rather than by the
                        // clicked position, because a reload may have replaced mList while the
                        // request was in flight. If the address is no longer found, nothing is
                        // removed.
                        int index = mList.indexOf(address);
                        if(index>=0&&index<mList.size()) {
                            mList.remove(index);
                            mAdapter.notifyItemRemoved(index);
                            // A list that has become empty is reloaded. requestAddresses then
                            // shows the loading state and ends in the empty view rather than a
                            // blank list.
                            if (mList.isEmpty()) refresh();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        hideLoading();
                        ToastUtils.showToast(mContext, msg);
                    }
                });
    }

    @Override
    public void refresh() {
        requestAddresses();
    }

    private void requestAddresses() {
        UserModel model = HuiApplication.getUserInfo();
        if (model == null) return;
        // The full-screen loading state appears only when no rows are shown. Otherwise the current
        // rows stay visible, with the pull-down indicator if a pull started the load.
        if(mList.isEmpty()) stateLayout.switchState(StateLayout.State.ING);
        new HttpRequestUtils(mContext).url(URL_GET_ADDRESSES)
                .params("memberno", model.getMemberno())
                .params("type",0)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        // An empty data string is treated as a failure. It is routed to onFailure
                        // with code "-1" and the server's message.
                        if (!TextUtils.isEmpty(data)) {
                            List<Address> addresses = JsonUtils.getArray(data, Address.class);
                            // A null parse result leaves the current rows in place. The
                            // state below then follows whatever mList still holds.
                            if(addresses!=null){
                                mList.clear();
                                mList.addAll(addresses);
                                mAdapter.notifyDataSetChanged();
                            }
                            if(mList.isEmpty()){
                                stateLayout.switchState(StateLayout.State.EMPTY);
                            }else {
                                stateLayout.switchState(StateLayout.State.CONTENT);
                            }
                            refreshLayout.finishRefresh();
                            return;
                        }
                        onFailure("-1",msg);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // A failed reload swaps the list for the failure view, even when rows were
                        // on screen before.
                        stateLayout.switchState(StateLayout.State.FAILURE, msg);
                        refreshLayout.finishRefresh();
                    }
                });
    }
}
