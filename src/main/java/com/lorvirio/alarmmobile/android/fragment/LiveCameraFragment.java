/*
 * Shows live camera streams in an Android fragment and hands nearly all on-screen work to a
 * LiveCameraFragmentView built in onCreateView. The view is built from a binding adapter and the
 * MVP presenter, and the presenter is configured from the fragment's arguments bundle. Lifecycle
 * callbacks, presenter-facing view methods and permission and result callbacks mostly call the
 * base class first, then forward to that view. mLiveCameraFragmentView is the shared state almost
 * every method uses, so it must exist before any forwarding call. A few members answer directly:
 * arguments lookups, connectivity, fixed flags, activity launches for the streaming sample app and
 * the video modal result handling.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity;
import com.lorvirio.alarmmobile.android.databinding.LiveCameraFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.DashboardActivityLauncher;
import com.lorvirio.alarmmobile.android.feature.seasonaloverlay.view.SeasonalOverlayData;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem;
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoClient;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState;
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom;
import com.lorvirio.alarmmobile.android.feature.video.live.util.StreamingSDKSampleIntentBuilder;
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentBindingAdapter;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentConfig;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentInterfaces;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentView;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentViewDelegate;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager;
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager;
import com.lorvirio.alarmmobile.android.listener.PermissionsDelegate;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters;
import com.lorvirio.alarmmobile.commonui.view.adapter.BrandedSpinnerAdapter;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionsExtensionsKt;
import com.lorvirio.alarmmobile.core.util.network.Connectivity;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache;
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate;
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * {@link BaseVideoFragmentMvp} that shows live video streams from the system's cameras.
 */
public class LiveCameraFragment extends BaseVideoFragmentMvp<MultipleLiveVideoClient, MultipleLiveVideoView, MultipleLiveVideoPresenter> implements AudioManager.OnAudioFocusChangeListener, MultipleLiveVideoView, PermissionsDelegate, LiveCameraFragmentViewDelegate, DashboardActivityLauncher {

    /**
     * Returned as is by getShouldPlaySoundByDefault. Nothing in this class assigns it, so it stays
     * false unless a subclass sets it.
     */
    protected boolean mShouldPlaySoundByDefault;

    /**
     * Built in onCreateView and used by most overrides below. Any forwarding call made before
     * onCreateView runs would dereference null.
     */
    protected LiveCameraFragmentView mLiveCameraFragmentView;

    /**
     * Created before mLiveCameraFragmentView because the view's constructor takes it, and its root
     * is the view this fragment returns from onCreateView.
     */
    protected LiveCameraFragmentBindingAdapter mViewBindingAdapter;

    /**
     * Set only by the default createBindingAdapter and set back to null in onDestroyView.
     */
    private LiveCameraFragmentBinding mLiveCameraFragmentBinding;


    @Override
    protected boolean usesLoadingBar() {
        // Returns true only when arguments exist and EXTRA_USED_IN_DASHBOARD is true. Missing
        // arguments or a missing key both give false.
        BaseBundle bundle = getArguments();
        return bundle != null && bundle.getBoolean("EXTRA_USED_IN_DASHBOARD", false);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call runs for its side effects. Its returned view is ignored, because the
        // inflated binding root is what this method returns.
        super.onCreateView(inflater, container, savedInstanceState);

        // The order matters: the adapter has to exist before createLiveCameraFragmentView reads
        // mViewBindingAdapter.
        mViewBindingAdapter = createBindingAdapter(inflater, container);
        mLiveCameraFragmentView = createLiveCameraFragmentView();

        return mViewBindingAdapter.getRoot();
    }

    /**
     * Inflates without attaching to the container (false), since the fragment framework attaches
     * the root returned from onCreateView. Subclasses can override this to supply a different
     * adapter.
     */
    protected LiveCameraFragmentBindingAdapter createBindingAdapter(LayoutInflater inflater, @Nullable ViewGroup container) {
        mLiveCameraFragmentBinding = LiveCameraFragmentBinding.inflate(inflater, container, false);
        return new LiveCameraFragmentBindingAdapter(mLiveCameraFragmentBinding, null, null, null);
    }

