/*
 * Reacts to a buzz open reply for one reader by handing that reader to AlarmUberPollingManager for
 * buzz open polling. The constructor keeps the reader id and an origin label, and notifyTokenValid
 * passes both on with the customer id from the base listener. The response body is never read, and
 * the finish hook adds nothing.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.BuzzOpenReaderResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

/**
 * Handles the response to a buzz open request by starting buzz open polling for the reader.
 */

public class BuzzOpenRequestListener extends BaseModelRequestListener<BuzzOpenReaderResponse> {
    /**
     * Reader id that was buzzed open; AccessControlFragmentV2 passes the first selected reader.
     */
    protected int mDeviceId;
    /**
     * Origin label passed through to polling, such as "Feature Screen".
     */
    protected String mComingFrom;

    public BuzzOpenRequestListener(BuzzOpenReaderRequest request, ModelRequestListenerDelegate delegate, int deviceId, String comingFrom) {
        super(request, delegate);
        mDeviceId = deviceId;
        mComingFrom = comingFrom;
    }

    @Override
    protected void notifyTokenValid(BuzzOpenReaderResponse response) {
        // A new AlarmUberPollingManager is created on each call; polling starts only for a reply
        // with a valid token.
        new AlarmUberPollingManager().startPollingBuzzOpenReaders(mDeviceId, getCustomerId(), mComingFrom);
    }

    @Override
    protected void doRequestFinished() {

    }
}
