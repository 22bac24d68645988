/*
 * Drives repeated requests for an AlarmClient. It asks its ClientPollerBehavior to send a request,
 * listens to the client's callbacks, and reschedules the next send on a Handler until the state
 * derived from responses says to stop. onUpdate turns each response into a PollingState,
 * onRequestFinished posts the next attempt after the polling interval, and onNoConnection counts
 * failed connections up to a limit. setHandler must be called before any rescheduling can happen;
 * without a Handler, sends come only from startPolling and onRequestFailed.
 */
package com.lorvirio.alarmmobile.android.util;

import android.os.Bundle;
import android.os.Handler;

import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.Locale;

public class AlarmClientPoller implements AlarmClient.AlarmClientListener
{
    public enum PollingState
    {
        NOT_STARTED, NO_ITEMS, ONGOING, ONGOING_WITH_ERRORS, FINISHED, FINISHED_WITH_ERRORS
    }
    // Behavior driven by the poller, which also maps responses to polling states
    public interface ClientPollerBehavior
    {
        /**
         * performBehavior sends the request, and getPollingStateFromResponse decides from each
         * response whether polling goes on. onMaxRetriesReached receives the request that used up
         * the no-connection retries.
         */
        void performBehavior();
        <T extends BaseResponse> PollingState getPollingStateFromResponse(T response);

        <T extends BaseRequest> void onMaxRetriesReached(T request);
    }

    private static final int MAX_RETRIES = 10;
    /**
     * In milliseconds, this serves both as the delay before the next scheduled attempt and as the
     * minimum age of the last send before another is allowed.
     */
    private int mPollingInterval = 10000;

    private Handler mHandler;

    private long mTimeLastRequestSent;
    private int mRetryCount;
    private boolean mKeepPolling = true;
    private PollingState mOldState;
    private PollingState mCurrentState;

    private final ClientPollerBehavior mPollerListener;

    public AlarmClientPoller(ClientPollerBehavior pollerListener)
    {
        // Default state until other messages are received
        mCurrentState = mOldState = PollingState.ONGOING;

        mPollerListener = pollerListener;
    }

    public void startPolling()
    {
        mKeepPolling = true;
        // Zeroing the last send time makes the first request stale at once, since the current time
        // is far above the interval.
        mTimeLastRequestSent = 0;
        mRetryCount = 0;
        mCurrentState = PollingState.ONGOING;

        BaseLogger.d("startPolling");
        performBehaviour();
    }

    public void stopPolling()
    {
        BaseLogger.d("stopPolling");
        mKeepPolling = false;
        if(mHandler != null)
        {
            // Removing every pending callback and message on this Handler cancels any scheduled
            // attempt, and mKeepPolling stops new ones from being posted.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private boolean shouldKeepPolling()
    {
        BaseLogger.d("Current state = " + mCurrentState);
        if(!mKeepPolling)
        {
            return false;
        }

        switch(mCurrentState)
        {
            case NOT_STARTED:
            case NO_ITEMS:
            case ONGOING:
            case ONGOING_WITH_ERRORS:
            // Only FINISHED, or a stop, ends polling; FINISHED_WITH_ERRORS and NO_ITEMS keep it
            // going.
            case FINISHED_WITH_ERRORS:
                return true;
            default:
                return false;
        }
    }

    // Triggers the behavior only if the last request is older than the polling interval
    private void performBehaviour()
    {
        if(isRequestStale())
        {
            BaseLogger.d("Sending Request");
            mTimeLastRequestSent = System.currentTimeMillis();
            mPollerListener.performBehavior();
        }
    }

    private boolean isRequestStale()
    {
        // Strictly more than the interval must have passed since the last send; e.g. with the
        // default 10000 ms, a call 4000 ms after a send is ignored.
        return System.currentTimeMillis() - mTimeLastRequestSent > mPollingInterval;
    }

    // Called when a request has finished and schedules the behavior again if polling should continue
    private void pollIfNeeded(long nextRequestDelay)
    {
        BaseLogger.d("In pollIfNeeded with delay " + nextRequestDelay);

        if(shouldKeepPolling() && mHandler != null)
        {
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    performBehaviour();
                }
            }, nextRequestDelay);
        }
    }

    /*
     * ALARM CLIENT LISTENERS
     */
    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle savedData)
    {
        BaseLogger.d("In onUpdate - Resetting retry count.");
        mOldState = mCurrentState; //save the state before changing

        // The behavior's mapping replaces the state that shouldKeepPolling checks, and the
        // successful update clears the no-connection retry count.
        mCurrentState = mPollerListener.getPollingStateFromResponse(response);

        mRetryCount = 0;
    }

    @Override
    public void onRequestFinished(Bundle savedData)
    {
        BaseLogger.d("In onRequestFinished - Checking to see if we should poll again.");
        if(hasRetriesLeft())
        {
            // Waits a full interval before the next attempt, so the stale check in
            // performBehaviour normally passes when it runs.
            pollIfNeeded(mPollingInterval);
        }
        else
        {
            // Max retries reached
            BaseLogger.d("In onRequestFinished - Max retries reached - Will stop polling.");
        }
    }

    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(T failedRequest, HttpException exception)
    {
        // A failed request is retried at once, but performBehaviour still drops the retry unless
        // the last send is older than the interval.
        performBehaviour();
    }

    @Override
    public <T extends BaseRequest> void onNoConnection(T failedRequest)
    {
        BaseLogger.d("In onNoConnection - Checking to see if we should poll again.");
        BaseLogger.d(String.format(Locale.ENGLISH, "Retry count = %d", mRetryCount));
        // Counts up to MAX_RETRIES. After ten no-connection callbacks the count is 10 and
        // onRequestFinished stops rescheduling; the eleventh calls onMaxRetriesReached and resets
        // the count to 0.
        if(hasRetriesLeft())
        {
            mRetryCount++;
        }
        else
        {
            // Max retries reached
            mPollerListener.onMaxRetriesReached(failedRequest);

            // Reset so we start trying again
            mRetryCount = 0;
        }
    }

    private boolean hasRetriesLeft()
    {
        return mRetryCount < MAX_RETRIES;
    }

    /*
     * UNUSED ALARM CLIENT LISTENERS
     */
    @Override
    public void onRetryDialogConfirmed(String errorMessage)
    {
    }

    @Override public void onPollingStarted(Bundle savedData)
    {
    }

    @Override
    public <T extends BaseResponse> void onUberPollingTimeout(T response, Bundle savedData)
    {
    }

    @Override
    public <T extends BaseResponse> void onUberPollingSucceeded(T response, Bundle savedData)
    {
    }


    /**
     * Takes effect at the next staleness check and the next scheduled delay; the value is in
     * milliseconds.
     */
    public void setPollingInterval(int interval)
    {
        mPollingInterval = interval;
    }

    public void setHandler(Handler handler)
    {
        this.mHandler = handler;
    }

    public PollingState getCurrentState()
    {
        return mCurrentState;
    }
}