    /**
     * Passes this fragment in three of the interface slots, so the view calls back into it for
     * those roles, along with a new UiThreadHandler, a default LiveCameraFragmentConfig and the
     * application.
     */
    protected LiveCameraFragmentView createLiveCameraFragmentView() {
        return new LiveCameraFragmentView(
                mViewBindingAdapter,
                getPresenter(),
                new LiveCameraFragmentInterfaces(
                        this,
                        this,
                        this, new UiThreadHandler(), null),
                new LiveCameraFragmentConfig(),
                getAlarmApplication());
    }

    /**
     * The event source is always the fixed string "Dashboard". The two boolean flags come from the
     * arguments bundle through BundleUtils. The all-cameras group label comes from a string
     * resource, the accent color from the branding manager, and the resolution capabilities from
     * the current context.
     */
    @Override
    public MultipleLiveVideoPresenter createPresenter() {
        return new MultipleLiveVideoPresenterImpl(
                getAlarmApplication(),
                new MultiSystemAccessManager(),
                GoogleSignInManager.INSTANCE,
                NestPropertiesManager.INSTANCE,
                "Dashboard",
                new MultipleLiveVideoDependencyProvider(),
                BundleUtils.getBoolean(getArguments(), "EXTRA_INCLUDE_DOORBELL_CAMS"),
                BundleUtils.getBoolean(getArguments(), "EXTRA_RETURNING_TO_ADT_DASHBOARD"),
                getString(R.string.all_cameras_group),
                null,
                null,
                getAlarmApplication().getBrandingManager().getAccentColor(getContext()),
                new ResolutionCapabilitiesHelper(getContext()).getResolutionCapabilities()
        );
    }

    /**
     * Reads the stream handoff stored in PresenterCache under the key LIVE_STREAM_HANDOFF through
     * a PresenterMailboxDelegate. Whatever takeMailboxItem yields is returned unchanged.
     */
    protected StreamHandoffHelper getStreamHandoffHelper() {
        return new PresenterMailboxDelegate<StreamHandoffHelper>("LIVE_STREAM_HANDOFF").takeMailboxItem(PresenterCache.INSTANCE);
    }

    /**
     * Uses the same mailbox mechanism as getStreamHandoffHelper, under the key
     * OPEN_EYE_STREAM_RESPONSE_HANDOFF, to get OpenEye stream responses keyed by camera.
     */
    protected Map<CameraMemberModel, GetOpenEyeStreamPropertiesResponse> getCachedOpenEyeResponses() {
        return new PresenterMailboxDelegate<Map<CameraMemberModel, GetOpenEyeStreamPropertiesResponse>>("OPEN_EYE_STREAM_RESPONSE_HANDOFF").takeMailboxItem(PresenterCache.INSTANCE);
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // The base class handles the dialog result first, then the view gets the same request
        // code, result code and data.
        super.onDialogFinished(requestCode, resultCode, data);
        mLiveCameraFragmentView.onDialogFinished(requestCode, resultCode, data);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view's onViewCreated runs only after the base class has finished its own setup.
        super.onViewCreated(view, savedInstanceState);
        mLiveCameraFragmentView.onViewCreated();
    }

    @Override
    public void onPause() {
        // The base class pauses before the view does.
        super.onPause();
        mLiveCameraFragmentView.onPause();
    }

    @Override
    public void onStop() {
        // The base class stops before the view does.
        super.onStop();
        mLiveCameraFragmentView.onStop();
    }

    @Override
    public void onResume() {
        // mIsDestroyedBySystem is read before super.onResume so the view receives the value as it
        // stood on entry, whatever the base resume does with it.
        boolean destroyedBySystem = mIsDestroyedBySystem;
        super.onResume();
        mLiveCameraFragmentView.onResume(destroyedBySystem);
    }

    @Override
    public void onDestroyView() {
        // After the view is torn down, the binding reference is dropped so the fragment no longer
        // holds the destroyed view hierarchy. The adapter and view fields keep their references.
        super.onDestroyView();
        mLiveCameraFragmentView.destroyView();
        mLiveCameraFragmentBinding = null;
    }

    @Override
    public void requestRecordAudioPermissions(LiveVideoView liveVideoView, int position) {
        mLiveCameraFragmentView.requestRecordAudioPermissions(liveVideoView, position);
    }

