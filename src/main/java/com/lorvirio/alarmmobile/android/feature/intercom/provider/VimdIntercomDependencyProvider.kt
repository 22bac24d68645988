/*
 * Declares what a Vimd intercom call screen needs: a view helper, the doorbell stream delegate,
 * the reader and call IDs, and listeners for the doorbell buttons and push-to-talk.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.provider

import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDelegate
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.DoorbellButtonClickListener
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.IntercomCallViewHelper
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton

/**
 * Implemented by VimdIntercomDependencyProviderImpl, which returns its constructor arguments.
 */
interface VimdIntercomDependencyProvider {
    fun provideIntercomCallViewHelper(): IntercomCallViewHelper

    fun provideDoorbellStreamManagerDelegate(): DoorbellStreamManagerDelegate

    fun provideReaderId(): Int

    fun provideCallId(): Long

    fun providerDoorbellButtonClickListener(): DoorbellButtonClickListener

    fun providePushToTalkListener(): PushTalkImageButton.PushTalkButtonListener
}
