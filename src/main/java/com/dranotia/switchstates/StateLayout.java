/*
 * A FrameLayout that holds one content child plus three overlay views for loading, empty and
 * failure, and shows one of them at a time. The constructor reads the XML attributes and builds
 * each overlay from a layout id or a static creator. Each overlay is added hidden. onFinishInflate
 * then finds the content child and applies any initial state. switchState hides or shows all four
 * views, calls visible() on each overlay and records the result in mState. The setters replace or
 * restyle the current overlays, so they act only on the overlay in place when they are called.
 */
package com.dranotia.switchstates;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dranotia.switchstates.interfaces.EmptyCreator;
import com.dranotia.switchstates.interfaces.FailureCreator;
import com.dranotia.switchstates.interfaces.IngCreator;
import com.dranotia.switchstates.interfaces.StateEmptyInterface;
import com.dranotia.switchstates.interfaces.StateFailureInterface;
import com.dranotia.switchstates.interfaces.StateIngInterface;
import com.dranotia.switchstates.view.DefaultEmptyView;
import com.dranotia.switchstates.view.DefaultFailureView;
import com.dranotia.switchstates.view.DefaultIngView;

public class StateLayout extends FrameLayout {
    private View mContentView;

    /**
     * Set by formatParameter during construction and never null afterwards; every method below
     * uses them without a null check.
     */
    private StateIngInterface mStateIngView;
    private StateEmptyInterface mStateEmptyView;
    private StateFailureInterface mStateFailureView;

    /**
     * Null until the first switchState, so that first call is never skipped as a repeat.
     */
    private State mState;

    private Context mContext;

    /**
     * The resource ids default to -1 when the attribute is absent, and the checks below treat any
     * negative id as "not set".
     */
    private int contentResId;
    private int emptyViewLayoutId;
    private int failureViewLayoutId;
    private int loadingViewLayoutId;
    /**
     * Initial state from XML: 1 is EMPTY, 2 is ING and 3 is FAILURE; 0 or any other value leaves
     * the inflated views as they are.
     */
    private int currentState;
    private String hintEmpty;
    private Drawable drawableEmptyIcon;

    /**
     * The static creators are shared by every StateLayout. They are used only when the matching
     * layout attribute is missing.
     */
    private static IngCreator sIngCreator = new IngCreator() {
        @NonNull
        @Override
        public StateIngInterface createStateIng(@NonNull Context context, @NonNull StateLayout container) {
            return new DefaultIngView(context);
        }
    };

    private static EmptyCreator sEmptyCreator = new EmptyCreator() {
        @NonNull
        @Override
        public StateEmptyInterface createStateEmpty(@NonNull Context context, @NonNull StateLayout container) {
            return new DefaultEmptyView(context);
        }
    };

    private static FailureCreator sFailureCreator = new FailureCreator() {
        @NonNull
        @Override
        public StateFailureInterface createStateFailure(@NonNull Context context, @NonNull StateLayout container) {
            return new DefaultFailureView(context);
        }
    };

    public StateLayout(@NonNull Context context) {
        this(context, null);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;

        // Attributes are read once here, and the array is recycled before any view is built.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StateLayout);
        this.contentResId = array.getResourceId(R.styleable.StateLayout_state_content_id, -1);
        this.emptyViewLayoutId = array.getResourceId(R.styleable.StateLayout_state_empty_layout, -1);
        this.failureViewLayoutId = array.getResourceId(R.styleable.StateLayout_state_failure_layout, -1);
        this.loadingViewLayoutId = array.getResourceId(R.styleable.StateLayout_state_loading_layout, -1);
        this.currentState = array.getInt(R.styleable.StateLayout_state_current, 0);
        this.drawableEmptyIcon = array.getDrawable(R.styleable.StateLayout_state_empty_icon);
        this.hintEmpty = array.getString(R.styleable.StateLayout_state_empty_hint);
        array.recycle();

        // Overlays are added in the constructor, so children inflated from XML come after them in
        // the child order.
        initView();
    }

