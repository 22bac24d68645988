/*
 * Drives the image sensor uploads screen. On start it shows a progress indicator and asks its
 * client for the upload event history and the camera list, reusing results it already holds when
 * not refreshing. Responses come back through onUpdate: event history becomes adapter items for
 * the view, with an extra header item at each change of day, and camera list data becomes quota
 * text and an icon. Whether events are fetched at all depends on two flags set at construction,
 * read permission and a camera that supports image upload. An upload request goes out after the
 * upload dialog succeeds.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageFilter;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorUploadsClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorUploadsClientImpl;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorUploadWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorUploadsView;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view.UploadsAdapterItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorUploadRequest;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorUploadResponse;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;
import com.lorvirio.alarmmobile.android.webservice.response.ImageSensorUploadEventHistoryResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ImageSensorUploadsPresenterImpl
        extends BaseImageSensorPresenterImpl<ImageSensorUploadsView, ImageSensorUploadsClient>
        implements ImageSensorUploadsPresenter {

    /**
     * Both flags are assigned only in this class's constructor, so permission or camera changes
     * made later are not seen by this presenter.
     */
    protected boolean mHasViewUploadsPermission;
    protected boolean mHasCameraThatSupportsImageUpload;

    /**
     * Adapter items from the last event history response. Null until the first one arrives, which
     * is what makes getEventItems send a request on a non-refresh call.
     */
    protected List<UploadsAdapterItem> mUploadEventItems;

    public ImageSensorUploadsPresenterImpl(AlarmApplication alarmApplication,
                                           IMultiSystemAccessManager multiSystemAccessManager) {
        super(alarmApplication, multiSystemAccessManager);
        mHasViewUploadsPermission = hasViewUploadsPermission();
        mHasCameraThatSupportsImageUpload = ImageSensorUtils.hasCameraThatSupportsImageUpload(alarmApplication);
    }

    @Override
    protected ImageSensorUploadsClient createClient() {
        return new ImageSensorUploadsClientImpl(mAlarmApplication, new RequestProcessor(), this);
    }

    @Override
    public void filterMenuItemClicked() {
        if (getView() != null) {
            getView().showFilterDialog();
        }
    }

    @Override
    public void eventItemClicked(UploadsAdapterItem uploadsAdapterItem) {
        if (getView() != null) {
            // Only type values 2 and 3 react. Items of any other type are ignored, as is every
            // click while no view is attached.
            if (uploadsAdapterItem.getType() == 2) {
                getView().startImageDetailsView(uploadsAdapterItem);
            } else if (uploadsAdapterItem.getType() == 3) {
                getView().showUploadImageDialog(uploadsAdapterItem);
            }
        }
    }

    @Override
    public void onStartCalled() {
        if (getView() != null) {
            getView().showProgressIndicator();
            // Passing false lets both loaders reuse held data, so returning to the screen can skip
            // the network.
            getEventItems(false);
            getCameraListAndRemainingUploads(false);
        }
    }

    @Override
    public void doRefreshCalled() {
        // Refresh ignores the held data and requests both the events and the camera list again.
        // Unlike onStartCalled, it neither checks the view nor shows the progress indicator
        // itself.
        getEventItems(true);
        getCameraListAndRemainingUploads(true);
    }

    @Override
    public void filterDialogApplyClicked() {
        if (getView() != null) {
            getView().showProgressIndicator();
            // Only the event history is reloaded with the new filter. The camera list and quota
            // display are left as they were.
            getEventItems(true);
        }
    }

    @Override
    public void onUploadImageDialogSuccess(long eventHistoryId) {
        if (getClient() != null) {
            getClient().doImageSensorUploadRequest(mMsaManager.getSelectedCustomerId(), eventHistoryId);
        }
    }

    @Override
    public boolean shouldShowFilterButton() {
        return mHasCameraThatSupportsImageUpload && mHasViewUploadsPermission;
    }

    private void getEventItems(boolean isRefresh) {
        if (getView() != null && getClient() != null) {
            // Without permission or a supported camera no request is made. An empty list is pushed
            // instead, so updateEventsView can dismiss the progress indicator and show the
            // matching message.
            if (mHasCameraThatSupportsImageUpload && mHasViewUploadsPermission) {
                if (isRefresh || mUploadEventItems == null) {
                    // The filter is read from the view when the request is made, so a filter
                    // change takes effect on the next fetch.
                    int timeFrameFilter = getView().getTimeFrameFilter();
                    getClient().doImageSensorEventHistoryRequest(mMsaManager.getSelectedCustomerId(),
                            new ImageFilter(timeFrameFilter));
                } else {
                    updateEventsView(mUploadEventItems);
                }
            } else {
                updateEventsView(new ArrayList<UploadsAdapterItem>());
            }
        }
    }

    private void getCameraListAndRemainingUploads(boolean isRefresh) {
        if (getClient() != null) {
            // mLatestImageSensorCameraListResponse is held by the base class. When it is present
            // and this is not a refresh, it is redrawn without a request.
            if (isRefresh || mLatestImageSensorCameraListResponse == null) {
                getClient().doImageSensorCameraListRequest(mMsaManager.getSelectedCustomerId());
            } else {
                updateRemainingUploadsView(mLatestImageSensorCameraListResponse);
            }
        }
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle extras) {
        // The base class sees every response first. Only the two upload-specific types are
        // dispatched here; other types are left to the base class.
        super.onUpdate(response, extras);

        if (response instanceof ImageSensorUploadEventHistoryResponse) {
            handleGetUploadsResponse((ImageSensorUploadEventHistoryResponse) response);
        } else if (response instanceof ImageSensorUploadResponse) {
            handleImageSensorUploadResponse((ImageSensorUploadResponse) response);
        }
    }

    @Override
    protected void handleGetImageSensorCameraListResponse(GetImageSensorCameraListResponse response) {
        super.handleGetImageSensorCameraListResponse(response);

        // Runs after the base handling, so the quota text and icon follow each new camera list
        // response.
        updateRemainingUploadsView(response);
    }

    private void handleGetUploadsResponse(ImageSensorUploadEventHistoryResponse response) {
        mUploadEventItems = buildUploadAdapterItems(response.getHistoryItems());
        updateEventsView(mUploadEventItems);
    }

    private void handleImageSensorUploadResponse(ImageSensorUploadResponse response) {
        if (getView() != null) {
            int imageSensorEventStatus = response.getImageSensorEventStatus();
            // Status 0 shows the sent toast and asks the view to refresh. Status 3 shows the
            // failed toast, and any other status shows nothing.
            if (imageSensorEventStatus == 0) {
                getView().showUploadCommandSentToast();
                getView().doRefresh();
            } else if (imageSensorEventStatus == 3) {
                getView().showUploadCommandFailedToast();
            }
        }
    }

    private List<UploadsAdapterItem> buildUploadAdapterItems(List<EventHistoryItem> eventHistoryItems) {
        List<UploadsAdapterItem> requestedImageAdapterItems = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();

        // -1 never equals a day of month, so the first event always starts with a header.
        int lastDay = -1;

        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        // Both rights are looked up once per build and shared by every item.
        boolean hasImageReadRights =
                multiSystemAccessManager.
                        hasSufficientPermissions(new ImageSensorReadPermissionChecker());

        boolean hasSufficientImageUploadRights =
                multiSystemAccessManager.
                        hasSufficientPermissions(new ImageSensorUploadWritePermissionChecker());

        for (EventHistoryItem eventItem : eventHistoryItems) {
            calendar.setTime(eventItem.getEventDateParsed());

            int day = calendar.get(Calendar.DAY_OF_MONTH);

            boolean showHeader;

            // Only DAY_OF_MONTH of adjacent items is compared, so headers mark changes between
            // neighbours, not distinct dates. On a new day, a header item for the same event is
            // added before its normal row. For example, events on the 3rd, 3rd and 2nd give five
            // items: header, row, row, header, row.
            if (lastDay != day) {
                showHeader = true;
                lastDay = day;

                requestedImageAdapterItems.add(new UploadsAdapterItem(mAlarmApplication.getContext(), eventItem,
                        showHeader, hasImageReadRights, hasSufficientImageUploadRights));
            }

            showHeader = false;

            requestedImageAdapterItems.add(new UploadsAdapterItem(mAlarmApplication.getContext(), eventItem,
                    showHeader, hasImageReadRights, hasSufficientImageUploadRights));
        }

        return requestedImageAdapterItems;
    }

    private void updateEventsView(List<UploadsAdapterItem> uploadAdapterItems) {
        if (getView() != null) {
            // Progress is dismissed on every path, including the empty lists pushed for missing
            // permission or a connection failure.
            getView().dismissProgressIndicator();

            getView().setUploadsAdapter(uploadAdapterItems);

            // Checks run in priority order: missing permission wins over missing camera support,
            // which wins over an empty result.
            if (!mHasViewUploadsPermission) {
                getView().showHasNoPermission();
            } else if (!mHasCameraThatSupportsImageUpload) {
                getView().showHasNoSupportForImageUpload();
            } else if (uploadAdapterItems.isEmpty()) {
                getView().showNoUploadsFound();
            } else {
                getView().showUploadItemsContainer();
            }
        }
    }

    private void updateRemainingUploadsView(GetImageSensorCameraListResponse response) {
        if (getView() != null) {
            int cellularQuotaPercentageUsed = ImageSensorUtils.getUploadPercentage(
                    response.getNumberOfImageUploadsCell(), response.getTotalUploadsCell());
            int broadbandQuotaPercentageUsed = ImageSensorUtils.getUploadPercentage(
                    response.getNumberOfImageUploadsBroadband(), response.getTotalUploadsBroadband());
            // The panel percentage uses combined cellular and broadband counts and totals, the
            // same sums shown in the remaining total text.
            int panelQuotaPercentageUsed = ImageSensorUtils.getUploadPercentage(
                    response.getNumberOfImageUploadsCell() + response.getNumberOfImageUploadsBroadband(),
                    response.getTotalUploadsCell() + response.getTotalUploadsBroadband()
            );

            // For example, take an upgraded package, a panel that does not enforce the quota,
            // cellular at 100 and broadband at 40. The screen shows no remaining uploads instead
            // of totals, and the icon block below picks the warning icon through its cellular
            // clause.
            if (response.customerHasUpgradedPackage() && !response.panelFirmwareEnforcesQuota() &&
                    cellularQuotaPercentageUsed == 100 &&
                    broadbandQuotaPercentageUsed != 100) {
                getView().showNoRemainingUploads();
            } else {
                getView().showRemainingTotalUploads(response.getNumberOfImageUploadsCell() +
                                response.getNumberOfImageUploadsBroadband(),
                        response.getTotalUploadsCell() + response.getTotalUploadsBroadband());
                // The cellular remaining count is added beside the totals only when the last
                // uploads went over cellular, cellular use is at least 75 and broadband is not at
                // 100.
                if (response.customerHasUpgradedPackage() && response.lastUploadsUsedCell() &&
                        cellularQuotaPercentageUsed >= 75 &&
                        broadbandQuotaPercentageUsed != 100) {
                    getView().showRemainingCellularUploads(response.getRemainingImageUploadsCell());
                }
            }

            // Icons go from most to least severe, and only the first matching branch applies.
            if (panelQuotaPercentageUsed == 100 ||
                    (!response.panelFirmwareEnforcesQuota() && cellularQuotaPercentageUsed == 100)) {
                getView().showRemainingUploadsWarningIcon();
            } else if (panelQuotaPercentageUsed >= 75 ||
                    (response.customerHasUpgradedPackage() && cellularQuotaPercentageUsed >= 75)) {
                getView().showRemainingUploadsIssueIcon();
            } else {
                getView().showRemainingUploadsCameraIcon();
            }
        }
    }

    public boolean hasViewUploadsPermission() {
        return hasSufficientPermissions(new ImageSensorReadPermissionChecker());
    }

    @Override
    public <T extends BaseRequest> void onNoConnection(T request) {
        if (getView() == null) {
            return;
        }

        // Only an upload request that has already retried pushes an empty list, clearing the shown
        // events and the progress indicator. Every request then goes on to the base class, except
        // when no view is attached.
        if (request instanceof ImageSensorUploadRequest && request.hasRetried()) {
            updateEventsView(new ArrayList<UploadsAdapterItem>());
        }

        super.onNoConnection(request);
    }
}
