/*
 * Sends the user to thermostats. With a valid customer id it passes the switch to the
 * transitioner's performTransition. Otherwise it falls back to the base class, which pushes a new
 * ThermostatsFragment.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsFragment;
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.TransitionToNativeView;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom;
import com.lorvirio.alarmmobile.presentation.controller.NativeViewTransitioner;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public class Thermostats extends BaseNativeView {

    private final int mCustomerId;

    public Thermostats(int customerId) {
        mCustomerId = customerId;
    }

    @Override
    public void transition(@NonNull NativeViewTransitioner nativeViewManager) {
        // INVALID_ID marks an absent customer; any other value, such as 42, goes through
        // performTransition tagged as a thermostat bridge switch.
        if (mCustomerId != TransitionToNativeView.INVALID_ID) {
            nativeViewManager.performTransition(mCustomerId, SwitchingSystemFrom.NATIVE_BRIDGE_THERMOSTATS);
        } else {
            super.transition(nativeViewManager);
        }
    }

    @Override
    AlarmFragment getFragmentToPush() {
        return new ThermostatsFragment();
    }
}
