package com.lorvirio.alarmmobile.model.shared.client;

import android.os.Bundle;

import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public interface AlarmClient {
	
	/**
	 * This listener should be implemented by the owner of the AlarmClient (ex: the Activity)
	 * The AlarmClient is intended to notify the "client" when all the relevant operations have been performed:
	 *  1- No Internet connection was detected.
	 *  2- Retry Dialog was displayed to the client and the retry was confirmed.
	 *  3- Polling Started.
	 *  4- Update was received.
	 *  5- One Uber polling call succeeded.
	 *  6- One Uber polling call timed out.
	 *  7- A request failed.
	 *  8- A request finished.
	 */
	public interface AlarmClientListener {
		<T extends BaseRequest> void onNoConnection(T request);
		/**
		 * Only the API function name is passed, so the listener has to re-issue the matching
		 * request itself.
		 */
		void onRetryDialogConfirmed(String apiFunction);
		void onPollingStarted(Bundle responseBundle);
		<T extends BaseResponse> void onUpdate(T baseResponse, Bundle responseBundle);
		<T extends BaseResponse> void onUberPollingSucceeded(T baseResponse, Bundle responseBundle);
		<T extends BaseResponse> void onUberPollingTimeout(T baseResponse, Bundle responseBundle);
		<T extends BaseRequest<?>> void onRequestFailed(T request, HttpException exception);
		/**
		 * Receives the bundle given when the request was queued; it may be null.
		 */
		void onRequestFinished(Bundle originalResponseBundle);
	}
	
	/**
	 * Adds this client to the model delegates it listens to; pair it with unregisterFromDelegates
	 * when the owner is done.
	 */
	void registerAsDelegate();
	void unregisterFromDelegates();

	/**
	 * Sets the location of the view used for metrics.
	 *
	 * @param viewMetricLocation the view metric location
	 */
	void setViewMetricLocation(String viewMetricLocation);
}
