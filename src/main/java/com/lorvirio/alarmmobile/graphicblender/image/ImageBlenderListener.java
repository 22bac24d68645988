package com.lorvirio.alarmmobile.graphicblender.image;

/**
 * Callback used by {@link ImageBlenderFragment} in order to notify attached activities
 * or context about events triggered by user, possible errors and states of internal tasks.
 */
public interface ImageBlenderListener {

    /**
     * Called when download button is tapped.
     */
    void onDownloadTap();

    /**
     * Called when share button is tapped.
     */
    void onShareTap();

    /**
     * Called when the image is saved to the download folder.
     *
     * @param stampImagePath The target file path for the downloaded image.
     */
    void onImageDownload(String stampImagePath);

    /**
     * Callback which is used to notify about shareable image path that can be used to share the stamp image.
     *
     * @param imagePath The image path For sharing the stamp image.
     */
    void onShareableImagePathReady(String imagePath);

    /**
     * Notify when an image from the overlay images list is selected.
     *
     * @param urlSelected of overlay image which was selected
     */
    void onImageSelect(String urlSelected);

    /**
     * Notifies attached context about any error or warning triggered inside {@link ImageBlenderFragment} internal states
     * or tasks.
     *
     * @param error type which describes the error scenario
     */
    void onError(ImageBlenderError error);

    /**
     * Notifies the attached context or activities that the storage permission required in order to save the image
     * was not granted.
     */
    void onStoragePermissionDenial();
}
