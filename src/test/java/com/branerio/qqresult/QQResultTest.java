/*
 * Checks that QQResult starts the given intent for a result and passes the returned Intent to the
 * Func1 callback, with Robolectric handing the result back to the activity. startScreen records
 * what the callback gets in the received field and confirms that the started intent still carries
 * its extra.
 */
package com.branerio.qqresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QQResultTest {
    /**
     * Stays null unless the callback runs; JUnit makes a new instance for each test, so no result
     * carries over between tests.
     */
    private Intent received;

    private Intent startScreen(FragmentActivity activity) {
        QQResult.startActivityWith(activity, new Intent(activity, Activity.class).putExtra("from", "test"))
                .result(new Func1() {
                    @Override
                    public void result(Intent data) {
                        received = data;
                    }
                });
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("test", started.getStringExtra("from"));
        return started;
    }

    @Test
    public void theStartedScreensResultReachesFunc1() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Intent started = startScreen(activity);

        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("result_string", "abc"));
        assertEquals("abc", received.getStringExtra("result_string"));
    }

    @Test
    public void aScreenReturningNoDataCallsNothing() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Intent started = startScreen(activity);

        // A cancel with null data is expected to leave the callback uncalled, so received stays
        // null.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertNull(received);
    }
}
