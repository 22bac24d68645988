/*
 * Supplies the shared presenter logic for image sensor screens and leaves only the filter button
 * decision to subclasses. The latest camera list response arrives through onUpdate and is kept in
 * a field. The peek-in dialog reads the remaining upload count and the peekable cameras from that
 * field, so peek-in does nothing until such a response has been handled. Confirming the dialog
 * sends a peek request for the selected customer, and the peek response is turned into a sent or
 * failed toast.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject.ImageSensorCameraItem;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.BaseImageSensorClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.BaseImageSensorView;
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorPeekResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

import java.util.ArrayList;

/**
 * The superclass is bound to the base view and client types, so getView and getClient narrow what
 * it returns to V and C with unchecked casts.
 */
public abstract class BaseImageSensorPresenterImpl<V extends BaseImageSensorView, C extends BaseImageSensorClient>
        extends AlarmPresenterImpl<BaseImageSensorView, BaseImageSensorClient> implements BaseImageSensorPresenter {

    /**
     * Stays null until a camera list response is handled, and while it is null
     * peekInMenuItemClicked does nothing.
     */
    protected GetImageSensorCameraListResponse mLatestImageSensorCameraListResponse;

    public BaseImageSensorPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager msaManager) {
        super(alarmApplication, msaManager);
    }

    @Override
    public void onCreateOptionsMenu() {
        // Without image sensors, both buttons are hidden whatever the peek-in setting or the
        // subclass would allow.
        if (!hasImageSensors()) {
            getView().hidePeekInButton();
            getView().hideFilterButton();
            return;
        }

        if (shouldShowPeekInButton()) {
            getView().showPeekInButton();
        } else {
            getView().hidePeekInButton();
        }

        if (shouldShowFilterButton()) {
            getView().showFilterButton();
        } else {
            getView().hideFilterButton();
        }
    }

    @Override
    public void peekInMenuItemClicked() {
        // Skips the dialog for clicks made before a camera list response arrives, or when that
        // response carries a null item list.
        if (getImageSensorCameraList() != null) {
            getView().showPeekInDialog(ImageSensorUtils.getRemainingTotalUploads(mLatestImageSensorCameraListResponse),
                    ImageSensorUtils.getPeekableCameras(getImageSensorCameraList()));
        }
    }

    @Override
    public void onPeekInConfirmationDialogSuccess(int relationshipId, int cameraGuid) {
        getClient().doImageSensorPeekRequest(mMsaManager.getSelectedCustomerId(), relationshipId, cameraGuid);
    }

    @Override
    public V getView() {
        return (V) super.getView();
    }

    @Override
    public C getClient() {
        return (C) super.getClient();
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle requestBundle) {
        // Send the response to other responsible methods
        if (response instanceof GetImageSensorCameraListResponse) {
            // Responses of other types are ignored here; subclasses that override onUpdate call
            // this first and then handle their own types.
            handleGetImageSensorCameraListResponse((GetImageSensorCameraListResponse) response);

        } else if (response instanceof ImageSensorPeekResponse) {
            handleImageSensorPeekResponse((ImageSensorPeekResponse) response);
        }
    }

    protected void handleGetImageSensorCameraListResponse(GetImageSensorCameraListResponse response) {
        mLatestImageSensorCameraListResponse = response;
    }

    protected void handleImageSensorPeekResponse(ImageSensorPeekResponse response) {
        // Status 0 shows the sent toast and status 2 shows the failed toast; any other status
        // shows nothing.
        switch (response.getImageSensorPeekStatus()) {
            case 0:
                getView().showPeekInCommandSentToast();
                break;
            case 2:
                getView().showPeekInCommandFailedToast();
            default:
                break;
        }
    }

    private ArrayList<ImageSensorCameraItem> getImageSensorCameraList() {
        if (mLatestImageSensorCameraListResponse == null) {
            return null;
        }

        return mLatestImageSensorCameraListResponse.getImageSensorCameraItems();
    }

    public boolean hasImageSensors() {
        return ImageSensorUtils.hasImageSensors(mAlarmApplication);
    }

    public boolean shouldShowPeekInButton() {
        return ImageSensorUtils.showPeekInButton(mAlarmApplication);
    }

    /**
     * Consulted only when hasImageSensors is true; otherwise the filter button is hidden before
     * this is reached.
     */
    public abstract boolean shouldShowFilterButton();
}
