package com.lorvirio.alarmmobile.model.shared.webservice.modelmanager;

import android.os.Bundle;

import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * Receiver for the life cycle of one model's requests. As the method docs state, onRequestFailed
 * runs before the model listener reports the failure, handleUpdate runs after the response is
 * cached, and doRequestFinished comes last of all. isUpdateRelevant only matters when a polling
 * task names required updates. handleNoConnection and onRetryDialogConfirmed work as a pair: the
 * first can keep time-sensitive data from the failed request, and the second, given the request
 * class name, prepares the retry. The uber-polling callbacks report the start of polling, each
 * successful poll, and a timeout, and each receives the listener's extras bundle.
 */
public interface ModelDelegate
{
    /**
     * Handle updated model responses.
     * <p/>
     * This is called after the response has been cached in the response cache, and any processing is done
     * in the model request listener.
     *
     * @param <T>           A class that inherits base reponse. This should be a subscribed response type.
     * @param response      The response object being passed around.
     * @param requestExtras Any additional data which might be important to the UI
     *                      (uber-polling passes status when polling during this callback)
     */
    <T extends BaseResponse> void handleUpdate(T response, Bundle requestExtras);

    /**
     * Is delegate interested in model's updates.
     * Only required if delegate specifies requiredUpdates in model request polling task
     *
     * @return true if delegate wants to be notified about given model's udpate
     */
    boolean isUpdateRelevant(String modelName);

    /**
     * Handle failure of any model request, this method is called <strong>before</strong> the model
     * request listener even has a chance to notify the delegates of a failure.
     *
     * @param <T>         A type that extends a web service request class.  It gets type safety so that you do not
     *                    have to worry about if the models returned from the web services are null.
     * @param requestType A copy of the request that failed, because it contains data that was submitted.
     * @param exception   The exception that was thrown.
     */
    <T extends BaseRequest<?>> void onRequestFailed(T requestType, HttpException exception);

    /**
     * Called if there is a connection issue with a request. A retry dialog will then be
     * displayed. This can be used to parse any time-sensitive data included with the request.
     * @see #onRetryDialogConfirmed(String requestClassName)
     * @param requestType The type of the request with a connection issue
     */
    public <T extends BaseRequest<?>> void handleNoConnection(T requestType);

    /**
     * Called after a retry dialog is confirmed from the given request type. Use this in
     * conjunction with {@link #handleNoConnection(BaseRequest)} to set up the next request on retry.
     * @param requestClassName The name of the request type from which this was declared as a delegate
     */
    public void onRetryDialogConfirmed(String requestClassName);

    /**
     * Special case to show retry dialog for uber polling when a timeout occurs
     *
     * @param <T>           A type that extends a web service response class.
     * @param currentResult The result that resulted in a timeout.
     * @param requestExtras Extras for the listener.
     */
    <T extends BaseResponse> void uberPollingTimedOut(T currentResult, Bundle requestExtras);

    /**
     * Finalize a request, this method is called at the very last part of the entire request.
     */
    void doRequestFinished(Bundle requestExtras);

    /**
     * Called when the uber polling interval starts.
     *
     * @param requestExtras Extras for the listener.
     */
    void handlePollingStarted(Bundle requestExtras);

    /**
     * This method is called when uber-polling successfully pulls a new record.
     * This can be overridden to execute UI code when a poll's result is successful.
     *
     * @param result        The web service response returned from the web service.
     * @param requestExtras Extras for the listener.
     */
    <T extends BaseResponse> void uberPollingSucceeded(T result, Bundle requestExtras);
}
