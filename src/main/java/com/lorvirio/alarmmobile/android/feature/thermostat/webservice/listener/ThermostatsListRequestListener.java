/*
 * Starts server polling once a thermostat list request comes back with a valid token, using a new
 * AlarmUberPollingManager created on each call. The two shorter constructors pass -1 as the
 * thermostat id and null as the desired state, which selects polling for every thermostat of the
 * customer. The full constructor targets one thermostat and the state it should reach. Only in the
 * all-thermostats case, and only when the flag is set, is the response passed on to the base
 * listener's notifyTokenValid.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem;

public class ThermostatsListRequestListener extends BaseModelRequestListener<GetThermostatsListResponse> {

    /**
     * Checked only when mThermostatId is -1; in single-thermostat mode the base notifyTokenValid
     * is never called, whatever this flag holds.
     */
    final private boolean mShouldNotifyOnTokenValid;
    /**
     * -1 is the sentinel for all thermostats, so a real device id of -1 could not be polled on its
     * own.
     */
    private final int mThermostatId;
    private final ThermostatStateItem mDesiredState;
    private final String mComingFrom;

    public ThermostatsListRequestListener(ThermostatsListRequest request, ModelRequestListenerDelegate delegate, String comingFrom) {
        this(request, delegate, -1, null, comingFrom, false);
    }

    public ThermostatsListRequestListener(ThermostatsListRequest request, ModelRequestListenerDelegate delegate, String comingFrom, boolean shouldNotifyOnTokenValid) {
        this(request, delegate, -1, null, comingFrom, shouldNotifyOnTokenValid);
    }

    /**
     * The desiredState is stored as given and handed to the polling manager; null is what the
     * shorter constructors pass.
     */
    public ThermostatsListRequestListener(ThermostatsListRequest request, ModelRequestListenerDelegate delegate, int thermostatId, ThermostatStateItem desiredState, String comingFrom, boolean shouldNotifyOnTokenValid) {
        super(request, delegate);

        mThermostatId = thermostatId;
        mDesiredState = desiredState;
        mComingFrom = comingFrom;
        mShouldNotifyOnTokenValid = shouldNotifyOnTokenValid;
    }

    @Override
    protected void doRequestFinished() {
    }

    @Override
    protected void notifyTokenValid(GetThermostatsListResponse response) {
        UberPollingManager uberPollingManager = new AlarmUberPollingManager();

        // Example: built through the three-argument constructor, the id is -1, so polling covers
        // all thermostats and the flag stays false, so the base listener is not notified.
        if (mThermostatId == -1) {
            uberPollingManager.startPollingThermostats(getCustomerId(), mComingFrom);

            if (mShouldNotifyOnTokenValid) {
                super.notifyTokenValid(response);
            }
        } else {
            uberPollingManager.startPollingThermostat(mThermostatId, mDesiredState, getCustomerId(), mComingFrom);
        }
    }
}