    /**
     * Builds each overlay only if it is still null. A layout id from XML wins over the static
     * creator and is handed to the Default*View constructor. The failure overlay takes no icon or
     * hint attributes.
     */
    private void formatParameter() {
        if (mStateIngView == null) {
            if (loadingViewLayoutId < 0) {
                mStateIngView = sIngCreator.createStateIng(mContext, this);
            } else {
                mStateIngView = new DefaultIngView(mContext, loadingViewLayoutId);
            }
        }
        if (mStateEmptyView == null) {
            if (emptyViewLayoutId < 0) {
                mStateEmptyView = sEmptyCreator.createStateEmpty(mContext, this);
            } else {
                mStateEmptyView = new DefaultEmptyView(mContext, emptyViewLayoutId);
            }
        }
        // The interface's setImage takes only a resource id, so the XML Drawable can reach only a
        // DefaultEmptyView; an empty view from a custom creator ignores the icon.
        if (drawableEmptyIcon != null) {
            if (mStateEmptyView instanceof DefaultEmptyView) {
                ((DefaultEmptyView)mStateEmptyView).setImage(drawableEmptyIcon);
            }
        }
        // TextUtils.isEmpty also covers a null hint when the attribute is missing.
        if (!TextUtils.isEmpty(hintEmpty)) {
            mStateEmptyView.setPromptMessage(hintEmpty);
        }
        if (mStateFailureView == null) {
            if (failureViewLayoutId < 0) {
                mStateFailureView = sFailureCreator.createStateFailure(mContext, this);
            } else {
                mStateFailureView = new DefaultFailureView(mContext, failureViewLayoutId);
            }
        }
    }

    /**
     * Each overlay is hidden in two ways, by View.GONE and by visible(false), so the overlay's own
     * flag matches its View; switchState keeps the same pairing.
     */
    private void initView() {
        formatParameter();

        addView(mStateIngView.getView());
        addView(mStateEmptyView.getView());
        addView(mStateFailureView.getView());

        mStateIngView.getView().setVisibility(View.GONE);
        mStateIngView.visible(false);

        mStateEmptyView.getView().setVisibility(View.GONE);
        mStateEmptyView.visible(false);

        mStateFailureView.getView().setVisibility(View.GONE);
        mStateFailureView.visible(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // A content view that is already set is kept.
        if (mContentView == null) {
            if (contentResId < 0) {
                // With no state_content_id, a child with the id name "state_content" is looked up
                // in the app package. getIdentifier returns 0 when no such id exists, which leaves
                // mContentView null, and every state switch then skips the content view.
                int defaultContentId = getResources().getIdentifier("state_content", "id", mContext.getPackageName());
                if (defaultContentId > 0) {
                    mContentView = findViewById(defaultContentId);
                }
            } else {
                mContentView = findViewById(contentResId);
            }
        }
        // CONTENT has no case here, so a value of 0 leaves mState null and the content as
        // inflated.
        switch (currentState) {
            case 1:
                switchState(State.EMPTY);
                break;
            case 2:
                switchState(State.ING);
                break;
            case 3:
                switchState(State.FAILURE);
                break;
        }
    }

    /**
     * Only swaps the reference: the view is neither added as a child nor shown or hidden until a
     * later switchState that is not skipped as a repeat.
     */
    public StateLayout bindContentView(View contentView) {
        this.mContentView = contentView;
        return this;
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * The message is applied even when switchState(state) returned early. For example,
     * switchState(EMPTY, "No data") called twice only updates the text the second time. CONTENT
     * has no case, so its message is dropped.
     */
    public void switchState(State state, String message) {
        switchState(state);
        switch (state) {
            case EMPTY:
                mStateEmptyView.setPromptMessage(message);
                break;
            case FAILURE:
                mStateFailureView.setPromptMessage(message);
                break;
            case ING:
                mStateIngView.setPromptMessage(message);
                break;
        }
    }

    public void switchState(State state) {
        // A repeat of the current state returns without reapplying visibility. For example, a
        // content view bound while in CONTENT stays as it was.
        if (mState != null && mState == state) {
            return;
        }

        // The state must not be null, because a switch on a null enum throws NullPointerException.
        // Each case sets all four views, so the result does not depend on the previous state.
        switch (state) {
            case CONTENT:
                if (mContentView != null) {
                    mContentView.setVisibility(View.VISIBLE);
                }
                mStateIngView.getView().setVisibility(View.GONE);
                mStateIngView.visible(false);
                mStateEmptyView.getView().setVisibility(View.GONE);
                mStateEmptyView.visible(false);
                mStateFailureView.getView().setVisibility(View.GONE);
                mStateFailureView.visible(false);
                break;

            case ING:
                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }
                mStateIngView.getView().setVisibility(View.VISIBLE);
                mStateIngView.visible(true);
                mStateEmptyView.getView().setVisibility(View.GONE);
                mStateEmptyView.visible(false);
                mStateFailureView.getView().setVisibility(View.GONE);
                mStateFailureView.visible(false);
                break;

            case EMPTY:
                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }
                mStateIngView.getView().setVisibility(View.GONE);
                mStateIngView.visible(false);
                mStateEmptyView.getView().setVisibility(View.VISIBLE);
                mStateEmptyView.visible(true);
                mStateFailureView.getView().setVisibility(View.GONE);
                mStateFailureView.visible(false);
                break;

            case FAILURE:
                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }
                mStateIngView.getView().setVisibility(View.GONE);
                mStateIngView.visible(false);
                mStateEmptyView.getView().setVisibility(View.GONE);
                mStateEmptyView.visible(false);
                mStateFailureView.getView().setVisibility(View.VISIBLE);
                mStateFailureView.visible(true);
                break;
        }

