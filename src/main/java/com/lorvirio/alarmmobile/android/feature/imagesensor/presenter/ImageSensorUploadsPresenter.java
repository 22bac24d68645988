/*
 * Declares the uploads screen's presenter callbacks, from the start hook and event row taps to
 * applying the filter dialog.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.presenter;

import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.UploadsAdapterItem;

/**
 * Presenter of the image sensor uploads screen.
 */
public interface ImageSensorUploadsPresenter extends BaseImageSensorPresenter {

    void onStartCalled();

    void eventItemClicked(UploadsAdapterItem uploadsAdapterItem);

    void filterDialogApplyClicked();

    /**
     * Receives the event history id whose upload the dialog reported as successful.
     */
    void onUploadImageDialogSuccess(long eventHistoryId);
}
