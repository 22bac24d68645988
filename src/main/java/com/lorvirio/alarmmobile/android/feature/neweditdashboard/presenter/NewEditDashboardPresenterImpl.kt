/*
 * Loads a customer's dashboard card settings, either from the application's response cache or
 * through the client, and turns the editable, displayable cards into movable rows for the view.
 * The view reports each reorder or toggle through onItemsChanged, which replaces adapterItems. On
 * save, those rows are turned back into a settings list. Card types missing from it are added, and
 * non-editable cards from latestResponse are put back at their original positions before the set
 * request is sent. onUpdate sends each response either to row building or to closing the screen.
 */
package com.lorvirio.alarmmobile.android.feature.neweditdashboard.presenter

import android.os.Bundle
import android.util.SparseIntArray

import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCache
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.client.NewEditDashboardClient
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.client.NewEditDashboardClientImpl
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view.NewEditDashboardView
import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.response.SetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AddRemoveDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.model.AddRemoveModel
import com.lorvirio.alarmmobile.commonui.view.adapter.model.MovableItemModel
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class NewEditDashboardPresenterImpl(
    private val alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val dashboardCardCache: DashboardCardCache
) :
    AlarmPresenterImpl<NewEditDashboardView, NewEditDashboardClient>(
        alarmApplication,
        msaManager,
        requestProcessor
    ),
    NewEditDashboardPresenter {

    /**
     * The response the current rows were built from. initRows uses it to decide whether to
     * rebuild, and getDashboardCardSettingsList uses it to find where non-editable cards belong.
     */
    private var latestResponse: GetDashboardCardSettingsResponse? = null
    /**
     * Set by initRows or onItemsChanged. It must hold rows before onSaveClicked reads it through
     * getDashboardCardList.
     */
    lateinit var adapterItems: MutableList<Any>

    override fun createClient(): NewEditDashboardClientImpl {
        // Passes the presenter as the client's listener, so request results come back to this
        // presenter.
        return NewEditDashboardClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )
    }

    override fun onViewCreated() {
        super.onViewCreated()

        view?.createAdapters()
        view?.setUpRecyclerView()

        // A cached settings response lets rows appear at once with no request. Otherwise the rows
        // are built later in onUpdate when the get response arrives.
        val cachedResponse = alarmApplication.getCachedResponse(GetDashboardCardSettingsResponse::class.java)

        if (cachedResponse != null) {
            initRows(cachedResponse)
            view?.showButtonsFromMenu()
        } else {
            view?.showLoadingBar()
            queueGetDashboardCardSettingsRequest()
        }
    }

    fun initRows(response: GetDashboardCardSettingsResponse) {
        // Rows are rebuilt only on the first call or when the response is not equal to
        // latestResponse. Otherwise adapterItems is kept as is, so a user's reorder or toggle
        // survives a repeated identical response.
        if (!this::adapterItems.isInitialized || response != latestResponse) {

            adapterItems = arrayListOf()
            latestResponse = response

            val filteredCards = DashboardFragmentUtils.filterEditableDashboardCards(response.dashboardCardSettingsList, alarmApplication, mMsaManager, dashboardCardCache)

            // A card is dropped if the cache has no fragment for its type or if that fragment says
            // it must be force-hidden. Each remaining card becomes a row that wraps the original
            // list item.
            filteredCards.mapNotNull {
                var dashboardCard = dashboardCardCache.getDashboardCardFragment(it.cardType)

                if (dashboardCard?.shouldForceHide(alarmApplication) == true) {
                    dashboardCard = null
                }

                dashboardCard?.let { card ->
                    MovableItemModel(card.cardTileIcon, card.getCardTitleResource(), it.isSelected, wrappedItem = it)
                }
            }.let {
                adapterItems.addAll(it)
            }
        }

        view?.updateAdapterList(adapterItems)
        view?.hideLoadingBar()
    }

    override fun onCardAddedOrRemoved(
        addRemoveModel: AddRemoveModel,
        addRemoveDelegate: AddRemoveDelegate
    ) {
        addRemoveDelegate.addRemoveItem(addRemoveModel)
    }

    override fun onItemsChanged(
        items: List<Any>
    ) {
        // A copy of the view's current order becomes the source for saving.
        adapterItems = items.toMutableList()
    }

    private fun getDashboardCardList(): ArrayList<DashboardCardListItem> {

        val list = arrayListOf<DashboardCardListItem>()

        // Rows keep their order, and only movable rows that wrap a DashboardCardListItem are used.
        // Each row's selected state is written onto the wrapped item itself.
        adapterItems.forEach {
            if (it is MovableItemModel<*>) {
                if (it.wrappedItem is DashboardCardListItem) {
                    val dashboardCardListItem = (it.wrappedItem as DashboardCardListItem).apply {
                        isSelected = it.isSelected
                    }

                    list.add(dashboardCardListItem)
                }
            }
        }

        return list
    }

    override fun onSaveClicked() {
        view?.showProgressIndicator(true)
        view?.hideButtonsFromMenu()
        val dashboardCardSettingsList = getDashboardCardSettingsList(latestResponse)
        val getDashboardCardSettingsResponse = GetDashboardCardSettingsResponse()
        getDashboardCardSettingsResponse.dashboardCardSettingsList = dashboardCardSettingsList
        client?.doSetDashboardCardSettingsRequest(alarmApplication.selectedCustomerId, dashboardCardSettingsList)
    }

    private fun queueGetDashboardCardSettingsRequest() {
        client?.doGetDashboardCardSettingsRequest(alarmApplication.selectedCustomerId)
    }

    /**
     * The list returned is in this order: the user's rows, then any missing card types, with
     * non-editable cards inserted among them.
     */
    fun getDashboardCardSettingsList(getDashboardCardSettingsResponse: GetDashboardCardSettingsResponse?): ArrayList<DashboardCardListItem> {
        val dashboardCardSettingsList = getDashboardCardList()
        // The count is taken before anything is appended, so only types 0 up to count minus one
        // are checked.
        val cardCount = dashboardCardSettingsList.size
        val supportedCards = SparseIntArray()
        for (item in dashboardCardSettingsList) {
            supportedCards.put(item.cardType, item.cardType)
        }
        // For example, if the rows have types 0, 2 and 5, the count is 3. Type 1 is missing, so
        // DashboardCardListItem(1, true, false) is appended, and the list becomes 0, 2, 5, 1.
        for (i in 0 until cardCount) {
            val cardType = supportedCards[i, -1]
            if (cardType == -1) {
                dashboardCardSettingsList.add(DashboardCardListItem(i, true, false))
            }
        }
        // Non-editable cards are put back at their position in the response
        if (getDashboardCardSettingsResponse != null) {
            // Here i is the card's index in the response, counted over all its cards. For example,
            // with a response of [editable X, non-editable Y], Y is inserted at index 1. Ascending
            // order keeps earlier insertions in their own slots.
            var i = 0
            for (dashboardCardSetting in getDashboardCardSettingsResponse.dashboardCardSettingsList) {
                if (!dashboardCardSetting.isUserEditable) {
                    dashboardCardSettingsList.add(i, DashboardCardListItem(
                        dashboardCardSetting.cardType,
                        dashboardCardSetting.isSelected,
                        dashboardCardSetting.isUserEditable))
                }
                i++
            }
        }
        return dashboardCardSettingsList
    }
    override fun <T : BaseResponse?> onUpdate(response: T, userData: Bundle?) {
        super.onUpdate(response, userData)

        // The menu buttons come back after any update, including after a save hid them.
        view?.showButtonsFromMenu()

        if (response is GetDashboardCardSettingsResponse) {
            initRows(response)
        } else if (response is SetDashboardCardSettingsResponse) {
            view?.hideProgressIndicator()
            view?.finishFragment()
        }
    }
}
