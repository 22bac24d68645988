/*
 * Drives the dashboard switches card by loading switches through a SwitchClient and keeping the
 * last GetSwitchesListResponse to decide whether the card needs redrawing. It maps up to five
 * items into presentables for the view. Data arrives three ways: a cached response on refresh, a
 * client update in onUpdate, and a coroutine load in onCacheEmpty. A click updates the matching
 * row at once, logs analytics and sends an on or off command. Feature flag 38 decides where
 * card-updated timing is reported and whether an empty list removes the card.
 */
package com.lorvirio.alarmmobile.android.feature.switches.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClient
import com.lorvirio.alarmmobile.android.feature.switches.client.SwitchClientImpl
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.PollingSwitchesMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchButtonType
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemMapper
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchItemPresentable
import com.lorvirio.alarmmobile.android.feature.switches.ui.presentable.SwitchOnOffButtonsGroup
import com.lorvirio.alarmmobile.android.feature.switches.ui.view.CardSwitchView
import com.lorvirio.alarmmobile.android.feature.switches.utils.SwitchesAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlinx.coroutines.launch

class CardSwitchPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val presentableItemMapper: SwitchItemMapper,
    private val pollingSwitchesMapper: PollingSwitchesMapper,
    // Location should be Dashboard in this case
    private val switchesAnalyticsLogger: SwitchesAnalyticsLogger = SwitchesAnalyticsLogger(application.context, SwitchesAnalyticsLogger.EventLocation.DASHBOARD),
) : AlarmPresenterImpl<CardSwitchView, SwitchClient>(
        application,
        msaManager,
        requestProcessor,
    ), CardSwitchPresenter {

    /**
     * Last switches response seen. shouldRefreshCard compares the cache against it, and
     * doRefreshCalled redraws from it; null means nothing has been seen since the view was
     * created.
     */
    private var switchesListResponse: GetSwitchesListResponse? = null

    /**
     * Presentables currently shown, in list order, so an index found here is the row index passed
     * to updateSwitch.
     */
    private var switchPresentableList = listOf<SwitchItemPresentable>()

    override fun onViewCreated() {
        super.onViewCreated()
        // Clearing the stored response makes the next shouldRefreshCard return true whenever a
        // cached response exists, so a recreated view gets filled.
        switchesListResponse = null
    }

    override fun createClient(): SwitchClient =
        SwitchClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onButtonClicked(
        switchId: Int,
        buttonType: SwitchButtonType,
    ) {
        view?.showSendingCommand()

        val index =
            switchPresentableList.indexOfFirst { switch ->
                switch.switchId == switchId
            }

        // The immediate row update and the confirmation run only if the switch is in the shown
        // list, but the command below is sent either way.
        if (index != -1) {
            switchPresentableList[index].buttonsGroup = getSwitchButtonsGroup(buttonType)
            view?.updateSwitch(index, switchPresentableList[index])
            switchesAnalyticsLogger.logButtonEvent(buttonType)
        } else BaseLogger.w("Clicked switch (ID:$switchId, button:$buttonType) was not found in list!")

        // 3 turns the switch on, 2 turns it off
        val command =
            if (buttonType == SwitchButtonType.ON) {
                3
            } else {
                2
            }

        client?.sendTurnOnOffSwitchRequest(mAlarmApplication.selectedCustomerId, command, listOf(switchId))

        if (index != -1) {
            view?.confirmCommand(
                mAlarmApplication.context.getString(
                    if (command == 3) R.string.switch_turn_on_command else R.string.switch_turn_off_command,
                    switchPresentableList[index].switchName,
                ),
            )
        }
    }

    private fun getSwitchButtonsGroup(buttonType: SwitchButtonType) =
        when (buttonType) {
            SwitchButtonType.ON -> SwitchOnOffButtonsGroup.OnSelected
            SwitchButtonType.OFF -> SwitchOnOffButtonsGroup.OffSelected
        }

    override fun onSeeAllClicked() {
        switchesAnalyticsLogger.logSeeAllClickedEvent()
        view?.navigateToSwitchesScreen()
    }

    /**
     * Returns false when nothing is cached and true for the first cached response after a reset.
     * Otherwise it is true only if the cache differs by equals from the stored response. For
     * example, with A stored and B cached it returns true and stores B, and a second call with B
     * cached returns false.
     */
    override fun shouldRefreshCard() =
        mAlarmApplication.getCachedResponse(GetSwitchesListResponse::class.java)?.let { response ->
            if (switchesListResponse == null) {
                switchesListResponse = response
                return@let true
            }
            val shouldRefresh = (switchesListResponse != response)
            switchesListResponse = response
            shouldRefresh
        } ?: false

    override fun doRefreshCalled() {
        updateSwitches(getSwitchesList())

        // With flag 38 off, card-updated timing is reported on every refresh; with it on, onUpdate
        // reports it instead, and only while a view is attached.
        if (!Utils.isFeatureEnabled(38)) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    override fun <T : BaseResponse> onUpdate(
        response: T?,
        extraData: Bundle,
    ) {
        // Other response types are ignored. Storing this response means a later shouldRefreshCard
        // returns false if the cache holds an equal one.
        if (response is GetSwitchesListResponse) {
            switchesListResponse = response
            updateSwitches(response.switchesList)

            if (Utils.isFeatureEnabled(38) && isViewAttached) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(
        request: T?,
        e: HttpException?,
    ) {
        // Any failed request from the client, whatever its type, offers a retry on the card.
        view?.showIncrementalRetryButton()
    }

    private fun updateSwitches(list: ArrayList<SwitchItem>) {
        // Only the first five items are kept, and each one passes through the polling mapper and
        // then the presentable mapper; onButtonClicked later changes these items in place.
        switchPresentableList =
            list
                .take(5)
                .map { delayListItem -> pollingSwitchesMapper.invoke(delayListItem) }
                .map { successDelayItem -> presentableItemMapper(successDelayItem) }.toMutableList()

        // Show-all appears only when items were dropped: seven switches give five rows plus
        // show-all, while exactly five give no link.
        if (list.size > MAX_LIST_ITEMS) {
            view?.displayShowAll()
        } else {
            view?.hideShowAll()
        }
        view?.updateSwitchesList(switchPresentableList)
        view?.ensureCardContentIsVisible()
    }

    /**
     * With no stored response a refresh gets an empty list, which clears the rows and hides
     * show-all.
     */
    private fun getSwitchesList() = switchesListResponse?.switchesList ?: ArrayList()

    override fun onCacheEmpty(
        incrementalBundleTag: Bundle,
        clientId: Int,
        forceServerError: Boolean,
    ) {
        // Runs in presenterScope; if there is no client or it returns no response, nothing is
        // shown or reported.
        presenterScope.launch {
            val response = client?.doGetSwitchesResponse(clientId, true, forceServerError) ?: return@launch
            // A card without switches is removed from the dashboard
            if (Utils.isFeatureEnabled(38) && response.switchesList.isEmpty()) {
                view?.notifyDashboardCardRemoved()
            } else {
                // The metric event for the bundle tag is ended only on this path, not when the
                // card is removed.
                updateSwitches(response.switchesList)
                view?.reportSwitchesMetricEventEnded(incrementalBundleTag)
            }
        }
    }

    companion object {
        private const val MAX_LIST_ITEMS = 5
    }
}
