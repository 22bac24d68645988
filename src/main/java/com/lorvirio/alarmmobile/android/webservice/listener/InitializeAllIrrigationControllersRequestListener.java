/*
 * Starts polling for the initialization of all irrigation controllers once the initialize-all
 * request's response comes back with a valid token. The only state is the caller tag, which is
 * kept from construction and passed, together with the inherited customer id, into a single
 * polling call.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.request.InitializeAllIrrigationControllersRequest;
import com.lorvirio.alarmmobile.android.webservice.response.InitializeAllIrrigationControllersResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

/**
 * @See InitializeAllIrrigationControllersRequest
 */
public class InitializeAllIrrigationControllersRequestListener extends BaseModelRequestListener<InitializeAllIrrigationControllersResponse> {

	/**
	 * Caller tag forwarded unchanged to the polling manager.
	 */
	private final String mComingFrom;

	public InitializeAllIrrigationControllersRequestListener(InitializeAllIrrigationControllersRequest request, ModelRequestListenerDelegate delegate, String comingFrom) {
		super(request, delegate);

		mComingFrom = comingFrom;
	}

	/**
	 * The superclass notifyTokenValid is not called; the only work done here is starting the
	 * initialize-all polling.
	 */
	@Override
	protected void notifyTokenValid(InitializeAllIrrigationControllersResponse response) {
		AlarmUberPollingManager uberPollingManager = new AlarmUberPollingManager();
		uberPollingManager.startPollingInitializeAllIrrigationControllers(getCustomerId(), mComingFrom);
	}

	/**
	 * Overridden with an empty body, so this listener does nothing further when the request
	 * finishes.
	 */
	@Override
	protected void doRequestFinished() {

	}
}
