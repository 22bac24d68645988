/*
 * Pairs each trigger method with a fixed integer code, running contiguously from 0 for NotSet to
 * 10 for FenceCrossing in declaration order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject

enum class AmbientEventTriggerMethodEnum(val code: Int) {
    NotSet(0),
    SilentPush(1),
    LocationChange(2),
    FeelingUpdate(3),
    Foreground(4),
    Periodic(5),
    Battery(6),
    Other(7),
    PassivePush(8),
    LocationPush(9),
    FenceCrossing(10)
}
