/*
 * Runs QQPermission under Robolectric against a FragmentActivity whose application has already
 * granted one permission and denied another. It then plays the user's refusal through
 * onRequestPermissionsResult and checks what reaches the IResult callback. The test expects the
 * system request to hold only the permission not yet granted, and the refuse callback to get
 * exactly that one, with permit not called.
 */
package com.branerio.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QQPermissionTest {

    @Test
    public void reportsOnlyTheRefusedPermissions() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Both callbacks write into this one list, so a stray permit would show up as an extra
        // entry and fail the size check.
        final List<String> outcome = new ArrayList<>();

        QQPermission.with(activity, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
                .requestPermissions(new IResult() {
                    @Override
                    public void permit() {
                        outcome.add("permit");
                    }

                    @Override
                    public void refuse(List<String> refused) {
                        outcome.addAll(refused);
                    }
                });

        // Only the permission not yet granted is asked for; the user refuses it.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        // A size of 1 rules out both an extra permit and the granted CAMERA being reported as
        // refused.
        assertEquals(1, outcome.size());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, outcome.get(0));
    }
}
