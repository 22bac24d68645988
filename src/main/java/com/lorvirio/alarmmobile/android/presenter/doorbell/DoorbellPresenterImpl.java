/*
 * Runs the doorbell screen. On start it shows the cached doorbell list at once, sends a wake-up
 * request for battery-powered doorbells, and asks the client for a fresh list. A changed list
 * arriving in onUpdate replaces that data and the view's camera items are rebuilt. A selected
 * index decides which doorbell drives the recovery button, the settings menu and the notification
 * layout, and a pending device id can override that index once. Recovery dialogs go through a
 * DoorbellRecoveryHelper, with this presenter as its listener. Most handlers read mLatestResponse
 * directly, so a list must be loaded before they run.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse;
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraListItemPresentable;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WakeUpDeviceResponse;
import com.lorvirio.alarmmobile.android.fragment.DoorbellFragment;
import com.lorvirio.alarmmobile.android.fragment.DoorbellView;
import com.lorvirio.alarmmobile.android.fragment.StateOfChargeOverlayLogic;
import com.lorvirio.alarmmobile.android.permission.VideoSettingsBatteryStatusInAppPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.VideoSettingsRedesignPermissionChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AlarmClock;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.AlarmException;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.util.Triplet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class DoorbellPresenterImpl extends AlarmPresenterImpl<DoorbellView, DoorbellClient> implements DoorbellPresenter, DoorbellRecoveryHelper.DoorbellRecoveryHelperListener, DoorbellRecoveryHelper.DoorbellCameraRecoveryHelperListener
{
   /**
    * The newest doorbell list, taken from the cache or from onUpdate. It is replaced only when an
    * incoming response is not equal to it.
    */
   private GetDoorbellCameraListResponse mLatestResponse;
   /**
    * Index into the camera list of the doorbell on screen. It is clamped against each new list in
    * onUpdate.
    */
   private int mSelectedPosition = 0;
   /**
    * Pending device id, where -1 means none. getCurrentPosition turns it into an index on its next
    * call and then resets it.
    */
   private int mDeviceId = -1;

   private final DoorbellRecoveryHelper mDoorbellRecoveryHelper = new DoorbellRecoveryHelper();

   public DoorbellPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemAccessManager, IRequestProcessor requestProcessor, AlarmClock clock)
   {
      super(alarmApplication, multiSystemAccessManager, requestProcessor);
   }

   @Override
   public void startDoorbellStream()
   {
      // Without streaming permission a dialog is shown. With permission but no doorbell at the
      // current position, nothing happens.
      if (getView().hasStreamingPermission())
      {
         if (getDoorbellAtPosition() != null)
         {
            getView().launchDoorbellCallActivity(getDoorbellAtPosition().getDeviceId());
         }
      }
      else
      {
         getView().showInsufficientStreamingPermissionsDialog();
      }
   }

   @Override
   public void startRecordedVideo(int orderId)
   {
      getView().launchRecordedVideoActivity(orderId);
   }

   /**
    * Resolves the current position, which uses up any pending device id, and returns that
    * doorbell. It returns null and logs a warning when the index falls outside the list, for
    * example index 2 in a list of 2. It expects mLatestResponse to be non-null.
    */
   private CameraListItem getDoorbellAtPosition()
   {
      int correctedOrderId = getCurrentPosition();
      // Log if the doorbell list will not produce the doorbell at the given position.
      if (correctedOrderId < 0 || correctedOrderId >= mLatestResponse.getCameraList().size())
      {
         BaseLogger.w("Doorbell at position: " + getCurrentPosition() + " is null \n Doorbell list size: " + mLatestResponse.getCameraList().size());
         return null;
      }
      return mLatestResponse.getCameraList().get(correctedOrderId);
   }

   @Override
   protected DoorbellClient createClient()
   {
      return new DoorbellClientImpl(mAlarmApplication, mRequestProcessor, this);
   }

   @Override
   public void onStart()
   {
      DoorbellView view = getView();
      if (view == null)
      {
         return;
      }

      // The cache is read only when no response is held yet, so a list already received through
      // onUpdate is not overwritten by older cached data.
      if (mLatestResponse == null && view.hasDoorbellCameraListPermissions())
      {
         mLatestResponse = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse.class);
      }

      DoorbellRecoveryInfo recoveryInfo = null;

      if (mLatestResponse != null)
      {
         recoveryInfo = mLatestResponse.getDoorbellRecoveryInfo();

         // Cached data is drawn right away, before the network request below returns.
         updateCameraListItems(view, mLatestResponse);
      }

      DoorbellClient client = getClient();
      BaseCameraListResponse response = mLatestResponse;
      if (response != null && client != null)
      {
         // The wake-up request uses the list already held, so it reaches only devices known from
         // the cache or from an earlier update.
         attemptToWakeUpDevices(client, response.getCameraList());
      }

      // Without list permission or a client, no request is sent. The no-cameras layout is shown,
      // with the recovery button driven by whatever recovery info the held response had, or hidden
      // if there is none.
      if (!view.hasDoorbellCameraListPermissions() || client == null)
      {
         view.displayUiForNoCameras(view.hasStartInstallationPermission());
         view.showCameraRecoveryButton(recoveryInfo != null && recoveryInfo.showRecoveryInfo(), recoveryInfo);
         return;
      }

      ResolutionCapabilitiesHelper resolutionHelper = new ResolutionCapabilitiesHelper(mAlarmApplication.getContext());
      // The height and width limits come from a ResolutionCapabilitiesHelper built on the app
      // context. The list arrives later through onUpdate.
      client.getDoorbellCameraList(mAlarmApplication.getSelectedCustomerId(), resolutionHelper.getMaxHeight(), resolutionHelper.getMaxWidth());
   }

   @Override
   public void onCreateOptionsMenu()
   {
      DoorbellView view = getView();
      if (view != null)
      {
         // The settings item needs at least one camera in the list as well as settings permission.
         boolean hasDoorbells = mLatestResponse != null && mLatestResponse.getCameraList().size() > 0;
         view.showSettingsMenuItem(hasDoorbells && view.hasSettingsPermission());
      }
   }

   @Override
   public <T extends BaseResponse> void onUpdate(T t, Bundle bundle)
   {
      if (t instanceof GetDoorbellCameraListResponse)
      {
         // Only update the stored response if there was a change
         if (!t.equals(mLatestResponse))
         {
            GetDoorbellCameraListResponse response = (GetDoorbellCameraListResponse) t;

            // The index is clamped against the new list before it is stored. For example, index 3
            // with a new list of 2 items becomes 1.
            mSelectedPosition = getPositionWithinBounds(response);
            mLatestResponse = response;
         }

         DoorbellView view = getView();
         // The camera items are redrawn for every list response, even an unchanged one, as long as
         // a view with list permission is attached.
         if (view == null || !view.hasDoorbellCameraListPermissions())
         {
            return;
         }

         updateCameraListItems(view, mLatestResponse);
      }
      else if (t instanceof WakeUpDeviceResponse)
      {
         // The result of the wake-up request is only logged and does not change the UI.
         if (t.isSuccess())
         {
            BaseLogger.d("WakeUpDeviceResponse: All devices successfully woken up.");
         }
         else
         {
            BaseLogger.d("WakeUpDeviceResponse: Not all devices could be woken up. Ensure devices are on and connected to the internet.");
         }
      }
   }

   //If the selected position is greater than the number of doorbells in the updated response, construct a new position index based on the new response
   private int getPositionWithinBounds(GetDoorbellCameraListResponse response)
   {
      // Index 0 is always kept, even for an empty list. Index 5 with 3 items becomes 2. Index 5
      // with an empty list becomes -1, which getDoorbellAtPosition then treats as no doorbell.
      int position = mSelectedPosition != 0 && mSelectedPosition >= response.getCameraList().size() ? response.getCameraList().size() - 1 : mSelectedPosition;

      return position;
   }

   @Override
   public void installButtonClicked()
   {
      ArrayList<Integer> cameraTypes = new ArrayList<>();
      // Installation is limited to the doorbell device type.
      cameraTypes.add(VideoDeviceTypeEnum.DOORBELL.getValue());
      getView().launchInstallFragment(cameraTypes);
   }

   @Override
   public void notificationLayoutClicked(boolean isNativeUi)
   {
      if (isNativeUi)
      {
         getView().launchNotificationPage();
      }
      else
      {
         getView().launchDoorbellNotificationWebView();
      }
   }

   @Override
   public void setSelectedPosition(DoorbellView view, int position)
   {
      // Only a real change counts as a swipe: it is tracked for analytics and the UI is redrawn
      // for the new doorbell. Passing the current position again does nothing.
      if (position != mSelectedPosition)
      {
         ADCAnalyticsUtilsActions.trackSwipeVideoDoorbell("Feature Screen");
         mSelectedPosition = position;
         initUi(view);
      }
   }

   @Override
   public void setDeviceId(int position)
   {
      // The value is kept as a pending device id, not an index. getCurrentPosition looks it up in
      // the list on its next call.
      mDeviceId = position;
   }

   @Override
   public void cameraRecoveryButtonClicked()
   {
      // The helper opens a dialog only when the response carries recovery info that should be
      // shown. The doorbell passed in may be null if the position is out of range.
      mDoorbellRecoveryHelper.cameraRecoveryWarningClicked(this, mLatestResponse, getDoorbellAtPosition());
   }

   @Override
   public void recoveryDialogOkButtonClicked(DoorbellRecoveryInfo recoveryInfo)
   {
      mDoorbellRecoveryHelper.recoveryDialogOkClicked(this, recoveryInfo);
   }

   @Override
   public void confirmWifiDialogOkClicked(DoorbellFragment view, DoorbellRecoveryInfo recoveryInfo)
   {
      mDoorbellRecoveryHelper.confirmWifiDialogOkClicked(this, recoveryInfo);
   }

   @Override
   public void settingsButtonClicked()
   {
      if (getView() != null)
      {
         // An empty list shows a dialog instead of opening any settings screen.
         if (mLatestResponse.getCameraList().size() == 0)
         {
            getView().showNoCamerasDialog();
            return;
         }
         // Users with the redesign permission get the video settings screen. Everyone else goes
         // through the doorbell-specific flow below.
         if (hasSufficientPermissions(new VideoSettingsRedesignPermissionChecker()))
         {
            launchVideoSettings();
         }
         else
         {
            launchDoorbellSettings();
         }
      }
   }

   private void launchVideoSettings()
   {
      getView().launchVideoSettingsFragment();
   }

   private void launchDoorbellSettings()
   {
      DoorbellView doorbellView = getView();

      if (doorbellView != null)
      {
         // With more than one doorbell the user picks one first. Only a single doorbell opens its
         // settings directly.
         if (mLatestResponse.getCameraList().size() != 1)
         {
            doorbellView.launchDoorbellSelection();
         }
         else
         {
            CameraListItem setting = getDoorbellAtPosition();
            if (setting != null)
            {
               DoorbellSettingsConfig config = new DoorbellSettingsConfig(
                  setting.getUnitId(),
                  setting.getDeviceId(),
                  setting.getMacAddress(),
                  setting.isNestCamera(),
                  setting.getCameraDescription(),
                  setting.getSupportsSignalStrength()
               );
               doorbellView.launchDoorbellSettingsFragment(config);
            }
         }
      }
   }

   @Override
   public boolean isScrollEnabled()
   {
      // Swiping is allowed only when the list holds two or more cameras.
      return mLatestResponse.getCameraList().size() > 1;
   }

   /**
    * Builds one presentable per doorbell, adding a state-of-charge icon and icon colour matched
    * from the cached dashboard trouble items. It then hands the view both the raw camera list and
    * the presentables, and re-runs initUi for the current selection.
    */
   private void updateCameraListItems(DoorbellView view, GetDoorbellCameraListResponse response)
   {
      DashboardIssuesResponse issuesResponse = mAlarmApplication.getCachedResponse(DashboardIssuesResponse.class);
      List<TroubleItem> troubleItems = getTroubleItems(issuesResponse);
      ArrayList<CameraListItem> cameraList = response.getDoorbellCameraList();
      boolean hasTrouble = !cameraList.isEmpty() && !troubleItems.isEmpty();
      // The overlay logic is built only when both lists are non-empty. Otherwise every item keeps
      // -1 for both icon and colour, meaning no overlay.
      StateOfChargeOverlayLogic socOverlayLogic = hasTrouble ? new StateOfChargeOverlayLogic(troubleItems, cameraList) : null;
      List<CameraListItemPresentable> presentables = cameraList.stream()
         .map(item ->
         {
            int socIconMap = -1;
            int socIconColorMap = -1;
            if (socOverlayLogic != null)
            {
               int itemDeviceId = item.getDeviceId();
               socIconMap = socOverlayLogic.getSocIcon(item.getDeviceId());
               //If there is an overlay icon for the item, also get the color
               if (socIconMap != -1)
               {
                  socIconColorMap = socOverlayLogic.getSocIconColor(itemDeviceId);
               }
            }

            CameraListItemPresentable presentable = new CameraListItemPresentable(item, socIconMap, socIconColorMap);

            return presentable;
         })
         .collect(Collectors.toList());
      view.updateCameraItemList(response.getCameraList(), presentables);
      initUi(view);
   }

   /**
    * A missing response and a missing trouble list both yield a new empty list, so callers can
    * simply test isEmpty.
    */
   private ArrayList<TroubleItem> getTroubleItems(DashboardIssuesResponse response)
   {
      if (response == null)
      {
         return new ArrayList<>();
      }
      ArrayList<TroubleItem> troubleItems = response.getTroubleItems();
      if (troubleItems == null)
      {
         return new ArrayList<>();
      }
      return troubleItems;
   }

   /**
    * The recovery button is set from the response's recovery info in both branches. With no
    * doorbell at the current position the no-cameras layout is shown. Otherwise that doorbell is
    * selected, the settings item is shown by permission alone, and the notification layout is
    * worked out for it.
    */
   private void initUi(DoorbellView view)
   {
      boolean cameraInstallPermission = view.hasStartInstallationPermission();
      DoorbellRecoveryInfo recoveryInfo = mLatestResponse.getDoorbellRecoveryInfo();
      boolean showCameraRecoveryButton = recoveryInfo != null && recoveryInfo.showRecoveryInfo();

      CameraListItem selectedItem = getDoorbellAtPosition();
      if (selectedItem == null)
      {
         view.displayUiForNoCameras(cameraInstallPermission);
         view.showCameraRecoveryButton(showCameraRecoveryButton, recoveryInfo);
      }
      else
      {
         view.showCameraRecoveryButton(showCameraRecoveryButton, recoveryInfo);
         view.selectCamera(getCurrentPosition());
         view.showSettingsMenuItem(view.hasSettingsPermission());
         showNotificationLayoutIfShould(view, selectedItem);
      }
   }

   /**
    * Nest cameras and users without notification permission get (false, false). Users who are not
    * subscribed, or whose push notifications are paused, get (true, true). Subscribed, unpaused
    * users get (true, false) only when this mobile device has no doorbell notifications set up,
    * and (false, false) otherwise.
    */
   private void showNotificationLayoutIfShould(DoorbellView view, CameraListItem selectedItem)
   {
      if (selectedItem.isNestCamera())
      {
         view.showNotificatonLayout(false, false);
         return;
      }

      if (view.hasNotificationsPermission())
      {
         if (mLatestResponse.isSubscribedToPushNotifications())
         {
            if (mLatestResponse.isPushNotificationsPaused())
            {
               view.showNotificatonLayout(true, true);
            }
            else
            {
               view.showNotificatonLayout(!mLatestResponse.isHasDoorbellNotificationsSetupForThisMobileDevice(), false);
            }
         }
         else
         {
            view.showNotificatonLayout(true, true);
         }
      }
      else
      {
         view.showNotificatonLayout(false, false);
      }
   }

   private int getCurrentPosition()
   {
      // A pending device id wins once: its index replaces the selection, then the id is cleared so
      // later calls keep that selection. For example, pending id 42 found at index 1 sets
      // mSelectedPosition to 1.
      if (mDeviceId != -1)
      {
         mSelectedPosition = findPositionForCameraId(mDeviceId);
      }
      mDeviceId = -1;
      return mSelectedPosition;
   }

   /**
    * Linear search through the list. When no camera matches, it returns the list size, for example
    * 3 for three cameras. getDoorbellAtPosition treats that index as out of range, so no doorbell
    * is selected.
    */
   private int findPositionForCameraId(int deviceId)
   {
      int position = 0;

      for (CameraListItem door : mLatestResponse.getCameraList())
      {
         if (door.getDeviceId() == deviceId)
         {
            break;
         }
         position++;
      }
      return position;
   }

   /**
    * This and the other recovery-listener methods below pass calls through to the view and do
    * nothing when no view is attached.
    */
   @Override
   public void showCameraRecoveryDialog(DoorbellRecoveryInfo recoveryInfo)
   {
      DoorbellView view = getView();
      if (view == null)
      {
         return;
      }

      view.showCameraRecoveryDialog(recoveryInfo);
   }

   @Override
   public void showDoorbellInstallationView(ArrayList<Integer> cameraTypes, DoorbellRecoveryInfo recoveryInfo)
   {
      DoorbellView view = getView();
      if (view == null)
      {
         return;
      }

      view.showDoorbellInstallationView(cameraTypes, recoveryInfo);
   }

   @Override
   public boolean isConnectedToWifi()
   {
      DoorbellView view = getView();
      if (view == null)
      {
         return false;
      }

      return view.isConnectedToWifi();
   }

   @Override
   public void showConfirmWifiNetworkDialog(DoorbellRecoveryInfo recoveryInfo)
   {
      DoorbellView view = getView();
      if (view == null)
      {
         return;
      }

      view.showConfirmWifiNetworkDialog(recoveryInfo);
   }

   @Override
   public void showNotConnectedToWifiDialog(DoorbellRecoveryInfo recoveryInfo)
   {
      DoorbellView view = getView();
      if (view == null)
      {
         return;
      }

      view.showNotConnectedToWifiDialog(recoveryInfo);
   }

   @Override
   public String getSsid()
   {
      DoorbellView view = getView();
      if (view == null)
      {
         // Without a view an empty SSID is returned.
         return "";
      }

      return view.getSsid();
   }

   @Override
   public Triplet<String, String, String> getWifiNetworkInfo() throws AlarmException
   {
      // Throwing here, instead of returning null, lets the recovery helper tell a missing view,
      // which makes it stop silently, apart from a null result, which makes it show the failure
      // dialog.
      if (getView() == null)
      {
         throw new AlarmException("Doorbell view is null while attempting to get Wi-Fi network information");
      }
      else
      {
         return getView().getWifiNetworkInfo();
      }
   }

   @Override
   public void showFailedToRetrieveNetworkInfoDialog(DoorbellRecoveryInfo recoveryInfo)
   {
      DoorbellView view = getView();
      if (view == null)
      {
         return;
      }

      view.showFailedToRetrieveNetworkInfoDialog(recoveryInfo);
   }

   private void attemptToWakeUpDevices(DoorbellClient client, List<CameraListItem> cameraList)
   {
      // No request is sent when the list has no battery-powered devices.
      ArrayList<Integer> batteryPoweredDeviceIds = getBatteryPoweredDeviceIds(cameraList);
      if (!batteryPoweredDeviceIds.isEmpty())
      {
         client.sendWakeUpDeviceRequest(mAlarmApplication.getSelectedCustomerId(), batteryPoweredDeviceIds);
      }
   }

   private ArrayList<Integer> getBatteryPoweredDeviceIds(List<CameraListItem> cameraList)
   {
      ArrayList<Integer> deviceIds = new ArrayList<>();
      for (CameraListItem camera : cameraList)
      {
         // Cameras without battery info count as not battery powered.
         if (camera.getBatteryInfo() != null && camera.getBatteryInfo().isBatteryPowered())
         {
            deviceIds.add(camera.getDeviceId());
         }
      }
      return deviceIds;
   }

   @Override
   public void onGoToSettingsFromTroubleItemActionSheetClicked()
   {
      DoorbellView doorbellView = getView();
      if (doorbellView != null)
      {
         CameraListItem cameraItem = getDoorbellAtPosition();
         if (cameraItem != null)
         {
            // With the redesign permission plus the battery-status permission, the battery status
            // web view opens. With the redesign permission alone, the device's video settings
            // open. Without it, the doorbell settings fragment opens.
            if (hasSufficientPermissions(new VideoSettingsRedesignPermissionChecker()))
            {
               if (hasSufficientPermissions(new VideoSettingsBatteryStatusInAppPermissionsChecker()))
               {
                  doorbellView.launchBatteryStatusWebview(cameraItem.getDeviceId());
               }
               else
               {
                  doorbellView.launchDeviceVideoSettings(cameraItem.getDeviceId());
               }
            }
            else
            {
               DoorbellSettingsConfig config = new DoorbellSettingsConfig(
                  cameraItem.getUnitId(),
                  cameraItem.getDeviceId(),
                  cameraItem.getMacAddress(),
                  cameraItem.isNestCamera(),
                  cameraItem.getCameraDescription(),
                  cameraItem.getSupportsSignalStrength()
               );
               doorbellView.launchDoorbellSettingsFragment(config);
            }
         }
      }
   }

   @Override
   public void showTroubleItemActionSheet()
   {
      DoorbellView view = getView();
      if (view != null)
      {
         CameraListItem selectedItem = getDoorbellAtPosition();
         if (selectedItem != null)
         {
            // Trouble matching uses the cached doorbell list, while the selected item comes from
            // mLatestResponse. The sheet opens only when the overlay logic returns an item for the
            // selected device.
            GetDoorbellCameraListResponse cameraListResponse = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse.class);
            DashboardIssuesResponse issuesResponse = mAlarmApplication.getCachedResponse(DashboardIssuesResponse.class);
            List<CameraListItem> doorbells = cameraListResponse != null ? cameraListResponse.getDoorbellCameraList() : Collections.emptyList();
            List<TroubleItem> troubleItems = getTroubleItems(issuesResponse);
            if (!doorbells.isEmpty() && !troubleItems.isEmpty())
            {
               StateOfChargeOverlayLogic socOverlayLogic = new StateOfChargeOverlayLogic(troubleItems, doorbells);
               TroubleItemActionSheetItem actionSheetItem = socOverlayLogic.getTroubleItemActionSheetItem(selectedItem.getDeviceId());
               if (actionSheetItem != null)
               {
                  view.launchTroubleItemActionSheet(actionSheetItem);
               }
            }
         }
      }
   }
}
