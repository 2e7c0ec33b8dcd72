/*
 * Builds a failure-state panel with a hint text, an image and a reload text, inflated into this
 * LinearLayout and driven through StateFailureInterface setters that return this for chaining.
 * Constructors all end in the four-argument one, which calls the superclass and then initView to
 * cache the three child views. Retrying works by attaching a click listener to the reload text
 * that forwards to the caller's OnRetryListener.
 */
package com.dranotia.switchstates.view;

import android.content.Context;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dranotia.switchstates.R;
import com.dranotia.switchstates.interfaces.StateFailureInterface;

public class DefaultFailureView extends LinearLayout implements StateFailureInterface {
  private TextView tvMsg;
  private ImageView ivError;
  private TextView tvReload;

  /**
   * Small constructor
   *
   * @param context the context used for {@link android.view.LayoutInflater}
   */
  public DefaultFailureView(final Context context) {
    this(context, R.layout.view_default_error_xhe);
  }

  /**
   * Lets a caller supply its own layout, which must still hold the ids that initView looks up.
   */
  public DefaultFailureView(final Context context, @LayoutRes final int layoutResID) {
    this(context, null, layoutResID);
  }

  /**
   * The third argument is forwarded as the layout resource, and the default style passed on is 0.
   */
  public DefaultFailureView(final Context context, @Nullable final AttributeSet attrs,
      final int defStyleAttr) {
    this(context, attrs, 0, defStyleAttr);
  }

  public DefaultFailureView(final Context context, @Nullable final AttributeSet attrs,
      final int defStyleAttr, @LayoutRes final int layoutResID) {
    super(context, attrs, defStyleAttr);
    initView(context, layoutResID);
  }

  /**
   * If tv_failure_hint, iv_failure or tv_reload is missing from the inflated layout, the matching
   * field stays null and its setters throw NullPointerException.
   */
  private void initView(Context context, @LayoutRes int layoutResID) {
    LayoutInflater.from(context).inflate(layoutResID, this, true);
    tvMsg = (TextView) findViewById(R.id.tv_failure_hint);
    ivError = (ImageView) findViewById(R.id.iv_failure);
    tvReload = (TextView) findViewById(R.id.tv_reload);
  }

  @Override
  public DefaultFailureView setPromptMessage(final String message) {
    tvMsg.setText(message);
    return this;
  }

  @Override
  public DefaultFailureView setPromptMessage(String message, int color, int size) {
    tvMsg.setText(message);
    tvMsg.setTextColor(color);
    tvMsg.setTextSize(size);
    return this;
  }

  @Override
  public DefaultFailureView setImage(@DrawableRes int drawableResID) {
    ivError.setImageResource(drawableResID);
    return this;
  }

  @Override
  public DefaultFailureView setImage(int drawable, int width, int height) {
    ivError.setImageResource(drawable);
    return this;
  }

  @NonNull
  @Override
  public View getView() {
    return this;
  }

  @Override
  public void visible(final boolean visible) {

  }

  /**
   * Each call replaces the reload text's previous click listener, so only the most recent
   * OnRetryListener fires, and a null listener only fails once the text is clicked.
   */
  @Override
  public DefaultFailureView setOnRetryListener(final OnRetryListener listener) {
    tvReload.setOnClickListener(new OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        // The click is reported to VdsAgent before the caller's listener runs.
        VdsAgent.onClick(this, view);
        listener.onRetry();
      }
    });
    return this;
  }

  @Override
  public DefaultFailureView setReloadMessage(String message) {
    tvReload.setText(message);
    return this;
  }

  @Override
  public DefaultFailureView setReloadStyle(int textSize, int textColor, int backRes) {
    tvReload.setTextSize(textSize);
    tvReload.setTextColor(textColor);
    tvReload.setBackgroundResource(backRes);
    return this;
  }
}
