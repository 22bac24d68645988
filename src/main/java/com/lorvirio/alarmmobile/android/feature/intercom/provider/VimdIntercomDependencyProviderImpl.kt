/*
 * Implements the Vimd intercom call dependencies by handing back the values passed to its
 * constructor. The one exception is the view helper, which is built from the fragment binding.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.provider

import com.lorvirio.alarmmobile.android.databinding.DoorbellCallFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDelegate
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.DoorbellButtonClickListener
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.IntercomCallViewHelper
import com.lorvirio.alarmmobile.android.feature.video.doorbell.ui.PushTalkImageButton

/**
 * The binding is held only to build view helpers; the other five arguments are returned as given.
 */
class VimdIntercomDependencyProviderImpl(
    private val doorbellCallFragmentBinding: DoorbellCallFragmentBinding,
    private val doorbellStreamManagerDelegate: DoorbellStreamManagerDelegate,
    private val readerId: Int,
    private val callId: Long,
    private val doorbellButtonClickListener: DoorbellButtonClickListener,
    private val pushToTalkListener: PushTalkImageButton.PushTalkButtonListener
) : VimdIntercomDependencyProvider {

    /**
     * Builds a new IntercomCallViewHelper on each call, so a caller that asks twice gets two
     * helpers over the same binding.
     */
    override fun provideIntercomCallViewHelper(): IntercomCallViewHelper =
        IntercomCallViewHelper(doorbellCallFragmentBinding)

    override fun provideDoorbellStreamManagerDelegate(): DoorbellStreamManagerDelegate =
        doorbellStreamManagerDelegate

    /**
     * The reader and call IDs are fixed at construction, so a different call needs a new provider.
     */
    override fun provideReaderId(): Int = readerId

    override fun provideCallId(): Long = callId

    override fun providerDoorbellButtonClickListener(): DoorbellButtonClickListener =
        doorbellButtonClickListener

    override fun providePushToTalkListener(): PushTalkImageButton.PushTalkButtonListener = pushToTalkListener
}
