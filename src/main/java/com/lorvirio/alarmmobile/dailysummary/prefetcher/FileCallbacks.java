/*
 * Receives the outcome of a FilePrefetcher request: the ready file or the failure.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher;

import java.io.File;

public interface FileCallbacks {

    void onFileReady(final File file);

    void onFileError(final Throwable throwable);
}
