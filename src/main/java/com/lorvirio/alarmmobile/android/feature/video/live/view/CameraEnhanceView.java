package com.lorvirio.alarmmobile.android.feature.video.live.view;

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;

/**
 * A view that shows the enhanced mode of a camera and its enhance button.
 */
public interface CameraEnhanceView
{
    void showEnhanceButton(CameraMemberModel camera, boolean enableButtonTouch, boolean visible, int textColor);

    void updateEnhancedModeView(CameraMemberModel camera, boolean isEnhanced, int textColor);

    void updateUnenhancedModeView(CameraMemberModel camera, boolean shouldShowEnhancedButton);
}
