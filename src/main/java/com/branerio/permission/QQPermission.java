package com.branerio.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions without onRequestPermissionsResult in the caller: permissions already granted
 * answer permit() at once; otherwise a headless fragment added to the activity asks the system for
 * the missing ones and reports permit() when all are granted, refuse(list of the refused) if not.
 * The activity must be a FragmentActivity (all app screens are AppCompatActivity).
 */
public class QQPermission {

    private static final String TAG = "QQPermission";

    private final Activity activity;
    private final String[] permissions;

    private QQPermission(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public static QQPermission with(Activity activity, String... permissions) {
        return new QQPermission(activity, permissions);
    }

    public void requestPermissions(IResult result) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.permit();
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("QQPermission needs a FragmentActivity, got " + activity);
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = missing.toArray(new String[missing.size()]);
        fragment.result = result;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitNowAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        String[] permissions;
        IResult result;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request: nobody is waiting for an answer.
                remove();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // An interrupted request comes back with empty arrays: everything counts as refused.
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < this.permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(this.permissions[i]);
                }
            }
            IResult callback = result;
            remove();
            if (callback == null) {
                return;
            }
            if (refused.isEmpty()) {
                callback.permit();
            } else {
                callback.refuse(refused);
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
