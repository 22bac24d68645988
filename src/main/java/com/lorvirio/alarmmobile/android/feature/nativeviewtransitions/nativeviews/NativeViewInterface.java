/*
 * Common contract for native-view targets: each implementation drives the given transitioner.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.presentation.controller.NativeViewTransitioner;

public interface NativeViewInterface {
    void transition(@NonNull NativeViewTransitioner nativeViewManager);
}
