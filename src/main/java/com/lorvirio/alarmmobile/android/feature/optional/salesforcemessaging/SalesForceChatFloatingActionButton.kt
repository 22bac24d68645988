/*
 * Hosts a draggable live-chat button and its notification badge, and ties their visibility to the
 * lifecycle of the hosting Activity. On construction it inflates its layout, observes the
 * context's lifecycle when that context is a LifecycleOwner, and listens for drags of the button.
 * Lifecycle callbacks show the button when chat is active or a debug flag is set, and start or
 * clear the badge manager. The chat opens either on a click or through
 * checkBusinessHoursAndInvokeChat, which may first check business hours in the background and show
 * a business hours dialog instead.
 */
package com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lorvirio.alarmmobile.android.databinding.SalesForceLivechatButtonBinding
import com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging.debug.UseSalesForceFloatingActionButton
import com.lorvirio.alarmmobile.android.feature.optional.salesforcemessaging.debug.UseSalesForceFloatingActionButtonBadge
import com.lorvirio.alarmmobile.android.view.FabMoveEventListener
import com.lorvirio.alarmmobile.optional.SalesforceMessagingApiUseCase
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SalesForceChatFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    BadgeView,
    FabMoveEventListener,
    DefaultLifecycleObserver,
    SalesForceSessionListener {

    companion object {}

    private var isLiveChatFloatingActionButtonShowing = false

    /**
     * Inflated with attachToParent true, so the button and badge become children of this layout.
     */
    private var binding: SalesForceLivechatButtonBinding =
        SalesForceLivechatButtonBinding.inflate(LayoutInflater.from(context), this, true)

    private val notificationManager: SalesForceNotificationsManagerImpl =
        SalesForceNotificationsManagerImpl(context)

    /**
     * Gets this view as its BadgeView, and shares notificationManager with shouldShowBadge so both
     * read the same stored flag.
     */
    private val badgeManager: SalesForceBadgeManagerImpl =
        SalesForceBadgeManagerImpl(
            this,
            SalesForceLocalBroadcastHandlerImpl(context),
            notificationManager
        )

    init {
        // If the context is not itself a LifecycleOwner, no lifecycle callbacks run here, and
        // nothing in this class makes the button visible.
        val lifecycleOwner = context as? LifecycleOwner
        lifecycleOwner?.lifecycle?.addObserver(this)
        binding.chatButton.setupFabMoveEventListener(this)
    }

    /**
     * showLiveChatFAB and showBadge both post their work, and posted runnables run in queue order,
     * so the badge check sees the button's updated visibility.
     */
    override fun onCreate(owner: LifecycleOwner) {
        restoreLiveChatFloatingActionButtonIfInflated()

        super.onCreate(owner)
        setLiveChatFloatingActionButtonListener()
        showLiveChatFAB()

        if (shouldShowBadge()) {
            showBadge()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        badgeManager.initialize()
        showLiveChatFAB()
    }

    /**
     * Pairs with badgeManager.initialize in onResume, so broadcast listening only happens while
     * the screen is resumed.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        badgeManager.clear()
    }

    private fun shouldShowLiveChat(): Boolean {
        return SalesforceMessagingApiUseCase.isChatActive || UseSalesForceFloatingActionButton.value
    }

    private fun shouldShowBadge(): Boolean {
        return notificationManager.isNotificationReceived() || UseSalesForceFloatingActionButtonBadge.value
    }

    /**
     * Only a finishing Activity clears the shared chat instance; a destroy caused by a
     * configuration change leaves the instance in place.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if ((context as? Activity)?.isFinishing == true) {
            SalesforceMessagingApiUseCase.clearInstance()
            hideLiveChatFAB()
        }
    }

    private fun setLiveChatFloatingActionButtonListener() {
        binding.chatButton.setOnClickListener {
            badgeManager.onFabClicked()
            invokeLiveChat()
        }
    }

    internal fun invokeLiveChat() {
        SalesforceMessagingApiUseCase.invokeChat(context)
    }

    /**
     * The posted block only ever sets views to VISIBLE, so a false check leaves the current
     * visibility unchanged.
     */
    private fun showLiveChatFAB() {
        post {
            if (shouldShowLiveChat()) {
                binding.liveChatContainer.visibility = View.VISIBLE
                binding.chatButton.visibility = View.VISIBLE
            }
        }
    }

    private fun hideLiveChatFAB() {
        post {
            binding.liveChatContainer.visibility = View.GONE
            binding.chatButton.visibility = View.GONE
        }
    }

    /**
     * If no view-tree LifecycleOwner is found, nothing happens. Otherwise, on IO it creates the
     * conversation, registers this view as a session listener and asks whether it is business
     * hours. The context must be a BaseAlarmFragmentActivity.
     */
    fun checkBusinessHoursAndInvokeChat(
        customerId: Int,
        loginName: String,
        skipBusinessHoursCheck: Boolean
    ) {
        if (skipBusinessHoursCheck) {
            invokeLiveChat()
            return
        }

        val lifecycleOwner = this@SalesForceChatFloatingActionButton.findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO) {
            SalesforceMessagingApiUseCase.createConversation(customerId, loginName)
            SalesforceMessagingApiUseCase.addSessionListener(this@SalesForceChatFloatingActionButton)
            val isBusinessHours: Boolean = SalesforceMessagingApiUseCase.isItBusinessHours()

            // Fragment and view work must run on Main. removeAllFragments runs after either
            // branch.
            withContext(Dispatchers.Main) {
                if (isBusinessHours) {
                    invokeLiveChat()
                } else {
                    val businessHoursFragment =
                        BusinessHoursFragment.newInstance(SalesforceMessagingApiUseCase.getSalesforceMessagingBusinessHours())
                    businessHoursFragment.show(
                        (context as BaseAlarmFragmentActivity).supportFragmentManager,
                        "BusinessHoursFragment"
                    )
                }
                (context as BaseAlarmFragmentActivity).removeAllFragments(false)
            }
        }
    }

    private fun restoreLiveChatFloatingActionButtonIfInflated() {
        if (isLiveChatFloatingActionButtonShowing) {
            showLiveChatFAB()
        }
    }

    /**
     * The badge stays hidden while the button is hidden, unless the debug badge flag is set.
     */
    override fun showBadge() {
        post {
            if (binding.chatButton.visibility == View.VISIBLE || UseSalesForceFloatingActionButtonBadge.value) {
                binding.notificationBadgeView.visibility = View.VISIBLE
            }
        }
    }

    override fun hideBadge() {
        post {
            binding.notificationBadgeView.visibility = View.GONE
        }
    }

    /**
     * For example, a button at x=100, y=200 and 56 wide and tall puts the badge at x=140
     * (100+56/1.4) and y≈200.47. A duration of 0 makes the badge jump there without animating.
     */
    override fun onActionMove(view: View?) {
        view ?: return
        binding.notificationBadgeView.animate()
            ?.x(view.x + view.width / 1.4f)
            ?.y(view.y + view.height / 120f)
            ?.setDuration(0L)
            ?.start()
    }
}
