/*
 * Reports a DownloadAndSaveTask's outcome; the task passes itself so one listener can serve
 * several tasks.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.network;

public interface DownloadAndSaveCallbacks {

    void onDownloadError(DownloadAndSaveTask downloadAndSaveTask, Throwable throwable);

    void onDownloadSuccess(DownloadAndSaveTask downloadAndSaveTask);
}
