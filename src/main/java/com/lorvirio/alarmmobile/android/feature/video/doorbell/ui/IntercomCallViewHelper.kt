/*
 * Sets up the doorbell call screen for intercom calls by wrapping one fragment binding and
 * toggling its views. Most changes are posted to the root view's message queue so they run after
 * the current layout work. initializeCallUI posts a block that itself posts showEndCallButton and
 * showBuzzButton, so those two run on a later pass than the mute, holder and record-button changes
 * made in the outer block. The buzz button takes the place of the system status view, which is
 * hidden in the same step.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

import android.content.Context
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DoorbellCallFragmentBinding
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar

class IntercomCallViewHelper(
    private val doorbellBinding: DoorbellCallFragmentBinding,
) {

    /**
     * Taken from the binding's root view, so strings and the progress bar both use that view's
     * context.
     */
    private val context: Context = doorbellBinding.root.context
    private val spinner = BrandedProgressBar(context)

    /**
     * Looked up from resources on every read rather than cached.
     */
    val muteText: String
        get() = context.getString(R.string.accessibility_doorbell_mute)

    val unmuteText: String
        get() = context.getString(R.string.accessibility_doorbell_unmute)

    fun initializeCallUI() {
        doorbellBinding.root.post {
            showEndCallButton()
            showBuzzButton()
            doorbellBinding.getButtonWrapper().overlayButtons.twaMuteButton.visibility = View.VISIBLE
            doorbellBinding.getButtonWrapper().overlayButtons.buttonHolderLayout.visibility = View.VISIBLE
            doorbellBinding.getButtonWrapper().overlayButtons.recordNowButton.visibility = View.GONE
        }
    }

    private fun showEndCallButton() {
        doorbellBinding.root.post {
            doorbellBinding.getButtonWrapper().apply {
                endCallView.text.visibility = View.VISIBLE
                endCallView.button.visibility = View.VISIBLE

                // The zero argument is passed straight to the binding's reveal animation for the
                // end-call button.
                doorbellBinding.revealEndCallButtonWithAnimation(0L)
            }
        }
    }

    private fun showBuzzButton() {
        doorbellBinding.root.post {
            doorbellBinding.getButtonWrapper().apply {
                systemStatusView.text.visibility = View.GONE
                systemStatusView.button.visibility = View.GONE
                systemStatusView.buttonHolder.visibility = View.GONE

                intercomBuzzView.text.visibility = View.VISIBLE
                intercomBuzzView.button.visibility = View.VISIBLE
                intercomBuzzView.buttonHolder.visibility = View.VISIBLE
            }
        }
    }

    fun updateButtonConfiguration(
        buttonClickListener: DoorbellButtonClickListener,
        pushToTalkListener: PushTalkImageButton.PushTalkButtonListener,
    ) = doorbellBinding.updateButtonConfiguration(
        buttonClickListener,
        pushToTalkListener,
        true,
        true,
    )

    /**
     * Unlike the other updates, this runs at once instead of being posted, so it must be called on
     * the main thread.
     */
    fun updateTalkButtonText(talkButtonText: String) {
        doorbellBinding.getButtonWrapper().talkText.text = talkButtonText
    }

    fun updateSpeakerButton(isSpeakerOn: Boolean) {
        doorbellBinding.root.post {
            doorbellBinding.updateSpeakerButton(isSpeakerOn)
        }
    }
}
