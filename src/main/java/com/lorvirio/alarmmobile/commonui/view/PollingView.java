package com.lorvirio.alarmmobile.commonui.view;

/**
 * Interface for classes that can start and clear polling.
 */
public interface PollingView {
    /**
     * In SimpleDeviceView these start and stop the pulse animation on the glyph and the status
     * text.
     */
    public void startPolling();
    public void clearPolling();
}
