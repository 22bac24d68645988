/*
 * Maps websocket event codes to named safety button event types.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

@Suppress("MagicNumber")
enum class SafetyButtonWebsocketEventType(val eventType: Int) {
    UNKNOWN(-1),
    CLOSED(473),
    CANCELED(474),
    PSAP_CONTACTED(475),
    ABORTED(586);

    companion object {
        /**
         * Returns the first matching entry; an unlisted code yields null, not UNKNOWN.
         */
        fun getValueByEventType(eventType: Int): SafetyButtonWebsocketEventType? {
            entries.forEach {
                if (it.eventType == eventType) return it
            }
            return null
        }
    }
}