        // mState is recorded only after the visibility changes, and setXxxStateView reads it to
        // decide how a replacement starts.
        this.mState = state;
    }

    /**
     * Removes the old loading view and appends the new one. Styling and listeners set on the old
     * overlay do not carry over. Outside ING the new view is hidden. In ING only visible(true) is
     * called, and its View visibility is left as supplied.
     */
    public StateLayout setLoadingStateView(@NonNull StateIngInterface view) {
        removeView(mStateIngView.getView());
        mStateIngView = view;
        addView(mStateIngView.getView());
        if (mState != State.ING) {
            mStateIngView.getView().setVisibility(View.GONE);
            mStateIngView.visible(false);
        } else {
            mStateIngView.visible(true);
        }
        return this;
    }

    /**
     * Same replacement rule as setLoadingStateView, keyed on EMPTY.
     */
    public StateLayout setEmptyStateView(@NonNull StateEmptyInterface view) {
        removeView(mStateEmptyView.getView());
        mStateEmptyView = view;
        addView(mStateEmptyView.getView());
        if (mState != State.EMPTY) {
            mStateEmptyView.getView().setVisibility(View.GONE);
            mStateEmptyView.visible(false);
        } else {
            mStateEmptyView.visible(true);
        }
        return this;
    }

    /**
     * Acts on whichever empty overlay is current, so it is lost if setEmptyStateView is called
     * afterwards.
     */
    public StateLayout setEmptyImage(@DrawableRes int resId) {
        mStateEmptyView.setImage(resId);
        return this;
    }

    public StateLayout setEmptyMessage(String msg) {
        mStateEmptyView.setPromptMessage(msg);
        return this;
    }

    public StateLayout setEmptyImage(@DrawableRes int resId, int width, int height) {
        mStateEmptyView.setImage(resId, width, height);
        return this;
    }

    /**
     * Same replacement rule as setLoadingStateView, keyed on FAILURE.
     */
    public StateLayout setFailureStateView(@NonNull StateFailureInterface view) {
        removeView(mStateFailureView.getView());
        mStateFailureView = view;
        addView(mStateFailureView.getView());
        if (mState != State.FAILURE) {
            mStateFailureView.getView().setVisibility(View.GONE);
            mStateFailureView.visible(false);
        } else {
            mStateFailureView.visible(true);
        }
        return this;
    }

    public StateLayout setFailureImage(@DrawableRes int resId) {
        mStateFailureView.setImage(resId);
        return this;
    }

    public StateLayout setFailureImage(@DrawableRes int resId, int width, int height) {
        mStateFailureView.setImage(resId, width, height);
        return this;
    }

    public StateLayout setFailureMsg(String msg) {
        mStateFailureView.setPromptMessage(msg);
        return this;
    }

    public StateLayout setFailureReloadMsg(String msg) {
        mStateFailureView.setReloadMessage(msg);
        return this;
    }

    public StateLayout setFailureReloadStyle(int textColor, int textSize, @DrawableRes int background) {
        mStateFailureView.setReloadStyle(textColor, textSize, background);
        return this;
    }

    /**
     * The listener goes to the current failure overlay only; a failure view set later does not
     * inherit it.
     */
    public StateLayout setOnFailureRetryListener(StateFailureInterface.OnRetryListener l) {
        mStateFailureView.setOnRetryListener(l);
        return this;
    }

    /**
     * formatParameter reads these creators only at construction, so they affect only layouts built
     * afterwards. A null creator throws NullPointerException when a layout without a matching
     * layout id is constructed.
     */
    public static void setDefaultIngCreator(IngCreator creator) {
        sIngCreator = creator;
    }

    public static void setDefaultEmptyCreator(EmptyCreator creator) {
        sEmptyCreator = creator;
    }

    public static void setDefaultErrorCreator(FailureCreator creator) {
        sFailureCreator = creator;
    }

    /**
     * The ordinals do not match the state_current values: 1 maps to EMPTY and 2 maps to ING.
     */
    public enum State {
        CONTENT,
        ING,
        EMPTY,
        FAILURE
    }
}
