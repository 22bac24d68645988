/*
 * Starts polling for a started irrigation schedule after the start-schedule request succeeds with
 * a valid token. The constructor accepts any BaseTokenRequest typed to this response and captures
 * the controller id, schedule id and caller tag. notifyTokenValid hands them, with the inherited
 * customer id, to a single schedule-start poll.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.response.StartIrrigationScheduleResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

/**
 * @see StartIrrigationScheduleRequest
 * @see com.lorvirio.alarmmobile.android.webservice.response.StartIrrigationScheduleResponse
 */
public class StartIrrigationScheduleRequestListener extends BaseModelRequestListener<StartIrrigationScheduleResponse> {

	/**
	 * Controller on which the schedule is expected to start.
	 */
	private final int mControllerId;
	/**
	 * Schedule identifier kept as a String and passed to the poll unchanged.
	 */
	private final String mScheduleId;
	private final String mComingFrom;

	/**
	 * The request parameter is the generic BaseTokenRequest type rather than a concrete request
	 * class, so any token request producing this response can be used.
	 */
	public StartIrrigationScheduleRequestListener(BaseTokenRequest<StartIrrigationScheduleResponse> request,
			ModelRequestListenerDelegate delegate, int controllerId, String scheduleId, String comingFrom) {

		super(request, delegate);

		mControllerId = controllerId;
		mScheduleId = scheduleId;
		mComingFrom = comingFrom;
	}

	/**
	 * Only one polling call is made, and the response object itself is not read.
	 */
	@Override
	protected void notifyTokenValid(StartIrrigationScheduleResponse response) {
		AlarmUberPollingManager uberPollingManager = new AlarmUberPollingManager();
		uberPollingManager.startPollingStartIrrigationScheduleController(getCustomerId(), mControllerId, mScheduleId, mComingFrom);
	}

	/**
	 * Empty override: nothing extra happens when the request finishes.
	 */
	@Override
	protected void doRequestFinished() {

	}
}
