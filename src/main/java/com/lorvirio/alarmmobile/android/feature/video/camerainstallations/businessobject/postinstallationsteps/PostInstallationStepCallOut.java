/*
 * Call-out step that is always supported and shows the shared notification fragment, driven by a
 * call-out page item.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepNotificationFragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public class PostInstallationStepCallOut extends PostInstallationStep
{
    @Override
    public AlarmFragment getPostInstallationFragment(SharedInstallingCamera camera, int currentStepIndex)
    {
        // The page item holds no state, so making a new one on each call is the same as reusing
        // one; camera and index pass through unchanged.
        return PostInstallationStepNotificationFragment.newInstance(camera, currentStepIndex, new PostInstallationStepCallOutNotificationPageItem());
    }

    @Override
    public boolean isSupported()
    {
        return true;
    }
}
