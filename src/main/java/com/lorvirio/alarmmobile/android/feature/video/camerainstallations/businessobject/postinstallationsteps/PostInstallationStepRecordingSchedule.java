/*
 * Recording-schedule step that is always supported and opens its own schedule fragment instead of
 * the shared notification one.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepRecordingScheduleFragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public class PostInstallationStepRecordingSchedule extends PostInstallationStep
{
    @Override
    public AlarmFragment getPostInstallationFragment(SharedInstallingCamera camera, int currentStepIndex)
    {
        // No page item is involved; the fragment gets only the camera and the step index.
        return PostInstallationStepRecordingScheduleFragment.newInstance(camera, currentStepIndex);
    }

    @Override
    public boolean isSupported()
    {
        return true;
    }
}
