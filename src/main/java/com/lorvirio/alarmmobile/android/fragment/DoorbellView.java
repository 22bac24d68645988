/*
 * Declares the contract between DoorbellPresenter and the doorbell live screen. The presenter
 * pushes camera lists and selection, settings and notification rows, navigation to calls,
 * recordings, settings and installation, and a set of recovery dialogs. It also queries the view
 * for permissions and Wi-Fi state.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraListItemPresentable;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellPresenter;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;
import com.lorvirio.alarmmobile.util.Triplet;

import java.util.ArrayList;
import java.util.List;

public interface DoorbellView extends AlarmView<DoorbellPresenter> {

    void displayUiForNoCameras(boolean doesUserHaveCameras);

    void showNoCamerasDialog();

    void showInsufficientStreamingPermissionsDialog();

    /**
     * Receives the raw CameraListItem responses and their presentable forms as two separate lists.
     */
    void updateCameraItemList(List<CameraListItem> cameras, List<CameraListItemPresentable> cameraItemPresentables);

    void selectCamera(int selectedValue);

    void showSettingsMenuItem(boolean show);

    void launchDoorbellCallActivity(int doorbellIdAndType);

    void launchRecordedVideoActivity(int doorbellId);

    void launchDoorbellSettingsFragment(DoorbellSettingsConfig settings);

    boolean hasSettingsPermission();

    boolean hasNotificationsPermission();

    boolean hasDoorbellCameraListPermissions();

    void showNotificatonLayout(boolean areNotificationsEnabled, boolean shouldDisplayNotificationRow);

    void launchNotificationPage();

    void launchDoorbellSelection();

    boolean hasStreamingPermission();

    /**
     * This method and the recovery dialogs below take a DoorbellRecoveryInfo, so one recovery
     * object can be carried from button to dialog to installation view.
     */
    void showCameraRecoveryButton(boolean isCameraMissingConfig, DoorbellRecoveryInfo doorbellRecoveryInfo);

    boolean hasStartInstallationPermission();

    void showCameraRecoveryDialog(DoorbellRecoveryInfo doorbellRecoveryInfo);

    /**
     * Takes a mutable ArrayList of device ids, the same shape
     * DoorbellSettingsView.launchInstallFragment uses.
     */
    void launchInstallFragment(ArrayList<Integer> doorbellDevices);

    /**
     * The Wi-Fi queries return their answers directly: a boolean here, a Triplet of three strings
     * from getWifiNetworkInfo, and a single string from getSsid.
     */
    boolean isConnectedToWifi();

    void showNotConnectedToWifiDialog(DoorbellRecoveryInfo doorbellRecoveryInfo);

    void showFailedToRetrieveNetworkInfoDialog(DoorbellRecoveryInfo doorbellRecoveryInfo);

    void launchDeviceVideoSettings(int deviceId);

    Triplet<String, String, String> getWifiNetworkInfo();

    String getSsid();

    void showConfirmWifiNetworkDialog(DoorbellRecoveryInfo doorbellRecoveryInfo);

    void showDoorbellInstallationView(ArrayList<Integer> doorbellDevices, DoorbellRecoveryInfo doorbellRecoveryInfo);

    void launchDoorbellNotificationWebView();

    void launchVideoSettingsFragment();

    void launchTroubleItemActionSheet(TroubleItemActionSheetItem troubleTroubleItem);

    void launchBatteryStatusWebview(int doorbellId);
}
