/*
 * Runs the doorbell recovery flow as a chain of dialogs driven through listener callbacks.
 * Clicking the warning opens the recovery dialog. Its OK checks Wi-Fi and stores the SSID, then
 * asks the user to confirm the network. Confirming reads the network details into the recovery
 * info and opens doorbell installation. The helper holds no state of its own; each step writes
 * into the DoorbellRecoveryInfo it is given and passes that object on to the next dialog. A
 * missing Wi-Fi connection at either step leads to the not-connected dialog.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.shared.AlarmException;
import com.lorvirio.alarmmobile.util.Triplet;

import java.util.ArrayList;

public class DoorbellRecoveryHelper
{
   /**
    * The first step needs only this callback, so it is kept apart from the Wi-Fi callbacks below.
    */
   public interface DoorbellCameraRecoveryHelperListener
   {
      void showCameraRecoveryDialog(DoorbellRecoveryInfo recoveryInfo);
   }

   public interface DoorbellRecoveryHelperListener
   {
      void showDoorbellInstallationView(ArrayList<Integer> cameraTypes, DoorbellRecoveryInfo recoveryInfo);

      boolean isConnectedToWifi();

      void showConfirmWifiNetworkDialog(DoorbellRecoveryInfo recoveryInfo);

      void showNotConnectedToWifiDialog(DoorbellRecoveryInfo recoveryInfo);

      String getSsid();

      /**
       * An exception makes confirmWifiDialogOkClicked stop without showing anything. A null result
       * makes it show the failure dialog.
       */
      Triplet<String, String, String> getWifiNetworkInfo() throws AlarmException;

      void showFailedToRetrieveNetworkInfoDialog(DoorbellRecoveryInfo recoveryInfo);
   }

   /**
    * No dialog appears when there is no response or its recovery info should not be shown.
    * currentCamera can be null when no doorbell is selected.
    */
   public void cameraRecoveryWarningClicked(DoorbellCameraRecoveryHelperListener listener, GetDoorbellCameraListResponse latestResponse, CameraListItem currentCamera)
   {
      if (latestResponse == null)
      {
         return;
      }

      DoorbellRecoveryInfo recoveryInfo = latestResponse.getDoorbellRecoveryInfo();
      if (recoveryInfo != null && recoveryInfo.showRecoveryInfo())
      {
         recoveryInfo.setDeviceName(currentCamera);
         listener.showCameraRecoveryDialog(recoveryInfo);
      }
   }

   public void recoveryDialogOkClicked(DoorbellRecoveryHelperListener listener, DoorbellRecoveryInfo recoveryInfo)
   {
      if (recoveryInfo == null)
      {
         return;
      }

      // Without Wi-Fi no SSID is stored, and the user sees the not-connected dialog.
      if (listener.isConnectedToWifi())
      {
         String ssid = listener.getSsid();
         BaseLogger.d("Connected to wifi - SSID: " + ssid);
         recoveryInfo.setSsid(ssid);
         listener.showConfirmWifiNetworkDialog(recoveryInfo);
      }
      else
      {
         BaseLogger.d("Not connected to wifi");
         listener.showNotConnectedToWifiDialog(recoveryInfo);
      }
   }

   public void confirmWifiDialogOkClicked(DoorbellRecoveryHelperListener listener, DoorbellRecoveryInfo recoveryInfo)
   {
      // Wi-Fi is checked again here because the connection can change between the two dialogs.
      if (listener.isConnectedToWifi())
      {
         Triplet<String, String, String> networkInfo;
         try
         {
            networkInfo = listener.getWifiNetworkInfo();
         }
         catch (AlarmException e)
         {
            //okay to catch and ignore here since error boiled down to this method being unable to get the doorbell view
            return;
         }

         if (networkInfo == null)
         {
            BaseLogger.w("Failed to obtain network information while recovering doorbell");
            listener.showFailedToRetrieveNetworkInfoDialog(recoveryInfo);
            return;
         }

         ArrayList<Integer> cameraTypes = new ArrayList<>();
         cameraTypes.add(VideoDeviceTypeEnum.DOORBELL.getValue());
         // The three Triplet parts go to setWifiInfo in order: left, middle, right.
         recoveryInfo.setWifiInfo(networkInfo.left, networkInfo.middle, networkInfo.right);
         listener.showDoorbellInstallationView(cameraTypes, recoveryInfo);
      }
      else
      {
         listener.showNotConnectedToWifiDialog(recoveryInfo);
      }
   }
}
