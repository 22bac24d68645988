/*
 * Bridges the generic model request callbacks for an uber poll request to a feature-level
 * UberPollResponseListener, so polling code receives success, server-error and unexpected-error
 * outcomes. The error callbacks run the base handling first and then forward.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.uberpolling.UberPollResponseListener;
import com.lorvirio.alarmmobile.android.webservice.request.UberPollRequest;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;

public class UberPollRequestListener extends BaseModelRequestListener<UberPollResponse> {

    /**
     * Set once in the constructor; every forwarded outcome goes here.
     */
    private final UberPollResponseListener uberPollResponseListener;

    public UberPollRequestListener(UberPollRequest request, ModelRequestListenerDelegate listener, UberPollResponseListener uberPollResponseListener) {
        super(request, listener);
        this.uberPollResponseListener = uberPollResponseListener;
    }

    @Override
    protected void notifyTokenValid(UberPollResponse response) {
        // A valid response is handed on without calling super, unlike the error callbacks below.
        uberPollResponseListener.notifyTokenValid(response);
    }

    @Override
    protected void notifyUnexpectedError() {
        super.notifyUnexpectedError();
        uberPollResponseListener.notifyUnexpectedError();
    }

    @Override
    protected void notifyServerError() {
        super.notifyServerError();
        uberPollResponseListener.notifyServerError();
    }

    @Override
    public void notifyOutageReported(String errorText) {
        // An outage reaches the feature listener as an unexpected error; only the base
        // implementation sees the error text.
        super.notifyOutageReported(errorText);
        uberPollResponseListener.notifyUnexpectedError();
    }

    @Override
    public void addExtraData(String key, boolean value) {
        super.addExtraData(key, value);
    }
}
