/*
 * Holds the attributes parsed from the "scpr" element by GetSavedClipsPlaylistResponseParser:
 * dropped event ids, the playlist url and its timeout, and the second to start playback at. Only
 * the url and start position have getters.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

/**
 * The GetSavedClipsPlaylistResponse holds the playlist url for the requested clip events.
 */
public class GetSavedClipsPlaylistResponse extends BaseResponse {
    private String mDroppedEventIds;
    private String mPlaylistUrl;
    private long mPlaylistUrlTimeoutMillis;
    private int mStartPlaylistAtSeconds;

    public void setDroppedEventIds(final String droppedEventIds) {
        mDroppedEventIds = droppedEventIds;
    }

    public String getPlaylistUrl() {
        return mPlaylistUrl;
    }

    public void setPlaylistUrl(final String playlistUrl) {
        mPlaylistUrl = playlistUrl;
    }

    public void setPlaylistUrlTimeoutMillis(final long playlistUrlTimeoutMillis) {
        mPlaylistUrlTimeoutMillis = playlistUrlTimeoutMillis;
    }

    public int getStartPlaylistAtSeconds() {
        return mStartPlaylistAtSeconds;
    }

    public void setStartPlaylistAtSeconds(final int startPlaylistAtSeconds) {
        mStartPlaylistAtSeconds = startPlaylistAtSeconds;
    }

    @Override
    public boolean shouldCacheResponse() {
        // Returning false tells the base class not to cache this reply, whose playlist url comes
        // with a timeout.
        return false;
    }
}
