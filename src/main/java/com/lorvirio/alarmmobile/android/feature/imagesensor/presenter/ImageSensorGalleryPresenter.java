/*
 * Declares the gallery screen's presenter callbacks: a start hook, a tap on one gallery image, and
 * applying the filter dialog.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.presenter;

import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.ImageGalleryAdapterItem;

/**
 * Presenter of the image sensor gallery screen.
 */
public interface ImageSensorGalleryPresenter extends BaseImageSensorPresenter {

    void onStartCalled();

    void galleryImageItemClicked(ImageGalleryAdapterItem adapterItem);

    void filterDialogApplyClicked();
}
