/*
 * Declares the presenter contract shared by image sensor screens: options menu setup, the peek-in
 * and filter menu actions, and the callback taken once the user confirms a peek-in.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.presenter;

import com.lorvirio.alarmmobile.android.feature.imagesensor.client.BaseImageSensorClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.BaseImageSensorView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface BaseImageSensorPresenter extends AlarmPresenter<BaseImageSensorView, BaseImageSensorClient> {

    void onCreateOptionsMenu();

    void peekInMenuItemClicked();

    void onPeekInConfirmationDialogSuccess(int relationshipId, int cameraGuid);

    void filterMenuItemClicked();
}
