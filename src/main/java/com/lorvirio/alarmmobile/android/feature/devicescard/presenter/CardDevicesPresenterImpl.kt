/*
 * Turns the cached dashboard card settings response into a sorted list of tiles for the devices
 * card view. The layout first calls shouldRefreshCard with the cached response, which keeps it
 * only when it has changed. A later doRefreshCalled rebuilds the tiles from the kept response and
 * pushes them to the view. The kept response is cleared when the view is created or destroyed, so
 * a new view accepts the next non-null response it is given.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.presenter

import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCache
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCacheImpl
import com.lorvirio.alarmmobile.android.feature.devicescard.ui.view.CardDevicesView
import com.lorvirio.alarmmobile.android.feature.devicescard.ui.view.CardTile
import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CardDevicesPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val dashboardCardCache: DashboardCardCache = DashboardCardCacheImpl
) : AlarmPresenterImpl<CardDevicesView, AlarmNoClient>(application, msaManager, requestProcessor), CardDevicesPresenter {

    /**
     * The response last accepted by shouldRefreshCard. Null means any non-null response passed
     * next counts as new.
     */
    private var lastResponse: GetDashboardCardSettingsResponse? = null
    /**
     * The list is kept between refreshes, so when no response is stored, updateUI re-sorts and
     * shows the previous tiles again.
     */
    private var tileList = ArrayList<CardTile>()

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        lastResponse = null
    }

    /**
     * Example: with A stored, an equal A returns false; B stores B and returns true; null returns
     * false and leaves A in place.
     */
    override fun shouldRefreshCard(lastResponse: GetDashboardCardSettingsResponse?): Boolean {
        return if (lastResponse != null && !lastResponse.equals(this.lastResponse)) {
            this.lastResponse = lastResponse
            true
        } else {
            false
        }
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        updateUI()
        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    private fun updateUI() {
        lastResponse?.let {
            tileList.clear()
            tileList.addAll(getTiles(it.dashboardCardSettingsList))
        }
        // Sorting relies on CardTile's natural ordering, so the order shown need not match the
        // index given in getTiles.
        tileList.sort()
        view?.showTiles(tileList)
    }

    /**
     * Each tile's index is its position in the eligible list before sorting. For example, the
     * third eligible pair gets index 2.
     */
    fun getTiles(cards: List<DashboardCardListItem>): List<CardTile> = DashboardFragmentUtils.eligibleDashboardCardPairsToTile(cards, mAlarmApplication, mMsaManager, dashboardCardCache).mapIndexed { index, pair -> CardTile(pair.first.cardTileIcon, pair.first.getCardTitleResource(), pair.second, index) }

    override fun onDestroyView() {
        super.onDestroyView()
        lastResponse = null
    }

}
