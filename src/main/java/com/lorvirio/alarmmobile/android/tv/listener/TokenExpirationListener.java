package com.lorvirio.alarmmobile.android.tv.listener;

import android.os.Bundle;

/**
 * Told when a live video frame's stream token has expired; the bundle carries the frame's request
 * arguments so the host can renew the token and restart it.
 */
public interface TokenExpirationListener {
    void onTokenExpired(Bundle bundle);
}
