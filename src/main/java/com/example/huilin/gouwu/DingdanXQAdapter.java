/*
 * Renders each MyGouwucheDataItem of an order as one shop block. The block has the shop name, a
 * nested ListView of that shop's goods fed by QuerenGoodsAdapter, a goods count and a summed
 * price.
 */
package com.example.huilin.gouwu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.estewardslib.base.AdapterBase;
import com.example.huilin.wode.bean.MyGouwucheDataItem;
import com.example.huilin.wode.bean.MyGouwucheSpxxDataItem;
import com.zensavan.huilin.R;

/**
 * 订单详情
 */
public class DingdanXQAdapter<T> extends AdapterBase<T> {
    /**
     * Kept so each row can build its own nested QuerenGoodsAdapter.
     */
    private Activity activity;

    public DingdanXQAdapter(Activity act) {
        super(act);
        this.activity = act;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        // Inflates a new row on every call and ignores convertView, so every row gets a fresh
        // nested list and adapter.
        View view = inflater.inflate(R.layout.list_querendingdanxq, null);
        MyGouwucheDataItem item = (MyGouwucheDataItem) getItem(position);
        TextView tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
        TextView tv_goodsnumb = (TextView) view.findViewById(R.id.tv_goodsnumb);
        TextView tv_allprice = (TextView) view.findViewById(R.id.tv_allprice);

        ListView lv_goods = (ListView) view.findViewById(R.id.lv_goods);
        QuerenGoodsAdapter<MyGouwucheSpxxDataItem> adapter = new QuerenGoodsAdapter<MyGouwucheSpxxDataItem>(activity);
        lv_goods.setAdapter(adapter);

        tv_shopname.setText(item.getOrgname());

        adapter.setData(item.getSpxxList());

        // The count and total are set only for a nonempty goods list. Otherwise both views keep
        // their layout text.
        if (item.getSpxxList() != null && item.getSpxxList().size() > 0) {
            double u = 0;
            for (int i = 0; i < item.getSpxxList().size(); i++) {
                // Each totalprice string is parsed as a double and added up. For example, "12.5"
                // and "3" give u = 15.5, shown as "共计: 15.5元".
                u = u + Double.parseDouble(((MyGouwucheSpxxDataItem) item.getSpxxList().get(i)).getTotalprice());
            }
            // The count comes from the first goods entry's totalnum rather than a sum over all
            // entries.
            tv_goodsnumb.setText("共" + ((MyGouwucheSpxxDataItem) item.getSpxxList().get(0)).getTotalnum() + "件商品");
            tv_allprice.setText("共计: " + u + "元");
        }
        return view;
    }
}
