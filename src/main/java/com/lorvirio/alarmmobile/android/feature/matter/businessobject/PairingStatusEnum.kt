/*
 * Pairing status values that ProgressMessage parcels and resolves by constant name.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

enum class PairingStatusEnum {
    Started, Paired, Cancelled, Failed, InProgress
}
