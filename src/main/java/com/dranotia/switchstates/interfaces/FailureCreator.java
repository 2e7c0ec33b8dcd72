/*
 * Builds the failure overlay while a StateLayout is constructed, if no failure layout is given in
 * XML.
 */
package com.dranotia.switchstates.interfaces;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dranotia.switchstates.StateLayout;

public interface FailureCreator {

    @NonNull
    StateFailureInterface createStateFailure(@NonNull Context context, @NonNull StateLayout container);
}
