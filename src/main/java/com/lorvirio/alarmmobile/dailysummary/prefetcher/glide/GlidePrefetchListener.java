package com.lorvirio.alarmmobile.dailysummary.prefetcher.glide;

/**
 * For an empty URI list this is called synchronously from prefetch.
 */
public interface GlidePrefetchListener {
    /**
     * Called when all requests for the Glide prefetch have returned, whether successfully or with error
     */
    void onPrefetchFinished();
}
