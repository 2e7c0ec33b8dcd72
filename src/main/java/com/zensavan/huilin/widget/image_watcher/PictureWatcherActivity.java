/*
 * A full-screen pager for browsing a list of pictures, started through the static getIntent
 * builders. They pack the list, the starting index and an optional total label into the Intent.
 * onCreate reads these back, attaches a fragment adapter and jumps to the starting page. Each page
 * is a PictureWatcherFragment built for one list entry, which gets the total for its position
 * label, and page changes update mCurrentIndex.
 */
package com.zensavan.huilin.widget.image_watcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.zensavan.huilin.R;
import com.zensavan.huilin.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 图片浏览activity
 */
public class PictureWatcherActivity extends AppCompatActivity {

    Context mContext;

    PictureWatcherPager mWatcherPager;

    List<PictureInfo> mList;

    int mCurrentIndex;

    public static Intent getIntent(Context context, List<PictureInfo> photos, int initPictureIndex) {
        // The list travels as an Intent extra, so a list type that is not Serializable is rejected
        // with a RuntimeException before the Intent is built.
        if (!(photos instanceof Serializable)) {
            throw new RuntimeException("集合 必须 可序列化");
        }
        Intent intent = new Intent(context, PictureWatcherActivity.class);
        intent.putExtra("photo_list", (Serializable) photos);
        intent.putExtra("current_index", initPictureIndex);
        return intent;
    }

    /**
     * Works like the other builder and adds a "total" string, which replaces the list size in each
     * page's label and must parse as an int.
     */
    public static Intent getIntent(Context context, List<PictureInfo> photos, int initPictureIndex, String total) {
        if (!(photos instanceof Serializable)) {
            throw new RuntimeException("集合 必须 可序列化");
        }
        Intent intent = new Intent(context, PictureWatcherActivity.class);
        intent.putExtra("photo_list", (Serializable) photos);
        intent.putExtra("current_index", initPictureIndex);
        intent.putExtra("total", total);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_watcher);
        mContext = this;
        Intent intent = getIntent();
        mList = (List<PictureInfo>) intent.getSerializableExtra("photo_list");
        // Without a "current_index" extra, browsing starts at the first picture.
        mCurrentIndex = intent.getIntExtra("current_index", 0);

        mWatcherPager = (PictureWatcherPager) findViewById(R.id.image_watcher_pager);
        mWatcherPager.setAdapter(new WatcherPagerAdapter(getSupportFragmentManager()));
        // Keeps one page on each side of the current one alive, so the neighbouring pictures are
        // ready when the user swipes.
        mWatcherPager.setOffscreenPageLimit(1);
        mWatcherPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
                Log.d("ImageWatcher", "onPageSelected()  " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mWatcherPager.setCurrentItem(mCurrentIndex);
    }

    class WatcherPagerAdapter extends FragmentPagerAdapter {

        public WatcherPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PictureInfo photoInfo = mList.get(position);
            // This no-argument getIntent() is the activity's own launching Intent, not one of the
            // static builders. When StringUtils.isEmpty reports "total" empty, the list size is
            // used; otherwise Integer.parseInt is applied, and a non-numeric value throws
            // NumberFormatException.
            String total = getIntent().getStringExtra("total");
            return PictureWatcherFragment.newInstance(mContext, photoInfo, StringUtils.isEmpty(total) ? mList.size() : Integer.parseInt(total));
        }

        @Override
        public int getCount() {
            // A missing "photo_list" extra gives an empty pager here instead of an exception.
            return mList != null ? mList.size() : 0;
        }
    }
}
