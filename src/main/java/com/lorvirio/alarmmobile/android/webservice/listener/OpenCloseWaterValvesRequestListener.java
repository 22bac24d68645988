/*
 * Starts polling for a set of water valves after an open/close water valves request succeeds with
 * a valid token. The valve ids, desired state and caller tag are captured in the constructor and
 * then passed, with the inherited customer id, into one startPollingWaterValves call.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseWaterValvesRequest;
import com.lorvirio.alarmmobile.android.webservice.response.OpenCloseWaterValvesResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

import java.util.ArrayList;

/**
 * @See OpenCloseWaterValvesRequest
 */
public class OpenCloseWaterValvesRequestListener extends BaseModelRequestListener<OpenCloseWaterValvesResponse> {

	/**
	 * The caller's list is stored as given and handed to the polling manager as is.
	 */
	private final ArrayList<Integer> mWaterValveIds;
	/**
	 * Filled from the constructor's desiredIrrigationState argument and used as the target state
	 * the valve poll waits for.
	 */
	private final int mDesiredState;
	private final String mComingFrom;

	public OpenCloseWaterValvesRequestListener(OpenCloseWaterValvesRequest request,
			ModelRequestListenerDelegate delegate, ArrayList<Integer> waterValveIds,
			int desiredIrrigationState, String comingFrom) {
		super(request, delegate);

		mWaterValveIds = waterValveIds;
		mDesiredState = desiredIrrigationState;
		mComingFrom = comingFrom;
	}

	/**
	 * A single polling call covers every valve id in the list rather than one call per valve.
	 */
	@Override
	protected void notifyTokenValid(OpenCloseWaterValvesResponse response) {
		AlarmUberPollingManager uberPollingManager = new AlarmUberPollingManager();
		uberPollingManager.startPollingWaterValves(mWaterValveIds, mDesiredState, getCustomerId(), mComingFrom);
	}

	/**
	 * Empty override: nothing extra happens when the request finishes.
	 */
	@Override
	protected void doRequestFinished() {

	}
}
