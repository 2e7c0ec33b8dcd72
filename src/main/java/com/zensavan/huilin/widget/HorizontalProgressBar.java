/*
 * Draws a rounded horizontal progress bar: a flat background track, then a gradient bar whose
 * width is the current value's share of the maximum, then the value followed by a percent sign
 * near the bar's right end. Colours, text size and the maximum come from styled attributes read
 * once in the constructor. setProgress clamps the value and schedules a redraw. onDraw scales the
 * value by the width cached in onMeasure, so a draw depends on a prior measure.
 */
package com.zensavan.huilin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.zensavan.huilin.R;

public class HorizontalProgressBar extends View {

    private final static String TAG = "HorizontalProgressBar";

    private Context mContext;
    //máu sắc background vạch progress*******
    private int mBarBgColor;
    //màu sắc vạch progress****************
    private int mBarColor;
    //màu giá trị % của progress
    private int mValueColor;
    //kích thước chữ %
    private int mValueSize;
    //giá trị tối đa của progress********************
    private int mMaxValue;
    /**
     * Bar width and height are set in onMeasure and serve as the whole drawing area.
     */
    private int mBarWidth;
    private int mBarHeight;
    private int mValueLeftY;
    private int mValueRightY;
    //giá trị hiện tại của progress
    private int mValue;

    private Paint mPaint = null;
    private Paint mPaintProgress = null;

    private Rect mTextBound;//bounds của chữ
    private Path mPath;
    private int mProgressRight;

    public HorizontalProgressBar(Context context) {
        this(context,null);
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mValue = 0;

        // mContext must already be set before getAttrs runs, because dp2pxInt reads its resources.
        init();
        getAttrs(context, attrs);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by index into the styleable array: 0 background, 1 maximum, 2 bar
        // colour, 3 text colour, 4 text size in dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.attrHorizontalProgressBar);
        mBarBgColor = a.getInt(0, Color.parseColor("#f1f5f6"));
        mBarColor = a.getInt(2, Color.parseColor("#f79000"));
        mValueColor = a.getInt(3, Color.parseColor("#ffffff"));

        mValueSize = dp2pxInt(a.getInt(4, 11));
        // The maximum must be non-zero, since getProgressY divides by it.
        mMaxValue = a.getInt(1, 100);

        a.recycle();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaintProgress = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mTextBound = new Rect();
        mPath = new Path();
        mValueLeftY = 0;
        mProgressRight = 0;
    }

    /**
     * Measures the label into the shared mTextBound and returns that same Rect, so each call
     * overwrites the last result; it uses whatever text size and typeface mPaint has at that
     * moment.
     */
    private Rect getTextWidth(int progress) {
        String text = progress+"%";
        mPaint.getTextBounds(text, 0, text.length(), mTextBound);
        return mTextBound;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Any mode other than EXACTLY, such as wrap_content, falls back to the full screen width
        // or height rather than a size based on content.
        if (widthMode == MeasureSpec.EXACTLY) {
            mBarWidth = widthSize;
        } else {
            mBarWidth = getDisplayMetrics().widthPixels;
        }

        if (heightMode == MeasureSpec.EXACTLY){
            mBarHeight = heightSize;
        } else {
            mBarHeight = getDisplayMetrics().heightPixels;
        }

        Log.d(TAG, "the width in onmeasure is :"+mBarWidth+"===the height in onmeasure is :"+mBarHeight);
        setMeasuredDimension(mBarWidth, mBarHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mBarBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        RectF ret = new RectF(0, 0, mBarWidth, mBarHeight);
        // Both the track and the filled bar use a corner radius of 36 px.
        canvas.drawRoundRect(ret, 36, 36, mPaint);

        LinearGradient linerGradiant = new LinearGradient(0,0,mBarWidth, 0, Color.parseColor("#f8bb00"), Color.parseColor("#f79000"), Shader.TileMode.CLAMP);
        mPaintProgress.setShader(linerGradiant);
        // getProgressY returns the filled width in pixels: a width of 600, a value of 30 and a
        // maximum of 100 give 180.
        int py = getProgressY(mValue);
        RectF ret2 = new RectF(0, 0, py, mBarHeight);
        canvas.drawRoundRect(ret2, 36, 36, mPaintProgress);

        //draw chữ %
        mPaint.setColor(mValueColor);
        mPaint.setTextSize(mValueSize);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        String text = mValue+"%";
        //拿到字符串的宽
        int textWidth1 = getTextWidth(mValue).width();
        // Right-aligns the label 12 px inside the filled end, clamped at 0 for short bars: with py
        // = 180 and a 40 px label, x is 128.
        int x = py - 12 - textWidth1;
        x = (x < 0) ? 0 : x;

        //拿到字符串的高
        int textHeight = getTextWidth(mValue).height();
        // Puts the baseline half the text height below the centre to roughly centre the glyphs: a
        // height of 40 and a text height of 14 give y = 27.
        int y = mBarHeight / 2 + textHeight / 2;
        canvas.drawText(text, x, y, mPaint);

        Log.d(TAG, "value="+ mValue +",py="+py+" ,barheight="+mBarHeight+",y="+y);
    }

    private int getProgressY(int progress) {
        // Multiplying before dividing keeps precision: 600 * 30 / 100 = 180, while 30 / 100 in
        // integer math would be 0.
        return mBarWidth * progress / mMaxValue;
    }

    /**
     * 更新vạch progress
     */
    public synchronized void setProgress(int progress){
        // Negative values throw; values above the maximum are clamped to it. postInvalidate lets
        // this be called from a non-UI thread.
        if (progress < 0){
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress >mMaxValue){
            progress = mMaxValue;
        }
        if (progress <= mMaxValue){
            mValue = progress;
            postInvalidate();
        }
    }

    /**
     * Queries the default display through the window service on each call; within this class it
     * serves only as the onMeasure fallback.
     */
    public DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public int dp2pxInt(float dpVal) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 11 dp at density 1.5 is 16.5,
        // plus 0.5, giving 17 px.
        return (int) (dpVal * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
