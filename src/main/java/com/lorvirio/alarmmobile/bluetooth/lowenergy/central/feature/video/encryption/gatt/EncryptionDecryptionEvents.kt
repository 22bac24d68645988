package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.encryption.gatt

internal enum class EncryptionDecryptionEvents {
    FAILURE;
}
