/*
 * Starts polling for watering to stop on one irrigation controller after the stop-watering request
 * succeeds with a valid token. The constructor keeps the controller id and caller tag, and
 * notifyTokenValid passes them, after the inherited customer id, into one stop-watering poll.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.request.StopIrrigationWateringRequest;
import com.lorvirio.alarmmobile.android.webservice.response.StopIrrigationWateringResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

/**
 * @see com.lorvirio.alarmmobile.android.webservice.response.StopIrrigationWateringResponse
 * @see com.lorvirio.alarmmobile.android.webservice.request.StopIrrigationWateringRequest
 */
public class StopIrrigationWateringRequestListener extends BaseModelRequestListener<StopIrrigationWateringResponse> {

	/**
	 * Single controller whose watering-stop the poll tracks.
	 */
	private final int mControllerId;
	/**
	 * Caller tag forwarded unchanged to the polling manager.
	 */
	private final String mComingFrom;

	public StopIrrigationWateringRequestListener(StopIrrigationWateringRequest request,
			ModelRequestListenerDelegate delegate, int controllerId, String comingFrom) {
		super(request, delegate);

		mControllerId = controllerId;
		mComingFrom = comingFrom;
	}

	/**
	 * The response object is not read; only values stored at construction are used.
	 */
	@Override
	protected void notifyTokenValid(StopIrrigationWateringResponse response) {
		AlarmUberPollingManager uberPollingManager = new AlarmUberPollingManager();
		uberPollingManager.startPollingStopWateringIrrigationController(getCustomerId(), mControllerId, mComingFrom);

	}

	/**
	 * Empty override: this listener adds no work when the request finishes.
	 */
	@Override
	protected void doRequestFinished() {

	}
}
