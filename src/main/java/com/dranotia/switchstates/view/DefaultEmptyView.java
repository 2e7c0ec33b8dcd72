/*
 * Builds an empty-state panel by inflating a layout into this LinearLayout and exposing its hint
 * text and image through the StateEmptyInterface setters, each of which returns this so calls can
 * be chained. Every constructor funnels into the four-argument one, which runs the superclass
 * constructor and then initView, and the setters rely on the two views looked up there.
 */
package com.dranotia.switchstates.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotia.switchstates.R;
import com.dranotia.switchstates.interfaces.StateEmptyInterface;

public class DefaultEmptyView extends LinearLayout implements StateEmptyInterface {
  private TextView tvMsg;
  private ImageView ivEmpty;

  /**
   * Uses the library's default empty layout.
   */
  public DefaultEmptyView(Context context) {
    this(context, R.layout.view_default_empty_xhe);
  }

  public DefaultEmptyView(final Context context, @LayoutRes final int layoutResID) {
    this(context, null, layoutResID);
  }

  /**
   * The third argument is forwarded as the layout resource, and the default style passed on is 0.
   */
  public DefaultEmptyView(final Context context, @Nullable final AttributeSet attrs,
      final int defStyleAttr) {
    this(context, attrs, 0, defStyleAttr);
  }

  public DefaultEmptyView(final Context context, @Nullable final AttributeSet attrs,
      final int defStyleAttr, @LayoutRes final int layoutResID) {
    super(context, attrs, defStyleAttr);
    initView(context, layoutResID);
  }

  /**
   * A custom layout must contain views with ids tv_empty_hint and iv_empty, otherwise findViewById
   * yields null and the setters throw NullPointerException.
   */
  private void initView(Context context, @LayoutRes int layoutResID) {
    LayoutInflater.from(context).inflate(layoutResID, this, true);
    tvMsg = (TextView) findViewById(R.id.tv_empty_hint);
    ivEmpty = (ImageView) findViewById(R.id.iv_empty);
  }

  @Override
  public DefaultEmptyView setPromptMessage(final String message) {
    tvMsg.setText(message);
    return this;
  }

  @Override
  public DefaultEmptyView setPromptMessage(String message, int color, int size) {
    tvMsg.setText(message);
    tvMsg.setTextColor(color);
    tvMsg.setTextSize(size);
    return this;
  }

  /**
   * Routing through the three-argument overload means a subclass that overrides that overload also
   * changes this one.
   */
  @Override
  public DefaultEmptyView setImage(@DrawableRes int drawableResID) {
    setImage(drawableResID, 100, 100);
    return this;
  }

  @Override
  public DefaultEmptyView setImage(@DrawableRes int drawableResID, int width, int height) {
    ivEmpty.setImageResource(drawableResID);
    return this;
  }

  /**
   * Not part of the interface, so it is only reachable through a DefaultEmptyView reference; it
   * takes a ready Drawable instead of a resource id.
   */
  public DefaultEmptyView setImage(Drawable drawable) {
    ivEmpty.setImageDrawable(drawable);
    return this;
  }

  /**
   * The panel itself is the view the caller adds to its container.
   */
  @NonNull
  @Override
  public View getView() {
    return this;
  }

  @Override
  public void visible(final boolean visible) {

  }

  @Override
  public DefaultEmptyView setOnRetryListener(OnRetryListener listener) {
    return this;
  }
}
