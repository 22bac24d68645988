/*
 * Queues a Digital Locker web request for a given customer, and marks as relevant only updates
 * whose key is that request's class name.
 */
package com.lorvirio.alarmmobile.android.presenter.digitallocker;

import com.lorvirio.alarmmobile.android.webservice.request.GetDigitalLockerRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;

/**
 * {@link com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl} for the {@link com.lorvirio.alarmmobile.android.fragment.DigitalLockerView}.
 */

public class DigitalLockerClientImpl extends AlarmClientImpl implements DigitalLockerClient {

    public DigitalLockerClientImpl(AlarmApplication alarmApplication, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener) {
        super(alarmApplication, requestProcessor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String updateKey) {
        // The request class's canonical name is the receiver of equals, so a null key returns
        // false, and any other request's result is ignored by this client.
        return GetDigitalLockerRequest.class.getCanonicalName().equals(updateKey);
    }

    @Override
    public void requestItems(int customerId) {
        // The request is queued rather than sent at once, so the items arrive later as an update
        // and are not returned here.
        queueBaseModelRequest(new GetDigitalLockerRequest(customerId));
    }
}
