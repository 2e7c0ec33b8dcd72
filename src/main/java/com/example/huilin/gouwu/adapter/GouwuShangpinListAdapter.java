/*
 * Shows products as a grid of square image tiles, each with a name, a price and an optional badge
 * icon. The tile size is computed once in the constructor from the window width. Each bind reads
 * the product, picks the badge from its tag code, formats the price to two decimals and passes the
 * image URL to Universal Image Loader. The loader fills the reused ImageView asynchronously.
 */
package com.example.huilin.gouwu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.huilin.HLApplication;
import com.example.huilin.gouwu.bean.ShangpinItem;
import com.example.huilin.util.ViewParams;
import com.example.huilin.util.WindowParamBean;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class GouwuShangpinListAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * Scratch field overwritten on every getView call; it only holds the product of the row being
     * bound.
     */
    private ShangpinItem shangpin;
    private List<ShangpinItem> shangpinList;
    /**
     * Half the window width minus three density-scaled pixels, used for both width and height of
     * the image. For example, 1080 px at density 3.0 gives 540 - 9 = 531 px.
     */
    private int itemWidth;
    private DecimalFormat dfjt;

    public GouwuShangpinListAdapter(Activity activity, List<ShangpinItem> shangpinList) {
        super();
        this.activity = activity;
        this.shangpinList = shangpinList;

        // 获取默认宽、高、比率
        WindowParamBean params = new ViewParams().getWindowWidthAndHeight(activity);
        // 图片宽、高
        itemWidth = (int) (params.width / 2 - (3 * params.density));

        // The pattern "0.00" always prints two decimals, so 12.5 becomes "12.50" and 3 becomes
        // "3.00".
        dfjt = new DecimalFormat("0.00");
    }

    @Override
    public int getCount() {
        return shangpinList.size();
    }

    @Override
    public Object getItem(int position) {
        return shangpinList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.gouwu_home_show_image, null);

            //获取控件
            holder.gouwu_recommend_list_item_name = (TextView) convertView.findViewById(R.id.gouwu_recommend_list_item_name);
            holder.gouwu_recommend_list_item_price = (TextView) convertView.findViewById(R.id.gouwu_recommend_list_item_price);
            // The placeholder image and the square layout params are applied only when a tile is
            // first inflated. Recycled tiles keep them.
            holder.gouwu_recommend_list_item_image = (ImageView) convertView.findViewById(R.id.gouwu_recommend_list_item_image);
            // 图片默认占位图
            holder.gouwu_recommend_list_item_image.setImageResource(R.drawable.zwtp);
            // 设置宽高
            holder.gouwu_recommend_list_item_image.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
            //tag
            holder.iv_gouwutubiao = (ImageView) convertView.findViewById(R.id.iv_gouwuicon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        shangpin = (ShangpinItem) getItem(position);

        // The badge is chosen by tag code. "5" shows the presale drawable as the background and
        // clears the image. "7" and "3" show their icons as the image. "6" and any other non-blank
        // code hide the badge.
        if (shangpin.getSptag() != null && !"".equals(shangpin.getSptag().trim())) {
            if (shangpin.getSptag().equals("5")) {
                holder.iv_gouwutubiao.setVisibility(View.VISIBLE);
                holder.iv_gouwutubiao.setBackgroundResource(R.drawable.yushou);
                holder.iv_gouwutubiao.setImageDrawable(null);
            } else if (shangpin.getSptag().equals("6")) {
                holder.iv_gouwutubiao.setVisibility(View.GONE);
            } else if (shangpin.getSptag().equals("7")) {
                holder.iv_gouwutubiao.setVisibility(View.VISIBLE);
                holder.iv_gouwutubiao.setImageResource(R.drawable.miaosha_icon);
            } else if (shangpin.getSptag().equals("3")) {
                holder.iv_gouwutubiao.setVisibility(View.VISIBLE);
                holder.iv_gouwutubiao.setImageResource(R.drawable.baokuan);
            } else {
                holder.iv_gouwutubiao.setVisibility(View.GONE);
            }
        }

        //设置数据
        holder.gouwu_recommend_list_item_name.setText(shangpin.getSpxxname());
        try {
            // Concatenating turns a null price into "null", which throws here. The exception is
            // caught and the price text is cleared.
            holder.gouwu_recommend_list_item_price.setText(dfjt.format(Double.parseDouble("" + shangpin.getPrice())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.gouwu_recommend_list_item_price.setText("");
        }
        // defaultOptions() from the application supplies the display settings used for every tile.
        ImageLoader.getInstance().displayImage(shangpin.getJpgorder(), holder.gouwu_recommend_list_item_image, HLApplication.defaultOptions());

        return convertView;
    }

    /**
     * Caches a tile's views so recycled tiles skip findViewById.
     */
    class ViewHolder {

        TextView gouwu_recommend_list_item_name;
        TextView gouwu_recommend_list_item_price;
        ImageView iv_gouwutubiao;
        ImageView gouwu_recommend_list_item_image;

    }
}