    @Override
    public List<LiveVideoView> getVisibleViews() {
        return mLiveCameraFragmentView.getVisibleViews();
    }

    @Override
    public Set<LiveVideoView> getBoundViewHolders() {
        return mLiveCameraFragmentView.getBoundViewHolders();
    }

    @Override
    public boolean isSingleLiveVideoView() {
        return mLiveCameraFragmentView.isSingleLiveVideoView();
    }

    @Override
    public LiveVideoView getSingleLiveVideoView() {
        return mLiveCameraFragmentView.getSingleLiveVideoView();
    }

    @Override
    public LiveVideoView getViewAtPosition(int position, boolean showAds) {
        return mLiveCameraFragmentView.getViewAtPosition(position, showAds);
    }

    @Override
    public boolean hasRecordAndAudioPermission() {
        return mLiveCameraFragmentView.hasRecordAndAudioPermission();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        mLiveCameraFragmentView.onAudioFocusChange(focusChange);
    }

    @Override
    protected void onFragmentVisibilityChanged(boolean visible) {
        // The base visibility handling runs first, then the view reacts to the same flag.
        super.onFragmentVisibilityChanged(visible);
        mLiveCameraFragmentView.onFragmentVisibilityChanged(visible);
    }

    @Override
    public void startVideoModalActivity(int recyclerIndex) {
        mLiveCameraFragmentView.startVideoModalActivity(recyclerIndex);
    }

