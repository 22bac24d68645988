/*
 * Declares the calls the uploads presenter can make on its screen. These cover switching between
 * loading, error and list states, setting the remaining-uploads text and glyph, showing toasts and
 * the filter and upload dialogs, opening an image's details, triggering a refresh, supplying list
 * items, and reading the stored time-frame filter.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.UploadsAdapterItem;

import java.util.List;

/**
 *  The  view for the {@link ImageSensorUploadsFragment}.
 */
public interface ImageSensorUploadsView extends BaseImageSensorView {
    void showProgressIndicator();
    void showNoUploadsFound();
    void showHasNoPermission();
    void showHasNoSupportForImageUpload();
    void showUploadItemsContainer();
    void dismissProgressIndicator();
    void showNoRemainingUploads();
    void showRemainingTotalUploads(int usedTotal, int totalLimit);
    void showRemainingCellularUploads(int remainingCellular);
    void showRemainingUploadsWarningIcon();
    void showRemainingUploadsIssueIcon();
    void showRemainingUploadsCameraIcon();
    void showUploadCommandSentToast();
    void showUploadCommandFailedToast();
    void showFilterDialog();
    void showUploadImageDialog(UploadsAdapterItem wrapper);
    void startImageDetailsView(UploadsAdapterItem wrapper);
    void doRefresh();
    void setUploadsAdapter(List<UploadsAdapterItem> adapterItems);
    int getTimeFrameFilter();
}
