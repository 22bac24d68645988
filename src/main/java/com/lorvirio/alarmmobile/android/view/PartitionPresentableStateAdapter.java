/*
 * Exposes a partition presentable to a SimpleDeviceView through the shared device state adapter,
 * with Integer as the state type. It adds three pass-through getters that read the presentable
 * held in mPresentable: the arming states with valid options, those with invalid options, and the
 * EBS communicator flag.
 */
package com.lorvirio.alarmmobile.android.view;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView;
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter;

import java.util.List;

public class PartitionPresentableStateAdapter extends DevicePresentableStateAdapter<SimpleDeviceView, PartitionPresentable, Integer> {

    public PartitionPresentableStateAdapter(SimpleDeviceView view, PartitionPresentable device) {
        super(view, device);
    }

    /**
     * Returns whatever list the presentable returns, so its contents and its behaviour when empty
     * are decided by PartitionPresentable.
     */
    public List<ArmingStateWithValidArmingOptions> getArmingStatesWithValidOptions() {
        return mPresentable.getArmingStatesWithValidOptions();
    }

    public List<ArmingStateWithInvalidArmingOptions> getArmingStatesWithInvalidOptions() {
        return mPresentable.getArmingStatesWithInvalidOptions();
    }

    public boolean isPanelEbsCommunicator() {
        return mPresentable.isPanelEbsCommunicator();
    }
}
