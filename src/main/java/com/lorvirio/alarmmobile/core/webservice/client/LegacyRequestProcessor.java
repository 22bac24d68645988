/*
 * Holds web-service requests in a shared queue and sends them one at a time from a worker thread,
 * while long-timeout requests skip the queue and each run on their own thread. Queuing calls
 * ensureRunning, which clears postponement and starts a RequestThread when none is looping; that
 * thread polls every 10 ms for the first request that is neither postponed nor deferred. A request
 * still postponed after its call raises the retry count and postpones the rest. After 110 idle
 * polls the thread exits, saves or clears the persisted queue, and schedules a delayed restart on
 * the constructing thread's looper. TokenRequests get the guarded session token just before
 * sending.
 */
package com.lorvirio.alarmmobile.core.webservice.client;

import android.os.Handler;
import android.os.Looper;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.HandlerWrapper;
import com.lorvirio.alarmmobile.core.util.RunnableExecutor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest;

import java.util.List;
import java.util.Vector;

/**
 * Processes a queue of {@link BaseRequest}s on a background thread, postponing
 * and retrying them as needed.
 */
public class LegacyRequestProcessor
        implements IRequestProcessor {

    private OffSiteRequestProcessor mOffSiteRequestProcessor;
    /**
     * Number of consecutive calls that ended postponed; reset to 0 by a non-cancelled call that
     * completes, and squared to size the restart delay.
     */
    private int mRetryCount;
    /**
     * True while a delayed restart is pending, so repeated idle exits do not stack further
     * restarts.
     */
    private boolean mRetryScheduled = false;

    /**
     * True while a RequestThread should keep looping; set under this object's monitor in
     * ensureRunning, cleared on idle exit or by the uncaught-exception handler.
     */
    private boolean mMakeRequests;
    // Put all queued requests here.
    private final Vector<BaseRequest<?>> mQueue = new Vector<>();
    /**
     * Consecutive polls without an executable request; each executed request and each
     * ensureRunning call resets it, and reaching 110 stops the thread.
     */
    private int mNumCyclesWithoutRequests;
    // Used to handle retrying postponed requests with an increasing delay.
    private final RunnableExecutor mHandler;

    // Used to handle saving the queued requests in a persistent storage.
    private RequestProcessorAdapter mRequestProcessorAdapter;

    // URL the requests are sent to
    private final String mServletUrl;
    /**
     * Both constructors set this to false, so the worker always takes the synchronous
     * doRequestAndNotifyListener path.
     */
    private final boolean mAsyncRequestsEnabled;

    private final SessionTokenGuard mSessionTokenGuard;
    private RequestProcessorClient mRequestProcessorClient;

    public LegacyRequestProcessor(String servletUrl, RequestProcessorClient client, OffSiteRequestProcessor offSiteRequestProcessor) {
        mServletUrl = servletUrl;
        mAsyncRequestsEnabled = false;
        mSessionTokenGuard = new SessionTokenGuard();
        // Delayed restarts are posted to the looper of whichever thread constructs the processor.
        mHandler = new HandlerWrapper(new Handler(Looper.myLooper()));
        init(client, offSiteRequestProcessor);
    }

    public LegacyRequestProcessor(String servletUrl,RequestProcessorClient client, RequestProcessorAdapter requestProcessorAdapter, OffSiteRequestProcessor offSiteRequestProcessor) {
        mServletUrl = servletUrl;
        mAsyncRequestsEnabled = false;
        mSessionTokenGuard = new SessionTokenGuard();
        mHandler = new HandlerWrapper(new Handler(Looper.myLooper()));
        init(client, offSiteRequestProcessor);
        mRequestProcessorAdapter = requestProcessorAdapter;
        // Persisted requests are reloaded only after the adapter is assigned; outdated ones are
        // dropped rather than queued.
        restoreAllButOutdated(requestProcessorAdapter.getRequests());
    }

    private void init(RequestProcessorClient requestProcessorClient, OffSiteRequestProcessor offSiteRequestProcessor) {
        mNumCyclesWithoutRequests = 0;
        mMakeRequests = false;
        mRequestProcessorClient = requestProcessorClient;
        mOffSiteRequestProcessor = offSiteRequestProcessor;
    }

    @Override
    public void queueRequest(BaseRequest<?> request) {
        // A request without a listener is rejected before it can be queued or started.
        if (request.getListener() == null) {
            throw new RuntimeException(String.format("RequestListener for %s is null", request.getClass().getCanonicalName()));
        }

        // Long-timeout requests bypass deferral, the queue, persistence and retry handling.
        if (!request.useLongHttpTimeout()) {
            // A deferred request sits in the queue but getFirstExecutable skips it until
            // restoreQueue calls restore on it.
            if (mRequestProcessorClient.getShouldDeferRequest()) {
                request.defer();
            }
            // Besides starting the thread, this unpostpones everything already queued, so a new
            // request also gives earlier postponed requests another attempt.
            ensureRunning();
            synchronized (mQueue) {
                mQueue.add(request);
            }
        } else {
            startLongTimeoutRequest(request);
        }
    }

    @Override
    public void queueRequestAsFirst(BaseRequest<?> request) {
        if (!request.useLongHttpTimeout()) {
            if (mRequestProcessorClient.getShouldDeferRequest()) {
                request.defer();
            }
            ensureRunning();
            synchronized (mQueue) {
                // At index 0 it is the first candidate the worker checks, so it runs next unless
                // it was just deferred.
                mQueue.add(0, request);
            }
        } else {
            startLongTimeoutRequest(request);
        }
    }

    @Override
    public void pauseQueue() {
        // Deferring every item leaves the worker idle; after 110 polls it exits and saves the
        // queue.
        synchronized (mQueue) {
            for (BaseRequest<?> item : mQueue) {
                item.defer();
            }
        }
    }

    @Override
    public void restoreQueue() {
        synchronized (mQueue) {
            for (BaseRequest<?> item : mQueue) {
                item.restore();
            }
        }

        ensureRunning();
    }

    private void ensureRunning() {
        unpostponeAll();

        // The check-and-set of mMakeRequests shares the lock used by the idle-exit branch, so two
        // concurrent ensureRunning calls cannot both start a thread.
        synchronized (this) {
            // Resetting the counter also extends the life of a thread that is already running.
            mNumCyclesWithoutRequests = 0;

            if (!mMakeRequests) {
                mMakeRequests = true;

                Thread requestThread = new RequestThread();
                requestThread.setPriority(Thread.NORM_PRIORITY);
                requestThread.start();

                BaseLogger.i("Starting request thread.");
            }
        }
    }

    // Marks all the postponed item as unpostponed.
    private void unpostponeAll() {
        synchronized (mQueue) {
            for (BaseRequest<?> item : mQueue) {
                if (item.isPostponed()) {
                    item.unpostpone();
                }
            }
        }
    }

    // Marks all the postponable requests as postponed.
    private void postponeAll() {
        synchronized (mQueue) {
            for (BaseRequest<?> item : mQueue) {
                // Requests that cannot be postponed stay executable, so the worker keeps sending
                // those while the rest wait.
                if (item.canPostpone() && !item.isPostponed()) {
                    item.postpone();
                }
            }
        }
    }

    // Retrieves all the request that haven't expired.
    private void restoreAllButOutdated(List<BaseRequest<?>> requests) {
        synchronized (mQueue) {
            for (BaseRequest<?> item : requests) {
                if (item.isOutdated()) {
                    BaseLogger.pv("Ignored outdated request=" + item.toString());
                } else {
                    mQueue.add(item);
                }
            }
        }

        // Called only from the constructor, so the queue size here equals the number of restored
        // requests.
        BaseLogger.v("Restored " + mQueue.size() + " postponed items from persistent storage");
    }

    /**
     * Scans in queue order; null means the queue is empty or every item is blocked, which the
     * worker counts as an idle cycle.
     */
    private BaseRequest<?> getFirstExecutable() {
        synchronized (mQueue) {
            for (BaseRequest<?> item : mQueue) {
                if (!item.isPostponed() && !item.isDeferred()) {
                    return item;
                }
            }
        }

        return null;
    }

    private class RequestThread extends Thread {

        // The request currently being processed by this thread.
        private BaseRequest<?> mmCurrent;

        RequestThread() {
            // Stopping the loop and removing the request in progress keeps a request that throws
            // from being retried forever when the thread is restarted.
            this.setUncaughtExceptionHandler(new UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    BaseLogger.e(e, "Uncaught exception thrown from request thread");
                    // Shut down this thread.
                    mMakeRequests = false;

                    // Remove the request that was being processed when the exception was thrown.
                    synchronized (mQueue) {
                        if (mmCurrent != null) {
                            mQueue.removeElement(mmCurrent);
                        }
                    }
                }
            });
        }

        @Override
        public void run() {
            BaseRequest<?> next = null;
            while (mMakeRequests) {
                next = getFirstExecutable();
                // Recorded before the call so the uncaught-exception handler knows which request
                // to drop.
                mmCurrent = next;

                if (next != null) {
                    mNumCyclesWithoutRequests = 0;
                    if (next instanceof TokenRequest) {
                        // We populate the appropriate session token for this specific web call.
                        ensureSessionToken();
                        ((TokenRequest) next).setSessionToken(mSessionTokenGuard.getSessionToken());
                    }
                    // A cancelled request is never sent but is still removed below, without
                    // resetting mRetryCount.
                    boolean isCancelled = next.isCanceled();

                    if (!isCancelled)
                    {
                        if (!mAsyncRequestsEnabled) {
                            next.doRequestAndNotifyListener(mServletUrl, mOffSiteRequestProcessor);
                        } else {
                            next.doAsyncRequestAndNotifyListener(mServletUrl, mOffSiteRequestProcessor);
                        }
                    }

                    // A request still postponed after its call stays queued for a later attempt;
                    // any other request leaves the queue.
                    if (isCancelled || !next.isPostponed()) {
                        // Not postponed, so we can now remove this request from the queue.
                        if (!isCancelled) {
                            mRetryCount = 0;
                        }

                        synchronized (mQueue) {
                            mQueue.removeElement(next);
                        }

                    } else {
                        // Postponed: count the retry and postpone the rest of the queue.
                        mRetryCount = ++mRetryCount;

                        postponeAll();

                    }
                } else {
                    // Holding the same lock as ensureRunning means a concurrent enqueue either
                    // resets the counter before this exit or sees mMakeRequests false and starts a
                    // new thread.
                    synchronized (LegacyRequestProcessor.this) {
                        // Keep track of the number of cycles without any requests so that we can exit the thread.
                        mNumCyclesWithoutRequests++;

                        // After 110 cycles without an executable request, exit the thread.
                        if (mNumCyclesWithoutRequests >= 110) {
                            mMakeRequests = false;

                            // An empty queue erases the persisted copy; a non-empty one is saved
                            // and scheduled for a retry.
                            if (mQueue.isEmpty()) {
                                BaseLogger.v(mNumCyclesWithoutRequests + " cyles with an empty queue, stopping request thread.");
                                if (mRequestProcessorAdapter != null) {
                                    mRequestProcessorAdapter.clearRequests();
                                    BaseLogger.v("Cleared postponed items from persistent storage");
                                }
                            } else {
                                BaseLogger.v(mNumCyclesWithoutRequests + " cyles with " + mQueue.size() + " postponed items in the queue, stopping request thread.");
                                if (mRequestProcessorAdapter != null) {
                                    synchronized (mQueue) {
                                        mRequestProcessorAdapter.saveRequests(mQueue);
                                    }

                                    BaseLogger.v("Saved " + mQueue.size() + " postponed items to persistent storage");
                                }

                                if (!mRetryScheduled) {

                                    // The delay grows with the square of the retry count,
                                    // 10 seconds after the first retry.
                                    long delay = (10000L * mRetryCount) * mRetryCount;

                                    if (delay > 300000) {
                                        // Just cap the retry interval at 5 min
                                        delay = 300000;
                                    }

                                    mRetryScheduled = true;

                                    // The runnable clears the flag and calls ensureRunning, which
                                    // unpostpones every item and starts a fresh thread.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRetryScheduled = false;
                                            BaseLogger.v("Retry postponed requests.");
                                            ensureRunning();
                                        }
                                    }, delay);
                                }
                            }

                            // mMakeRequests is already false, so returning ends this thread for
                            // good.
                            return;
                        }
                    }
                }

                try {
                    // This 10 ms pause between polls sets the idle timeout: 110 cycles take a
                    // little over 1.1 seconds.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt status; the loop still runs for as long as
                    // mMakeRequests is true.
                    Thread.currentThread().interrupt();
                }
            }
        }

    }

    private void startLongTimeoutRequest(BaseRequest<?> request) {
        // Each long-timeout request gets its own thread, so it never waits behind queued requests.
        final Thread requestThread = new SynchronousRequestThread(request);
        requestThread.setPriority(Thread.NORM_PRIORITY);
        requestThread.start();

        BaseLogger.v("Starting synchronous request.");
    }

    private class SynchronousRequestThread extends Thread {

        private BaseRequest<?> mmRequest;

        public SynchronousRequestThread(BaseRequest<?> request) {
            super();
            this.mmRequest = request;
        }

        @Override
        public void run() {
            if (mmRequest != null) {
                if (mmRequest instanceof TokenRequest) {
                    // We populate the appropriate session token for this specific web call.
                    ensureSessionToken();
                    ((TokenRequest) mmRequest).setSessionToken(mSessionTokenGuard.getSessionToken());
                }

                boolean isCancelled = mmRequest.isCanceled();

                // These requests are always sent synchronously, and nothing here retries them or
                // removes them from a queue.
                if (!isCancelled)
                {
                    mmRequest.doRequestAndNotifyListener(mServletUrl, mOffSiteRequestProcessor);
                }
            }

        }
    }

    @Override
    public void clearQueueAndSession() {
        // In debug builds the caller's stack trace is logged, showing what triggered the logout.
        if (this.mRequestProcessorClient.getBuildConfigHelper().isDebug()) {
            StringBuilder message = new StringBuilder();
            message.append("Getting logged out:  \n");
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : elements) {
                message.append(element.toString());
                message.append("\n");
            }
            BaseLogger.d(message.toString());
        }

        // Only the in-memory queue is cleared; the persisted copy changes at the worker's next
        // idle exit.
        clearQueue();
        setSessionToken(null);
    }

    @Override
    public void clearQueue(){
        BaseLogger.v("Clearing request queue.");

        synchronized (mQueue) {
            mQueue.clear();
        }
    }

    @Override
    public void consumeRequestsAndClear(BaseRequest<?>... requests) {

    }

    @Override
    public void setSessionToken(String sessionToken) {
        BaseLogger.pv("Setting mSessionToken=" + sessionToken);
        mSessionTokenGuard.setSessionToken(sessionToken);
    }

    @Override
    public String getSessionToken() {
        return mSessionTokenGuard.getSessionToken();
    }

    /**
     * Synchronized on the processor because the worker and any long-timeout threads call it just
     * before reading the token.
     */
    private synchronized void ensureSessionToken() {
        mSessionTokenGuard.ensureSessionToken();
    }

    @Override
    public String getPendoSessionId() {
        return "Unsupported operation";
    }
}
