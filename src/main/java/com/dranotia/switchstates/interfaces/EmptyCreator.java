/*
 * Builds the empty-state overlay while a StateLayout is constructed, if no empty layout is given
 * in XML.
 */
package com.dranotia.switchstates.interfaces;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranotia.switchstates.StateLayout;

public interface EmptyCreator {

    @NonNull
    StateEmptyInterface createStateEmpty(@NonNull Context context, @NonNull StateLayout container);
}
