/*
 * Contract through which the image sensor presenter drives its fragment: it toggles the filter and
 * peek-in menu buttons, reports how a peek-in command went, and opens the camera choice dialog.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.BaseImageSensorPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.ArrayList;

/**
 * Base image sensor view contract
 */
public interface BaseImageSensorView extends AlarmView<BaseImageSensorPresenter>
{
   // Filter Menu Item
   void showFilterButton();

   void hideFilterButton();


   // Peek In Menu Item
   void showPeekInButton();

   void hidePeekInButton();


   // toasts
   void showPeekInCommandSentToast();

   void showPeekInCommandFailedToast();

   /**
    * numToReturn is passed on to the dialog with the camera list, from which the user picks the
    * cameras to peek into.
    */
   void showPeekInDialog(int numToReturn, ArrayList<ImageSensorCameraItem> imageSensorCameraItemArrayList);
}
