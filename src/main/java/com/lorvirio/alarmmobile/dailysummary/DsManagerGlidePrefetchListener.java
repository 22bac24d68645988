/*
 * Holds the response, mode and start index captured when a Glide prefetch was requested, and hands
 * them unchanged to DSManager.initCurrentPlaylist once the prefetch finishes, so playlist setup
 * waits for prefetched media.
 */
package com.lorvirio.alarmmobile.dailysummary;

import android.util.Log;

import com.lorvirio.alarmmobile.dailysummary.model.DSResponse;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.glide.GlidePrefetchListener;

class DsManagerGlidePrefetchListener implements GlidePrefetchListener {
    private static final String TAG = "DS_" + DsManagerGlidePrefetchListener.class.getSimpleName();
    private final DSResponse mDsResponse;
    private final int mMode, mStartIndex;
    private final DSManager dsManager;

    DsManagerGlidePrefetchListener(DSManager dsManager,
                                          DSResponse dsResponse,
                                          int mode, int startIndex) {

        this.dsManager = dsManager;
        this.mDsResponse = dsResponse;
        this.mMode = mode;
        this.mStartIndex = startIndex;
    }

    @Override
    public void onPrefetchFinished() {
        Log.d(TAG, "onPrefetchFinished()");
        dsManager.initCurrentPlaylist(mDsResponse,
                mMode, mStartIndex);
    }
}
