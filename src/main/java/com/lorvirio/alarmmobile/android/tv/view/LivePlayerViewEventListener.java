/*
 * Callback pair for when a live-player surface is created and destroyed.
 */
package com.lorvirio.alarmmobile.android.tv.view;

public interface LivePlayerViewEventListener {
    void onOespSurfaceCreated();
    void onOespSurfaceDestroyed();
}
