/*
 * Starts polling for a rain delay change on one irrigation controller after the set rain delay
 * request succeeds with a valid token. The constructor captures the controller id, the desired
 * delay duration and the caller tag. notifyTokenValid passes these, after the inherited customer
 * id, to the manager's rain delay poll.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.request.SetIrrigationRainDelayRequest;
import com.lorvirio.alarmmobile.android.webservice.response.SetIrrigationRainDelayResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

/**
 * @See SetIrrigationRainDelayRequest
 */
public class SetIrrigationRainDelayRequestListener extends BaseModelRequestListener<SetIrrigationRainDelayResponse> {

	/**
	 * Identifies the single controller the rain delay poll tracks.
	 */
	private final int mControllerId;
	/**
	 * Target rain delay duration the poll is given, taken unchanged from the constructor.
	 */
	private final int mDesiredDuration;

	private final String mComingFrom;

	public SetIrrigationRainDelayRequestListener(SetIrrigationRainDelayRequest request,
			ModelRequestListenerDelegate delegate, int controllerId, int desiredDuration, String comingFrom) {
		super(request, delegate);

		mControllerId = controllerId;
		mDesiredDuration = desiredDuration;
		mComingFrom = comingFrom;
	}

	/**
	 * The argument order is customer id, controller id, duration, then caller tag.
	 */
	@Override
	protected void notifyTokenValid(SetIrrigationRainDelayResponse response) {
		AlarmUberPollingManager uberPollingManager = new AlarmUberPollingManager();
		uberPollingManager.startPollingSetRainDelayIrrigationController(getCustomerId(), mControllerId, mDesiredDuration, mComingFrom);
	}

	/**
	 * Empty override: this listener adds no work when the request finishes.
	 */
	@Override
	protected void doRequestFinished() {

	}
}
