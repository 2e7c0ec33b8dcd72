/*
 * Shows the user's group-buy list as three tabs, each backed by its own TuanGouFragment in one
 * frame layout. The tags "1", "2" and "3" tell the fragments apart and are also the values passed
 * to the fragment's constructor. initView finds the tab views, reuses any fragments the fragment
 * manager restored, and shows the first tab's fragment. Each tab click resets every tab's colour
 * and marker, highlights the clicked one, hides every fragment that exists, and then shows or
 * lazily adds the chosen one in a single transaction. A static view reference is set for other
 * code and cleared on destroy.
 */
package com.example.huilin.wode;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.Header;
import com.example.huilin.wode.fragment.TuanGouFragment;
import com.zensavan.huilin.R;

public class MytuangouActivity extends BaseActivity implements View.OnClickListener {


    /**
     * One marker image, label and clickable row per tab; resetTabBtn and onClick touch all three
     * sets so that after a click only the clicked tab is highlighted.
     */
    private ImageView iv_all_record, iv_jinxingzhog, iv_yijieshu;
    private TextView tv_all_record, tv_jinxingzhog, tv_yijieshu;
    /**
     * Each stays null until created or restored, and hideFrament and onClick check each for null.
     * A tab's fragment is therefore built only on its first visit, then kept and reused through
     * show and hide.
     */
    private TuanGouFragment fragment_all, fragment_jinxingzhong, fragment_yijieshu;
    private LinearLayout ll_all_record, ll_jinxingzhog, ll_yijieshu;
    /**
     * Static, so it is reachable without an instance of this activity; it points at the view of
     * whichever instance last ran initView, which the check in onDestroy relies on.
     */
    public static View view_green;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mytuangous;
    }

    @Override
    protected void initView() {
        mHeader = new Header(this, this);
        mHeader.initNaviBar("我的团购");

        ll_all_record = (LinearLayout) findViewById(R.id.ll_all_record);
        ll_jinxingzhog = (LinearLayout) findViewById(R.id.ll_jinxingzhong);
        ll_yijieshu = (LinearLayout) findViewById(R.id.ll_yijieshu);
        tv_all_record = (TextView) findViewById(R.id.tv_all_record);
        tv_jinxingzhog = (TextView) findViewById(R.id.tv_jinxingzhong);
        tv_yijieshu = (TextView) findViewById(R.id.tv_yijieshu);
        iv_all_record = (ImageView) findViewById(R.id.iv_all_record);
        iv_jinxingzhog = (ImageView) findViewById(R.id.iv_jinxingzhong);
        iv_yijieshu = (ImageView) findViewById(R.id.iv_yijieshu);
        view_green = findViewById(R.id.view_green);
        @SuppressWarnings("deprecation")
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Fragments restored after recreation are reused. Otherwise only the first tab's fragment
        // exists at start, and the other two stay null until their tab is first clicked.
        fragment_all = (TuanGouFragment) manager.findFragmentByTag("1");
        fragment_jinxingzhong = (TuanGouFragment) manager.findFragmentByTag("2");
        fragment_yijieshu = (TuanGouFragment) manager.findFragmentByTag("3");
        // After recreation every restored fragment may be visible, so all are hidden before the
        // first tab's fragment is shown.
        hideFrament(transaction);
        if (fragment_all != null) {
            transaction.show(fragment_all);
        } else {
            fragment_all = new TuanGouFragment("1");
            transaction.add(R.id.framelayout_mytuangou, fragment_all, "1");
        }
        // The add, hide and show steps queued above take effect together when this one transaction
        // is committed.
        transaction.commit();
    }

    @Override
    protected void setListener() {
        ll_all_record.setOnClickListener(this);
        ll_jinxingzhog.setOnClickListener(this);
        ll_yijieshu.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    // 重置选项卡，把颜色调回原颜色，隐藏三角标志
    @SuppressWarnings("deprecation")
	protected void resetTabBtn() {
        // Only the default grey and the hidden marker are applied here; each click branch then
        // highlights its own tab.
        tv_all_record.setTextColor(getResources().getColor(R.color.gray2_huilin));
        tv_jinxingzhog.setTextColor(getResources().getColor(R.color.gray2_huilin));
        tv_yijieshu.setTextColor(getResources().getColor(R.color.gray2_huilin));
        iv_all_record.setVisibility(View.GONE);
        iv_jinxingzhog.setVisibility(View.GONE);
        iv_yijieshu.setVisibility(View.GONE);
    }

    // 将所有的Fragment都置为隐藏状态
    public void hideFrament(FragmentTransaction transaction) {
        // Fragments not yet created are skipped; hiding is only queued on the given transaction,
        // and the caller commits it.
        if (fragment_all != null) {
            transaction.hide(fragment_all);
        }
        if (fragment_jinxingzhong != null) {
            transaction.hide(fragment_jinxingzhong);
        }
        if (fragment_yijieshu != null) {
            transaction.hide(fragment_yijieshu);
        }
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onClick(View v) {
        @SuppressWarnings("deprecation")
        FragmentManager manager = getFragmentManager();
        // A new transaction is made for each click and every tab branch commits it itself; a click
        // on any other view queues nothing and commits nothing.
        FragmentTransaction transaction = manager.beginTransaction();

        switch (v.getId()) {
            case R.id.ll_all_record:
                resetTabBtn();
                tv_all_record.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
                iv_all_record.setVisibility(View.VISIBLE);
                hideFrament(transaction);
                if (fragment_all != null) {
                    transaction.show(fragment_all);
                } else {
                    fragment_all = new TuanGouFragment("1"); // 全部团购
                    transaction.add(R.id.framelayout_mytuangou, fragment_all, "1");
                }
                transaction.commit();
                break;
            case R.id.ll_jinxingzhong:
                // Example, clicking the second tab while the first is shown: all labels turn grey,
                // the second label is coloured and its marker shown, fragment "1" is hidden, and
                // fragment "2" is added on the first visit and only shown on later ones.
                resetTabBtn();
                tv_jinxingzhog.setTextColor(getResources().getColor(
                        R.color.address_title_layout_bg));
                iv_jinxingzhog.setVisibility(View.VISIBLE);
                hideFrament(transaction);
                if (fragment_jinxingzhong != null) {
                    transaction.show(fragment_jinxingzhong);
                } else {
                    fragment_jinxingzhong = new TuanGouFragment("2"); // 进行中
                    transaction.add(R.id.framelayout_mytuangou, fragment_jinxingzhong, "2");
                }
                transaction.commit();
                break;
            case R.id.ll_yijieshu:
                resetTabBtn();
                tv_yijieshu.setTextColor(getResources().getColor(R.color.address_title_layout_bg));
                iv_yijieshu.setVisibility(View.VISIBLE);
                hideFrament(transaction);
                if (fragment_yijieshu != null) {
                    transaction.show(fragment_yijieshu);
                } else {
                    fragment_yijieshu = new TuanGouFragment("3"); // 已结束
                    transaction.add(R.id.framelayout_mytuangou, fragment_yijieshu, "3");
                }
                transaction.commit();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static field only if it still refers to a view of this instance, so
        // destroying an older instance does not wipe the view a newer one set.
        if (view_green != null && view_green.getContext() == this) {
            view_green = null;
        }
        super.onDestroy();
    }


}
