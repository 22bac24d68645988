package com.lorvirio.alarmmobile.presentation.controller

/**
 * Provides the configuration of the current device
 */
interface ConfigurationProvider {

    /**
     * @return true if the device is in landscape mode and in tablet mode
     */
    fun isTabletLandscapeMode(): Boolean
}
