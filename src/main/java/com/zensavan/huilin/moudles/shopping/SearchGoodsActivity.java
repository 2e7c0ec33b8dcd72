/*
 * Shows a two-column grid of goods found either by a typed name or by a category code passed in
 * the launching intent, sorted by sales count or by price. Submitting a query, tapping a sort
 * header or pulling the list all start a refresh of the RefreshRecyclerView, whose listener calls
 * requestgoods to post a page request; load-more calls the same method with refresh false. The
 * query, the category code, the sort mode and the page counter are fields shared by the click
 * handlers and the request, so a sort change reuses the last submitted query. Tapping a result row
 * opens GoodsDetailActivity.
 */
package com.zensavan.huilin.moudles.shopping;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.GoodsInfoNormal;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.SoftInputUtil;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.utils.image.ImageDisplay;
import com.zensavan.huilin.widget.DividerItemDecoration;
import com.peldevia.adapterlibrary.adapter.RBAdapter;
import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.interfaces.Holder;
import com.dranotia.refreshrecycler.RefreshRecyclerView;
import com.dranotia.refreshrecycler.SimpleEmptyView;
import com.dranotia.refreshrecycler.interfaces.LoadmoreListener;
import com.dranotia.refreshrecycler.interfaces.RefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchGoodsActivity extends BaseActivity {

    @BindView(R.id.refresh_rv)
    RefreshRecyclerView refreshRv;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete_search)
    ImageView ivDelete;
    @BindView(R.id.tv_sales_count)
    TextView tvSalesCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price_order)
    ImageView ivPriceOrder;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;

    /**
     * One-based number of the next page to fetch. It is reset to 1 on refresh and advanced only
     * after a successful response, so a failed load-more retries the same page.
     */
    private int page = 1;
    /**
     * Page size, used both for the request range and for the list's page count so that the two
     * agree.
     */
    private int count = 10;
    /**
     * Last submitted query, not the live text of the field; it changes only when the search action
     * is accepted.
     */
    private String searchContent;
    /**
     * Category code from the launching intent; it is null or empty for a plain search.
     */
    private String spflcode;

    private int colorChecked = Color.parseColor("#f79000");
    private int colorUnchecked = Color.parseColor("#888888");
    /**
     * Starts in sales-count order, which adds no sort keys to the request.
     */
    private int orderStatus = OrderStatus.SALESCOUNT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The soft input mode is chosen before super.onCreate runs. With no category code the
        // keyboard opens for typing; with one, the grid loads at once and the keyboard stays
        // hidden.
        spflcode = getIntent().getStringExtra("spflcode");
        if (StringUtils.isEmpty(spflcode)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mTabTitleBar.setCenterText("搜索");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or a hardware Enter key; the event can be
                // null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The text is trimmed, so a query of only spaces counts as empty and shows a
                    // prompt instead of searching.
                    searchContent = etSearch.getText().toString().trim();
                    if (StringUtils.isEmpty(searchContent)) {
                        ToastUtils.showToast(mContext, "请输入商品名称");
                    } else {
                        SoftInputUtil.closeKeybord(etSearch);
                        // Refresh is turned off at start when there is no category code, so it
                        // must be enabled here before doRefresh can start the request.
                        refreshRv.setEnabledRefresh(true);
                        refreshRv.doRefresh();
                    }
                    // Returning true consumes the action even on empty input, so the keyboard's
                    // default handling does not run.
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only for non-blank text. Clearing through the icon fires
                // this watcher again and hides the icon, but it does not reset searchContent or
                // the results already shown.
                if (s.toString().trim().length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                etSearch.setText("");
            }
        });

        tvSalesCount.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                // Tapping the sales order while it is already active does nothing, which avoids a
                // redundant reload.
                if (orderStatus == OrderStatus.SALESCOUNT) {
                    return;
                }
                tvSalesCount.setTextColor(colorChecked);
                tvPrice.setTextColor(colorUnchecked);
                ivPriceOrder.setImageResource(R.drawable.ic_price_order_default);
                orderStatus = OrderStatus.SALESCOUNT;
                // Reloads from page 1 so that the whole list follows the new order.
                refreshRv.doRefresh();
            }
        });
        tvPrice.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick() {
                tvPrice.setTextColor(colorChecked);
                tvSalesCount.setTextColor(colorUnchecked);
                // Price taps cycle through the modes. From sales order the first tap gives
                // descending, and each later tap toggles between descending and ascending, e.g.
                // sales, desc, asc, desc.
                switch (orderStatus) {
                    case OrderStatus.SALESCOUNT:
                        orderStatus = OrderStatus.PRICE_DESC;
                        ivPriceOrder.setImageResource(R.drawable.ic_price_desc);
                        break;
                    case OrderStatus.PRICE_DESC:
                        orderStatus = OrderStatus.PRICE_ASC;
                        ivPriceOrder.setImageResource(R.drawable.ic_price_asc);
                        break;
                    case OrderStatus.PRICE_ASC:
                        orderStatus = OrderStatus.PRICE_DESC;
                        ivPriceOrder.setImageResource(R.drawable.ic_price_desc);
                        break;
                }
                // Every price tap reloads, because each tap always changes the order.
                refreshRv.doRefresh();
            }
        });

        refreshRv.getRecyclerView().addItemDecoration(new DividerItemDecoration(mContext, 1, getResources().getDrawable(R.drawable.divider_rv_gray_1dp)));
        refreshRv.getRecyclerView().addItemDecoration(new DividerItemDecoration(mContext, 0, getResources().getDrawable(R.drawable.divider_rv_gray_1dp)));
        // Both pull-to-refresh and load-more go through requestgoods with the stored query rather
        // than the field's current text.
        refreshRv.setLayoutManager(new GridLayoutManager(mContext, 2))
                .setAdapter(initAdapter())
                .setPageCount(count)
                .setEnabledRefresh(true)
                .setEnabledLoadmore(true)
                .setEnabledShowEmpty(true)
                .setEnabledShowFailure(true)
                .setLayoutEmpty(new SimpleEmptyView(mContext).
                        setLabelIcon(R.drawable.ic_nodata_search).
                        setLabelText("没有找到你要搜的，换个试试~").
                        setIconSize(125, 125).setTextColor(Color.parseColor("#999999"))
                        .setTextSize(14))
                .setOnRefreshListener(new RefreshListener() {
                    @Override
                    public void onRefrsh() {
                        requestgoods(true, searchContent);
                    }
                })
                .setOnLoadmoreListener(new LoadmoreListener() {
                    @Override
                    public void loadMore() {
                        requestgoods(false, searchContent);
                    }
                });
        // With a category code the screen browses that category: the title changes and the first
        // page loads now. Without a code, refresh stays disabled until a query is submitted.
        spflcode = getIntent().getStringExtra("spflcode");
        if (StringUtils.isNotEmpty(spflcode)) {
            mTabTitleBar.setCenterText("购物");
            refreshRv.doRefresh();
        } else {
            refreshRv.setEnabledRefresh(false);
        }
    }

    /**
     * Builds the grid adapter. Each item shows its name, its price with a currency sign, a picture
     * (with a default image while it loads) and an optional tag badge.
     */
    private RBAdapter<GoodsInfoNormal> initAdapter() {
        return new RBAdapter<GoodsInfoNormal>(mContext)
                .layout(R.layout.item_goods_search)
                .addFooterView(LayoutInflater.from(mContext).inflate(R.layout.item_footer_plain, null))
                .bindViewData(new Converter<GoodsInfoNormal>() {
                    @Override
                    public void convert(Holder holder, final GoodsInfoNormal item) {
                        ImageView ivPic = (ImageView) holder.getView(R.id.iv_goods_pic);
                        ImageView ivLabel = (ImageView) holder.getView(R.id.iv_goods_label);
                        holder.setText(R.id.tv_goods_name, item.getSpxxname());
                        holder.setText(R.id.tv_goods_price, "¥" + item.getPrice());
                        ImageDisplay.getInstance().setLoadingImgId(R.drawable.ic_goods_pic_default).show(ivPic, item.getJpgorder());
                        // Every branch sets the badge visibility explicitly because rows are
                        // reused and could otherwise keep an earlier item's badge; unknown tag
                        // values hide it.
                        switch (item.getSptag()) {
                            case "1":
                                ivLabel.setVisibility(View.VISIBLE);
                                ivLabel.setImageResource(R.drawable.ic_goods_label_new);
                                break;
                            case "3":
                                ivLabel.setVisibility(View.VISIBLE);
                                ivLabel.setImageResource(R.drawable.ic_goods_label_hot);
                                break;
                            case "5":
                                ivLabel.setVisibility(View.VISIBLE);
                                ivLabel.setImageResource(R.drawable.ic_goods_label_presell);
                                break;
                            case "6":
                                ivLabel.setVisibility(View.VISIBLE);
                                ivLabel.setImageResource(R.drawable.ic_goods_label_seckill);
                                break;
                            default:
                                ivLabel.setVisibility(View.GONE);
                                break;
                        }
                        holder.getItemView().setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick() {
                                // Passes the goods number, organisation id, name and image URL to
                                // the detail screen as intent extras.
                                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                                intent.putExtra("goodsid", item.getSpxxno());
                                intent.putExtra("orgid", item.getOrgid());
                                intent.putExtra("spname", item.getSpxxname());
                                intent.putExtra("spimgurl", item.getJpgorder());
                                startActivity(intent);
                            }
                        });
                    }
                });
    }

    /**
     * Posts one page request to /shelves/queryList.htm and hands the result to the list. With
     * refresh true it restarts from page 1 and replaces the list; with false it appends the next
     * page. The keyboard is closed on every call, load-more included.
     */
    public void requestgoods(final boolean refresh, String searchContent) {
        SoftInputUtil.closeKeybord(etSearch);

        if (refresh) {
            page = 1;
        }
        // orgid comes from the signed-in user's shop. A non-empty query is sent as spxxname and
        // the category code is then left out, so a typed search replaces the category filter.
        Map param = new HashMap();
        param.put("orgid", HuiApplication.getUserInfo().getShop_id());
        if (StringUtils.isEmpty(searchContent)) {
            param.put("spxxflname", spflcode);
        } else {
            param.put("spxxname", searchContent);
        }
        // Inclusive one-based item range: with count 10, page 1 asks for items 1 to 10 and page 3
        // asks for items 21 to 30.
        param.put("first", (page - 1) * count + 1 + "");
        param.put("last", page * count + "");
        // Only the price modes add sort and order keys; sales-count order sends neither.
        switch (orderStatus) {
            case OrderStatus.PRICE_DESC:
                param.put("sort", "price");
                param.put("order", "desc");
                break;
            case OrderStatus.PRICE_ASC:
                param.put("sort", "price");
                param.put("order", "asc");
                break;
            default:
                break;
        }
        new HttpRequestUtils(mActivity).url("/shelves/queryList.htm").params(param).post(new ResultCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                List<GoodsInfoNormal> list = JsonUtils.getArray(result, GoodsInfoNormal.class);
                // After a refresh the sort bar is hidden when nothing came back, so the sorting
                // controls appear only with results.
                if (refresh) {
                    if (list == null || list.size() == 0) {
                        rlOrder.setVisibility(View.GONE);
                    } else {
                        rlOrder.setVisibility(View.VISIBLE);
                    }
                    refreshRv.finishRefresh(list, true);
                } else {
                    refreshRv.finishLoadmore(list, true);
                }
                // The page advances only here, after a page has arrived, so the next load-more
                // asks for the following range.
                page++;
            }

            @Override
            public void onFailure(String errCode, String msg) {
                // On failure the page counter stays as it was, and the list is told the load
                // failed so it can show its failure state.
                ToastUtils.showToast(mContext, msg);
                if (refresh) {
                    refreshRv.finishRefresh(null, false);
                } else {
                    refreshRv.finishLoadmore(null, false);
                }
            }
        });
    }


    @Override
    public int getLayoutID() {
        return R.layout.activity_searchgoods;
    }

    /**
     * Sort modes held in orderStatus, as plain int constants for the switch statements.
     */
    private static class OrderStatus {
        public static final int SALESCOUNT = 0;
        public static final int PRICE_DESC = 1;
        public static final int PRICE_ASC = 2;
    }
}
