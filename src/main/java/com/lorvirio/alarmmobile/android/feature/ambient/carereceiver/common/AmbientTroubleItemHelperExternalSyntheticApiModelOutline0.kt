/*
 * Declares an empty class with no members in this package.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common

class AmbientTroubleItemHelperExternalSyntheticApiModelOutline0
