/*
 * Declares the screen contract for doorbell settings, typed through AlarmView to
 * DoorbellSettingsPresenter. Its methods fall into init calls that fill a settings row from values
 * the caller supplies, set...Listener calls that wire a row's input, show and launch calls for
 * dialogs, snackbars, web views and other screens, and has... queries a caller can check before
 * offering an action. The interface keeps no state and sets no call order of its own. Any order
 * between filling a row and wiring its listener is left to the implementing view and its
 * presenter.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.ArrayList;
import java.util.List;

public interface DoorbellSettingsView extends AlarmView<DoorbellSettingsPresenter> {

    void initDeviceName(String name);

    void initMenuOptions();

    void showProgressBar();

    void initDeleteLayout();

    void initInstallLayout();

    void initOutdoorChime(boolean checked);

    void initIndoorChime(boolean checked);

    void initChimeTypeLayout(String title);

    void setChimeTypeClickListener();

    /**
     * Passes the upper bound first and the chosen value second, the same order
     * initCallVolumeLayout uses.
     */
    void initOutdoorChimeLevel(int max, int selected);

    void initWedgeTypeLayout(String title, String selectedItem);

    void setWedgeTypeClickListener();

    void initResolutionAndQualityLayout(String resolutionTitle, String qualityTitle);

    void setResolutionAndQualityClickListener();

    boolean hasStartInstallationPermission();

    void initNotificationLayout();

    void removeAllViews();

    void enableAndCheckIndoorChime();

    void disableAndUncheckIndoorChime();

    void setIndoorChimeSubtitleText(String subtext);

    void setOutdoorChimeSubtitleText(String subtext);

    /**
     * Bound first, then the current value, matching initOutdoorChimeLevel.
     */
    void initCallVolumeLayout(int max, int current);

    void enableCallVolume();

    void disableCallVolume();

    void initNestSettingsLayout();

    void launchNestSettings();

    void initDeviceLED(boolean checked);

    void showLedOptionsLayout();

    void hideLedOptionsLayout();

    void initIRLED(boolean checked);

    void disableLEDLayout();

    void initPIRTriggeredLED(boolean checked);

    void initLEDLayout();

    /**
     * Takes the current value before the total, the reverse of the chime level and call volume
     * methods, so callers must not swap the two ints.
     */
    void initLEDBrightnessSlider(int current, int total);

    void initLEDColorPicker(String hexColorCode);

    void initBatteryLevelLayout(int batteryLevel);

    /**
     * Value first and bound second, like the LED brightness slider and unlike the chime level and
     * call volume rows.
     */
    void initPIRSensitivityLayout(int sensitivity, int max);

    /**
     * Gets the chosen level together with the list of levels to offer, rather than a single bound
     * as the sliders do.
     */
    void initMotionThresholdLevel(int thresholdLevel, List<Integer> thresholdLevelList);

    void initRecordingSchedulesView(ArrayList<RecordingsListItem> recordings);

    void setCurrentSelectedMotionDetectionTitle(String motionDetectionSelected);

    void initMotionDetectionLayout(String motionDetectionSelected);

    void initSignalStrengthLayout();

    void initRecordingSchedulesLayout();

    void initSmartChimeSettingsLayout(WebViewItemEnum webViewItem, String setting);

    void setDeleteClickListener();

    void setMotionDetectionClickListener();

    void setBatteryRefreshClickListener();

    void setLEDClickListener();

    void setCallVolumeSeekBarListener(int id);

    void setPIRSensitivitySeekBarListener();

    void setIndoorChimeClickListener();

    void setOutdoorChimeClickListener();

    /**
     * Unlike the other listener setters, this one takes an argument, a TroubleItem from the
     * trouble web service response package.
     */
    void setBatteryLevelLayoutClickListener(TroubleItem troubleItem);

    void showBatteryLevelLoading();

    void setBatteryLevelText(int batteryLevel);

    void showBatteryLevelRefreshButton();

    void showBatteryTroubleWarningIcon();

    void showLedSettingsLayout();

    void showNormalSettingsLayout();

    void showDeleteDialog();

    /**
     * Shares the items-plus-request-code shape with showMotionDetectionDialog, so each picker is
     * keyed by the int the caller passes.
     */
    void showSingleChoiceDialog(String[] items, int requestCode);

    void showDoorbellSettingsSnackbarFailure(String errorMessage);

    void showDeleteDoorbellSnackbarSuccess(String errorMessage);

    void showDeleteDoorbellSnackbarFailure(String errorMessage);

    void showMotionDetectionDialog(String[] items, int requestCode);

    void showSaveDoorbellSettingsSnackbarSuccess();

    void showRecordingSchedulesLayout();

    void setCurrentSelectedChimeTypeTitle(String currentChimeType);

    void showTroubleshootWebView(int troubleResId);

    void setCurrentResolutionAndQualitySubtitle(String subtitle);

    void launchSignalStrengthSettingsWebView();

    void finishWithUpdateDoorbellListResult();

    void setCurrentSelectedWedgeTypeTitle(String currentSelectedWedgeTypeTitle);

    /**
     * Takes a mutable ArrayList of device ids rather than a List, the same shape
     * DoorbellView.launchInstallFragment uses.
     */
    void launchInstallFragment(ArrayList<Integer> localDoorbellDeviceIds);

    void finish();

    void launchNotificationsFragment();

    void showRecordingRulesWebView(String doorbellId);
}
