/*
 * Declares the calls the image-sensor details presenter makes on its screen: enabling or disabling
 * the download, share and delete actions, filling in the name, time and image pages, starting
 * downloads and shares and reporting how they end, and handling permission prompts and deletion.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.ImageSensorDetailsPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;
import com.lorvirio.alarmmobile.util.images.ImageUrl;

import java.io.File;
import java.util.ArrayList;

/**
 * 画像センサー関する詳細画面のView
 */
public interface ImageSensorDetailsView extends AlarmView<ImageSensorDetailsPresenter> {

    void enableDownloadButton();

    void disableDownloadButton();

    void enableShareButton();

    void disableShareButton();

    void enableDeleteButton();

    void disableDeleteButton();

    void setSensorName(String sensorName);

    void setTimeText(String timeFormatted);

    /**
     * selectedFrame is the starting page. uploadedFrames is the list that both the main pager and
     * the thumbnail strip are built from.
     */
    void setImageAdapter(int selectedFrame, long correllatorId, int[] uploadedFrames);

    void finishingFragment();

    void launchApplicationSettings();

    void showShareFailed();

    void showShareStorageFull();

    void showDownloadFailed();

    void showDownloadSuccess(File fileToDownload);

    void showImageDeleteDialog(long eventId);

    void updateSelectedImageThumbnail(int position);

    void onImageDeleted();

    void downloadImage(File file, ImageUrl imageUrl);

    void shareImage(File filePath, ImageUrl urlToDownload, ArrayList<File> filesToShare);

    void showDownloadStarted();

    void showDownloadStorageFull();

    void showPermissionDeniedDialog();

    void requestPermissionForDownload();

    void showShareSuccess(ArrayList<File> imageFileList);

    void showCloseButton();

    void dismissActionableSnackbar();
}
