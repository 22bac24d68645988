/*
 * Receives the outcome of parsing a playlist and forwards it to DSManager. A parsed response goes
 * on to thumbnail prefetching with the start index and mode fixed at construction. A parse failure
 * is logged and reported as a playlist parse error.
 */
package com.lorvirio.alarmmobile.dailysummary;

import android.util.Log;

import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener;
import com.lorvirio.alarmmobile.dailysummary.model.DSResponse;
import com.lorvirio.alarmmobile.dailysummary.parser.ResponseParsingListerner;

class PlaylistResponseParsingListener implements ResponseParsingListerner {

    private static final String TAG = "DS_" + PlaylistResponseParsingListener.class.getSimpleName();
    private final DSManager dsManager;
    private final int mStartIndex;
    private final int mMode;

    PlaylistResponseParsingListener(final DSManager dsManager,
                                    final int startIndex,
                                    final int mode) {
        this.dsManager = dsManager;
        this.mStartIndex = startIndex;
        this.mMode = mode;
    }

    @Override
    public void onResult(final DSResponse response) {
        Log.d(TAG, "onResult(response: " + response + ')');

        dsManager.prefetchThumbnails(response, mMode, mStartIndex);
    }

    @Override
    public void onError(final Exception exception) {
        Log.w(TAG, "Error parsing playlist", exception);

        // The second argument is always -1 for this error, so only the error code tells the cause.
        dsManager.notifyError(DSErrorListener.ErrorCode.PLAYLIST_PARSE_ERROR, -1);
    }
}
