/*
 * Connection settings; token and tokenVersion are mutable, so the same instance can carry a new
 * token.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

data class SocketConfigs(
    val url: String,
    var token: String,
    var tokenVersion: String,
    val maxRetryIntervalSeconds: Int,
    val maxRetries: Int,
    val maxBackgroundSeconds: Int,
) {
    /**
     * Defaults to a 10-second retry interval, 10 retries and 30 background seconds.
     */
    constructor(url: String, token: String, tokenVersion: String) :
            this(url, token, tokenVersion, 10, 10, 30)

    companion object
}
