/*
 * Immutable shade command that serializes itself into a single self-closing XML tag.
 */
package com.lorvirio.alarmmobile.uberpolling.model

import java.util.Locale

data class SingleShadeCommand(

    override val deviceId: Int,

    override val shadeLevel: Int,

    override val deviceStatus: Int

) : PendingShadeCommand {

    /**
     * Locale.US keeps digits ASCII; deviceId 5, shadeLevel 50, deviceStatus 1 yield <ssc did="5"
     * sl="50" ds="1"/>.
     */
    fun serialize() = String.format(
        Locale.US,
        "<ssc did=\"%1\$d\" sl=\"%2\$d\" ds=\"%3\$d\"/>",
        deviceId, shadeLevel, deviceStatus
    )
}
