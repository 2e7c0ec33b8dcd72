/*
 * Callbacks for a two-button dialog: onYes confirms, onNo declines.
 */
package com.dranotia.dialoglibrary;

public interface DialogButtonClickListener {
    void onYes();

    void onNo();
}
