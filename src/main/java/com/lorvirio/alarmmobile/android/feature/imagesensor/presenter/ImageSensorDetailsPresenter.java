/*
 * Declares the contract for the image details screen presenter. The view reports lifecycle, pager,
 * share, download, permission and delete events, and it receives the results of share and download
 * attempts through the success, failure and storage-full callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.presenter;

import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorDetailsClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

import java.io.File;
import java.util.ArrayList;

public interface ImageSensorDetailsPresenter extends AlarmPresenter<ImageSensorDetailsView, ImageSensorDetailsClient> {

    void onStartCalled(long eventId, long timestamp, int[] frames, String sensorName, String timeFormatted);

    void onShareClicked();

    void saveImage();

    void onCloseButtonClicked();

    void onCustomViewPagerFrameChanged(int position);

    void onCustomViewPagerClicked(boolean isVisible);

    void onRequestPermissionDenied();

    void onDownloadClicked(boolean hasPermission);

    void onShareSuccess(ArrayList<File> image, File fileToShare);

    void onDownloadFailed();

    void onPermissionPositiveClicked();

    void onDownloadSuccess(File savedImage);

    void onDownloadStorageFull();

    void onShareFailed();

    void onShareStorageFull();

    void onDeleteClicked();

    /**
     * Takes the event id confirmed in the delete dialog and sends the delete request, whereas the
     * no-argument overload only opens that dialog.
     */
    void onDeleteClicked(long eventId);
}
