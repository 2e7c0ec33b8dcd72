/*
 * Backs one review's photo strip. Entries are image paths, and a null entry acts as the add-photo
 * cell. Cells are square, each a quarter of the screen width left after 30dp, and removing a photo
 * brings the add cell back once the list drops below four entries.
 */
package com.example.huilin.gouwu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.estewardslib.base.adapter.BaseAdapter;
import com.example.huilin.gouwu.PingjiaActivity;
import com.example.huilin.util.ViewParams;
import com.example.huilin.util.WindowParamBean;
import com.zensavan.huilin.R;

import java.util.List;

public class PingjiaImageAdapter extends BaseAdapter<String> {
    private WindowParamBean windowParams;
    private int itemWidth;

    private ImageView iv_image;
    private ImageView iv_close_img;
    private static final int maxPhoneSize = 4;

    public PingjiaImageAdapter(Activity activity, List<String> list) {
        super(activity, list);
        windowParams = new ViewParams().getWindowWidthAndHeight(activity);
        // For a 1080-pixel-wide screen at density 3.0, this is (1080 - 90) / 4 = 247 after the int
        // cast.
        itemWidth = (int) ((windowParams.width - (30.0F * windowParams.density)) / 4.0F);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pingjia_item_select_image;
    }

    @Override
    public void initView(int position, View convertView) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        params.setMargins(4, 4, 4, 4);
        convertView.setLayoutParams(params);

        iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
        iv_close_img = (ImageView) convertView.findViewById(R.id.iv_close_img);
    }

    @Override
    public void setListener(int position, View convertView) {
        iv_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag that initData puts on a photo cell's close icon.
                int p = (Integer) v.getTag();
                list.remove(p);
                // For example, removing b from [a, b, c, d] gives [a, c, d]. That is below four
                // entries and d is not null, so a null add cell is appended, giving [a, c, d,
                // null]. A list already ending in null is left alone.
                if (list.size() < maxPhoneSize) {
                    if (list.get(list.size() - 1) != null) {
                        list.add(null);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData(int position, View convertView) {
        if (list.get(position) == null) {
            iv_image.setImageResource(R.drawable.tianjiazp);
            iv_close_img.setVisibility(View.GONE);
        } else {
            ((PingjiaActivity) activity).loader.displayImage(activity, list.get(position), iv_image);
            iv_close_img.setVisibility(View.VISIBLE);
            iv_close_img.setTag(position);
        }
    }
}
