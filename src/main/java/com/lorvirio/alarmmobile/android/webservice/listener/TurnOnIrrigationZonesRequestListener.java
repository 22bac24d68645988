/*
 * Starts polling for irrigation zones being turned on after the turn-on-zones request succeeds
 * with a valid token. The constructor captures the controller id, zone device ids, durations and
 * caller tag. notifyTokenValid passes the controller id, device id list and caller tag, with the
 * inherited customer id, to a single zone poll.
 */
package com.lorvirio.alarmmobile.android.webservice.listener;

import com.lorvirio.alarmmobile.android.webservice.request.TurnOnIrrigationZonesRequest;
import com.lorvirio.alarmmobile.android.webservice.response.TurnOnIrrigationZonesResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

import java.util.ArrayList;

/**
 * @See TurnOnIrrigationZonesRequest
 */
public class TurnOnIrrigationZonesRequestListener extends BaseModelRequestListener<TurnOnIrrigationZonesResponse> {

	/**
	 * Controller that owns the zones being polled.
	 */
	private final int mControllerId;
	/**
	 * Zone device ids stored as the caller's list and passed to the poll as is.
	 */
	private final ArrayList<Integer> mDeviceIds;
	private final ArrayList<Integer> mDurations;
	private final String mComingFrom;

	public TurnOnIrrigationZonesRequestListener(TurnOnIrrigationZonesRequest request,
			ModelRequestListenerDelegate delegate, int controllerId, ArrayList<Integer> deviceIds,
			ArrayList<Integer> durations, String comingFrom) {
		super(request, delegate);

		mControllerId = controllerId;
		mDeviceIds = deviceIds;
		mDurations = durations;
		mComingFrom = comingFrom;
	}

	/**
	 * All zones in mDeviceIds are covered by one polling call, not one call per zone.
	 */
	@Override
	protected void notifyTokenValid(TurnOnIrrigationZonesResponse response) {
		AlarmUberPollingManager uberPollingManager = new AlarmUberPollingManager();
		uberPollingManager.startPollingTurnOnIrrigationZonesController(getCustomerId(), mControllerId, mDeviceIds, mComingFrom);
	}

	/**
	 * Empty override: nothing extra happens when the request finishes.
	 */
	@Override
	protected void doRequestFinished() {

	}
}
