/*
 * Holds one log event's identifier, name, device id and extra parameters.
 */
package com.lorvirio.alarmmobile.logging

data class LogInfo(val identifier: String,
                   val eventName: String,
                   val deviceId: Int = -1,
                   val additionalParams: Map<String, String> = LinkedHashMap())
