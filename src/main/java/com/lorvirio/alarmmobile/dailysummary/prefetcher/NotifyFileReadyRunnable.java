/*
 * Hands one ready file to every callback in a list, in list order. FilePrefetcher posts it to its
 * Handler, so the callbacks run on that Handler's thread.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher;

import java.io.File;
import java.util.List;

class NotifyFileReadyRunnable implements Runnable {

    private final List<FileCallbacks> mCallbacksList;
    private final String mUrl;
    private final File mFile;

    NotifyFileReadyRunnable(List<FileCallbacks> callbacksList, String url, File file) {
        this.mCallbacksList = callbacksList;
        this.mUrl = url;
        this.mFile = file;
    }

    @Override
    public void run() {
        for (FileCallbacks fileCallbacks : mCallbacksList) {
            fileCallbacks.onFileReady(mFile);
        }
    }
}
