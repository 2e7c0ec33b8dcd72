package com.example.estewardslib.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.example.estewardslib.util.WaitProgressDialog;

/**
 * Base fragment for subclasses that build their own view in onCreateView. context is the host
 * activity from onAttach on.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;

    private WaitProgressDialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * Shows the fragment's one loading dialog over the host activity. Calling it again while it
     * shows changes nothing.
     */
    public void showProgressBar() {
        if (progressDialog == null) {
            progressDialog = new WaitProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    public void hideProgressBar() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }
}
