/*
 * Declares the presenter for the image sensor root screen, which sets up its options menu and
 * loads the camera list for a given customer, optionally without a progress indicator.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.presenter;

import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface ImageSensorPresenter
        extends AlarmPresenter<ImageSensorView, ImageSensorClient> {

    void onCreateOptionsMenu();

    void getImageSensorCameraList(int customerId, boolean isBackgroundRequest);

}