    @Override
    public void openVideoDeviceOverviewSettings(int recyclerIndex) {
        mLiveCameraFragmentView.openVideoDeviceOverviewSettings(recyclerIndex);
    }

    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * constructed. On result code 2, if the activity's active content fragment is a
     * VideoFragmentMvp, this fragment's arguments are replaced with a bundle that holds only
     * PLAY_SELECTED_RECORDING_CAMERA_IN_LIVE=true. Otherwise, if the host is a
     * LandscapeFullscreenActivity, that activity is finished. Any other result code does nothing.
     */
    private final ActivityResultLauncher<Intent> videoModalActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == 2) {
            if (getAlarmActivity().getActiveContentFragment() instanceof VideoFragmentMvp) {
                Bundle data = new Bundle();
                data.putBoolean("PLAY_SELECTED_RECORDING_CAMERA_IN_LIVE", true);
                // This replaces the whole arguments bundle. Earlier keys are lost, so
                // usesLoadingBar then returns false and usesOptionsMenu returns true, because
                // EVENT_SOURCE is gone.
                setArguments(data);
            } else if (getAlarmActivity() instanceof LandscapeFullscreenActivity) {
                getAlarmActivity().finish();
            }
        }
    });

    @Override
    public void startVideoModalActivity(Intent intent) {
        videoModalActivityLauncher.launch(intent);
    }

    @Override
    public void showTroubleItemActionSheet(TroubleItemActionSheetItem troubleItem, int recyclerIndex) {
        mLiveCameraFragmentView.showTroubleItemActionSheet(troubleItem, recyclerIndex);
    }

    @Override
    protected boolean usesOptionsMenu() {
        return !"Dashboard".equals(BundleUtils.getString(getArguments(), "EVENT_SOURCE", null));
    }

    @Override
    public boolean viewSupportsTwoWayAudio() {
        return mLiveCameraFragmentView.viewSupportsTwoWayAudio();
    }

    @Override
    public boolean shouldUseSpeakerphone() {
        return mLiveCameraFragmentView.shouldUseSpeakerphone();
    }

    @Override
    public void setSpeakerphoneOn() {
        mLiveCameraFragmentView.setSpeakerphoneOn();
    }

    @Override
    public void setSpeakerphoneOff() {
        mLiveCameraFragmentView.setSpeakerphoneOff();
    }

    @Override
    public void requestAudioFocus(CameraMemberModel cameraModel) {
        mLiveCameraFragmentView.requestAudioFocus(cameraModel);
    }

    @Override
    public void abandonAudioFocus() {
        mLiveCameraFragmentView.abandonAudioFocus();
    }

    @Override
    public boolean hasConnectivity() {
        return Connectivity.isConnected(getContext());
    }

    @Override
    public boolean isFullscreen() {
        return mLiveCameraFragmentView.isFullscreen();
    }

    @Override
    public void updateEnhancedModeView(CameraMemberModel cameraMemberModel, boolean isSeasonalOverlayVisible, int seasonListFetchStatus) {
        mLiveCameraFragmentView.updateEnhancedModeView(cameraMemberModel, isSeasonalOverlayVisible, seasonListFetchStatus);
    }

    @Override
    public void updateUnenhancedModeView(CameraMemberModel cameraMemberModel, boolean enhancedModeOn) {
        mLiveCameraFragmentView.updateUnenhancedModeView(cameraMemberModel, enhancedModeOn);
    }

    @Override
    public void showEnhanceButton(CameraMemberModel cameraMemberModel, boolean enhancedModeEligible, boolean isEnhancedModeOn, int imageScaleId) {
        mLiveCameraFragmentView.showEnhanceButton(cameraMemberModel, enhancedModeEligible, isEnhancedModeOn, imageScaleId);
    }

    @Override
    public void stopSeasonalDataLoading(CameraMemberModel cameraMemberModel) {
        mLiveCameraFragmentView.stopSeasonalDataLoading(cameraMemberModel);
    }


    @Override
    public boolean isVideoStreamingFor(CameraMemberModel cameraMemberModel) {
        return mLiveCameraFragmentView.isVideoStreamingFor(cameraMemberModel);
    }

    @Override
    public void showItemDecoration(boolean visible) {
        mLiveCameraFragmentView.showItemDecoration(visible);
    }

    @Override
    public void lockMenus(boolean shouldLock) {
        mLiveCameraFragmentView.lockMenus(shouldLock);
    }

    @Override
    public void resetAudio() {
        mLiveCameraFragmentView.resetAudio();
    }

    @Override
    public void setFullDuplexAudio() {
        mLiveCameraFragmentView.setFullDuplexAudio();
    }

    @Override
    public void showGeneralOverlay(boolean show) {
        mLiveCameraFragmentView.showGeneralOverlay(show);
    }

    @Override
    public boolean shouldDisplayCameraNameOverlay() {
        return mLiveCameraFragmentView.shouldDisplayCameraNameOverlay();
    }

    @Override
    public void keepScreenOn(boolean enable) {
        super.keepScreenOn(enable);
    }



    @Override
    public void updateCameraSelector(List<BrandedSpinnerAdapter.SpinnerItem> cameraItemList, boolean shouldChooseFirstDeviceIfNoneEnabled, String originatingDeviceId, boolean hitApiRefresh) {
        mLiveCameraFragmentView.updateCameraSelector(cameraItemList, shouldChooseFirstDeviceIfNoneEnabled, originatingDeviceId, hitApiRefresh);
    }

    @Override
    public void cameraGroupChanged(@Nullable CameraGroupModel cameraGroupModel, boolean isSelectedItem, boolean isSelected) {
        mLiveCameraFragmentView.cameraGroupChanged(cameraGroupModel, isSelectedItem, isSelected);
    }

    @Override
    public void startTroubleshootView(int position) {
        mLiveCameraFragmentView.startTroubleshootView(position);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        mLiveCameraFragmentView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showHidePreloadSpinner(boolean shouldShow) {
        mLiveCameraFragmentView.showHidePreloadSpinner(shouldShow);
    }

    @Override
    public void startCameraSettingsView() {
        mLiveCameraFragmentView.startCameraSettingsView();
    }

    @Override
    public void launchDoorbellSettings(DoorbellSettingsConfig doorbellSettingsConfig) {
        mLiveCameraFragmentView.launchDoorbellSettings(doorbellSettingsConfig);
    }

    @Override
    public void launchVideoSettings(int cameraId, boolean isShowingAll) {
        mLiveCameraFragmentView.launchVideoSettings(cameraId, isShowingAll);
    }

    @Override
    public void launchBatteryStatusWebView(int cameraId) {
        mLiveCameraFragmentView.launchBatteryStatusWebView(cameraId);
    }

    @Override
    public void disableSettingsButton() {
        mLiveCameraFragmentView.disableSettingsButton();
    }

    @Override
    public void showNoCameraItemsView() {
        mLiveCameraFragmentView.showNoCameraItemsView();
    }

    @Override
    public void hideNoCameraItemsView() {
        mLiveCameraFragmentView.hideNoCameraItemsView();
    }

    @Override
    public void onNestedActivityResult(int requestCode, int resultCode, Intent data) {
        mLiveCameraFragmentView.onNestedActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNestedRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        // The base class sees the nested permission result before the view does.
        super.onNestedRequestPermissionsResult(requestCode, permissions, grantResults);
        mLiveCameraFragmentView.onNestedRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void vibrate() {
        mLiveCameraFragmentView.vibrate();
    }

    @Override
    public String getEventSource() {
        return BundleUtils.getAndRemoveString(getArguments(), "EVENT_SOURCE");
    }

    @Override
    public void showRecordNowDialog(CameraMemberModel cameraModel) {
        mLiveCameraFragmentView.showRecordNowDialog(cameraModel);
    }

    @Override
    public void showConfirmCameraSirenDialog(CameraMemberModel cameraMemberModel) {
        mLiveCameraFragmentView.showConfirmCameraSirenDialog(cameraMemberModel);
    }

    @Override
    public void startDoorbellStream(int position) {
        mLiveCameraFragmentView.startDoorbellStream(position);
    }

    @Override
    public void startDoorbellStreamActivity(Intent intent) {

    }

    @Override
    public int getCurrentRecyclerIndex() {
        return mLiveCameraFragmentView.getCurrentRecyclerIndex();
    }


    @Override
    public void showVideoRecordingToast() {
        mLiveCameraFragmentView.showVideoRecordingToast();
    }

    @Override
    public void showRequestErrorToast() {
        mLiveCameraFragmentView.showRequestErrorToast();
    }

    @Override
    public void showPresetsDialog(CameraMemberModel cameraMemberModel) {
        mLiveCameraFragmentView.showPresetsDialog(cameraMemberModel);
    }

    @Override
    public void startGoogleSignInActivity(String googleSignInAccountName) {
        mLiveCameraFragmentView.startGoogleSignInActivity(googleSignInAccountName);
    }

    @Override
    public void showPanTiltInstructionDialog() {
        mLiveCameraFragmentView.showPanTiltInstructionDialog();
    }

    @Override
    public void showSingleTapToExpandInstructionDialog() {
        mLiveCameraFragmentView.showSingleTapToExpandInstructionDialog();
    }

    @Override
    public void showSeasonalOverlayInstructionDialog() {
        mLiveCameraFragmentView.showSeasonalOverlayInstructionDialog();
    }

    @Override
    public void showSeasonalOverlay(@NonNull SeasonalOverlayData seasonalOverlayData) {
        mLiveCameraFragmentView.showSeasonalOverlay(seasonalOverlayData);
    }

    @Override
    public void showAssociatedDevicesDialog(List<Parcelable> associatedDevices, List<Integer> selectedIndices, int cameraId, String customName) {
        mLiveCameraFragmentView.showAssociatedDevicesDialog(associatedDevices, selectedIndices, cameraId, customName);
    }

    @Override
    public void updateOpenEyeStreamMicrophoneState(OpenEyeStreamPttButtonState openEyeStreamPttButtonState) {

    }

    @Override
    public void showExternalTalkButton(LiveVideoView liveVideoView, boolean shouldShowExternalTalkButton, TwoWayAudioType twoWayAudioType) {

    }

    @Override
    public void showUpstreamAudioStreamErrorDialog(int deviceId) {
        mLiveCameraFragmentView.showUpstreamAudioStreamErrorDialog(deviceId);
    }

    @Override
    public void showArmedPartitionsDialog(int position, ArrayList<ArmingStateItem> armingStateItems, List<Integer> selectedIndices, boolean isArming) {
        mLiveCameraFragmentView.showArmedPartitionsDialog(position, armingStateItems, selectedIndices, isArming);
    }

    @Override
    public void startFullscreenLiveVideoView(@Nullable CameraMemberModel cameraMemberModel) {
        mLiveCameraFragmentView.startFullscreenLiveVideoView(cameraMemberModel);
    }

    @Override
    public void scrollRecyclerToPosition(int position) {
        mLiveCameraFragmentView.scrollRecyclerToPosition(position);
    }

    @Override
    public void notifyDataSetChanged(List<CameraGroupModel> viewModels, int position) {
        mLiveCameraFragmentView.notifyDataSetChanged(viewModels, position);
    }

    @Override
    public void setCameraGroupSpinnerPosition(int position, CameraSelectionOriginatedFrom originatedFrom) {
        mLiveCameraFragmentView.setCameraGroupSpinnerPosition(position, originatedFrom);
    }

    @Override
    public boolean getSpinnerIsOpenState() {
        return mLiveCameraFragmentView.getSpinnerIsOpenState();
    }

    @Override
    public void reportMetricEventEndedOnView(Bundle bundle) {

    }

    @Override
    public boolean hasPermission(String permission) {
        return mLiveCameraFragmentView.hasPermission(permission);
    }

    @Override
    public void showProgressBar() {
        mLiveCameraFragmentView.showProgressBar();
    }

    @Override
    public void dismissProgressBar() {
        mLiveCameraFragmentView.dismissProgressBar();
    }

    @Override
    public void openAppSettings() {
        mLiveCameraFragmentView.openAppSettings();
    }

    @Override
    public void minimizeFullscreen() {
        mLiveCameraFragmentView.minimizeFullscreen();
    }

    @Override
    public void showErrorMessage(int stringRes) {
        mLiveCameraFragmentView.showErrorMessage(stringRes);
    }

    @Override
    public void showBrandingFooter() {
        mLiveCameraFragmentView.showBrandingFooter();
    }

    @Override
    public void notifyDashboardCardRemoved() {

    }

    @Override
    public void scrollToTop() {
        mLiveCameraFragmentView.scrollToTop();
    }

    @Override
    public void ensureCardContentIsVisible() {

    }

    @Override
    public boolean showHistory() {
        return true;
    }

    @Override
    public void updateCameraSirenState(CameraMemberModel cameraMemberModel, SirenUiState sirenUiState) {
        mLiveCameraFragmentView.updateCameraSirenState(cameraMemberModel, sirenUiState);
    }

    @Override
    public void updateCameraLightState(CameraMemberModel cameraMemberModel, CameraLightUiState cameraLightUiState) {
        mLiveCameraFragmentView.updateCameraLightState(cameraMemberModel, cameraLightUiState);
    }

    @Override
    public String getAnalyticsEventSource() {
        return getEventSource();
    }

    @Override
    public boolean getShouldPlaySoundByDefault() {
        return mShouldPlaySoundByDefault;
    }

    @Override
    public boolean getShouldHideCloseButton() {
        return true;
    }

    @Override
    public void showIncrementalRetryButton() {

    }

    @Override
    public boolean hasAndroidPermission(String s) {
        return AndroidPermissionsExtensionsKt.hasAndroidPermission(this, s);
    }

    @Override
    public DashboardActivityLauncher getStartActivityResultLauncher() {
        return this;
    }

    @Override
    public void launchStreamingSdkSampleAppWebrtc(CameraMemberModel cameraMemberModel, WebRTCAudioParameters webRTCAudioParameters, SignalingServerParameters signalingServerParameters) {
        // Logs, then starts the sample app with a WebRTC intent built from the camera, audio and
        // signaling parameters. startActivity is used, so no result comes back.
        BaseLogger.d("Launching Streaming SDK Sample App with WebRTC");
        startActivity(StreamingSDKSampleIntentBuilder.getWebrtcIntent(cameraMemberModel, webRTCAudioParameters, signalingServerParameters));
    }

    @Override
    public void launchStreamingSdkSampleAppRtsp(CameraMemberModel cameraMemberModel, RtspStreamProperties rtspStreamProperties) {
        // Same as the WebRTC launch, but builds the intent from the RTSP stream properties.
        BaseLogger.d("Launching Streaming SDK Sample App with RTSP");
        startActivity(StreamingSDKSampleIntentBuilder.getRtspIntent(cameraMemberModel, rtspStreamProperties));
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public CameraPreviewOptimization getPreDashboardOptimization() {
        return null;
    }

}
