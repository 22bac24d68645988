/*
 * Contract for a queued shade change: device, shade level and status.
 */
package com.lorvirio.alarmmobile.uberpolling.model

interface PendingShadeCommand {
    val deviceId: Int

    val shadeLevel: Int

    val deviceStatus: Int
}
