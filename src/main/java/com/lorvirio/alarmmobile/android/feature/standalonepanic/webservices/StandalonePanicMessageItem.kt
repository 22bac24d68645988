/*
 * Mutable panic message holding a command id and text, defaulting to 0 and empty.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices

data class StandalonePanicMessageItem(
        var commandId: Long = 0,
        var message: String = ""
)
