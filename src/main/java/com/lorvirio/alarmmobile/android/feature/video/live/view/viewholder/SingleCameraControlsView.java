/*
 * Declares the contract for a single-camera live view. It inherits the siren and light control
 * contracts and adds methods the caller uses to set which overlay buttons show, the camera name,
 * the state-of-charge button, seasonal loading and the system actions state. User input flows the
 * other way through the nested listener, whose callbacks report button clicks, long presses, popup
 * item choices and camera selection.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder;

import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState;
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState;
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightViewControls;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.CameraSirenViewControls;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.CameraSirenViewListener;

import java.util.List;

public interface SingleCameraControlsView extends CameraSirenViewControls, CameraLightViewControls {

    /**
     * Extends the siren listener, so an implementer handles siren events as well as every camera
     * control event declared here.
     */
    interface SingleCameraControlsViewListener extends CameraSirenViewListener {

        void seasonalButtonClicked();

        void recordedButtonClicked();

        void gridViewToggleButtonClicked();

        void singleCameraClicked(CameraMemberModel cameraModel);

        void recordNowButtonClicked();

        void presetsButtonClicked();

        void stateOfChargeButtonClicked();

        void fullscreenButtonClicked();

        void onOpenSystemButtonClicked();

        void onCloseSystemButtonClicked();

        void onSystemActionsButtonLongPressed();

        /**
         * Carries both the chosen action type and the item's position in the popup.
         */
        void onSystemActionsPopupItemClicked(final int systemActionType, final int position);

        void onDeviceOverviewSettingsButtonClicked();

        void sdkSampleAppLinkWebRTCButtonClicked();

        void sdkSampleAppLinkRTSPButtonClicked();

        void cameraLightButtonClicked(CameraLightUiState cameraLightUiState);
    }

    void showHideCameraOverlayControls(final List<LiveVideoPresenterImpl.VideoOverlayButton> visibleOverlayButtons, boolean animated);

    void updateCameraName(Boolean isCityVision, String name);

    void updateStateOfChargeButton(int batteryState, int resStateOfCharge);

    void updateSeasonalLoading(boolean isLoading);

    void onViewDetached();

    /**
     * Lets the caller query the top and bottom control groups separately.
     */
    boolean areTopCameraControlsVisible();

    boolean areBottomCameraControlsVisible();

    void hideSystemActions();

    void updateSystemActionsState(SystemActionsState systemActionsState);

}
