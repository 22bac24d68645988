/*
 * Handles the reply to a lock or unlock command. When the response carries an error message it is
 * passed to the base listener. After that, in either case, polling for the requested locks starts
 * with the stored ids, desired state and origin string.
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.locks.webservice.response.LockUnlockLocksResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

import java.util.List;

public class LockUnlockLocksRequestListener extends BaseModelRequestListener<LockUnlockLocksResponse> {
	
	/**
	 * Kept from construction because the reply does not supply them and they are needed to start
	 * polling.
	 */
	private final List<Integer> mLockIds;
	private final int mDesiredState;
	private final String mComingFrom;
	
	public LockUnlockLocksRequestListener(
			BaseTokenRequest request,
			ModelRequestListenerDelegate listener,
			List<Integer> lockIds,
			int desiredState,
			String comingFrom) {
		super(request, listener);
		mLockIds = lockIds;
		mDesiredState = desiredState;
		mComingFrom = comingFrom;
	}
	
	@Override
	protected void notifyTokenValid(LockUnlockLocksResponse model) {
		
		// If we got a non-empty error message, pass the response on to the base listener.
		if (!StringUtils.isNullOrEmpty(model.getErrorMessage())) {
			// Only responses with an error message reach the base handling; one without an error
			// skips it and goes straight to polling.
			super.notifyTokenValid(model);
		}
		
		// Start polling.
		AlarmUberPollingManager manager = new AlarmUberPollingManager();
		// Runs even after an error has been passed on, since there is no return above; the
		// customer id comes from getCustomerId in the base listener.
		manager.startPollingLocks(mLockIds, mDesiredState, getCustomerId(), mComingFrom);
	}

	/**
	 * The empty body means nothing extra runs when the request finishes.
	 */
	@Override
	protected void doRequestFinished() {
		// Do nothing.
	}
}
