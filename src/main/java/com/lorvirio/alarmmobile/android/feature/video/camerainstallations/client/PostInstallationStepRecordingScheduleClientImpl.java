/*
 * Queues the recording schedules request for a camera during post-installation setup and reports
 * only that request class as relevant. The request goes through the inherited
 * queueBaseModelRequest.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.android.webservice.request.GetRecordingSchedulesRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

public class PostInstallationStepRecordingScheduleClientImpl extends AlarmClientImpl implements PostInstallationStepRecordingScheduleClient
{
    public PostInstallationStepRecordingScheduleClientImpl(AlarmApplication application, IRequestProcessor requestProcessor,
                                                           AlarmClient.AlarmClientListener listener)
    {
        super(application, requestProcessor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName)
    {
        return GetRecordingSchedulesRequest.class.getCanonicalName().equals(requestClassName);
    }

    @Override
    public void sendRecordingSchedulesRequest(int customerId, String serialNumber, boolean useSwCodecs)
    {
        // Uses the selected customer id from mAppNetworkInterface, not the customerId argument.
        // The serial number and useSwCodecs flag are passed through, and the fourth request
        // argument is always true.
        queueBaseModelRequest(new GetRecordingSchedulesRequest(mAppNetworkInterface.getSelectedCustomerId(), serialNumber, useSwCodecs, true));
    }
}
