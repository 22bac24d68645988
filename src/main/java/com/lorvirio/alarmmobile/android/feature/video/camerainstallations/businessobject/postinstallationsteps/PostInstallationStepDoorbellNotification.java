package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepNotificationFragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

/**
 * Doorbell notification step. It is always supported and reuses the shared notification fragment.
 */
public class PostInstallationStepDoorbellNotification extends PostInstallationStep
{
    @Override
    public AlarmFragment getPostInstallationFragment(SharedInstallingCamera camera, int currentStepIndex)
    {
        // The page item decides the title, image, footer and toggle the shared fragment shows for
        // this step.
        return PostInstallationStepNotificationFragment.newInstance(camera, currentStepIndex, new PostInstallationStepDoorbellNotificationPageItem());
    }

    @Override
    public boolean isSupported()
    {
        return true;
    }
}
