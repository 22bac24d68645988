/*
 * Starts each bitmap batch on a new thread with a dispatcher that posts results to the main
 * handler. It remembers those threads so cancelRequests can detach the listener and interrupt
 * them.
 */
package com.lorvirio.alarmmobile.graphicblender.image.data;

import android.content.Context;
import android.os.Handler;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TaskExecutor {

    private final Handler mainHandler;
    private final Context applicationContext;
    private final List<Thread> runningRequestThreads = new LinkedList<>();
    /**
     * Holds only the dispatcher from the latest executeGetBitmapsRequest call; each call replaces
     * it.
     */
    private GetBitmapsListenerDispatcher getBitmapsListenerDispatcher;

    public TaskExecutor(Context applicationContext, Handler mainHandler) {
        this.applicationContext = applicationContext;
        this.mainHandler = mainHandler;
    }

    public void executeGetBitmapsRequest(List<String> urls, Map<String, String> headers,
            GetBitmapsListener listener) {
        getBitmapsListenerDispatcher = new GetBitmapsListenerDispatcher(mainHandler, listener);
        GetBitmapsRequest task =
                new GetBitmapsRequest(applicationContext, urls, headers, getBitmapsListenerDispatcher);
        Thread taskExecutor = new Thread(task);
        taskExecutor.start();
        // Threads stay in this list after they finish, until cancelRequests clears it.
        // Interrupting a finished thread has no effect.
        runningRequestThreads.add(taskExecutor);
    }

    public void cancelRequests() {
        // Only the latest dispatcher loses its listener; threads from earlier calls are still
        // interrupted below.
        if (getBitmapsListenerDispatcher != null) {
            getBitmapsListenerDispatcher.removeListener();
        }
        for (Thread thread : runningRequestThreads) {
            thread.interrupt();
        }
        runningRequestThreads.clear();
    }
}
