/*
 * Declares what the gallery presenter can ask of its screen: progress, the result states (items,
 * no images, no permission), the filter dialog, the image list and opening one image's details.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.ImageGalleryAdapterItem;

import java.util.List;

/**
 * View of the image sensor gallery screen.
 */
public interface ImageSensorGalleryView extends BaseImageSensorView {
    void showProgressIndicator();
    void dismissProgressIndicator();
    void showGalleryItemsContainer();
    void showNoImagesFound();
    void showHasNoPermission();
    void showFilterDialog();
    int getTimeFrameFilter();
    void setGalleryImageAdapter(List<ImageGalleryAdapterItem> imageList);
    void startGalleryImageDetailsView(ImageGalleryAdapterItem item);
}
