/*
 * Builds each DownloadAndSaveTask that FilePrefetcher runs on its executor. The task is bound to
 * the target temp file, the callbacks to report to and the URL, and gets a new ConnectionFactory.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher;

import com.lorvirio.alarmmobile.dailysummary.prefetcher.network.ConnectionFactory;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.network.DownloadAndSaveCallbacks;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.network.DownloadAndSaveTask;

import java.io.File;

public class DownloadAndSaveTaskFactory {

    DownloadAndSaveTask createTask(File file, DownloadAndSaveCallbacks downloadAndSaveCallbacks, String url) {
        return new DownloadAndSaveTask(file, downloadAndSaveCallbacks, url, new ConnectionFactory());
    }

}
