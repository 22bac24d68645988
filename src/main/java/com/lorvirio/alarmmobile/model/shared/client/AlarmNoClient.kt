package com.lorvirio.alarmmobile.model.shared.client

/**
 * Interface for a client that does nothing.
 * No device update requests (etc),  get sent to the network.
 */
interface AlarmNoClient : AlarmClient
