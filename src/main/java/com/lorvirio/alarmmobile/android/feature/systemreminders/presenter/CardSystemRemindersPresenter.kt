package com.lorvirio.alarmmobile.android.feature.systemreminders.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderStateEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.client.CardSystemRemindersClient
import com.lorvirio.alarmmobile.android.feature.systemreminders.ui.view.CardSystemRemindersView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * The click handlers act on the single reminder item the card currently holds. The implementation
 * does nothing when no item or no view is present. Only one item is shown at a time. It is the
 * first item of a response until that reminder disappears from a later response, and then the card
 * is removed.
 */
interface CardSystemRemindersPresenter : AlarmPresenter<CardSystemRemindersView, CardSystemRemindersClient> {
    /**
     * Forward the dismiss action to the system reminders state transition request.
     */
    fun dismissButtonClicked()

    /**
     * Trigger the contact support action.
     */
    fun contactSupportButtonClicked()

    /**
     * Forward the given transition action to the system reminders state transition request.
     *
     * @param transitionType  The type of transition action being performed.
     */
    fun sendTransitionSystemReminderStateRequest(transitionType: SystemReminderStateEnum)

    /**
     * Indicate whether the card should be updated or refreshed due to new data in the cache.
     * This also records the cached response as the last response seen by the card.
     *
     * @return true if the card should be updated (ie, it has new response data),
     *         false otherwise.
     */
    fun shouldRefreshCard(): Boolean

    /**
     * Action handler for when the card can really do work for refreshes again.
     */
    override fun doRefreshCalled()

    /**
     * Request the system reminder items.
     *
     * @param isRefresh  If set, this is being called as a pull to refresh.
     * @param isMsaRefresh  If set, this is being called as a result of an MSA refresh.
     * @param extraData  The bundle of extra data to give back to the presenter when the request is finished.
     */
    fun sendSystemRemindersListRequest(isRefresh: Boolean, isMsaRefresh: Boolean, extraData: Bundle)

    /**
     * Initiates a transition system reminders state requested by the user interacting with the card.
     */
    fun transitionButtonClicked()

    /**
     * Action handler for the image loading results.
     *
     * @param imageLoaded True if the image was successfully loaded, false otherwise.
     */
    fun onImageLoadComplete(imageLoaded: Boolean)
}
