/*
 * Shows one review form per ordered item: cover, title, price and quantity, a star rating, a
 * comment box capped at 500 characters, and a grid where up to four photos are picked or removed.
 * The form writes straight back into each Dummy, through setRating, through setComment and by
 * editing the list from getPhotos in place. Whoever holds that list therefore reads the answers
 * from the same objects later. Each bind replaces the holder's rating listener, text watcher and
 * photo adapter, so edits land on the item now shown.
 */
package com.zensavan.huilin.moudles.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensavan.huilin.R;
import com.zensavan.huilin.utils.StringUtils;
import com.zensavan.huilin.utils.ToastUtils;
import com.zensavan.huilin.widget.OnItemClickListener;
import com.zensavan.huilin.widget.RatingBar;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderCommentAdapter extends RecyclerView.Adapter<OrderCommentAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list itself, and its items collect the user's input.
     */
    private List<Dummy> mList;

    public OrderCommentAdapter(Context context, List<Dummy> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_comment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        // Binding is skipped when the holder's adapter position lies outside the list.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < mList.size()) {
            final Dummy item = mList.get(position);
            // getOrderGoods is used without a null check, so every item has to supply one.
            OrderGoodsAdapter.Dummy orderGoods = item.getOrderGoods();

            // Glide shows the zwtp drawable while loading and on failure, and dontTransform skips
            // any transformation it would otherwise apply.
            Glide.with(mContext).load(orderGoods.getCover())
                .placeholder(R.drawable.zwtp).error(R.drawable.zwtp).dontTransform()
                .into(holder.cover);

            holder.tags.setVisibility(orderGoods.showTag() ? View.VISIBLE : View.GONE);

            holder.title.setText(StringUtils.checkString(orderGoods.getTitle()));

            // The price string is parsed as a BigDecimal, with "0.00" as the fallback given to
            // checkString, and is then formatted to two places; for example, "12.5" shows as
            // "￥12.50".
            holder.price.setText(String.format("￥%s", OrderAdapter.FORMAT.format(new BigDecimal(StringUtils.checkString(orderGoods.getPrice(), "0.00")))));

            // The quantity uses "1" as its fallback, so "3" shows as "x3".
            holder.count.setText(String.format("x%s", StringUtils.checkString(orderGoods.getCount(), "1")));

            holder.ratingBar.setCurrent(item.getRating());
            // The new listener replaces the one from the holder's previous item, so star changes
            // are saved to the item now bound.
            holder.ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(int num) {
                    item.setRating(num);
                }
            });

            // a recycled holder still carries the watcher bound to its previous item
            if (holder.textWatcher != null) {
                holder.input.removeTextChangedListener(holder.textWatcher);
            }
            holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text over 500 characters is cut to its first 500 and the cursor moves to the
                    // end. That setText runs this watcher again, and the second pass, now at
                    // exactly 500, stores the text. Pasting up to 520 characters, for example,
                    // leaves 500 shown and saved and shows the limit toast once.
                    if (s.length() > 500) {
                        CharSequence text = s.subSequence(0, 500);
                        holder.input.setText(text);
                        holder.input.setSelection(text.length());
                        ToastUtils.showToast(mContext, new StringBuilder()
                            .append("最多输入")
                            .append(500)
                            .append("字")
                            .toString());
                    } else {
                        item.setComment(s.toString());
                    }
                }
            };
            holder.input.addTextChangedListener(holder.textWatcher);
            // This runs after the new watcher is attached, so loading the saved comment also goes
            // through afterTextChanged and is written back to the same item.
            holder.input.setText(StringUtils.checkString(item.getComment()));

            // The item owns this list, and both the picker and delete edit it in place. A null
            // list leaves the photo grid empty.
            final ArrayList<AlbumFile> photos = item.getPhotos();
            if (photos != null) {
                // A fresh ImagePickAdapter is built on every bind over the item's own list, with a
                // limit of 4 and setWithAppend(true), so a recycled holder never shows another
                // item's photos.
                holder.adapter = new ImagePickAdapter(mContext, photos);
                holder.adapter.setMax(4);
                holder.adapter.setWithAppend(true);
                holder.photos.setAdapter(holder.adapter);
                holder.adapter.setOnItemClickListener(new OnItemClickListener<AlbumFile>() {
                    @Override
                    public void onClick(View v, int position, AlbumFile albumFile) {
                        // Only a tap that arrives with a null AlbumFile opens the picker; taps on
                        // existing photos do nothing here.
                        if (albumFile == null) {
                            // The picker allows several images and the camera, shows three
                            // columns, accepts at most four picks, and starts with the current
                            // photos checked.
                            Album.image(mContext)
                                .multipleChoice()
                                .camera(true)
                                .widget(Widget.newDarkBuilder(mContext)
                                    .title("选择图片")
                                    .statusBarColor(ContextCompat.getColor(mContext, R.color.black))
                                    .toolBarColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                                    .mediaItemCheckSelector(ContextCompat.getColor(mContext, R.color.albumSelectorNormal),
                                        ContextCompat.getColor(mContext, R.color.colorPrimary))
                                    .bucketItemCheckSelector(ContextCompat.getColor(mContext, R.color.albumSelectorNormal),
                                        ContextCompat.getColor(mContext, R.color.colorPrimary))
                                    .build())
                                .columnCount(3)
                                .selectCount(4)
                                .checkedList(photos)
                                .onResult(new Action<ArrayList<AlbumFile>>() {
                                    @Override
                                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                        // The result replaces the list's contents, not the list
                                        // itself, so the item, the photos variable and the adapter
                                        // keep sharing one list.
                                        photos.clear();
                                        photos.addAll(result);
                                        holder.adapter.notifyDataSetChanged();
                                    }
                                })
                                .start();
                        }
                    }
                });
                holder.adapter.setOnItemDeleteListener(new OnItemClickListener<AlbumFile>() {
                    @Override
                    public void onClick(View v, int position, AlbumFile albumFile) {
                        // The range check ignores a delete whose position falls outside the
                        // current list.
                        if (position >= 0 && position < photos.size()) {
                            photos.remove(position);
                            holder.adapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                holder.photos.setAdapter(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * This is an inner class so it can use mContext. adapter and textWatcher are kept here so the
     * next bind can remove or replace them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        View tags;
        TextView title;
        TextView price;
        TextView count;
        RatingBar ratingBar;
        EditText input;
        RecyclerView photos;

        ImagePickAdapter adapter;
        TextWatcher textWatcher;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            tags = itemView.findViewById(R.id.tag);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
            count = itemView.findViewById(R.id.count);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            input = itemView.findViewById(R.id.input_comment);
            photos = itemView.findViewById(R.id.photos);
            photos.setHasFixedSize(true);
            // Four columns match the four-photo limit set during binding.
            photos.setLayoutManager(new GridLayoutManager(mContext, 4));
            photos.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Review data for one ordered item: the goods line to display, plus the rating, comment and
     * photo list that the form edits.
     */
    public interface Dummy {

        OrderGoodsAdapter.Dummy getOrderGoods();

        int getRating();

        void setRating(int rating);

        String getComment();

        void setComment(String comment);

        ArrayList<AlbumFile> getPhotos();
    }
}
