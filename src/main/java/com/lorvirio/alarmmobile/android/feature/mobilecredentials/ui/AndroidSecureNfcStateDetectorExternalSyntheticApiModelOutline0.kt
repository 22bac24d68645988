/*
 * Declares an empty internal class with no members or behavior.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

internal class AndroidSecureNfcStateDetectorExternalSyntheticApiModelOutline0 {
}
