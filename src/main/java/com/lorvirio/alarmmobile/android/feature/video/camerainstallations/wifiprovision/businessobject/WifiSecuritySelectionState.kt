/*
 * Result of validating a Wi-Fi security selection: either VALID, or an invalid pair holding a
 * warning resource id.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject

import android.content.Context

sealed interface WifiSecuritySelectionState {
    data class InvalidPair(private val warningMessage: Int, private val args: List<Any> = emptyList()) :
        WifiSecuritySelectionState {
        /**
         * Spreads args into getString as format arguments for the warning text.
         */
        fun asString(context: Context): String = context.getString(warningMessage, *args.toTypedArray())
    }

    data object VALID : WifiSecuritySelectionState
}
