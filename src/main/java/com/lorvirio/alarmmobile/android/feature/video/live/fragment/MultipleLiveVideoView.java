/*
 * Declares the screen-level contract over a list of camera groups. It extends AlarmView bound to
 * MultipleLiveVideoPresenter and adds dashboard-card error handling. It also carries the same
 * enhance, siren and light parents as LiveVideoView. Groups are addressed by int positions, and
 * single tiles are reached as LiveVideoView values from getViewAtPosition, getSingleLiveVideoView,
 * getBoundViewHolders and getVisibleViews. Audio routing, permission requests, dialogs and
 * navigation hang off this level, while drawing stays on the tile interface.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.view.SeasonalOverlayData;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem;
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightViewControls;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.CameraSirenViewControls;
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom;
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraEnhanceView;
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState;
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters;
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler;
import com.lorvirio.alarmmobile.commonui.view.adapter.BrandedSpinnerAdapter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface MultipleLiveVideoView extends AlarmView<MultipleLiveVideoPresenter>,
        IncrementalDashboardCardErrorHandler,
        CameraEnhanceView,
        CameraSirenViewControls,
        CameraLightViewControls {

    boolean hasRecordAndAudioPermission();

    /**
     * Carries both the requesting tile and its group position, next to the no-argument
     * hasRecordAndAudioPermission check above.
     */
    void requestRecordAudioPermissions(LiveVideoView liveVideoView, int groupPosition);

    void startCameraSettingsView();

    void launchVideoSettings(int position, boolean autoPlayChange);

    boolean viewSupportsTwoWayAudio();

    void cameraGroupChanged(CameraGroupModel cameraGroup, boolean isPinned, boolean smoothScroll);

    void notifyDashboardCardRemoved();

    boolean hasConnectivity();

    /**
     * Hands over the full group list and one selected index, both in a single call.
     */
    void notifyDataSetChanged(List<CameraGroupModel> cameraGroupModelList, int selectedIndex);

    void scrollRecyclerToPosition(int selectedCameraGroupDropdownIndex);

    /**
     * RTSP and WebRTC each have their own launch method: RTSP needs only RtspStreamProperties,
     * while WebRTC needs audio parameters plus signaling server parameters.
     */
    void launchStreamingSdkSampleAppRtsp(CameraMemberModel camera,
                                         RtspStreamProperties properties);

    void launchStreamingSdkSampleAppWebrtc(CameraMemberModel camera,
                                           WebRTCAudioParameters basicAudioParameters,
                                           SignalingServerParameters mSignalingParameters);

    void showVideoRecordingToast();

    void showHidePreloadSpinner(boolean showProgressSpinner);

    void launchBatteryStatusWebView(int currentRecyclerIndex);

    void minimizeFullscreen();

    /**
     * The minimize flag travels with the position, so fetching a tile and leaving fullscreen can
     * happen in one call.
     */
    LiveVideoView getViewAtPosition(int position, boolean minimize);

    /**
     * Focus is requested per camera but abandoned with no argument.
     */
    void abandonAudioFocus();

    /**
     * The speakerphone has separate on and off calls instead of one flag, and
     * shouldUseSpeakerphone reports which to use.
     */
    void setSpeakerphoneOff();

    void setSpeakerphoneOn();

    void requestAudioFocus(CameraMemberModel cameraMember);

    boolean isFullscreen();

    /**
     * Bound tiles come back as a Set, so they carry no order and no duplicates; visible tiles come
     * back as a List, the type LiveVideoView.hasAttemptedToStream accepts.
     */
    Set<LiveVideoView> getBoundViewHolders();

    List<LiveVideoView> getVisibleViews();

    void startGoogleSignInActivity(String userEmail);

    void showRequestErrorToast();

    void openAppSettings();

    boolean isVideoStreamingFor(CameraMemberModel streamingCamera);

    void launchDoorbellSettings(DoorbellSettingsConfig doorbellSettingsConfig);

    void keepScreenOn(boolean keepScreenOn);

    void vibrate();

    boolean getSpinnerIsOpenState();

    boolean shouldDisplayCameraNameOverlay();

    /**
     * The origin enum travels with the new position, so the caller states where the selection came
     * from.
     */
    void setCameraGroupSpinnerPosition(int position, CameraSelectionOriginatedFrom origin);

    void lockMenus(boolean lock);

    void disableSettingsButton();

    void showConfirmCameraSirenDialog(CameraMemberModel cameraMemberModel);

    void startDoorbellStream(int position);

    void showPresetsDialog(CameraMemberModel cameraMember);

    /**
     * The non-home partitions must be a concrete ArrayList of ArmingStateItem, while the selected
     * partitions may be any List of Integer ids.
     */
    void showArmedPartitionsDialog(int currentCameraPosition,
                                   ArrayList<ArmingStateItem> nonHomePartitions,
                                   List<Integer> homeSelectedPartitions,
                                   boolean currentCameraInPartition);

    int getCurrentRecyclerIndex();

    void showPanTiltInstructionDialog();

    void showSingleTapToExpandInstructionDialog();

    boolean shouldUseSpeakerphone();

    void startFullscreenLiveVideoView(CameraMemberModel camera);

    LiveVideoView getSingleLiveVideoView();

    boolean isSingleLiveVideoView();

    /**
     * The metric is passed as an Android Bundle.
     */
    void reportMetricEventEndedOnView(Bundle metric);

    void resetAudio();

    void startVideoModalActivity(int groupPosition);

    /**
     * Applies to one given tile and takes its TwoWayAudioType along with the show flag.
     */
    void showExternalTalkButton(LiveVideoView liveVideoView, boolean shouldShowExternalButton, TwoWayAudioType twoWayAudioType);

    void showGeneralOverlay(boolean show);

    void showItemDecoration(boolean show);

    /**
     * The cameras arrive as Parcelable values and the selections as Integer ids, together with the
     * index and name of the current camera.
     */
    void showAssociatedDevicesDialog(List<Parcelable> cameras, List<Integer> associatedDeviceSelectedIds, int currentCameraIndex, String currentCameraName);

    /**
     * Same signature as LiveVideoView.updateOpenEyeStreamMicrophoneState.
     */
    void updateOpenEyeStreamMicrophoneState(OpenEyeStreamPttButtonState openEyeStreamPttButtonState);

    void showErrorMessage(int redAlertErrorMessageId);

    void showTroubleItemActionSheet(TroubleItemActionSheetItem troubleItemActionSheetItem,
                                    int selectedCameraGroupDropdownIndex);

    void startTroubleshootView(int selectedCameraGroupDropdownIndex);

    /**
     * Same parameters as LiveVideoView.onRequestPermissionsResult, so a result can be passed on
     * unchanged.
     */
    void onNestedRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void setFullDuplexAudio();

    /**
     * The spinner items come with the overlay flag and the current name, so the selector and the
     * name overlay can be updated together.
     */
    void updateCameraSelector(List<BrandedSpinnerAdapter.SpinnerItem> spinnerItems,
                              boolean shouldDisplayCameraNameOverlay,
                              String currentName,
                              boolean shouldRemoveUnavailableDevices);

    /**
     * Returns the CameraPreviewOptimization that LiveVideoView.onBindViewHolder and
     * showCameraDefaultPreviewImage take.
     */
    CameraPreviewOptimization getPreDashboardOptimization();

    void dismissProgressBar();

    void showProgressBar();

    void showBrandingFooter();

    void showNoCameraItemsView();

    void hideNoCameraItemsView();

    void showRecordNowDialog(CameraMemberModel cameraMember);

    void openVideoDeviceOverviewSettings(int selectedCameraGroupDropdownIndex);

    /**
     * Receives only an int error code.
     */
    void showUpstreamAudioStreamErrorDialog(int errorCode);

    void showSeasonalOverlay(SeasonalOverlayData seasonalOverlayData);

    void showSeasonalOverlayInstructionDialog();

    String getEventSource();

    /**
     * Names the camera whose seasonal loading stops, unlike
     * LiveVideoView.updateSeasonalDataLoading, which takes only a flag.
     */
    void stopSeasonalDataLoading(CameraMemberModel camera);

}
