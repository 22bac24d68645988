/*
 * Gives the incoming-call action sheet presenter the body text and image URL fixed at
 * construction. It also builds a call status broadcast receiver around whichever listener the
 * presenter passes in.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.provider

import com.lorvirio.alarmmobile.android.feature.intercom.ui.receiver.VimdIntercomCallStatusBroadcastReceiver
import com.lorvirio.alarmmobile.android.feature.intercom.ui.receiver.VimdIntercomCallStatusBroadcastReceiverListener

class VimdIntercomIncomingCallActionSheetPresenterDependencyProvider(
    private val body: String,
    private val imageUrl: String
) {

    fun provideBroadcastReceiver(listener: VimdIntercomCallStatusBroadcastReceiverListener): VimdIntercomCallStatusBroadcastReceiver =
        VimdIntercomCallStatusBroadcastReceiver(listener)

    fun provideBody(): String = body
    fun provideImageUrl(): String = imageUrl
}
