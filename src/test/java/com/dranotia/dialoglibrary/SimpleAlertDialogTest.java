/*
 * Shows a text dialog through DialogUtil.showTextDialog and uses Robolectric's latest dialog to
 * check it. The title and both button texts must be set and the title visible, and a click on the
 * yes button must call onYes and close the dialog.
 */
package com.dranotia.dialoglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SimpleAlertDialogTest {

    @Test
    public void textDialogShowsTitleAndButtonsAndCallsTheListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The builder records every call in order, so a result of exactly "yes" also proves that
        // onNo did not run.
        final StringBuilder calls = new StringBuilder();
        DialogUtil.showTextDialog(activity, "提示", "确定删除吗", "确定", "取消", true, true, true,
                new DialogButtonClickListener() {
                    @Override
                    public void onYes() {
                        calls.append("yes");
                    }

                    @Override
                    public void onNo() {
                        calls.append("no");
                    }
                });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(R.id.tv_title);
        TextView yes = dialog.findViewById(R.id.tv_yes);
        TextView no = dialog.findViewById(R.id.tv_no);
        assertEquals("提示", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("确定", yes.getText().toString());
        assertEquals("取消", no.getText().toString());

        yes.performClick();
        assertEquals("yes", calls.toString());
        // The dialog is expected to dismiss itself after onYes; the listener does nothing to close
        // it.
        assertFalse(dialog.isShowing());
    }
}
