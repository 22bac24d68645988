/*
 * Starts polling for an irrigation controller being switched on or off after the request succeeds
 * with a valid token. The constructor accepts any BaseTokenRequest typed to this response and
 * keeps the controller id, desired state and caller tag. notifyTokenValid forwards these, after
 * the inherited customer id, to one on/off polling call.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.response.TurnOnOffIrrigationControllerResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

/**
 * @See TurnOnOffIrrigationControllerRequest
 * @See com.lorvirio.alarmmobile.android.webservice.response.TurnOnOffIrrigationControllerResponse
 */
public class TurnOnOffIrrigationControllerRequestListener extends BaseModelRequestListener<TurnOnOffIrrigationControllerResponse> {

	/**
	 * The single controller whose on/off change is polled.
	 */
	private final int mControllerId;
	/**
	 * Filled from desiredIrrigationState and passed to the poll as the state to wait for.
	 */
	private final int mDesiredState;
	private final String mComingFrom;

	/**
	 * Typed as a generic BaseTokenRequest, so any token request producing this response can be
	 * passed in.
	 */
	public TurnOnOffIrrigationControllerRequestListener(BaseTokenRequest<TurnOnOffIrrigationControllerResponse>
			request, ModelRequestListenerDelegate delegate, int controllerId, int desiredIrrigationState, String comingFrom) {

		super(request, delegate);
		mControllerId = controllerId;
		mDesiredState = desiredIrrigationState;
		mComingFrom = comingFrom;
	}

	/**
	 * The response object is not read; the poll is built only from values stored at construction.
	 */
	@Override
	protected void notifyTokenValid(TurnOnOffIrrigationControllerResponse response) {
		AlarmUberPollingManager uberPollingManager = new AlarmUberPollingManager();
		uberPollingManager.startPollingTurnOnOffIrrigationController(getCustomerId(), mControllerId, mDesiredState, mComingFrom);
	}

	/**
	 * Empty override: this listener does nothing further when the request finishes.
	 */
	@Override
	protected void doRequestFinished() {

	}

}
