package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.TransitionToNativeView;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom;
import com.lorvirio.alarmmobile.presentation.controller.NativeViewTransitioner;

/**
 * Home is a special class because it implements the NativeViewInterface directly instead of extending BaseNativeView.
 * This is because unlike the other views this one doesn't actually transition to a native fragment.
 */
public class Home implements NativeViewInterface {

    private final int mCustomerId;
    private final int mGroupId;

    public Home(int customerId, int groupId) {
        mCustomerId = customerId;
        mGroupId = groupId;
    }

    @Override
    public void transition(@NonNull NativeViewTransitioner nativeViewManager) {
        // The customer id takes priority: when both ids are valid, only the customer summary
        // transition runs.
        if (mCustomerId != TransitionToNativeView.INVALID_ID) {
            nativeViewManager.performTransition(mCustomerId, SwitchingSystemFrom.NATIVE_BRIDGE_SUMMARY);
        } else if (mGroupId != TransitionToNativeView.INVALID_ID) {
            nativeViewManager.performTransition(mGroupId, SwitchingSystemFrom.NATIVE_BRIDGE_GROUP_SUMMARY);
        } else {
            // With neither id valid there is no system to switch to, so fragments are cleared and
            // nothing is pushed.
            nativeViewManager.removeAllFragments(true);
        }
    }
}
