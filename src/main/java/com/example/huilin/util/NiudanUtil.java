/*
 * Adds a draggable floating button to an AbsoluteLayout, and a tap on it opens an activity page in
 * WebViewActivity. showNiudan places the button near the right edge at about mid height. Its touch
 * listener tells a tap from a drag by counting ACTION_MOVE events in listMove. During a drag the
 * view is laid out directly, clamped to the screen and kept above a 220-pixel band at the bottom.
 * On release it is re-added with AbsoluteLayout params at its new spot, and getImageWidthHeight
 * supplies the image width used for the starting x.
 */
package com.example.huilin.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.huilin.HLApplication;
import com.example.huilin.wode.WebViewActivity;
import com.zensavan.huilin.R;
import com.umeng.socialize.utils.Log;

import java.util.LinkedList;
import java.util.List;

/**
 * The button reference and the move list are static, so the latest button is kept and every
 * caller shares one gesture record.
 */
public class NiudanUtil {
	/**
	 * Kept between calls so that a repeat call on the same layout reuses this button instead of
	 * adding a second one.
	 */
	public static Button niudanButton;// 自定义红包按钮

	/**
	 * 
	 * @param activity  当前的Activity
	 * @param al_home   用于放置自定义按钮的AbsoluteLayout
	 * @param rl_home   放置自定义按钮的Activity的relativeLayout
	 * @param activityId  活动的Id
	 * @param drawable	 按钮的图标的资源文件的id
	 */
	@Deprecated
	public static void showNiudan(final Activity activity,
			@Deprecated final AbsoluteLayout al_home, final RelativeLayout rl_home,
			final String activityId,// 扭蛋ID
			int drawable) {
						// A later call for the same layout only shows the existing button again; the drawable,
						// activityId and listener from the first call stay in effect.
						if (niudanButton != null && niudanButton.getParent() == al_home) {
							niudanButton.setVisibility(View.VISIBLE);

						} else {
							// 屏幕的尺寸
							DisplayMetrics metric = new DisplayMetrics();
							activity.getWindowManager().getDefaultDisplay()
									.getMetrics(metric);
							int width = metric.widthPixels; // 屏幕宽度（像素）
							// Starting y is this half height minus 100, e.g. a 1920-pixel-high
							// screen gives 960 - 100 = 860.
							int height = metric.heightPixels / 2; // 屏幕高度的一半（像素）
							niudanButton = new Button(activity);
							niudanButton.setBackgroundResource(drawable);
							Log.e("redRainButton.getMeasuredHeight()",
									niudanButton.getMeasuredHeight() + "");
							// 扭蛋机图片的宽高
						int[] imgSize = getImageWidthHeight(R.drawable.niudanji, activity);
							// The starting x comes from the niudanji image width, not from the
							// drawable passed in, e.g. screen width 1080 and image width 200 give
							// x = 880.
							AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
									AbsoluteLayout.LayoutParams.WRAP_CONTENT,
									AbsoluteLayout.LayoutParams.WRAP_CONTENT, width - imgSize[0],
									height - 100);	
							al_home.addView(niudanButton, layoutParams);
							niudanButton	
									.setOnTouchListener(new View.OnTouchListener() {
										// Holds the finger's offset from the button's left edge
										// and from its top, recorded on ACTION_DOWN, so a drag
										// keeps the grabbed point under the finger.
										int temp[] = { 0, 0 };

										@Override
										public boolean onTouch(final View arg0,
												MotionEvent arg1) {
											int action = arg1.getAction();
											Log.e("testButtonMove",
													"OnTouchAction:" + action);
											int x = (int) arg1.getRawX();// 获得拖动的最新位置
											int y = (int) arg1.getRawY();// 获得拖动的最新位置
											// 获得屏幕的宽和高
											WindowManager wm = (WindowManager) activity
													.getSystemService(activity.WINDOW_SERVICE);
											// Screen size is read again on every event, so a
											// changed display size is picked up mid-drag.
											int width = wm.getDefaultDisplay()
													.getWidth();
											int height = wm
													.getDefaultDisplay()
													.getHeight();

											switch (action) {
											// 点下时
											case MotionEvent.ACTION_DOWN:
												// getX,getY获取的是控件左边框到控件的点的距离
												temp[0] = (int) arg1.getX();
												temp[1] = y - arg0.getTop();
												// 当前控件
												rl_home.bringChildToFront(arg0);
												break;
											// 松开时
											case MotionEvent.ACTION_UP:
												// 如果移动的次数不大于误差值则为点击
												if (listMove.size() <= 3) {
													final Intent intent = new Intent(
															activity,
															WebViewActivity.class);
													// A relative page path whose query carries the last
													// org id and the activity id; WebViewActivity
													// receives it in the "urls" extra.
													String urlRedRain = "/activity/redRain/index.html?orgid="
															+ HLApplication.lastORGID
															+ "&&activityId="
															+ activityId;
													intent.putExtra("urls",
															urlRedRain);
													activity.startActivity(intent);
												} else {
													Log.e("arg0 --- 1111111111111",
															arg0.getLeft()
																	+ "   "
																	+ arg0.getTop()
																	+ "   "
																	+ arg0.getRight()
																	+ "   "
																	+ arg0.getBottom());
													// 在activity的AbsoluteLayout中当前位置添加一个按钮，使记录当前的按钮的位置
													al_home.removeView(arg0);
													// A position set only through layout() is lost on
													// the parent's next layout pass, so the button is
													// re-added with params at its current left and top
													// to keep it there.
													AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
															AbsoluteLayout.LayoutParams.WRAP_CONTENT,
															AbsoluteLayout.LayoutParams.WRAP_CONTENT,
															arg0.getLeft(),
															arg0.getTop());
													al_home.addView(
															arg0,
															layoutParams);
												}
												// Clearing here starts the next gesture's move count
												// from zero, whether it ended as a tap or a drag.
												listMove.clear();

												break;
											case MotionEvent.ACTION_MOVE:
												// Only the list size matters; the stored value is
												// never read.
												listMove.add(2);
												// 控件新的左边位置
												int left = x - temp[0];
												// 如果左移出左边界了，就让x坐标=0
												if (left < 0) {
													left = 0;
												}
												// 如果右移出右边界了，就让x坐标=布局宽度-控件宽度
												if (left + arg0.getWidth() > width) {
													left = width
															- arg0.getWidth();
												}
												// 控件新的上边位置
												int top = y - temp[1];
												// 如果上移出上边界了，就让y坐标=0
												if (top < 0) {
													top = 0;
												}
												// 如果下移出下边界了（也就是到了输出容器的下边界了），就让y坐标=布局高度-控件高度
												// 220：程序最底部的菜单的高度是220像素
												if (top + arg0.getHeight() > height - 220) {
													top = height
															- arg0.getHeight()
															- 220;
												}
												int right = left
														+ arg0.getWidth();// 这个就相当于在父容器的x+宽度
												int bottom = top
														+ arg0.getHeight();// 这个就相当于在父容器的y+高度
												arg0.layout(left, top, right,
														bottom);
												arg0.postInvalidate();
												break;
											default:
												break;
											}
											// Returning false leaves the Button's own touch
											// handling in place; a Button is clickable and
											// consumes ACTION_DOWN, so MOVE and UP events keep
											// reaching this listener.
											return false;
										}
									});
						}
	}	
	/**
	 * One list is shared by every button this class creates.
	 */
	static List<Integer> listMove = new LinkedList<Integer>();

    //第一个参数是资源文件id，还有一个返回值是资源文件的宽高集合（两个元素的int数组）。
    public   static   int[]  getImageWidthHeight(int rid, Activity activity) {
    BitmapFactory.Options  options  =   new  BitmapFactory.Options();
    // The size is read from the options' out fields after decoding; the returned bitmap is not
    // kept, and the result is density-scaled resource pixels.
    BitmapFactory.decodeResource(activity.getResources(), rid, options);
    return  new   int []{options.outWidth, options.outHeight};
    }

}
