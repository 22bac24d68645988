package com.lorvirio.alarmmobile.uberpolling

/**
 * Holds a reference to the uber polling manager.
 */
object UberPollingManagerHolder {

    /**
     * Reference to the uber polling manager. We have a hard reference to it so it sticks around.
     */
    internal val uberPollingManager: UberPollingManager by lazy { provider.invoke() }

    /**
     * Provider function that generates a uber polling manager.
     */
    private lateinit var provider: () -> UberPollingManager

    /**
     * Sets the provider to a function that gets you a uber polling manager.
     *
     * @param provider a function to reference a uber polling manager.
     */
    fun init(provider: () -> UberPollingManager) {
        // Must run before the first read of uberPollingManager. The lazy value is built once, so a
        // later init does not replace it.
        this.provider = provider
    }
}
