/*
 * Lists the events published on the encryption flow; only FAILURE exists.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption.gatt

enum class EncryptionDecryptionEvents {
    FAILURE;
}
