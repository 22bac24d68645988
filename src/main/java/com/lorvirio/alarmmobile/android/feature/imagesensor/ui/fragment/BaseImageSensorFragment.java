/*
 * Base fragment for the image sensor screens, which adds a peek-in and a filter button to the
 * options menu and lets its presenter show or hide them. A peek-in runs in two dialog steps that
 * both come back through onDialogFinished, sorted by request code: first the camera choice with
 * "now" or "next motion", then a confirmation. The confirmation carries the choice in a Bundle,
 * and only once it is confirmed is the presenter told to send a command for each chosen camera.
 * The menu fields are set only in initOptionsMenu, so the show and hide methods need it to have
 * run first.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.BaseImageSensorClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorPeekInReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorPeekInWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.BaseImageSensorPresenter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;

import java.util.ArrayList;

/**
 * Base fragment for image sensor application
 */
public abstract class BaseImageSensorFragment<C extends BaseImageSensorClient, V extends BaseImageSensorView, P extends BaseImageSensorPresenter>
        extends AlarmMvpFragment<BaseImageSensorClient, BaseImageSensorView, BaseImageSensorPresenter>
        implements BaseImageSensorView
{
   //region Member Variables
   public Menu mMenu;
   public MenuItem mPeekInButton;
   public MenuItem mFilterButton;
   //endregion


   //region Public Interface Requirements

   // Adds the peek-in and filter buttons unless the menu already contains them
   @Override
   public void initOptionsMenu(Menu menu, MenuInflater inflater)
   {
      mMenu = menu;
      // findItem is checked first so that rebuilding the menu reuses an item already there instead
      // of adding a second copy; the peek-in button also gets read and write permission checkers.
      mPeekInButton = mMenu.findItem(R.id.peek_in_menu_item) != null
              ? mMenu.findItem(R.id.peek_in_menu_item)
              : initializeMenuGlyphButton(menu,
              R.id.peek_in_menu_item,
              R.string.peek_in,
              R.string.image_sensor_gallery_peek_in,
              GlyphConstants.CAMERA,
              new ImageSensorPeekInReadPermissionChecker(),
              new ImageSensorPeekInWritePermissionChecker(),
              v -> getPresenter().peekInMenuItemClicked());

      mFilterButton = mMenu.findItem(R.id.filter_menu_item) != null
              ? mMenu.findItem(R.id.filter_menu_item)
              : initializeMenuGlyphButton(mMenu, R.id.filter_menu_item, R.string.filter, R.string.image_sensor_gallery_filters,
                      GlyphConstants.FILTER, v -> getPresenter().filterMenuItemClicked());

      // The presenter is told only after both fields are set, so it can call the show and hide
      // methods at once.
      getPresenter().onCreateOptionsMenu();
   }

   @Override
   public String getTitleString()
   {
      // The title comes from the parent fragment, so this fragment must sit inside an
      // AlarmFragment, or the cast throws.
      return ((AlarmFragment) getParentFragment()).getTitleString();
   }

   @Override
   public boolean showHistory()
   {
      return false;
   }


   //region Filter Menu Button

   @Override
   public void showFilterButton()
   {
      mFilterButton.setVisible(true);
   }

   @Override
   public void hideFilterButton()
   {
      mFilterButton.setVisible(false);
   }

   //endregion
   //region Peek In Menu Button

   // Peek In Menu Item
   @Override
   public void showPeekInButton()
   {
      mPeekInButton.setVisible(true);
   }

   @Override
   public void hidePeekInButton()
   {
      mPeekInButton.setVisible(false);
   }

   //endregion
   //endregion
   public void invalidateOptionsMenu()
   {
      getAlarmActivity().invalidateOptionsMenu();
   }

   //region Toasts
   @Override
   public void showPeekInCommandSentToast()
   {
      showToastFromBackground(R.string.peek_in_command_was_sent);
   }

   @Override
   public void showPeekInCommandFailedToast()
   {
      showToastFromBackground(R.string.peek_in_command_failed_over_upload_limit);
   }
   //endregion


   //region Dialogs

   @Override
   public void showPeekInDialog(int numToReturn, ArrayList<ImageSensorCameraItem> imageSensorCameraItemArrayList)
   {
      showFragmentDialog(DialogFactory.buildImageSensorPeekInDialog(this, getResources(), imageSensorCameraItemArrayList, numToReturn));
   }

   public void showPeekInConfirmationDialog(boolean[] cameras, boolean peekNow)
   {
      // If no camera is ticked, a message asks for at least one and no confirmation is opened.
      if (Utils.areAllFalse(cameras))
      {
         showGenericFragmentDialog(R.string.peek_in_select_at_least_one_camera);
      }
      else
      {
         // The choice goes into the dialog's args so that onPeekInConfirmationDialogFinished can
         // read it back from the "extra_args" bundle of the result Intent.
         Bundle args = new Bundle();
         args.putBooleanArray("peek_in_cameras", cameras);
         args.putBoolean("peek_in_now", peekNow);

         // Request code 11005 is the one onDialogFinished sends to
         // onPeekInConfirmationDialogFinished.
         showFragmentDialog(DialogFactory.buildPeekInConfirmationDialog(BaseImageSensorFragment.this, getString(peekNow
                 ? R.string.peek_in_now_confirmation
                 : R.string.peek_in_next_motion_confirmation), args, 11005));
      }
   }

   @Override
   public void onDialogFinished(int requestCode, int resultCode, Intent data)
   {
      // Any request code other than these two is ignored.
      switch (requestCode)
      {
         case 11005:
            onPeekInConfirmationDialogFinished(resultCode, data);
            break;
         case 11006:
            onPeekInDialogFinished(resultCode, data);
            break;
         default:
            break;
      }
   }

   // Result 1 means peek in now, 0 means peek in on next motion
   private void onPeekInDialogFinished(int resultCode, Intent data)
   {
      // Any other result, such as a dismissal, does nothing; for the two handled results the
      // ticked cameras go on to the confirmation step.
      if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE || resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE)
      {
         ADCAnalyticsUtils.feature("Images",
                 "Feature Screen",
                 resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE
                         ? "Peek-In Now"
                         : "Peek-In Next Motion");

         boolean[] cameras = data.getBooleanArrayExtra("selected_multi_choice_items");
         showPeekInConfirmationDialog(cameras, resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE);
      }
   }

   // Result 1 means confirmed, 0 means the dialog was closed
   private void onPeekInConfirmationDialogFinished(int resultCode, Intent data)
   {
      if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE)
      {
         GetImageSensorCameraListResponse camerasFromCache = getCachedResponse(GetImageSensorCameraListResponse.class);
         // With no cached camera list the list is empty, the loop below does not run and no
         // command is sent.
         ArrayList<ImageSensorCameraItem> peekInCameras = camerasFromCache != null
                 ? ImageSensorUtils.getPeekableCameras(camerasFromCache.getImageSensorCameraItems())
                 : new ArrayList<>();

         // cameras[i] is matched by position against the peekable list, so the dialog must have
         // shown the cameras in that same order.
         boolean[] cameras = data
                 .getBundleExtra("extra_args")
                 .getBooleanArray("peek_in_cameras");
         // The boolean becomes the number the presenter expects: 1 for peek in now, 0 for the next
         // motion.
         int peekNow = data
                 .getBundleExtra("extra_args")
                 .getBoolean("peek_in_now") ? 1 : 0;

         // Each ticked camera gets its own call. For example, peekable cameras A, B, C with
         // choices true, false, true send commands for A and C only.
         for (int i = 0; i < peekInCameras.size(); i++)
         {
            if (cameras[i])
            {
               getPresenter().onPeekInConfirmationDialogSuccess(peekInCameras.get(i).getDeviceId(), peekNow);
            }
         }
      }
      else if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE)
      {
         // Only the close is logged here; the confirmed path sends commands without logging.
         ADCAnalyticsUtils.feature("Images",
                 "Feature Screen",
                 "Close Peek-In");
      }
   }
   //endregion

   @Override
   public boolean hasActionBarShadow()
   {
      return false;
   }

   @Override
   public boolean isPageFragment()
   {
      return true;
   }

   @Override
   public boolean shouldUpdateForProperties()
   {
      return false;
   }

   @SuppressWarnings("unchecked")
   @Override
   public P getPresenter()
   {
      // The superclass is typed to BaseImageSensorPresenter, so subclasses get their own presenter
      // type P through this unchecked cast.
      return (P) super.getPresenter();
   }

}
