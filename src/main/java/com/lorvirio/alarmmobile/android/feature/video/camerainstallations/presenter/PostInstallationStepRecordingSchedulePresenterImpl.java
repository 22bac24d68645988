/*
 * Shows the new camera's recording schedules as a post-install step. When the view is created, a
 * schedules request is sent for the selected customer and the camera's MAC address. When the reply
 * arrives through onUpdate, the page progress is hidden and the list of recordings is shown. A
 * configuration button for a stream opens a web view with that stream index and the camera's
 * identifier.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepRecordingScheduleClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepRecordingScheduleClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepRecordingScheduleView;
import com.lorvirio.alarmmobile.android.webservice.response.GetRecordingSchedulesResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class PostInstallationStepRecordingSchedulePresenterImpl
        extends BasePostInstallationStepPresenterImpl<PostInstallationStepRecordingScheduleView, PostInstallationStepRecordingScheduleClient>
        implements PostInstallationStepRecordingSchedulePresenter
{
    public PostInstallationStepRecordingSchedulePresenterImpl(AlarmApplication alarmApplication,
                                                              IMultiSystemAccessManager multiSystemAccessManager,
                                                              IRequestProcessor iRequestProcessor,
                                                              SharedInstallingCamera sharedCamera,
                                                              int pageIndex)
    {
        super(alarmApplication, multiSystemAccessManager, iRequestProcessor, sharedCamera, pageIndex);
    }


    @Override
    protected PostInstallationStepRecordingScheduleClient createClient()
    {
        return new PostInstallationStepRecordingScheduleClientImpl(mAlarmApplication, mRequestProcessor, this);
    }


    @Override
    public void onViewCreated()
    {
        super.onViewCreated();

        PostInstallationStepRecordingScheduleClient client = getClient();

        // mCamera is the shared installing camera passed to the base class constructor; its camera
        // list item supplies the MAC address used to look up the schedules.
        String cameraMacAddress = mCamera.getCamera().getCameraListItem().getMacAddress();

        client.sendRecordingSchedulesRequest(mAlarmApplication.getSelectedCustomerId(), cameraMacAddress, false);
    }


    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle requestContext)
    {
        // The base step presenter sees every response first, and only then is the schedules reply
        // handled here.
        super.onUpdate(response, requestContext);

        if (response instanceof GetRecordingSchedulesResponse)
        {
            handleRecordingSchedulesResponse((GetRecordingSchedulesResponse) response);
        }
    }


    private void handleRecordingSchedulesResponse(GetRecordingSchedulesResponse response)
    {
        PostInstallationStepRecordingScheduleView view = getView();

        // The reply may arrive after the view is gone, so nothing is shown in that case.
        if (view == null)
        {
            return;
        }

        view.hidePageProgress();
        // The progress is hidden first so that it is not left over the schedule layout.
        view.showRecordingScheduleLayout(response.getRecordingsList());
    }


    @Override
    public void onConfigurationButtonClick(int streamIndex)
    {
        // The web view is given the camera's identifier from the shared camera, not the MAC
        // address used for the schedules request.
        String guid = mCamera.getCamera().getIdentifier();
        getView().launchWebView(streamIndex, guid);
    }
}
