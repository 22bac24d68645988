/*
 * Shows a dashboard card with a title, a body and an image for one message, and removes the card
 * when the message is dismissed or its image is unusable. On refresh, subclasses supply the
 * current id through updatedMessageId, and a details request is sent only if that id is not -1.
 * Subclasses then pass the details to updateView. Text is set at once, while the image is decoded
 * on the disk executor and applied on the main thread. A messageId of -1 means there is no
 * message, and invalidateMessage sets it after a dismissal or a failed decode.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardMessageLayoutBinding
import com.lorvirio.alarmmobile.android.feature.eventmessage.businessobject.BaseMessageItem
import com.lorvirio.alarmmobile.android.util.AlarmExecutors
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * Shared base for message cards; subclasses supply the id source, the click handlers and the
 * details request.
 */
abstract class CardBaseMessageLayout<D : DashboardCard>(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: D
) : AlarmCardLayout<D>(activity, dashboardHost, alarmApplication, dashboardCard) {

    /**
     * Set in init, so updateView must not run before init.
     */
    private lateinit var cardMessageLayoutBinding: CardMessageLayoutBinding
    /**
     * -1 means no message; subclasses read it when building requests.
     */
    protected var messageId: Int = 0
        private set

    override val contentLayoutResource = R.layout.card_message_layout

    /**
     * Read twice in doRefreshCard, so an implementation should give the same value on both reads.
     */
    protected abstract val updatedMessageId: Int

    override fun usesCardOverlay(): Boolean {
        return false
    }

    /**
     * Taps on the dismiss control go to dismissClicked, and a tap anywhere else on the card goes
     * to learnMoreClicked.
     */
    override fun init(content: View) {
        val binding = CardMessageLayoutBinding.bind(content).also {
            it.cardMessageDismiss.setOnClickListener { dismissClicked() }
            it.root.setOnClickListener { learnMoreClicked() }
        }

        cardMessageLayoutBinding = binding
    }

    override fun shouldShowCardHeader(): Boolean {
        return false
    }

    override fun doRefreshCard() {
        messageId = updatedMessageId

        // Any value below -1 becomes -1 (for example, -5 gives -1), so only -1 stands for no
        // message.
        messageId = if (updatedMessageId < -1) -1 else messageId

        if (messageId != -1) {
            sendMessageDetailsRequest()
        }
    }

    /**
     * Text is shown at once; the image may arrive later or cause the card to be removed.
     */
    protected fun updateView(messageItem: BaseMessageItem) {
        cardMessageLayoutBinding.apply {
            cardMessageTitle.text = messageItem.headerText
            cardMessageBody.text = messageItem.bodyText

            // Decoding is kept off the main thread; decodeByteArray returns null for bytes it
            // cannot decode.
            AlarmExecutors.diskIO.execute {
                val imageBytes = messageItem.imageBytes
                val bitmap = imageBytes?.let {
                    BitmapFactory.decodeByteArray(
                        it,
                        0,
                        it.size
                    )
                }

                // View changes are posted back to the main thread, and the previous bitmap is
                // recycled before it is replaced.
                AlarmExecutors.mainThread.execute {
                    // A null bitmap means there were no bytes or they could not be decoded. In that case the message
                    // is cleared and the card removed instead of showing an empty image.
                    if (bitmap != null) {
                        (cardMessageImage.drawable as? BitmapDrawable)?.bitmap?.recycle()
                        cardMessageImage.setImageBitmap(bitmap)
                    } else {
                        BaseLogger.w("Message bitmap was invalid, hiding Message card")
                        invalidateMessage()
                        notifyCardRemoved()
                    }
                }
            }
        }
    }

    protected abstract fun dismissClicked()
    protected abstract fun learnMoreClicked()
    protected abstract fun sendMessageDetailsRequest()

    /**
     * A failed dismissal leaves the card and the message id unchanged.
     */
    protected fun dismissEvent(dismissed: Boolean) {
        if (dismissed) {
            invalidateMessage()
            notifyCardRemoved()
        }
    }

    /**
     * Open so subclasses can also clear their cached copy of the id.
     */
    protected open fun invalidateMessage() {
        messageId = -1
    }

    companion object
}
