/*
 * Presents the image sensor gallery: it loads image events for the selected customer, filtered by
 * the time frame the view reports, and shows them as adapter items. Read permission is checked
 * once, at construction; without it no request is made and the view shows the no-permission state
 * over an empty list. Loaded items are cached, so a plain start reuses them, while refresh and
 * filter apply always send a new request. Camera list and peek responses still go through the base
 * presenter's onUpdate.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageFilter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorGalleryClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorGalleryClientImpl;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorGalleryView;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.ImageGalleryAdapterItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorGalleryRequest;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.android.webservice.response.ImageSensorGalleryResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ImageSensorGalleryPresenterImpl
        extends BaseImageSensorPresenterImpl<ImageSensorGalleryView, ImageSensorGalleryClient>
        implements ImageSensorGalleryPresenter {

    /**
     * Null until the first gallery response; a non-null value lets onStartCalled skip the request.
     */
    public List<ImageGalleryAdapterItem> mLatestGalleryImageItems;
    /**
     * Computed once in the constructor, so a change of permission takes effect only in a new
     * presenter instance.
     */
    public boolean mHasViewImagePermission;

    public ImageSensorGalleryPresenterImpl(AlarmApplication alarmApplication) {
        super(alarmApplication, new MultiSystemAccessManager());

        mHasViewImagePermission = hasViewImagesPermission();
    }

    @Override
    protected ImageSensorGalleryClient createClient() {
        return new ImageSensorGalleryClientImpl(mAlarmApplication, new RequestProcessor(), this);
    }

    @Override
    public void filterMenuItemClicked() {
        getView().showFilterDialog();
    }

    @Override
    public void galleryImageItemClicked(ImageGalleryAdapterItem adapterItem) {
        getView().startGalleryImageDetailsView(adapterItem);
    }

    @Override
    public void onStartCalled() {
        getView().showProgressIndicator();
        getGalleryImages(false);
    }

    @Override
    public void doRefreshCalled() {
        getGalleryImages(true);
    }

    @Override
    public void filterDialogApplyClicked() {
        getView().showProgressIndicator();
        getGalleryImages(true);
    }

    @Override
    public boolean shouldShowFilterButton() {
        return mHasViewImagePermission;
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle requestBundle) {
        // The base presenter handles camera list and peek responses first.
        super.onUpdate(response, requestBundle);

        // Send the response to other responsible methods
        if (response instanceof ImageSensorGalleryResponse) {
            handleGetImagesResponse((ImageSensorGalleryResponse) response);
        }
    }

    private void getGalleryImages(boolean forceRefresh) {
        if (!mHasViewImagePermission) {
            updateView(new ArrayList<>());
            return;
        }

        // A load that is not forced redraws from the cache; an empty cached list still counts as
        // loaded.
        if (!forceRefresh && mLatestGalleryImageItems != null) {
            updateView(mLatestGalleryImageItems);
            return;
        }

        // The time frame is read from the view when the request is made, so a changed filter is
        // picked up on the next forced load.
        int timeFrameFilter = getView().getTimeFrameFilter();
        getClient().doImageSensorEventHistoryRequest(mMsaManager.getSelectedCustomerId(), new ImageFilter(timeFrameFilter));
    }

    private void handleGetImagesResponse(ImageSensorGalleryResponse response) {
        // Each response replaces the cache with a new list, so items from an earlier filter are
        // never mixed in.
        mLatestGalleryImageItems = new ArrayList<>();

        for (EventHistoryItem eventHistoryItem : response.getHistoryItems()) {
            mLatestGalleryImageItems.add(new ImageGalleryAdapterItem(eventHistoryItem));
        }

        updateView(mLatestGalleryImageItems);
    }

    private void updateView(List<ImageGalleryAdapterItem> galleryImages) {
        // The view may already be detached when the gallery response arrives.
        if (getView() == null) {
            return;
        }

        getView().dismissProgressIndicator();
        getView().setGalleryImageAdapter(galleryImages);

        // Missing permission takes precedence over an empty list; an empty list with permission
        // shows the no-images state.
        if (!mHasViewImagePermission) {
            getView().showHasNoPermission();
        } else if (galleryImages.isEmpty()) {
            getView().showNoImagesFound();
        } else {
            getView().showGalleryItemsContainer();
        }
    }

    public boolean hasViewImagesPermission() {
        return hasSufficientPermissions(new ImageSensorReadPermissionChecker());
    }

    @Override
    public <T extends BaseRequest> void onNoConnection(T request) {
        if (getView() == null) {
            return;
        }

        // Only a gallery request that has already retried ends the loading state with an empty
        // list; a first failure leaves the view waiting, and the base handling runs in every case
        // once a view exists.
        if (request instanceof ImageSensorGalleryRequest && request.hasRetried()) {
            updateView(new ArrayList<>());
        }

        super.onNoConnection(request);
    }
}
