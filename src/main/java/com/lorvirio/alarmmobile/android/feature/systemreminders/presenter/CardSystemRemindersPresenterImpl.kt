package com.lorvirio.alarmmobile.android.feature.systemreminders.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderCardStatusEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderStateEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.client.CardSystemRemindersClient
import com.lorvirio.alarmmobile.android.feature.systemreminders.client.CardSystemRemindersClientImpl
import com.lorvirio.alarmmobile.android.feature.systemreminders.ui.view.CardSystemRemindersView
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.listener.TransitionSystemReminderStateRequestListener
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.isNullOrEmpty

/**
 * Presenter for the system reminders carousel card.
 *
 */
class CardSystemRemindersPresenterImpl(application: AlarmApplication, msaManager: IMultiSystemAccessManager, requestProcessor: IRequestProcessor)
    : AlarmPresenterImpl<CardSystemRemindersView, CardSystemRemindersClient>(application, msaManager, requestProcessor), CardSystemRemindersPresenter {

    /**
     * The system reminder associated with the card.
     */
    private var systemReminderItem: SystemReminderItem? = null
    /**
     * Flag to prevent displaying the card if image loading fails.
     */
    private var imageLoadFailed: Boolean = false
    /**
     * The last response found in the cache to avoid updating the card multiple
     * times after a state transition request.
     */
    private var lastResponse: TransitionSystemReminderStateResponse? = null

    override fun onViewCreated() {
        super.onViewCreated()
        // Reset so the next cached response refreshes the card.
        lastResponse = null
    }

    /**
     * lastResponse is not cleared here. It is reset in onViewCreated, so a recreated view still
     * refreshes from the cache.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        systemReminderItem = null
        imageLoadFailed = false
    }

    override fun createClient() =
            CardSystemRemindersClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle) {
        when (response) {
            is TransitionSystemReminderStateResponse -> {
                handleTransitionSystemReminderStateResponse(response, extraData)

                // With feature 28 on, the dashboard-updated signal is sent here and only while a
                // view is attached. Otherwise doRefreshCalled sends it.
                if (Utils.isFeatureEnabled(28) && isViewAttached) {
                    TimeToInteractiveDebouncer.onDashboardCardUpdated()
                }
            }
        }
    }

    /**
     * This applies to every failed request from this client, transitions and item fetches alike.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(request: T, httpException: HttpException?) {
        // Show the retry button to allow user to refresh some data
        view?.showIncrementalRetryButton()
    }

    /**
     * Do the necessary processing on a completed system reminders state transition response.
     *
     * @param response the response from the request.
     * @param extraData arbitrary data from the client.
     */
    private fun handleTransitionSystemReminderStateResponse(response: TransitionSystemReminderStateResponse, extraData: Bundle) {
        if (Utils.isFeatureEnabled(28)) {
            // Poll new system reminder items based on the transition state request.
            TransitionSystemReminderStateRequestListener.pollSystemReminders(response.systemReminderItems, -1L)
        }
        // The UI is updated before the metric event is ended, so the reported duration includes
        // the card update.
        updateUi(response)
        view?.reportSystemRemindersMetricEventEnded(extraData)
    }

    private fun updateUi(response: TransitionSystemReminderStateResponse?) {
        // Without a view nothing changes, including the stored item.
        val view = view ?: return
        // Remove the card if the response is null.
        if (response == null) {
            removeCard()
            return
        }

        // If the response has no items, remove the card.
        val systemReminderItems = response.systemReminderItems
        // removeCard clears the stored item, so the next non-empty response starts again from its
        // first item.
        if (systemReminderItems.isNullOrEmpty()) {
            removeCard()
            return
        }

        view.ensureCardContentIsVisible()
        // The content is made visible and then removed again while the image is failing. The card
        // stays hidden until a retried load succeeds.
        if (imageLoadFailed) view.removeCard()

        if (systemReminderItem == null) {
            // If there is no currently stored item, display the first item from the list.
            systemReminderItem = systemReminderItems[0]
            loadImage()
        } else {
            // Remove the card if the stored reminder is no longer in the response.
            var reminderFoundInResponse = false
            for (reminderItem in systemReminderItems) {
                // Items are matched by reminderId. The stored item is replaced with the fresh
                // copy, so status and button flags follow the latest response.
                if (systemReminderItem?.reminderId == reminderItem.reminderId) {
                    reminderFoundInResponse = true
                    systemReminderItem = reminderItem
                    // The image is reloaded only after a previous failure, not on every update.
                    if (imageLoadFailed) loadImage()
                    break
                }
            }
            if (!reminderFoundInResponse) {
                removeCard()
                return
            }
        }

        setViewLayout()
    }

    /**
     * Helper to remove the card if something went wrong.
     */
    private fun removeCard() {
        // With no view attached the stored item is kept, so the card is not reset.
        view?.apply {
            systemReminderItem = null
            removeCard()
        }
    }

    private fun setViewLayout() {
        systemReminderItem?.let { item ->
            view?.let { view ->
                if (item.cardStatus == SystemReminderCardStatusEnum.FAILED) {
                    view.setCardLayout(item.shouldShowDissmissButton, item.shouldShowTransitionButton, item.shouldEnableTransitionButton,
                                       item.shouldShowContactSupportButtonOnFail, item.reminderType == 1)
                } else {
                    view.setCardLayout(item.shouldShowDissmissButton, item.shouldShowTransitionButton, item.shouldEnableTransitionButton)
                }
                view.setText(item)
            }
        }
    }

    override fun dismissButtonClicked() {
        systemReminderItem?.let { item ->
            view?.let {
                // Without a dismissal modal, DISMISS is sent immediately. Otherwise a dialog is
                // shown, and its kind depends on whether the status is still UNKNOWN.
                if (!item.shouldShowDismissalModal) {
                    sendTransitionSystemReminderStateRequest(SystemReminderStateEnum.DISMISS)
                } else {
                    if (item.cardStatus == SystemReminderCardStatusEnum.UNKNOWN) {
                        it.showDismissTestDialog(item)
                    } else {
                        it.showDismissTestResultsDialog(item)
                    }
                }
            }
        }
    }

    override fun contactSupportButtonClicked() {
        view?.launchContactSupport()
    }

    override fun transitionButtonClicked() {
        systemReminderItem?.let { item ->
            view?.let { view ->
                when {
                    // DIRTY is checked first, so a dirty card postpones even when confirmation
                    // text is set.
                    item.cardStatus == SystemReminderCardStatusEnum.DIRTY ->
                        sendTransitionSystemReminderStateRequest(SystemReminderStateEnum.POSTPONE)
                    item.confirmationBodyText.isNotEmpty() -> view.showConfirmationDialog(item)
                    else -> sendTransitionSystemReminderStateRequest(SystemReminderStateEnum.START_ACTION)
                }
            }
        }
    }

    override fun shouldRefreshCard(): Boolean {
        val response = mAlarmApplication.getCachedResponse(TransitionSystemReminderStateResponse::class.java)

        // If there is no response, then do nothing.
        response ?: return false

        // If there is no last response, set it and indicate the card should be refreshed.
        lastResponse ?: run {
            lastResponse = response
            return true
        }

        // If the last response is different than the cached response, the card should be refreshed.
        val shouldRefresh = lastResponse != response
        lastResponse = response
        return shouldRefresh
    }

    override fun sendSystemRemindersListRequest(isRefresh: Boolean, isMsaRefresh: Boolean, extraData: Bundle) {
        client?.doSystemRemindersItemsRequest(isRefresh, isMsaRefresh, extraData)
    }

    override fun doRefreshCalled() {
        // A null lastResponse removes the card, for example when shouldRefreshCard found nothing
        // cached.
        updateUi(lastResponse)

        // When the feature is enabled, the card update is reported from onUpdate instead.
        if (!Utils.isFeatureEnabled(28)) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    override fun onImageLoadComplete(imageLoaded: Boolean) {
        view?.let { view ->
            imageLoadFailed = !imageLoaded
            // A failed load hides the card but keeps the stored item, so the next updateUi with
            // the same reminder retries the load.
            if (!imageLoaded) view.removeCard()
        }
    }

    override fun sendTransitionSystemReminderStateRequest(transitionType: SystemReminderStateEnum) {
        client?.let { client ->
            systemReminderItem?.let { item ->
                try {
                    client.doTransitionSystemReminderStateRequest(
                            mAlarmApplication.selectedCustomerId,
                            item.reminderId,
                            transitionType
                    )
                } catch (e: NullPointerException) {
                    // This should never occur.
                    BaseLogger.e(e, "Null item unexpectedly found in System Reminders for transition type: "
                            + transitionType)
                }
            }
        }
    }

    /**
     * Helper to load the image associated with the current system reminder item.
     */
    private fun loadImage() {
        view?.let { view ->
            systemReminderItem?.let { item ->
                val imageUrl = item.imageUrl
                // An empty URL counts as a successful load and clears imageLoadFailed.
                if (imageUrl.isEmpty()) {
                    onImageLoadComplete(true)
                } else {
                    view.loadImage(imageUrl)
                }
            }
        }
    }
}
