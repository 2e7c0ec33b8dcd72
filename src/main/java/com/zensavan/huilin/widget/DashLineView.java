/*
 * Draws a single light-grey dashed horizontal line across the view's full width at its vertical
 * centre. It uses one stroke paint set up in the constructor and a path rebuilt on every draw.
 */
package com.zensavan.huilin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线
 */

public class DashLineView extends View {
    private Paint mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath;
    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#e2e2e2"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        // The dash pattern is 15 px drawn, then a 5 px gap, starting at phase 0.
        DashPathEffect dashPathEffect=new DashPathEffect(new float[]{15,5},0);
        mPaint.setPathEffect(dashPathEffect);
        mPath=new Path();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w=getWidth();
        int h=getHeight();
        int hY=h/2;
        // The path object is reused, so without this reset each draw would append another segment;
        // for a height of 10 the line runs along y = 5.
        mPath.reset();
        mPath.moveTo(0,hY);
        mPath.lineTo(w,hY);
        canvas.drawPath(mPath,mPaint);
    }
}
