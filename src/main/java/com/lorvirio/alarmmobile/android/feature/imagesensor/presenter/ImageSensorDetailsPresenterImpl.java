/*
 * Drives the image sensor event details screen, which shows the uploaded frames of one event and
 * lets the user download, share or delete them. onStartCalled must run first: it stores the event
 * data, caches the view, sets the button states from the customer's read and delete permissions,
 * and fills the view. Download and share start one view-side transfer per frame, and the view
 * reports each outcome back through the success, failure and storage-full callbacks. A denied
 * storage permission is remembered and shown as a dialog on the next resume, and a delete response
 * clears the cached event history response.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorDetailsClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorDetailsClientImpl;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorDeleteImagePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsView;
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilderImpl;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteImageSensorEventResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.util.files.FileUtilsKt;
import com.lorvirio.alarmmobile.util.images.ImageUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageSensorDetailsPresenterImpl extends AlarmPresenterImpl<ImageSensorDetailsView, ImageSensorDetailsClient>
        implements ImageSensorDetailsPresenter {


    /**
     * Cached in onStartCalled and used by every other method, so none of them can run before it.
     */
    private ImageSensorDetailsView mView;
    /**
     * Set when the permission request is denied and cleared once the dialog is shown, so each
     * denial shows the dialog at most once.
     */
    private boolean mShowPermissionsDeniedDialog;
    private long mEventId;
    private long mTimestamp;
    private int[] mUploadedFrames;
    private String mSensorName;
    private String mTimeFormatted;
    /**
     * Customer whose images are shown; fixed at construction and used for the permission checks,
     * the image URLs and the delete request in place of the multi-system selected customer.
     */
    int mCustomerId;

    public ImageSensorDetailsPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemAccessManager,
                                           IRequestProcessor requestProcessor, int customerId) {

        super(alarmApplication, multiSystemAccessManager, requestProcessor);
        mCustomerId = customerId;
    }

    @Override
    public void saveImage() {
        // Each frame gets its own target file, built from the event timestamp and the frame
        // number, and its own URL, so an event with three frames starts three downloads.
        for (int frame : mUploadedFrames) {
            File dir = FileUtilsKt.getFileForImageSensorSave(mTimestamp, frame);
            ImageUrl imageUrl = new UrlBuilderImpl().getImageSensorEventUrl(mCustomerId, mEventId, frame, false);
            mView.downloadImage(dir, imageUrl);
        }
    }

    @Override
    public void onShareClicked() {
        // Pairs each frame's URL with its share file so that one shareImage call can be made per
        // entry below.
        HashMap<ImageUrl, File> urlFileHashMap = new HashMap();
        for (int frame : mUploadedFrames) {
            File dir = FileUtilsKt.getFileForImageSensorShare(mView.getViewContext(), mTimestamp, frame);
            ImageUrl imageUrl = new UrlBuilderImpl().getImageSensorEventUrl(mCustomerId, mEventId, frame, false);
            urlFileHashMap.put(imageUrl, dir);
        }

        // One list is passed to every shareImage call and comes back through onShareSuccess, which
        // collects the finished files in it.
        ArrayList<File> images = new ArrayList<>();
        for (ImageUrl imageUrl : urlFileHashMap.keySet()) {
            mView.shareImage(urlFileHashMap.get(imageUrl), imageUrl, images);
        }
    }

    @Override
    public void onShareSuccess(ArrayList<File> image, File file) {
        mView.dismissActionableSnackbar();
        image.add(file);
        // Sharing opens only once every frame is in. With three frames, the first two successes
        // only add their files, and the third brings the size to 3 and shows the share.
        if (image.size() == mUploadedFrames.length) {
            mView.showShareSuccess(image);
        }
    }

    @Override
    public void onShareFailed() {
        mView.dismissActionableSnackbar();
        mView.showShareFailed();
    }

    @Override
    public void onShareStorageFull() {
        mView.dismissActionableSnackbar();
        mView.showShareStorageFull();
    }

    @Override
    public void onDownloadSuccess(File savedImage) {
        mView.dismissActionableSnackbar();
        mView.showDownloadSuccess(savedImage);
    }

    @Override
    public void onDownloadFailed() {
        mView.dismissActionableSnackbar();
        mView.showDownloadFailed();
    }

    @Override
    public void onDownloadStorageFull() {
        mView.dismissActionableSnackbar();
        mView.showDownloadStorageFull();
    }

    @Override
    public void onDownloadClicked(boolean hasPermission) {
        // Without permission no download starts; the view asks for it, and a denial comes back
        // through onRequestPermissionDenied.
        if (hasPermission) {
            mView.showDownloadStarted();
            saveImage();
        } else {
            mView.requestPermissionForDownload();
        }
    }

    @Override
    public void doRefreshCalled() {
        // Rebuilds the pager at position 0 from the stored event, using only fields that
        // onStartCalled sets.
        mView.setImageAdapter(0, mEventId, mUploadedFrames);
        mView.setSensorName(mSensorName);
        mView.setTimeText(mTimeFormatted);
    }

    @Override
    public void onStartCalled(long eventId, long timestamp, int[] frames, String sensorName, String timeFormatted) {
        BaseLogger.d("onStartCalled");

        mEventId = eventId;
        mTimestamp = timestamp;
        mUploadedFrames = frames;
        mSensorName = sensorName;
        mTimeFormatted = timeFormatted;

        // Keeps the view cached earlier when the base presenter currently returns none.
        if (getView() != null) {
            mView = getView();
        }



        // Read permission gates both download and share, since both fetch the frame images.
        if (mMsaManager.hasSufficientPermissionsForCustomerId(new ImageSensorReadPermissionChecker(), mCustomerId)) {
            mView.enableDownloadButton();
            mView.enableShareButton();
        } else {
            mView.disableDownloadButton();
            mView.disableShareButton();
        }

        if (mMsaManager.hasSufficientPermissionsForCustomerId(new ImageSensorDeleteImagePermissionChecker(), mCustomerId)) {
            mView.enableDeleteButton();
        } else {
            mView.disableDeleteButton();
        }
        doRefreshCalled();
    }

    @Override
    public void onCustomViewPagerFrameChanged(int position) {
        mView.updateSelectedImageThumbnail(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the permission denied dialog if a denial has been recorded since the last time it
        // was shown.
        showPermissionDeniedDialog();
    }

    @Override
    public void onCustomViewPagerClicked(boolean isVisible) {
        // A false value leaves the close button as it is.
        if (isVisible) {
            mView.showCloseButton();
        }
    }

    private void showPermissionDeniedDialog() {
        if (mShowPermissionsDeniedDialog) {
            mShowPermissionsDeniedDialog = false;
            mView.showPermissionDeniedDialog();
        }
    }

    @Override
    public void onCloseButtonClicked() {
        mView.finishingFragment();
    }

    @Override
    public void onRequestPermissionDenied() {
        mShowPermissionsDeniedDialog = true;
    }

    @Override
    public void onPermissionPositiveClicked() {
        mView.launchApplicationSettings();
    }

    @Override
    public void onDeleteClicked() {
        mView.showImageDeleteDialog(mEventId);
    }

    @Override
    public void onDeleteClicked(long eventId) {
        getClient().doDeleteImageSensorEventRequest(mCustomerId, eventId);
    }

    @Override
    protected ImageSensorDetailsClientImpl createClient() {
        // The client is given this presenter, so its responses come back through onUpdate.
        return new ImageSensorDetailsClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle requestBundle) {
        // On a delete response the view is told the image is gone and the cached event history
        // response is dropped, so a later history load fetches fresh data.
        if (response instanceof DeleteImageSensorEventResponse) {
            mView.onImageDeleted();
            mAlarmApplication.clearCachedResponse(GetEventHistoryV2Response.class);
        }
    }
}
