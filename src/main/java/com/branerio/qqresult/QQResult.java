/*
 * Two static entry points wrap an Intent, given or built from a class, in a Builder. putAll adds
 * extras to it. result finds the FragmentActivity behind the context and adds a ResultFragment
 * that carries the Intent and the Func1. The fragment starts the screen from its onCreate. When
 * the answer arrives it takes the callback, removes itself and only then calls back.
 */
package com.branerio.qqresult;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * startActivityForResult without onActivityResult: a headless fragment added to the caller's activity
 * starts the screen and hands the Intent it returns to a Func1. A screen that returns no Intent
 * (cancelled, or finished without setResult data) calls nothing.
 */
public class QQResult {

    /**
     * Tag of every ResultFragment that result adds; nothing here looks a fragment up by it.
     */
    private static final String TAG = "QQResult";

    public static Builder startActivityWith(Context context, Intent intent) {
        return new Builder(context, intent);
    }

    public static Builder startActivityWith(Context context, Class<?> clazz) {
        return new Builder(context, new Intent(context, clazz));
    }

    public static class Builder {
        private final Context context;
        private final Intent intent;

        Builder(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        /**
         * putExtras merges the bundle's keys into the intent's extras; a key already there takes
         * the bundle's value.
         */
        public Builder putAll(Bundle bundle) {
            intent.putExtras(bundle);
            return this;
        }

        public void result(Func1 func) {
            // activityOf throws IllegalArgumentException before any fragment is made if the
            // context leads to no FragmentActivity.
            FragmentManager manager = activityOf(context).getSupportFragmentManager();
            ResultFragment fragment = new ResultFragment();
            fragment.intent = intent;
            fragment.func = func;
            // The add runs at once rather than on a later pass, and it does not throw after the
            // activity has saved its state.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
    }

    private static FragmentActivity activityOf(Context context) {
        // Unwraps layers such as a ContextThemeWrapper around the activity; a context that is no
        // wrapper ends the loop and fails the check below.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof FragmentActivity)) {
            throw new IllegalArgumentException("QQResult needs a FragmentActivity, got " + context);
        }
        return (FragmentActivity) context;
    }

    public static class ResultFragment extends Fragment {
        Intent intent;
        Func1 func;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                // Recreated by the system without its request: nothing is waiting for a result.
                remove();
                return;
            }
            // requestCode 1 is never checked in onActivityResult, since each fragment starts
            // exactly one screen.
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The callback is read before remove, so it is still called after the removal is
            // queued.
            Func1 callback = func;
            remove();
            // resultCode is not looked at: a cancelled screen that still returns an Intent reaches
            // the callback too.
            if (data != null && callback != null) {
                callback.result(data);
            }
        }

        private void remove() {
            // getFragmentManager is null once the fragment is detached; commitAllowingStateLoss
            // lets the removal go through after the state is saved.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
