/*
 * Shows a three-page swipeable image guide on first use, and otherwise forwards straight to the
 * main screen. init checks the first-use preference, builds one ImageView per drawable, and gives
 * only the last one a click listener that opens the main screen and finishes. It then hands the
 * views to ViewPagerAdapter, which reuses those same ImageView objects: each is added to the pager
 * when instantiated and removed when destroyed. Pressing back here exits the whole app through
 * AppManager rather than just closing the guide.
 */
package com.zensavan.huilin.moudles;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.help.ActivityHelp;
import com.zensavan.huilin.interfaces.SingleClickListener;
import com.zensavan.huilin.utils.AppManager;
import com.zensavan.huilin.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideWelcomeActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;//引导页
    @Override
    protected boolean showDefaultTitleBar() {
        return false;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The guide shows on first use only; MainActivity clears SP_KEY_FIRST_USE.
        if (!SharedPrefUtils.getBoolean(mContext, SharedPrefUtils.SP_KEY_FIRST_USE, true)) {
            ActivityHelp.startMain(mContext);
            finish();
            return;
        }
        List<Integer> resources=new ArrayList<>();
        resources.add(R.drawable.guide_1);
        resources.add(R.drawable.guide_2);
        resources.add(R.drawable.guide_3);
        List<ImageView> lists=new ArrayList<>();
        for (int i = 0; i <resources.size() ; i++) {
            ImageView view=new ImageView(this);
            view.setBackgroundResource(resources.get(i));
            // Only the last page gets a listener, so the user must swipe to the end; repeated taps
            // within 2 s start the main screen once, and the guide closes behind it.
            if(i==resources.size()-1){
                view.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick() {
                        ActivityHelp.startMain(mContext);
                        finish();
                    }
                });
            }
            lists.add(view);
        }
        // The same pager is passed in because the adapter adds and removes pages on it directly,
        // not on the container argument.
        viewPager.setAdapter(new ViewPagerAdapter(lists,viewPager));
        viewPager.setCurrentItem(0);
    }

    //自定义ViewPagerAdapter
    class ViewPagerAdapter extends PagerAdapter{
        private ViewPager viewPager=null;
        private List<ImageView> imageViews=new ArrayList<>();
        public ViewPagerAdapter(List<ImageView> imageViews,ViewPager viewPager){
            this.imageViews=imageViews;
            this.viewPager=viewPager;
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check works because instantiateItem returns the ImageView itself as the
            // page key.
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView=imageViews.get(position);
            // Each ImageView is a single reused object, so destroyItem must have removed it before
            // it is added again; adding a view that still has a parent throws.
            viewPager.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Because getCount equals the list size, position is already in range; for example,
            // position 2 of 3 gives 2%3 = 2, so the modulo only keeps the index inside the list.
            viewPager.removeView(imageViews.get(position%imageViews.size()));
        }
    }
    /**
     * 退出程序
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getAppManager().appExit();
    }
    @Override
    public int getLayoutID() {
        return R.layout.activity_guide_welcome;
    }
}
