/*
 * Requests the camera installation launch screen for doorbell devices by handing that fragment to
 * the base class's transition.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.CameraInstallationsLaunchFragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.util.ArrayList;

public class DoorbellInstall extends BaseNativeView {

    @Override
    public AlarmFragment getFragmentToPush() {
        // The launch fragment receives a one-element list that holds only the doorbell type value.
        ArrayList<Integer> deviceTypes = new ArrayList<>();
        deviceTypes.add(VideoDeviceTypeEnum.DOORBELL.getValue());
        return CameraInstallationsLaunchFragment.newInstance(deviceTypes, false, null);
    }
}
