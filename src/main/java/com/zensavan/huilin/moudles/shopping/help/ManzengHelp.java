/*
 * Fetches the full-gift promotion texts for one organisation and either lists them inside a
 * container or hides that container. The request runs asynchronously. On success the callback
 * fills the ListView through an adapter. It then sets the container's height to the sum of the
 * rows' measured heights, so the list shows without scrolling. An absent or empty text list, and
 * any failed request, set the container to GONE.
 */
package com.zensavan.huilin.moudles.shopping.help;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zensavan.huilin.R;
import com.zensavan.huilin.bean.MyVipShopUpdateItem;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.peldevia.adapterlibrary.adapter.SBAdapter;
import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.interfaces.Holder;

public class ManzengHelp {

    /**
     * Returns at once, and all view changes happen later inside the callback.
     */
    public void getmanzeng(String orgId, Activity activity, LinearLayout rl_manzeng, ListView listView) {
        //获取满赠信息
        new HttpRequestUtils(activity)
                .url("/fullgifts/isActivity.htm")
                .params("orgid", orgId)
                .post(new ResultCallback() {
                    @Override
                    public void onSuccess(String json, String msg) {
                        MyVipShopUpdateItem myVipShopUpdateItem = JSON.parseObject(json, MyVipShopUpdateItem.class);
                        //满赠
                        if (myVipShopUpdateItem.getFullgiftstxt() != null && myVipShopUpdateItem.getFullgiftstxt().size() > 0) {
                            rl_manzeng.setVisibility(View.VISIBLE);
                            // rl_manzeng must sit inside a LinearLayout, because its layout params
                            // are cast to LinearLayout.LayoutParams here and their height is
                            // overwritten below.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_manzeng.getLayoutParams();
                            SBAdapter<String> adapter = new SBAdapter<>(activity)
                                    .list(myVipShopUpdateItem.getFullgiftstxt())
                                    .layout(R.layout.list_manzeng)
                                    .bindViewData(new Converter<String>() {

                                        @Override
                                        public void convert(Holder holder, String text) {
                                            ((TextView) holder.getView(R.id.tv_listmz)).setText(text);
                                        }
                                    });
                            // The adapter is set before the loop because the loop asks the same
                            // adapter for each row view to measure.
                            listView.setAdapter(adapter);
                            int totalHeight = 0;
                            int itemCount = adapter.getCount();
                            for (int i = 0; i < itemCount; i++) {
                                View listItem = adapter.getView(i, null, listView);
                                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its
                                // natural height. Dividers and list padding are not counted.
                                // Example: three rows of 40 px sum to 120.
                                listItem.measure(0, 0);
                                totalHeight += listItem.getMeasuredHeight();
                            }
                            // The extra 20 is raw pixels, not scaled by density, so in the
                            // three-row example the container ends up 140 px tall.
                            totalHeight = totalHeight + 20;
                            layoutParams.height = totalHeight;
                            rl_manzeng.setLayoutParams(layoutParams);

                        } else {
                            rl_manzeng.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String json, String msg) {
                        rl_manzeng.setVisibility(View.GONE);
                    }
                });
    }
}
