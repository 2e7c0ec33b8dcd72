/*
 * Builds a loading-state panel whose image plays an animation while the panel is visible, with a
 * hint text beside it, all inflated into this LinearLayout. Constructors funnel into the
 * four-argument one, which calls the superclass and then initView to cache the views and load the
 * animation once. Overriding setVisibility ties the animation to visibility: becoming VISIBLE
 * starts it through visible(true) and any other state stops it.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotia.switchstates.R;
import com.dranotia.switchstates.interfaces.StateIngInterface;

public class DefaultIngView extends LinearLayout implements StateIngInterface {
  private ImageView ivIng;
  private TextView tvMsg;
  private Animation mLoadingAnim;

  /**
   * Small constructor
   *
   * @param context the context used for {@link android.view.LayoutInflater}
   */
  public DefaultIngView(final Context context) {
    this(context, R.layout.view_default_ing_xhe);
  }

  public DefaultIngView(final Context context, @LayoutRes final int layoutResID) {
    this(context, null, layoutResID);
  }

  /**
   * The third argument is forwarded as the layout resource, and the default style passed on is 0.
   */
  public DefaultIngView(final Context context, @Nullable final AttributeSet attrs,
      final int defStyleAttr) {
    this(context, attrs, 0, defStyleAttr);
  }

  public DefaultIngView(final Context context, @Nullable final AttributeSet attrs,
      final int defStyleAttr, @LayoutRes final int layoutResID) {
    super(context, attrs, defStyleAttr);
    initView(context, layoutResID);
  }

  /**
   * The animation is loaded once here and reused by every later visible call.
   */
  private void initView(Context context, @LayoutRes final int layoutResID) {
    LayoutInflater.from(context).inflate(layoutResID, this, true);
    ivIng = (ImageView) findViewById(R.id.image_loading);
    mLoadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
    // Replacing the resource's interpolator with a linear one makes the animation advance at a
    // constant rate.
    mLoadingAnim.setInterpolator(new LinearInterpolator());
    tvMsg = (TextView) findViewById(R.id.text_loading_hit);
  }

  /**
   * For example, setVisibility(View.GONE) hides the panel and then calls visible(false), which
   * clears the image's animation.
   */
  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    visible(visibility == View.VISIBLE);
  }

  @Override
  public DefaultIngView setPromptMessage(final String message) {
    tvMsg.setText(message);
    return this;
  }

  @Override
  public StateIngInterface setPromptMessage(String message, int color, int size) {
    tvMsg.setText(message);
    tvMsg.setTextSize(size);
    tvMsg.setTextColor(color);
    return this;
  }

  @Override
  public StateIngInterface setImage(@DrawableRes int drawableResID) {
    ivIng.setImageResource(drawableResID);
    return this;
  }

  @Override
  public StateIngInterface setImage(int drawable, int width, int height) {
    ivIng.setImageResource(drawable);
    return this;
  }

  /**
   * Calling startAnimation again while the animation is already running restarts it from the
   * beginning.
   */
  @Override
  public void visible(final boolean visible) {
    if (visible) {
      ivIng.startAnimation(mLoadingAnim);
    } else {
      ivIng.clearAnimation();
    }
  }

  @NonNull
  @Override
  public View getView() {
    return this;
  }
}
