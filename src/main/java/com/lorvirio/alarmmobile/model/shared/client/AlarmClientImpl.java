package com.lorvirio.alarmmobile.model.shared.client;

import android.os.Bundle;

import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * Queues requests on the request processor and, as a model delegate, passes every model callback
 * unchanged to the owning listener.
 */
public abstract class AlarmClientImpl implements AlarmClient, ModelDelegate {
	protected final IRequestProcessor mRequestProcessor;
	protected final AppNetworkInterface mAppNetworkInterface;
	protected final AlarmClientListener mAlarmClientListener;
	protected String mViewMetricLocation;
	private final CoroutinesSyncResponseHandler mCoroutinesSyncResponseHandler;

	/**
	 * Builds its own sync handler from the same network interface and request processor that this
	 * client uses.
	 */
	public AlarmClientImpl(AppNetworkInterface appNetworkInterface, IRequestProcessor requestProcessor,
						   AlarmClientListener alarmClientListener) {
		this(appNetworkInterface, requestProcessor, alarmClientListener,
				new CoroutinesSyncResponseHandler(
						appNetworkInterface,
						requestProcessor
				)
		);
	}

	/**
	 * Lets a caller supply the sync handler instead of having one created here.
	 */
	public AlarmClientImpl(AppNetworkInterface appNetworkInterface, IRequestProcessor requestProcessor,
						   AlarmClientListener alarmClientListener, CoroutinesSyncResponseHandler coroutinesSyncResponseHandler) {
		mAppNetworkInterface = appNetworkInterface;
		mRequestProcessor = requestProcessor;
		mAlarmClientListener = alarmClientListener;
		mCoroutinesSyncResponseHandler = coroutinesSyncResponseHandler;
	}

	/**
	 * Pair this with unregisterFromDelegates when the owner goes away, so callbacks stop reaching
	 * its listener.
	 */
	@Override
	public void registerAsDelegate() {
		mAppNetworkInterface.addModelDelegate(this);
	}

	@Override
	public void unregisterFromDelegates() {
		mAppNetworkInterface.removeModelDelegate(this);
	}
	
	/**
	 * The listener is set before queuing, so the request already carries it when the processor
	 * receives it.
	 */
	protected  <T> void queueBaseRequest(BaseRequest<T> request, RequestListener<T> requestListener) {
		request.setListener(requestListener);
		mRequestProcessor.queueRequest(request);
	}
	
	protected <T extends BaseResponse> void queueBaseModelRequest(BaseTokenRequest<T> request) {
		// Each call creates its own empty bundle, so requests queued this way never share one.
		queueBaseModelRequest(request, new Bundle());
	}
	
	protected <T extends BaseResponse> void queueBaseModelRequest(BaseTokenRequest<T> request, Bundle originalRequestBundle) {
		queueBaseModelRequest(request, originalRequestBundle, null);
	}

	/**
	 * The fresh bundle is used only if listener is null; a non-null listener ignores it.
	 */
	protected <T extends BaseResponse> void queueBaseModelRequest(BaseTokenRequest<T> request, BaseModelRequestListener<T> listener) {
		queueBaseModelRequest(request, new Bundle(), listener);
	}
	
	/**
	 * All model-request overloads end here, and the request's listener is set on both branches
	 * before queuing.
	 */
	private <T extends BaseResponse> void queueBaseModelRequest(BaseTokenRequest<T> request, Bundle originalRequestBundle, BaseModelRequestListener<T> listener) {
		// Without an explicit listener, a default model listener carrying the original bundle is used
		if (listener == null) {
			request.setListener(new BaseModelRequestListener<>(request, mAppNetworkInterface, originalRequestBundle));
		} else {
			request.setListener(listener);
		}

		mRequestProcessor.queueRequest(request);
	}
	
	/**
	 * Notifies the listener that polling has started. The original bundle should NOT be changed.
	 * 
	 * @param originalResponseBundle - This is the original bundle that was passed when queuing the request
	 */
	@Override
	public void handlePollingStarted(Bundle originalResponseBundle) {
		mAlarmClientListener.onPollingStarted(originalResponseBundle);
	}
	
	/**
	 * Notifies the listener that an update has been received.
	 * 
	 * The original bundle should NOT be changed and may be null
	 * 
	 * @param realTimeResponse - The response that contained the updated status
	 * @param originalResponseBundle - This is the original bundle that was passed when queuing the request (may be null)
	 */
	@Override
	public <T extends BaseResponse> void handleUpdate(T realTimeResponse, Bundle originalResponseBundle) {
		// The bundle is passed through as given, including null; nothing here copies or changes
		// it.
		mAlarmClientListener.onUpdate(realTimeResponse, originalResponseBundle);
	}

	/**
	 * Notifies the listener that uber polling succeeded.
	 *  
	 * @param baseResponse - The response that was met, stopping the uberPolling
	 * @param originalResponseBundle - The original bundle that was passed when queuing the request
	 */
	@Override
	public <T extends BaseResponse> void uberPollingSucceeded(T baseResponse, Bundle originalResponseBundle) {
		mAlarmClientListener.onUberPollingSucceeded(baseResponse, originalResponseBundle);
	}
	
	/**
	 * Notifies the listener that uber polling timed out.
	 * 
	 * @param baseResponse - The latest response that was met, leading to the uberPolling timeout
	 * @param originalResponseBundle - The original bundle that was passed when queuing the request (may be null)
	 */
	@Override
	public <T extends BaseResponse> void uberPollingTimedOut(T baseResponse, Bundle originalResponseBundle) {
		mAlarmClientListener.onUberPollingTimeout(baseResponse, originalResponseBundle);
	}
	
	/**
	 * Notifies the listener that the request has finished.
	 *  
	 * The original bundle should NOT be changed and may be null
	 * 
	 * @param originalResponseBundle - The original response bundle that was passed in when the request was queued
	 */
	@Override
	public void doRequestFinished(Bundle originalResponseBundle) {
		mAlarmClientListener.onRequestFinished(originalResponseBundle);
	}
	
	/**
	 * Notifies the listener that the request failed.
	 */
	@Override
	public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException exception) {
		// Failures are passed on unchanged; this class keeps no error state of its own.
		mAlarmClientListener.onRequestFailed(request, exception);
	}
	
	@Override
	public void onRetryDialogConfirmed(String apiFunction) {
		mAlarmClientListener.onRetryDialogConfirmed(apiFunction);
	}
	

	/**
	 * Notifies the listener that no connection was available for the request.
	 */
	@Override
	public <T extends BaseRequest<?>> void handleNoConnection(T request) {
		mAlarmClientListener.onNoConnection(request);
	}

	@Override
	public void setViewMetricLocation(String viewMetricLocation) {
		// Only stored here; subclasses can read it through the protected field.
		mViewMetricLocation = viewMetricLocation;
	}

	/**
	 * The handler chosen at construction is final, so this always returns the same instance.
	 */
	public CoroutinesSyncResponseHandler getCoroutinesSyncResponseHandler() {
		return mCoroutinesSyncResponseHandler;
	}
}
