/*
 * Presents the image sensor root screen by requesting the camera list for a customer and switching
 * between a tabbed view and a no-sensors view once the list arrives. The client sends its
 * responses back to onUpdate, which handles only camera list responses; an empty item list selects
 * the no-sensors view. Each update also dismisses the progress indicator and asks the view to
 * invalidate its options menu. onCreateOptionsMenu then shows the history button when the
 * application reports no image sensors.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.ImageSensorClientImpl;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorView;
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

public class ImageSensorPresenterImpl
        extends AlarmPresenterImpl<ImageSensorView, ImageSensorClient>
        implements ImageSensorPresenter {

    public ImageSensorPresenterImpl(AlarmApplication alarmApplication,
                                    IMultiSystemAccessManager msaManager,
                                    IRequestProcessor requestProcessor) {
        super(alarmApplication, msaManager, requestProcessor);
    }

    @Override
    protected ImageSensorClient createClient() {
        return new ImageSensorClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public void onCreateOptionsMenu() {
        // The history button is only ever shown here; when sensors exist, this method leaves it as
        // it is.
        if (!ImageSensorUtils.hasImageSensors(mAlarmApplication)) {
            getView().showHistoryButton();
        }
    }

    @Override
    public void getImageSensorCameraList(int customerId, boolean isBackgroundRequest) {
        // A background request shows no indicator, but updateView still dismisses it when the
        // response arrives.
        if (!isBackgroundRequest) {
            getView().showProgressIndicator();
        }
        getClient().doImageSensorCameraListRequest(customerId);
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle requestBundle) {
        // Send the response to other responsible methods
        if (response instanceof GetImageSensorCameraListResponse) {
            handleGetImageSensorCameraListResponse((GetImageSensorCameraListResponse) response);
        }
    }

    private void updateView(boolean hasImageSensors) {
        // The response can arrive after the view has detached, and in that case nothing is
        // updated.
        if (getView() == null) {
            return;
        }

        getView().dismissProgressIndicator();
        getView().invalidateOptionsMenu();

        if (!hasImageSensors) {
            getView().showNoImageSensorsRootView();
            return;
        }

        getView().showTabsRootView();
    }

    private void handleGetImageSensorCameraListResponse(GetImageSensorCameraListResponse response) {
        // An empty item list, such as one with zero cameras, counts as having no image sensors.
        boolean hasImageSensors = !response.getImageSensorCameraItems().isEmpty();
        updateView(hasImageSensors);
    }
}
