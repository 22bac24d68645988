/*
 * Drives a doorbell camera settings screen by loading the device's settings, building one row per
 * supported feature, collecting the user's edits and saving them back. onStart either shows a
 * reduced layout when the isNestDoorbell flag is set, requests settings and recording schedules
 * through the client, or rebuilds rows from settings already loaded. The loaded
 * GetCurrentDoorbellSettingsResponse, held in latestResponse, is both the source for building rows
 * and a mutable draft: the view's setter callbacks write into it, and saving sends it back whole.
 * The flags showingLedLayout and showingRecordingSchedules record which sub-layout is open and
 * steer save, back and response handling. Server replies come back through onUpdate, dispatched by
 * response type, and the permission results taken once in the constructor decide which rows get
 * click or seek listeners.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.MobileContentDisplayModeEnum;
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse;
import com.lorvirio.alarmmobile.android.feature.lights.util.LightsUtils;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.util.DoorbellSettingsFragmentStrings;
import com.lorvirio.alarmmobile.android.feature.video.settings.main.permission.GetRecordingSchedulesPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DoorbellSettingsOptionsListItem;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetCameraBatteryLevelResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.SupportedChimeTypeOptionsInfo;
import com.lorvirio.alarmmobile.android.fragment.DoorbellSettingsView;
import com.lorvirio.alarmmobile.android.permission.DeleteCameraLinkPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ShowDeleteCameraLinkPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.StateOfChargePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsReadPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteCameraResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetCurrentDoorbellSettingsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetRecordingSchedulesResponse;
import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;
import com.lorvirio.alarmmobile.android.webservice.response.SaveDoorbellSettingsResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Presenter class that handles interaction with the DoorbellSettingsView and DoorbellSettingsClient
 */
public class DoorbellSettingsPresenterImpl extends AlarmPresenterImpl<DoorbellSettingsView, DoorbellSettingsClient> implements DoorbellSettingsPresenter {

    /*
        CONSTANTS
     */

    private final int DEFAULT_UNIT_ID = -1;

    /**
     * Supplies the on and off subtitle strings for the indoor and outdoor chime rows.
     */
    private final DoorbellSettingsFragmentStrings doorbellStrings;
    /**
     * Write permission on video settings; gates the click and seek listeners of every editable
     * row, the call volume enable state, the LED layout enable state and the options menu.
     */
    private final boolean hasWriteOnViewChangeCameraSettings;
    /**
     * Read permission for deleting; decides whether the delete row is built at all.
     */
    private final boolean hasReadDeleteDoorbellPermission;
    /**
     * Write permission for deleting; only when it is also held does the delete row get a click
     * listener.
     */
    private final boolean hasWriteDeleteDoorbellPermission;
    /**
     * Gates the lookup of cached dashboard issues that can add a trouble icon to the battery row.
     */
    private final boolean hasStateOfChargePermission;
    /**
     * Set once the device name is edited; after a successful save it makes the screen finish with
     * an update-list result instead of a plain finish.
     */
    private boolean shouldUpdateDoorbellList = false;
    /*
        FIELDS
     */
    private int unitId, deviceId;
    /**
     * Needed for the recording schedules request and for battery refresh;
     * refreshBatteryButtonClicked does nothing when it is null or empty.
     */
    private String macAddress;
    /**
     * Read only by initMenu, which hides the options menu when it is true.
     */
    private boolean mIsNestCamera;
    /**
     * True while the LED sub-layout is shown; save, back and the save response handlers check it
     * first.
     */
    private boolean showingLedLayout;
    /**
     * True while the native recording schedules sub-layout is shown; saving or going back from it
     * only returns to the normal layout.
     */
    private boolean showingRecordingSchedules;
    /**
     * Null until a successful settings response arrives; onStart uses null to decide whether to
     * fetch, and most click handlers and setters expect it to be loaded.
     */
    private GetCurrentDoorbellSettingsResponse latestResponse;
    /**
     * Cached from the last recording schedules response so the schedules layout can be filled when
     * opened later without a new request; null until that response arrives.
     */
    private ArrayList<RecordingsListItem> recordingList;

