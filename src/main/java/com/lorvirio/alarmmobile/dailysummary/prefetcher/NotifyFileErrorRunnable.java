/*
 * Delivers one failure to every callback in a list. FilePrefetcher posts it to its Handler, so the
 * callbacks run on that Handler's thread.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher;

import java.util.List;

class NotifyFileErrorRunnable implements Runnable {

    private final List<FileCallbacks> mCallbacksList;
    private final Throwable mThrowable;

    NotifyFileErrorRunnable(List<FileCallbacks> callbacksList, Throwable throwable) {
        this.mCallbacksList = callbacksList;
        this.mThrowable = throwable;
    }

    @Override
    public void run() {
        for (FileCallbacks fileCallbacks : mCallbacksList) {
            fileCallbacks.onFileError(mThrowable);
        }
    }
}
