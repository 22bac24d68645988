/*
 * Pairing progress stages that ProgressMessage parcels and resolves by constant name.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

enum class PairingProgressEnum {
    Connected, Attestation, Handoff, WriteSettings;
}