    /**
     * Permission checks run once here, so a permission change during the presenter's life does not
     * alter which rows are editable.
     */
    public DoorbellSettingsPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager msaManager, IRequestProcessor requestProcessor, DoorbellSettingsFragmentStrings doorbellStrings) {
        super(alarmApplication, msaManager, requestProcessor);

        hasWriteOnViewChangeCameraSettings = msaManager.hasSufficientPermissions(new ViewChangeVideoSettingsWritePermissionsChecker());
        hasReadDeleteDoorbellPermission = msaManager.hasSufficientPermissions(new ShowDeleteCameraLinkPermissionChecker());
        hasWriteDeleteDoorbellPermission = msaManager.hasSufficientPermissions(new DeleteCameraLinkPermissionChecker());
        hasStateOfChargePermission = msaManager.hasSufficientPermissions(new StateOfChargePermissionChecker());
        this.doorbellStrings = doorbellStrings;
    }

    /*
        PUBLIC ACTIONS
     */

    @Override
    public void onStart(int unitId, int deviceId, String macAddress, boolean isNestDoorbell) {
        // A unit id of -1 means none was given, so the first doorbell in the cached dashboard is
        // used; for example, passing -1 with a cached first doorbell of unit 12 yields 12, while
        // no cache or no doorbells leaves -1.
        int validUnitId = unitId != DEFAULT_UNIT_ID ? unitId : getUnitIdFromCachedResponse();
        this.unitId = validUnitId;
        this.deviceId = deviceId;
        this.macAddress = macAddress;
        this.mIsNestCamera = isNestDoorbell;
        // The flag takes precedence: only the reduced layout is shown and no settings are
        // requested.
        if (isNestDoorbell) {
            initNestSettings();
        } else if (latestResponse == null) {
            // The selected customer id serves as the system id in both requests.
            int systemId = mAlarmApplication.getSelectedCustomerId();
            // With no client, nothing is requested, so the screen stays unbuilt until a later
            // onStart.
            if (getClient() != null) {
                // Each request has its own permission check; without read permission no settings
                // response arrives, so initSettings is never reached on this path.
                if (mMsaManager.hasSufficientPermissions(new ViewChangeVideoSettingsReadPermissionsChecker())) {
                    getClient().getDoorbellSettings(systemId, deviceId);
                }
                // Recording schedules load independently of the settings; their response only
                // fills recordingList and the schedules view.
                if (mMsaManager.hasSufficientPermissions(new GetRecordingSchedulesPermissionsChecker())) {
                    getClient().getRecordingSchedules(systemId, macAddress, false);
                }
            }
        } else {
            initSettings();
        }
    }

    /**
     * Returns the unit id of the first doorbell item in the cached dashboard response, or -1 when
     * there is no cache or its doorbell list is empty.
     */
    private int getUnitIdFromCachedResponse() {
        GetDashboardResponse cachedResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse.class);
        if (cachedResponse != null && !cachedResponse.getDoorbellCameraItems().isEmpty()) {
            // use the first doorbell's unit id
            return cachedResponse.getDoorbellCameraItems().get(0).getUnitId();
        }
        return DEFAULT_UNIT_ID;
    }

    /**
     * Checks the LED layout first, then recording schedules, then the main layout; from schedules
     * it only returns to the normal layout with no server call, and from the main layout it saves
     * only once settings are loaded.
     */
    @Override
    public void saveButtonClicked() {
        if (showingLedLayout) {
            saveSettings();
        } else if (showingRecordingSchedules) {
            showingRecordingSchedules = false;
            if (getView() != null) {
                getView().showNormalSettingsLayout();
            }
        } else if (latestResponse != null) {
            saveSettings();
        }

    }

    /**
     * Sends the whole latestResponse, including every edit made through the setters, then shows
     * the progress bar until handleSaveDoorbellSettingsResponse switches the layout.
     */
    private void saveSettings() {
        if (getClient() != null) {
            getClient().saveDoorbellSettings(mAlarmApplication.getSelectedCustomerId(), deviceId, latestResponse);
        }

        DoorbellSettingsView view = getView();

        if (view != null) {
            view.showProgressBar();
        }
    }

    @Override
    public void ledLayoutClicked() {
        // The flag is set before the view call so a later save or back press knows the LED
        // sub-layout is open.
        showingLedLayout = true;
        if (getView() != null) {
            getView().showLedSettingsLayout();
        }
    }

    @Override
    public void signalStrengthLayoutClicked() {
        if (getView() != null) {
            getView().launchSignalStrengthSettingsWebView();
        }
    }

    @Override
    public void installLayoutClicked() {
        if (getView() != null) {
            // The install flow is limited to a one-entry list holding only the doorbell device
            // type.
            ArrayList<Integer> deviceTypes = new ArrayList<>();
            deviceTypes.add(VideoDeviceTypeEnum.DOORBELL.getValue());
            getView().launchInstallFragment(deviceTypes);
        }
    }

    @Override
    public void chimeLayoutClicked() {
        // Request code 32 comes back to onDialogFinished, which calls setChimeType with the chosen
        // index; that index is used on getSupportedChimeTypeOptionsList, so the string array and
        // the list must share the same order.
        showSingleChoiceDialogHelper(latestResponse.getSupportedChimeTypeOptionsListStrings(), 32);
    }

    @Override
    public void wedgeLayoutClicked() {
        // Request code 33 routes the chosen index to setWedgeType, which indexes
        // getWedgeTypeOptionsList.
        showSingleChoiceDialogHelper(latestResponse.getWedgeTypeOptionsListStrings(), 33);
    }

    @Override
    public void resolutionAndQualityLayoutClicked() {
        // Request code 31 routes the chosen index to setResolutionAndQuality, which indexes
        // getResolutionAndQualityOptionsList.
        showSingleChoiceDialogHelper(latestResponse.getResolutionAndQualityOptionsStrings(), 31);
    }

    /**
     * Shared by the chime, wedge and resolution rows; nothing is shown when no view is attached.
     */
    private void showSingleChoiceDialogHelper(String[] options, int requestCode) {
        DoorbellSettingsView view = getView();

        if (view != null) {
            view.showSingleChoiceDialog(options, requestCode);
        }
    }

    @Override
    public void deleteLayoutClicked() {
        DoorbellSettingsView view = getView();

        // A positive result under request code 35 makes onDialogFinished call deleteDoorbell.
        if (view != null) {
            view.showDeleteDialog();
        }
    }

    /**
     * Uses the device id passed in, not the deviceId field.
     */
    @Override
    public void batteryLayoutClicked(final int deviceId) {
        DoorbellSettingsView view = getView();
        if (view == null) {
            return;
        }
        view.showTroubleshootWebView(deviceId);
    }

    @Override
    public void refreshBatteryButtonClicked() {
        // Without a MAC address there is nothing to query, so the refresh is skipped silently.
        if (StringUtils.isNullOrEmpty(macAddress)) {
            return;
        }

        final DoorbellSettingsView view = getView();
        final DoorbellSettingsClient client = getClient();
        if (view == null || client == null) {
            BaseLogger.w("DoorbellSettingsView or DoorbellSettingsClient is null in refreshBatteryButtonClicked");
            return;
        }

        // Shows the loading state before sending the request; handleGetBatteryLevelResponse
        // restores the refresh button on both success and failure.
        view.showBatteryLevelLoading();
        client.getDoorbellBatteryLevel(mAlarmApplication.getSelectedCustomerId(), macAddress);
    }

    @Override
    public void motionDetectionLayoutClicked() {
        DoorbellSettingsView view = getView();

        if (view != null) {
            // Request code 34 routes the chosen index to setMotionDetection, which indexes
            // getMotionDetectionVersionsOptionsList, so those strings and that list must match in
            // order.
            view.showMotionDetectionDialog(latestResponse.getMotionDetectionOptionsListStrings(), 34);
        }
    }

    @Override
    public void notificationLayoutClicked() {
        if (getView() != null) {
            getView().launchNotificationsFragment();
        }
    }

    @Override
    public void recordingSchedulesLayoutClicked() {
        if (getView() != null) {
            // In web view mode the URI is unitId and deviceId joined by a dash; for example, unit
            // 12 and device 7 give "12-7", while an unknown unit id of -1 gives an empty string.
            // Locale.US keeps the digits ASCII.
            if (latestResponse.getMobileContentDisplayMode() == MobileContentDisplayModeEnum.WEBVIEW) {
                String updatedUri = unitId == DEFAULT_UNIT_ID ? "" : String.format(Locale.US, "%d-%d", unitId, deviceId);
                getView().showRecordingRulesWebView(updatedUri);
            } else {
                // The native layout sets the flag so save and back return to the normal layout;
                // the list is pushed only if it has already arrived, otherwise onUpdate fills it
                // when it does.
                showingRecordingSchedules = true;
                if (recordingList != null) {
                    getView().initRecordingSchedulesView(recordingList);
                }
                getView().showRecordingSchedulesLayout();
            }
        }
    }

    /*
        SETTERS & CALLBACKS
     */

    @Override
    public void onDialogFinished(int dialogRequestCode, int resultCode, int selectedChoiceIndex) {
        // Only positive results act; negative results and unknown request codes are ignored. The
        // codes match those passed when each dialog was shown.
        if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {

            switch (dialogRequestCode) {
                case 32:
                    setChimeType(selectedChoiceIndex);
                    break;
                case 31:
                    setResolutionAndQuality(selectedChoiceIndex);
                    break;
                case 33:
                    setWedgeType(selectedChoiceIndex);
                    break;
                case 34:
                    setMotionDetection(selectedChoiceIndex);
                    break;
                case 35:
                    deleteDoorbell();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setDeviceName(String deviceName) {
        // Marks the list for refresh so a successful save finishes with an update-list result.
        shouldUpdateDoorbellList = true;
        latestResponse.setDeviceName(deviceName);
    }

    @Override
    public void setIRLEDOn(boolean irLEDOn) {
        // Like the other setters here, this changes only the in-memory draft; nothing reaches the
        // server until saveSettings runs.
        latestResponse.setIrLEDEnabled(irLEDOn);
    }

    @Override
    public void setPIRLED(boolean pirLED) {
        latestResponse.setPIRTriggeredLedEnabled(pirLED);
    }

    /**
     * Besides storing the value, shows or hides the dependent LED option rows so they track the
     * switch.
     */
    @Override
    public void setDeviceLEDOn(boolean on) {
        latestResponse.setDeviceLEDOn(on);

        DoorbellSettingsView view = getView();

        if (view != null) {
            if (on) {
                view.showLedOptionsLayout();
            } else {
                view.hideLedOptionsLayout();
            }
        }
    }

    @Override
    public void setOutdoorChimeLevel(int progressLevel) {
        latestResponse.setCurrentOutdoorChimeLevel(progressLevel);
    }

    @Override
    public void setMotionThresholdLevel(int progressLevel) {
        latestResponse.setCurrentMotionThresholdLevel(progressLevel);
    }


    @Override
    public void setCurrentColor(int currentColor) {
        // The color int is turned into a raw hex string by LightsUtils, and that string is what
        // gets stored and later saved.
        String colorHexBody = LightsUtils.rawHexColorStringFromHexColorCode(currentColor);

        BaseLogger.i("Color: " + colorHexBody);

        latestResponse.setLedColor(colorHexBody);
    }

    @Override
    public void setCurrentLedIntensity(int progress) {
        latestResponse.setLedIntensity(progress);
    }

    @Override
    public void setIndoorChime(boolean indoorChimeOn) {
        latestResponse.setIndoorChime(indoorChimeOn);
    }

    @Override
    public void setOutdoorChime(boolean outdoorChimeOn) {
        latestResponse.setOutdoorChimeEnabled(outdoorChimeOn);
    }

    /**
     * When the indoor chime can be set, a chime type that requires it forces the indoor toggle off
     * and disabled; any other type re-enables and checks it. The whole body runs only with a view
     * attached, so without one the selection is not stored either.
     */
    public void setChimeType(int position) {
        DoorbellSettingsView view = getView();
        if (view != null) {
            SupportedChimeTypeOptionsInfo currentSupportedChimeInfoItem = latestResponse.getSupportedChimeTypeOptionsList().get(position);

            if (latestResponse.canSetIndoorChime()) {
                if (currentSupportedChimeInfoItem.getShouldDisableIndoorChimeToggle()) {
                    view.disableAndUncheckIndoorChime();
                } else {
                    view.enableAndCheckIndoorChime();
                }
            }

            // Stores the full option object, not just its value as the other dialog setters do.
            latestResponse.setCurrentChimeType(currentSupportedChimeInfoItem);
            view.setCurrentSelectedChimeTypeTitle(currentSupportedChimeInfoItem.getDisplayText());
        }
    }

    /**
     * Stores the chosen option's value in the draft and shows its display text; skipped entirely
     * when no view is attached.
     */
    private void setResolutionAndQuality(int position) {
        DoorbellSettingsView view = getView();
        if (view != null) {
            DoorbellSettingsOptionsListItem resolutionAndQualityOption = latestResponse.getResolutionAndQualityOptionsList().get(position);

            latestResponse.setCurrentResolutionAndQuality(resolutionAndQualityOption.getValue());
            view.setCurrentResolutionAndQualitySubtitle(resolutionAndQualityOption.getDisplayText());
        }
    }

    /**
     * Same pattern as setResolutionAndQuality, using the wedge type options list.
     */
    private void setWedgeType(int position) {
        DoorbellSettingsView view = getView();
        if (view != null) {
            DoorbellSettingsOptionsListItem wedgeTypeOption = latestResponse.getWedgeTypeOptionsList().get(position);

            latestResponse.setCurrentWedgeTypeValue(wedgeTypeOption.getValue());
            view.setCurrentSelectedWedgeTypeTitle(wedgeTypeOption.getDisplayText());
        }
    }

    /**
     * Same pattern, storing the chosen motion detection version value.
     */
    private void setMotionDetection(int position) {
        DoorbellSettingsView view = getView();
        if (view != null) {
            DoorbellSettingsOptionsListItem selectedMotionDetectionVersionItem = latestResponse.getMotionDetectionVersionsOptionsList().get(position);

            latestResponse.setMotionDetectionVersion(selectedMotionDetectionVersionItem.getValue());
            view.setCurrentSelectedMotionDetectionTitle(selectedMotionDetectionVersionItem.getDisplayText());
        }
    }

    /*
        CALLBACK METHODS
     */

    @Override
    public boolean handleBackButton() {
        // Backs out of an open sub-layout first; from the main layout it always finishes with an
        // update-list result, whatever shouldUpdateDoorbellList holds. Returning true tells the
        // caller to skip its default back handling.
        if (showingLedLayout) {
            showingLedLayout = false;

            if (getView() != null) {
                getView().showNormalSettingsLayout();
            }
        } else if (showingRecordingSchedules) {
            showingRecordingSchedules = false;
            if (getView() != null) {
                getView().showNormalSettingsLayout();
            }
        } else if (getView() != null) {
            getView().finishWithUpdateDoorbellListResult();
        }

        // back button was handled, return true
        return true;
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {
        // Responses are matched by runtime type; any other type is ignored.
        if (response instanceof GetCurrentDoorbellSettingsResponse) {
            handleGetCurrentDoorbellSettingsResponse((GetCurrentDoorbellSettingsResponse) response);
        } else if (response instanceof GetRecordingSchedulesResponse) {
            // Stored even with no view attached, so a later showSettingsPage or schedules click
            // can still show it.
            recordingList = ((GetRecordingSchedulesResponse) response).getRecordingsList();
            if (getView() != null) {
                getView().initRecordingSchedulesView(recordingList);
            }
        } else if (response instanceof DeleteCameraResponse) {
            handleDeleteCameraResponse((DeleteCameraResponse) response);
        } else if (response instanceof GetCameraBatteryLevelResponse) {
            handleGetBatteryLevelResponse((GetCameraBatteryLevelResponse) response);
        } else if (response instanceof SaveDoorbellSettingsResponse) {
            handleSaveDoorbellSettingsResponse((SaveDoorbellSettingsResponse) response);
        }
    }

    /**
     * With no view, the response is dropped and latestResponse stays unchanged, so a later first
     * load through onStart requests it again.
     */
    private void handleGetCurrentDoorbellSettingsResponse(GetCurrentDoorbellSettingsResponse getCurrentDoorbellSettingsResponse) {
        DoorbellSettingsView view = getView();

        if (view == null) {
            return;
        }

        if (getCurrentDoorbellSettingsResponse.isSuccess()) {
            // On success the draft becomes this response and the rows are built; on failure the
            // error is shown and the screen closes.
            latestResponse = getCurrentDoorbellSettingsResponse;
            initSettings();
        } else {
            view.showDoorbellSettingsSnackbarFailure(getCurrentDoorbellSettingsResponse.getErrorMessage());

            view.finishWithUpdateDoorbellListResult();
        }
    }

    /**
     * Success closes the screen with an update-list result; failure returns to the normal layout.
     * Both snackbars take the name from latestResponse.
     */
    private void handleDeleteCameraResponse(DeleteCameraResponse deleteCameraResponse) {
        DoorbellSettingsView view = getView();

        if (view == null) {
            return;
        }

        if (deleteCameraResponse.isSuccess()) {
            view.showDeleteDoorbellSnackbarSuccess(latestResponse.getDeviceName());
            view.finishWithUpdateDoorbellListResult();
        } else {
            view.showDeleteDoorbellSnackbarFailure(latestResponse.getDeviceName());
            view.showNormalSettingsLayout();
        }
    }

    private void handleSaveDoorbellSettingsResponse(SaveDoorbellSettingsResponse saveDoorbellSettingsResponse) {
        DoorbellSettingsView view = getView();
        if (view == null) {
            return;
        }

        if (saveDoorbellSettingsResponse.isSuccess()) {
            handleSuccessfulSaveDoorbellSettingsResponse(view);
        } else {
            handleFailedSaveDoorbellSettingsResponse(view, saveDoorbellSettingsResponse);
        }
    }

    /**
     * After saving from the LED sub-layout the screen stays open on the normal layout; otherwise
     * it closes, asking for a list update only if the name was edited.
     */
    private void handleSuccessfulSaveDoorbellSettingsResponse(DoorbellSettingsView settingsView) {
        settingsView.showSaveDoorbellSettingsSnackbarSuccess();

        if (showingLedLayout) {
            showingLedLayout = false;
            settingsView.showNormalSettingsLayout();
        } else if (shouldUpdateDoorbellList) {
            settingsView.finishWithUpdateDoorbellListResult();
        } else {
            settingsView.finish();
        }
    }

    /**
     * Keeps the current layout, LED or normal, so the user can retry; the edits remain in
     * latestResponse.
     */
    private void handleFailedSaveDoorbellSettingsResponse(DoorbellSettingsView settingsView, SaveDoorbellSettingsResponse saveDoorbellSettingsResponse) {
        settingsView.showDoorbellSettingsSnackbarFailure(saveDoorbellSettingsResponse.getErrorMessage());

        if (showingLedLayout) {
            settingsView.showLedSettingsLayout();
        } else {
            settingsView.showNormalSettingsLayout();
        }
    }

    private void handleGetBatteryLevelResponse(GetCameraBatteryLevelResponse response) {
        final DoorbellSettingsView view = getView();
        // A level of -1 counts as no reading, so a successful response carrying -1 is treated like
        // a failure and the old text stays.
        final int batteryLevel = response.getBatteryLevel();
        if (view == null) {
            return;
        }

        if (!response.isSuccess() || !isBatteryLevelValid(batteryLevel)) {
            BaseLogger.w("GetCameraBatteryLevelResponse was not successful");
            view.showBatteryLevelRefreshButton();
            return;
        }
        view.setBatteryLevelText(batteryLevel);
        // The refresh button returns on both paths, replacing the loading state set in
        // refreshBatteryButtonClicked.
        view.showBatteryLevelRefreshButton();
    }

    /*
        INITIALIZE LAYOUT HELPERS
     */

    @Override
    public void changeIndoorChimeSubtitleText() {
        if (this.getView() != null) {
            // The subtitle follows the draft's current indoor chime value, so it reflects unsaved
            // edits.
            getView().setIndoorChimeSubtitleText(latestResponse.isIndoorChime() ? doorbellStrings.getIndoorChimeOn() : doorbellStrings.getIndoorChimeOff());
        }
    }

    @Override
    public void changeOutdoorChimeSubtitleText() {
        if (this.getView() != null) {
            getView().setOutdoorChimeSubtitleText(
                    latestResponse.outdoorChimeEnabled()
                            ? doorbellStrings.getOutdoorChimeOn()
                            : doorbellStrings.getOutdoorChimeOff()
            );
        }
    }

    /**
     * The chime type row appears only with more than one supported type; with fewer,
     * currentChimeTypeInfo stays null and the indoor toggle is never force-disabled here.
     */
    private void initChimeType() {
        SupportedChimeTypeOptionsInfo currentChimeTypeInfo = null;
        DoorbellSettingsView view = this.getView();
        if (view != null) {
            if (latestResponse.getSupportedChimeTypeOptionsList() != null && latestResponse.getSupportedChimeTypeOptionsList().size() > 1) {
                currentChimeTypeInfo = latestResponse.getCurrentChimeType();

                view.initChimeTypeLayout(currentChimeTypeInfo.getDisplayText());

                if (hasWriteOnViewChangeCameraSettings) {
                    view.setChimeTypeClickListener();
                }
            }

            if (latestResponse.canSetIndoorChime()) {
                view.initIndoorChime(latestResponse.isIndoorChime());

                changeIndoorChimeSubtitleText();

                if (hasWriteOnViewChangeCameraSettings) {
                    // Starts the toggle disabled when the current chime type requires it, but the
                    // click listener is still attached.
                    if (currentChimeTypeInfo != null && currentChimeTypeInfo.getShouldDisableIndoorChimeToggle()) {
                        view.disableAndUncheckIndoorChime();
                    }

                    view.setIndoorChimeClickListener();
                }
            }
        }
    }

    private void initOutdoorChime() {
        if (this.getView() != null) {
            // A settable outdoor chime level takes precedence; for example, when both the level
            // and the plain toggle are supported, only the slider is built.
            if (latestResponse.canSetOutdoorDoorChimeLevel()) {
                // The slider's maximum comes from getMaxOutdoorChimeLevel, the last entry of the
                // levels list.
                getView().initOutdoorChimeLevel(latestResponse.getCurrentOutdoorChimeLevel(), getMaxOutdoorChimeLevel());
            } else if (latestResponse.supportsOutDoorChime()) {
                getView().initOutdoorChime(latestResponse.outdoorChimeEnabled());

                changeOutdoorChimeSubtitleText();

                if (hasWriteOnViewChangeCameraSettings) {
                    getView().setOutdoorChimeClickListener();
                }
            }
        }
    }

    private void initCallVolume() {
        // don't initialize anything if you can't control the speaker volume
        if (this.getView() == null || !latestResponse.canControlSpeakerVolume()) {
            return;
        }

        // Without write permission the row is still shown, only disabled; the step from the
        // response is given to the seek bar listener.
        getView().initCallVolumeLayout(latestResponse.getSpeakerVolume(), latestResponse.getSpeakerVolumeMax());


        if (hasWriteOnViewChangeCameraSettings) {
            getView().enableCallVolume();
            getView().setCallVolumeSeekBarListener(latestResponse.getSpeakerVolumeStep());
        } else {
            getView().disableCallVolume();
        }
    }

    /**
     * Builds the smart chime row only when shouldShowSmartChimeSettings accepts the web view item
     * mapped from the response's id.
     */
    private void initSmartChimeSettings() {
        if (this.getView() != null && latestResponse != null) {

            WebViewItemEnum wvie = WebViewItemEnum.fromInt(latestResponse.getSmartChimeSettingsWebviewID());
            if (shouldShowSmartChimeSettings(wvie)) {
                getView().initSmartChimeSettingsLayout(wvie, latestResponse.getSmartChimeDeviceID());
            }
        }
    }

    /**
     * All of these must hold: the account has a smart chime, its device id is not empty, and the
     * web view id maps to CHIME_SETTINGS.
     */
    private boolean shouldShowSmartChimeSettings(WebViewItemEnum wvie) {
        return latestResponse != null
                && latestResponse.hasSmartChimeOnAccount()
                && !latestResponse.getSmartChimeDeviceID().isEmpty()
                && wvie == WebViewItemEnum.CHIME_SETTINGS;
    }

    private void initDelete() {
        DoorbellSettingsView view = this.getView();

        // Read permission shows the row; write permission is further needed to make it clickable.
        if (view != null && hasReadDeleteDoorbellPermission) {
            view.initDeleteLayout();

            if (hasWriteDeleteDoorbellPermission) {
                view.setDeleteClickListener();
            }
        }
    }

    private void deleteDoorbell() {
        DoorbellSettingsClient client = this.getClient();

        if (client != null) {
            // Deletes by the deviceId field given to onStart; the progress bar then waits for
            // handleDeleteCameraResponse.
            client.deleteDoorbell(mAlarmApplication.getSelectedCustomerId(), deviceId);
        }

        DoorbellSettingsView view = getView();

        if (view != null) {
            view.showProgressBar();
        }
    }

    @Override
    public void setCallVolume(int progress) {
        latestResponse.setSpeakerVolume(progress);
    }

    @Override
    public void setPIRSensitivity(int progress) {
        latestResponse.setPIRSensitivity(progress);
    }

    private void initMotionDetection() {
        DoorbellSettingsView view = this.getView();

        // The integer version gets ".0" appended for display; for example, version 2 becomes
        // "2.0".
        if (view != null && latestResponse.supportsMultipleMotionDetectionVersions()) {
            String currentMotionDetectionVersion = String.format(Locale.US, "%d.0", latestResponse.getMotionDetectionVersion()); // we need to add ".0" to the version since it is packaged as an integer in the response

            view.initMotionDetectionLayout(currentMotionDetectionVersion);

            if (hasWriteOnViewChangeCameraSettings) {
                view.setMotionDetectionClickListener();
            }
        }
    }

    private void initLED() {
        if (this.getView() != null) {
            // The LED layout entry and the device LED switch come first, then each optional LED
            // control is built only when the response supports it.
            initLEDLayoutIfSupported();
            initDeviceLEDIfSupported();

            if (latestResponse.canControlIRLED()) {
                getView().initIRLED(latestResponse.irLEDEnabled());
            }

            if (latestResponse.supportsPIRTriggeredLed()) {
                getView().initPIRTriggeredLED(latestResponse.isPIRTriggeredLedEnabled());
            }

            if (latestResponse.canControlLEDIntensity()) {
                getView().initLEDBrightnessSlider(latestResponse.getLedIntensity(), latestResponse.getLedMax());
            }

            if (latestResponse.canControlLEDColor()) {
                getView().initLEDColorPicker(latestResponse.getLedColor());
            }
        }
    }

    private void initLEDLayoutIfSupported() {
        if ((this.getView() != null) && supportsLEDLayout()) {
            getView().initLEDLayout();

            if (hasWriteOnViewChangeCameraSettings) {
                getView().setLEDClickListener();
            } else {
                getView().disableLEDLayout();
            }
        }
    }

    /**
     * The LED layout is offered if any one of these four features exists; color control alone does
     * not count.
     */
    private boolean supportsLEDLayout() {
        return latestResponse.canTurnOffDeviceLED()
                || latestResponse.canControlLEDIntensity()
                || latestResponse.supportsPIRTriggeredLed()
                || latestResponse.canControlIRLED();
    }

    private void initDeviceLEDIfSupported() {
        // Initial visibility of the LED option rows follows isLedOn, as setDeviceLEDOn does for
        // later changes.
        if ((this.getView() != null) && latestResponse.canTurnOffDeviceLED()) {
            getView().initDeviceLED(latestResponse.isLedOn());

            if (latestResponse.isLedOn()) {
                getView().showLedOptionsLayout();
            } else {
                getView().hideLedOptionsLayout();
            }
        }
    }

    private void initBatteryLevel(DoorbellSettingsView view) {
        final int batteryLevel = latestResponse.getBatteryLevel();

        // Skipped for devices not on battery, and when the level is -1, the no-reading value.
        if (!latestResponse.isBatteryPowered() || !isBatteryLevelValid(batteryLevel)) {
            return;
        }

        view.initBatteryLevelLayout(batteryLevel);

        // Refresh is wired only when the device can report its level; the layout itself shows
        // either way.
        if (latestResponse.canGetBatteryLevel()) {
            view.setBatteryRefreshClickListener();
        }

        // The trouble icon needs both the permission and cached dashboard issues; no new request
        // is made.
        if (hasStateOfChargePermission) {
            DashboardIssuesResponse dashboardIssuesResponse = mAlarmApplication.getCachedResponse(DashboardIssuesResponse.class);
            if (dashboardIssuesResponse != null) {
                initBatteryTroubleIndicator(dashboardIssuesResponse);
            }
        }
    }

    private void initBatteryTroubleIndicator(DashboardIssuesResponse dashboardIssuesResponse) {
        DoorbellSettingsView view = this.getView();

        if (view == null) {
            return;
        }
        // Only an item returned by getHighestPriorityTroubleItem adds the warning icon and makes
        // the battery row clickable with that item.
        TroubleItem troubleItem = getHighestPriorityTroubleItem(dashboardIssuesResponse.getTroubleItems());
        if (troubleItem != null) {
            view.showBatteryTroubleWarningIcon();
            view.setBatteryLevelLayoutClickListener(troubleItem);
        }

    }

    /**
     * Keeps items for this deviceId with a priority of zero or more, then picks the lowest number;
     * for example, priorities 3, 0 and -1 drop the -1 and return the item with 0. Null or no match
     * gives null.
     */
    private TroubleItem getHighestPriorityTroubleItem(ArrayList<TroubleItem> troubleItems) {
        if (troubleItems == null) {
            return null;
        }
        List<TroubleItem> doorbellTroubleItems = troubleItems.stream()
                .filter(item -> item.getDeviceId() == deviceId)
                .filter(item -> item.getStateOfChargePriority() >= 0)
                .collect(Collectors.toList());
        doorbellTroubleItems.sort(Comparator.comparingInt(TroubleItem::getStateOfChargePriority));
        if (!doorbellTroubleItems.isEmpty()) {
            return doorbellTroubleItems.get(0);
        } else {
            return null;
        }
    }

    private boolean isBatteryLevelValid(final int batteryLevel) {
        // -1 is the value treated as no battery reading.
        return (batteryLevel != -1);
    }

    @Override
    public void nestSettingsLayoutClicked() {
        if (this.getView() != null) {
            getView().launchNestSettings();
        }
    }

    private void initSignalStrength(DoorbellSettingsView view) {
        view.initSignalStrengthLayout();
    }

    private void initResolutionAndQuality(DoorbellSettingsView view) {
        // The row shows the response's title with the current option's display text and is
        // clickable only with write permission.
        if (latestResponse.canSetResolutionAndQuality()) {
            DoorbellSettingsOptionsListItem doorbellSettingsOptionsListItem = latestResponse.getCurrentResolutionAndQuality();

            view.initResolutionAndQualityLayout(latestResponse.getResolutionAndQualityTitle(), doorbellSettingsOptionsListItem.getDisplayText());

            if (hasWriteOnViewChangeCameraSettings) {
                view.setResolutionAndQualityClickListener();
            }
        }
    }

    private void initPIRSensitivity(DoorbellSettingsView view) {
        // The slider needs both a settable and a valid sensitivity.
        if (latestResponse.canSetPIRSensitivity() && latestResponse.isPIRSensitivityValid()) {
            view.initPIRSensitivityLayout(latestResponse.getPIRSensitivity(), latestResponse.getMaxPIRSensitivity());

            if (hasWriteOnViewChangeCameraSettings) {
                view.setPIRSensitivitySeekBarListener();
            }
        }
    }

    /**
     * Reopens whichever sub-layout was showing when the rows were rebuilt, repushing the cached
     * recording list, and falls back to the normal layout.
     */
    private void showSettingsPage() {
        if (getView() == null) {
            return;
        }
        if (showingLedLayout) {
            getView().showLedSettingsLayout();
        } else if (showingRecordingSchedules) {
            if (recordingList != null) {
                getView().initRecordingSchedulesView(recordingList);
            }
            getView().showRecordingSchedulesLayout();
        } else {
            getView().showNormalSettingsLayout();
        }
    }

    private void initSettings() {
        DoorbellSettingsView view = this.getView();

        if (view != null) {
            // Existing rows are cleared first because initSettings runs again on each onStart
            // after settings are loaded.
            view.removeAllViews();

            view.initDeviceName(latestResponse.getDeviceName());

            initSignalStrength(view);

            initBatteryLevel(view);

            initResolutionAndQuality(view);

            initPIRSensitivity(view);

            view.initNotificationLayout();

            view.initRecordingSchedulesLayout();

            boolean canSetMotionThresholdLevel = latestResponse.getMotionThresholdLevelsList() != null
                    && latestResponse.getMotionThresholdLevelsList().size() > 0;

            // The threshold row needs a non-empty levels list and settable motion parameters, and
            // is skipped when PIR sensitivity is settable, so the two never appear together.
            if (canSetMotionThresholdLevel
                    && latestResponse.canSetMotionParameters()
                    && !latestResponse.canSetPIRSensitivity()) {

                view.initMotionThresholdLevel(latestResponse.getCurrentMotionThresholdLevel(), latestResponse.getMotionThresholdLevelsList());
            }

            initMotionDetection();

            initLED();

            initChimeType();

            initOutdoorChime();

            // Wedge type uses the response's own setting name as the row title and is clickable
            // only with write permission.
            if (latestResponse.canSetWedgeType()) {
                DoorbellSettingsOptionsListItem wedgeTypeOptionsListItem = latestResponse.getCurrentWedgeType();

                view.initWedgeTypeLayout(latestResponse.getWedgeSettingName(), wedgeTypeOptionsListItem.getDisplayText());

                if (hasWriteOnViewChangeCameraSettings) {
                    view.setWedgeTypeClickListener();
                }
            }

            initCallVolume();

            initSmartChimeSettings();

            // Chooses the visible layout after the feature rows are built; the install and delete
            // rows are added afterwards.
            showSettingsPage();

            // Installation permission is checked by the view, not by this presenter.
            if (view.hasStartInstallationPermission()) {
                view.initInstallLayout();
            }

            initDelete();
        }
    }

    /**
     * Shows only the reduced settings layout after clearing any rows.
     */
    private void initNestSettings() {
        if (this.getView() != null) {
            getView().removeAllViews();
            getView().initNestSettingsLayout();
        }
    }

    /**
     * Takes the last entry of the levels list as the maximum; for example, levels 0, 2, 4 give 4,
     * and a null list gives 0.
     */
    private int getMaxOutdoorChimeLevel() {
        if (latestResponse.getOutdoorChimeLevelsList() != null) {
            return latestResponse.getOutdoorChimeLevelsList().get(latestResponse.getOutdoorChimeLevelsList().size() - 1);
        } else {
            return 0;
        }
    }

    @Override
    protected DoorbellSettingsClient createClient() {
        // Hands the client this presenter along with the application and request processor.
        return new DoorbellSettingsClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public void initMenu() {
        DoorbellSettingsView view = getView();
        // The options menu needs write permission and is left out when mIsNestCamera is set.
        if (view != null && hasWriteOnViewChangeCameraSettings && !mIsNestCamera) {
            view.initMenuOptions();
        }
    }

}
