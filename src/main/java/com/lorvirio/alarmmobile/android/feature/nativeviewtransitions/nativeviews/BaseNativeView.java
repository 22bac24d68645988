/*
 * Turns a native-view request into a fragment push: transition optionally clears the manager's
 * fragments, then pushes whatever fragment the subclass builds in getFragmentToPush.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.presentation.controller.NativeViewTransitioner;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public abstract class BaseNativeView implements NativeViewInterface {

    /**
     * Package-private and false by default; when true, transition clears fragments before pushing.
     */
    boolean shouldClearBackStack = false;

    @Override
    public void transition(@NonNull NativeViewTransitioner nativeViewManager) {
        if (shouldClearBackStack) {
            nativeViewManager.removeAllFragments(false);
        }
        nativeViewManager.pushFragment(getFragmentToPush(), true, true);
    }

    abstract AlarmFragment getFragmentToPush();
}
