package com.lorvirio.alarmmobile.model.shared.client

/**
 * Class that does nothing.
 * No device update requests (etc),  get sent to the network.
 */
class AlarmNoClientImpl : AlarmNoClient {
    /**
     * Every override is a no-op; nothing is registered or stored.
     */
    override fun registerAsDelegate() {}
    override fun unregisterFromDelegates() {}
    override fun setViewMetricLocation(viewMetricLocation: String?) {}

}
