/*
 * Shows the three welcome images in a ViewPager. onCreate inflates one page per drawable, decodes
 * each image at reduced memory cost and hands the pages to ViewPagerAdapter. Tapping the last page
 * opens HomeActivity and finishes this screen. onResume logs a "欢迎页面" analytics event.
 */
package com.example.huilin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.estewardslib.base.BaseActivity;
import com.example.huilin.widget.BottomPointView;
import com.example.huilin.widget.ViewPagerAdapter;
import com.zensavan.huilin.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class WelComeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    // 定义ViewPager对象
    private ViewPager viewpager;

    // 定义ViewPager适配器
    private ViewPagerAdapter pagerAdapter;

    /**
     * The order of this array is the page order. Its last entry becomes the page that opens
     * HomeActivity.
     */
    private static final int[] pics = {R.drawable.welcome1,
            R.drawable.welcome2, R.drawable.welcome3};

    // 定义一个ArrayList来存放View
    private ArrayList<View> list;
    private BottomPointView pointView;
    private ImageView[] dots;
    private int currentIndex;

    /**
     * Set from pics.length in onCreate and used as the upper bound in setCurView.
     */
    private int lenth = 0;

    @Deprecated
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // 初始化引导页视图列表
        list = new ArrayList<>();
        lenth = pics.length;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        View mView = null;
        for (int i = 0; i < lenth; i++) {
            mView = getLayoutInflater().inflate(R.layout.activity_welcomeviewpager, null);
            ImageView imageView = (ImageView) mView.findViewById(R.id.ay_welcomeImageView);
            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving each page's
            // bitmap. The purgeable and input-shareable flags let older platforms reclaim the
            // pixel memory.
            final BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            InputStream is =
                    context.getResources().openRawResource(pics[i]);
            Bitmap bt;
            // The finally block closes the raw resource stream even if decoding throws. A failure
            // on close is ignored, since the bitmap is already decoded.
            try {
                bt = BitmapFactory.decodeStream(is, null, opt);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            imageView.setImageBitmap(bt);
            list.add(mView);
        }

        //为最后一页设置监听事件


        View lastView = list.get(pics.length - 1);
        // With three pictures this is the page at index 2. Only that page ends the guide; earlier
        // pages just scroll.
        lastView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelComeActivity.this, HomeActivity.class));
                finish();
            }
        });


        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // 初始化Adapter
        pagerAdapter = new ViewPagerAdapter(list);
        // The listener is set before the adapter, so page callbacks reach this activity from the
        // first page on.
        viewpager.setOnPageChangeListener(this);
        viewpager.setAdapter(pagerAdapter);
        initDots();
    }

    private void initDots() {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Stops any parent of the pager from taking the touch stream while a page scrolls, so
        // swipes stay with the pager.
        viewpager.getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onPageSelected(int position) {
        setCurDot(position);
    }

    @Override
    public void onClick(View v) {

    }

    private void setCurDot(int positon) {
    }

    // 切换当前显示的屏幕
    private void setCurView(int position) {
        // Positions outside 0 to lenth - 1 are ignored. With three pages, position 3 or -1 changes
        // nothing.
        if (position < 0 || position >= lenth) {
            return;
        }
        viewpager.setCurrentItem(position);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs one analytics event each time the screen comes to the front, including when it
        // returns from the background.
        MobclickAgent.onEvent(context, "欢迎页面");
    }
}
