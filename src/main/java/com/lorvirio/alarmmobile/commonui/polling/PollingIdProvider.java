package com.lorvirio.alarmmobile.commonui.polling;

import java.util.Set;

/**
 * Class that holds information about whether or not there is a pending command from the
 * customer and the item or items that have a pending command that they're waiting to hear
 * back on.
 */
public interface PollingIdProvider {

    /**
     * Get whether or not there's a polling command
     * @return boolean
     */
    boolean isPolling();

    /**
     * Returns whether or not the device itemId is polling
     * @param itemId int
     * @return boolean
     */
    boolean isPollingForId(int itemId);

    /**
     * Gets the set of all pending commands
     * @return set of ids with a pending command
     */
    Set<Integer> getPollingIds();
}
