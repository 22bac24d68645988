/*
 * Handles the reply to an open/close shades request by starting shade polling for the commands
 * that were sent. The constructor keeps the command list and an origin string. When the base
 * listener reports a valid-token response, notifyTokenValid hands both to a new polling manager.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.OpenCloseShadesResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;
import com.lorvirio.alarmmobile.uberpolling.model.SingleShadeCommand;

import java.util.ArrayList;

public class OpenCloseShadesRequestListener extends BaseModelRequestListener<OpenCloseShadesResponse> {

    /**
     * Holds the caller's list reference as given, so changes the caller makes to it later also
     * reach the poller.
     */
    private final ArrayList<SingleShadeCommand> mCommands;
    private final String mComingFrom;

    public OpenCloseShadesRequestListener(BaseTokenRequest request, ModelRequestListenerDelegate listenerDelegate, ArrayList<SingleShadeCommand> mCommand, String coming) {
        super(request, listenerDelegate);
        mCommands = mCommand;
        mComingFrom = coming;
    }

    /**
     * Does nothing on completion; the only work is in notifyTokenValid.
     */
    @Override
    protected void doRequestFinished() {
    }

    @Override
    public void notifyTokenValid(OpenCloseShadesResponse response) {
        // The response content is ignored. A new polling manager is created for each valid
        // response and gets the command list and origin unchanged.
        new AlarmUberPollingManager().startPollingShades(mCommands, mComingFrom);
    }

}
