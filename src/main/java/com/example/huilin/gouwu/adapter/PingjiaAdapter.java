/*
 * Builds the review form for an order, with one row per purchased item. Each row shows the item's
 * picture, name, total price and quantity, plus a star rating, a text box and a horizontal strip
 * of chosen photos. Ratings are stored in ratingCount by row position, and each row's photos live
 * in their own PingjiaImageAdapter cached in rowImageAdapters, so both outlast row recycling.
 * Tapping a row's add-photo cell calls the activity's showPhoneList with that row's position.
 */
package com.example.huilin.gouwu.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.util.ShowUtil;
import com.example.estewardslib.util.view.RatingBar;
import com.example.huilin.gouwu.PingjiaActivity;
import com.example.huilin.wode.bean.MyDingdanSpxxDataItem;
import com.example.huilin.wode.util.LinearLayoutLikeListView;
import com.zensavan.huilin.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class PingjiaAdapter extends BaseAdapter {

    private List<MyDingdanSpxxDataItem> list;
    private PingjiaActivity<?> act;
    private ViewHoider holder;
    private RatingBar ratingBar;
    /**
     * One entry per item, indexed by row position; an entry stays 0 until that row's rating bar
     * reports a change.
     */
    public int[] ratingCount; // 评价个数
    /**
     * Each getView call appends the photo adapter it has just bound.
     */
    public List<PingjiaImageAdapter> listImageGridAdapter = new ArrayList<PingjiaImageAdapter>();
    /**
     * Points at the photo adapter of the row bound most recently.
     */
    public PingjiaImageAdapter gridImageAdapter;
    private static final int maxFontNumber = 500;
    /**
     * Cache of photo adapters by position, sized to the list at construction; a position past that
     * size gets a new adapter on every bind.
     */
    private PingjiaImageAdapter[] rowImageAdapters;

    public PingjiaAdapter(PingjiaActivity act, List<MyDingdanSpxxDataItem> list) {
        this.act = act;
        this.list = list;
        // Both arrays are sized once from the list, so items added to the list later have no
        // rating slot or cached photo adapter.
        ratingCount = new int[list.size()];
        rowImageAdapters = new PingjiaImageAdapter[list.size()];
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyDingdanSpxxDataItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHoider();
            convertView = LayoutInflater.from(act.getApplicationContext()).inflate(R.layout.gouwu_pingjia_item, null);
            holder.iv_spxximage = (ImageView) convertView.findViewById(R.id.iv_spxximage); // 商品图片
            holder.tv_spxxname = (TextView) convertView.findViewById(R.id.tv_spxxname); // 商品名称
            holder.tv_spxxprice = (TextView) convertView.findViewById(R.id.tv_spxxprice); // 商品价格
            holder.tv_spxxnumber = (TextView) convertView.findViewById(R.id.tv_spxxnumbers); // 商品件数
            holder.myGridView = (LinearLayoutLikeListView) convertView.findViewById(R.id.noScrollgridview); // 左右滚动GridView

            // The rating listener is attached only when the row is first inflated; it reads the
            // currently bound position from the photo strip's tag.
            final LinearLayoutLikeListView rowGrid = holder.myGridView;
            ratingBar = (RatingBar) convertView.findViewById(R.id.rBar_pingjia_haoping); // 好评比星
            ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(int RatingCount) {
                    ratingBar.setTag(RatingCount);
                    ratingCount[(Integer) rowGrid.getTag()] = RatingCount;
                }
            });

            holder.et_pingjia_content = (EditText) convertView.findViewById(R.id.et_pingjia_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHoider) convertView.getTag();
        }
        // A null item leaves the recycled row showing the previous item's picture and text.
        if (list.get(position) != null) {
            ImageLoader.getInstance().displayImage(list.get(position).imgaddress, holder.iv_spxximage);
            holder.tv_spxxname.setText(list.get(position).spxxname);
            // The price gets a ￥ prefix and the quantity an x prefix; for example, totalprice 12.5
            // shows as ￥12.5 and buynum 2 as x2.
            holder.tv_spxxprice.setText("￥" + list.get(position).totalprice);
            holder.tv_spxxnumber.setText("x" + list.get(position).buynum);
        }

		/*
         * 每个评价中的多张图片
		 */
        PingjiaImageAdapter rowAdapter = position < rowImageAdapters.length ? rowImageAdapters[position] : null;
        if (rowAdapter == null) {
            final List<String> pjImageList = new ArrayList<String>();
            // A single null entry stands for the add-photo cell, so a new row starts with only
            // that cell.
            pjImageList.add(null);
            // The image list and adapter are made once per position and kept, so photos picked
            // for a row are carried into a later rebind of it.
            rowAdapter = new PingjiaImageAdapter(act, pjImageList);
            if (position < rowImageAdapters.length) {
                rowImageAdapters[position] = rowAdapter;
            }
        }
        gridImageAdapter = rowAdapter;
        holder.myGridView.setOrientation(LinearLayout.HORIZONTAL);
        // The tag carries the row position to the rating listener and to the photo click handler
        // below. It is reset on every bind, so a recycled row reports the position it now shows.
        holder.myGridView.setTag(position);
        holder.myGridView.setAdapter(gridImageAdapter);
        holder.myGridView.setOnItemClickListener(new LinearLayoutLikeListView.OnItemClickListener() {
            @Override
            public void onClick(View v, int position2) {
                ImageView iv_close_img = (ImageView) v.findViewById(R.id.iv_close_img); // 选择图片的差号图标
                // The close icon is hidden only on the add-photo cell, so taps on a chosen photo
                // do nothing here, and only the add cell calls showPhoneList.
                if (iv_close_img.getVisibility() == View.GONE) {
                    // The tapped cell's parent is the strip, whose tag is the row position.
                    int lp = (Integer) ((LinearLayoutLikeListView) v.getParent()).getTag();
                    act.showPhoneList(lp);
                }
            }
        });

        holder.et_pingjia_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("评价adapter", "" + s.length());
                // The toast fires only when the length equals exactly 500; this watcher does not
                // cut the text itself.
                if (s.length() == maxFontNumber) {
                    ShowUtil.showToast(act, "最多输入" + maxFontNumber + "字");
                }
            }
        });
        listImageGridAdapter.add(gridImageAdapter);
        return convertView;
    }

    /**
     * Stored as the row view's tag so recycled rows skip the findViewById lookups.
     */
    public class ViewHoider {
        ImageView iv_spxximage; // 商品图片
        TextView tv_spxxname; // 商品名称
        TextView tv_spxxprice; // 商品价格
        TextView tv_spxxnumber; // 商品件数
        RatingBar ratingBar; // 好评比星
        LinearLayoutLikeListView myGridView; // 显示每个评价中的多张图片
        EditText et_pingjia_content; // 评价内容
    }
}
