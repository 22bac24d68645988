/*
 * Interface for the presenter of the multi-camera live video screen. It is bound to
 * MultipleLiveVideoView and MultipleLiveVideoClient through AlarmPresenter and also extends
 * LiveVideoPresenterListener. Most view callbacks receive the MultipleLiveVideoView they come
 * from, while per-card callbacks such as onBindViewHolder and onViewDetachedFromWindow take a
 * single LiveVideoView.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom;
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManager;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

import java.util.ArrayList;
import java.util.List;

public interface MultipleLiveVideoPresenter extends AlarmPresenter<MultipleLiveVideoView, MultipleLiveVideoClient>, LiveVideoPresenterListener {

    void setDeviceId(int deviceId);
    void setMacAddress(String macAddress);
    /**
     * A camera change from the spinner or from a finished page swipe arrives with a position and a
     * CameraSelectionOriginatedFrom value. onPageSnapped carries only the new position.
     */
    void onSpinnerItemSelected(MultipleLiveVideoView fullscreenView, int selectedPos, CameraSelectionOriginatedFrom origin);
    void presetDialogSelected(String macAddress, boolean audioRecord, PanTiltPreset presetOption);
    void onPageSwipeEnded(MultipleLiveVideoView fullscreenView, int newPos, CameraSelectionOriginatedFrom origin);
    void onPageSnapped(MultipleLiveVideoView fullscreenView, int newPos);
    void scrollStateChangedStateDragging(MultipleLiveVideoView fullscreenView);
    void scrollStateChangedStateIdle(MultipleLiveVideoView fullscreenView);
    void onGoogleSignInActivityResult();
    void audioFocusLoss(MultipleLiveVideoView fullscreenView);
    void onOpenSettingsClicked();
    void doRefreshCalled(MultipleLiveVideoView fullscreenView);
    void onCreateOptionsMenu();
    void settingsMenuItemClicked();
    void onViewDetachedFromWindow(LiveVideoView liveVideoView);
    CameraMemberModel getLastCameraMemberModel();
    MobileStreamLogUploadManager getMobileStreamLogUploadManager();
    void onBindViewHolder(LiveVideoView liveVideoView, CameraGroupModel item);
    void onCameraListUpdated(MultipleLiveVideoView fullscreenView, int selectedPos);
    void clearHandoffHelper();
    void recordNowOkDialogButtonClicked(MultipleLiveVideoView fullscreenView, String macAddress);
    void cardHeaderOuterButtonClicked(MultipleLiveVideoView fullscreenView);
    void cardFullScreenButtonClicked(MultipleLiveVideoView fullscreenView);
    boolean shouldRefreshCard();
    void readTalkbackText(MultipleLiveVideoView fullscreenView, int startIndex, int stopIndex);
    boolean hasStreamingPermission();
    boolean shouldAutoStartWhenSwiping();
    void onNestedRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    /**
     * The associated-devices dialog callbacks take the location id first. Unlock and lock take a
     * list of lock ids, while buzz-open takes a single reader id.
     */
    void onUnlockClickedFromAssociatedDevicesDialog(int locationId, List<Integer> locksId);
    void onLockClickedFromAssociatedDevicesDialog(int locationId, List<Integer> lockId);
    void onBuzzOpenClickedFromAssociatedDevicesDialog(int locationId, int readerId);
    void onTroubleItemActionSheetSettingsButtonClicked(int settingsAction);
    void setIsLaunchedFromShortcut(boolean isLaunchedFromShortcut);
    /**
     * triggerSelectedItems takes the selected position, the item ids and a trigger flag.
     * disarmThenTriggerSelectedItems takes the same kind of arguments plus the partition ids and a
     * disarm flag.
     */
    void triggerSelectedItems(int selectedPos, ArrayList<Integer> integers, boolean shouldTrigger);
    void disarmThenTriggerSelectedItems(List<Integer> partitionIds, int selectedPos, ArrayList<Integer> integers, boolean disarm);
    int getLastSelectedSingleCameraPosition();
    void setShouldForceGridView(boolean enableGridView);
    void onMVTUCameraFilteringResult();
    void setLimitToOneCamera(boolean limitToOneCamera);
    void onDisplayList(MultipleLiveVideoView view);
    void updateRestartLayoutState(MultipleLiveVideoView fullscreenView, boolean isEnabled, boolean showSpinner);
    void onCameraSirenOkDialogButtonClicked(MultipleLiveVideoView fullscreenView, String macAddress);
}
