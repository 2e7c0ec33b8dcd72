/*
 * Builds the loading overlay while a StateLayout is constructed, if no loading layout is given in
 * XML.
 */
package com.dranotia.switchstates.interfaces;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranotia.switchstates.StateLayout;

public interface IngCreator {

    @NonNull
    StateIngInterface createStateIng(@NonNull Context context, @NonNull StateLayout container);
}
