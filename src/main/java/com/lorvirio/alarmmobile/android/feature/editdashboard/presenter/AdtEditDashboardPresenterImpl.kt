/*
 * Backs the edit-dashboard screen by loading tile settings, splitting tiles into an included and
 * an excluded list, letting the user move them, and saving the result. Each list starts with its
 * own header tile, and getAllTiles joins them as include header, included tiles, exclude header,
 * excluded tiles. Loading is a chain of client requests whose replies arrive in onUpdate, and
 * tilesLoaded marks when the lists are ready. Add, remove and drag handlers edit the two lists and
 * then redraw. onSave turns the joined list back into tile settings in display order.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.android.feature.editdashboard.client.EditDashboardClient
import com.lorvirio.alarmmobile.android.feature.editdashboard.client.EditDashboardClientImpl
import com.lorvirio.alarmmobile.android.feature.editdashboard.presentables.EmptyTilePresentable
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.DashboardTileItem
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.GetDashboardTileSettingsResponse
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.SetDashboardTileSettingsResponse
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.ActionablePresentable
import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus

/**
 * alarmStatus is read only to send the in-alarm flag with the dashboard request.
 */
class AdtEditDashboardPresenterImpl(application: AlarmApplication, private val alarmStatus: AlarmStatusProvider = ApplicationAlarmStatus)
    : AlarmPresenterImpl<AdtEditDashboardView, EditDashboardClient>(application), AdtEditDashboardPresenter {
    /**
     * Captured once and used for load requests; onSave reads the application's selected customer
     * id at save time instead.
     */
    private val customerId: Int = application.selectedCustomerId
    /**
     * Once tiles are shown, each list keeps its header at index 0 and at least one more entry, a
     * tile or an EmptyTilePresentable placeholder; both lists stay empty until the first load
     * finishes.
     */
    private var includedTiles: MutableList<TilePresentable> = mutableListOf()
    private var excludedTiles: MutableList<TilePresentable> = mutableListOf()
    private val tilePresentableFactory = TilePresentableFactory(application)
    /**
     * Header tiles built once in init; createDashboardTileItems matches them by equality to know
     * which section the following tiles belong to.
     */
    private var includeTextTilePresentable: TilePresentable
    private var excludeTextTilePresentable: TilePresentable
    /**
     * Set when tile settings become lists, so onStart redraws the in-memory lists, unsaved moves
     * included, instead of loading again.
     */
    private var tilesLoaded: Boolean = false

    init {
        includeTextTilePresentable = tilePresentableFactory.makeTilePresentable(mAlarmApplication.context.getString(R.string.adt_include_in_home_screen))
        excludeTextTilePresentable = tilePresentableFactory.makeTilePresentable(mAlarmApplication.context.getString(R.string.adt_do_not_include_in_home_screen), true)
    }

    /**
     * The joined order is both what the view shows and the position space used by
     * onTilePositionChanged.
     */
    private fun getAllTiles(): List<TilePresentable> {
        val tiles = mutableListOf<TilePresentable>()
        tiles.addAll(includedTiles)
        tiles.addAll(excludedTiles)
        return tiles
    }

    override fun createClient(): EditDashboardClient {
        val requestProcessor = RequestProcessor()
        return EditDashboardClientImpl(mAlarmApplication, requestProcessor, this)
    }

    override fun onStart() {
        super.onStart()
        if (tilesLoaded) {
            view?.showTiles(getAllTiles())
        } else {
            loadTiles(false)
        }
    }

    /**
     * Puts the tile at the top of the excluded list and gives it the add icon and behavior so the
     * next tap brings it back. Example: included [header, A] and excluded [exHeader, empty] become
     * [header, empty] and [exHeader, A].
     */
    override fun onRemoveTile(data: ActionablePresentable) {
        data.actionIcon = R.drawable.adt_icn_add
        data.onActionBehavior = AddTileBehavior(this)

        removeTile(data, includedTiles)
        addTileToIndex(data, 1, excludedTiles)

        view?.showTiles(getAllTiles())
    }

    /**
     * Appends at the end of the included list, or takes the placeholder's slot if that list holds
     * no tiles.
     */
    override fun onAddTile(data: ActionablePresentable) {
        data.actionIcon = R.drawable.adt_icn_remove
        data.onActionBehavior = RemoveTileBehavior(this)

        removeTile(data, excludedTiles)
        addTileToIndex(data, includedTiles.size, includedTiles)

        view?.showTiles(getAllTiles())
    }

    /**
     * Size 1 means only the header is left, so a placeholder restores the rule that every section
     * has an entry after its header.
     */
    private fun removeTile(presentable: ActionablePresentable, tiles: MutableList<TilePresentable>) {
        tiles.remove(presentable)
        if (tiles.size == 1) {
            tiles.add(tilePresentableFactory.makeTilePresentable())
        }
    }

    /**
     * Inserts at position unless the list is just header plus placeholder; then the placeholder is
     * dropped and the tile goes to index 1.
     */
    private fun addTileToIndex(presentable: ActionablePresentable, position: Int, newList: MutableList<TilePresentable>) {
        val placement: Int = if (newList.size == 2 && newList[1] is EmptyTilePresentable) {
            newList.removeAt(1)
            1
        } else {
            position
        }
        newList.add(placement, presentable)
    }

    /**
     * Without a cached tile settings response no request is sent; the screen closes when
     * SetDashboardTileSettingsResponse reaches onUpdate.
     */
    override fun onSave() {
        view?.showLoading()

        val response = mAlarmApplication.getCachedResponse(GetDashboardTileSettingsResponse::class.java)

        val tileList = mutableListOf<DashboardTileItem>()

        if (response != null) {
            tileList.addAll(createDashboardTileItems(response))
            client?.doSetDashboardTileSettingsRequest(tileList, mAlarmApplication.selectedCustomerId)
        }
    }

    /**
     * Positions index the joined list, and n = includedTiles.size is read before any move, so
     * position n is the exclude header. Example with n = 3 ([header, A, B, exHeader, C]): dragging
     * A from 1 to 3 gives excluded index 3 - 3 + 1 = 1, just under the exclude header; dragging C
     * from 4 to 2 takes excluded index 1 and inserts at included index 2. A drag starting at n
     * moves nothing but still redraws.
     */
    override fun onTilePositionChanged(fromPosition: Int, toPosition: Int) {
        if (fromPosition < includedTiles.size) {
            if (toPosition < includedTiles.size) {
                moveFromIncludedToIncluded(fromPosition, toPosition)

            } else {
                moveFromIncludedToExcluded(fromPosition, toPosition - includedTiles.size + 1)
            }

        } else if (fromPosition > includedTiles.size) {
            if (toPosition > includedTiles.size) {
                moveFromExcludedToExcluded(fromPosition - includedTiles.size, toPosition - includedTiles.size)

            } else {
                moveFromExcludedToIncluded(fromPosition - includedTiles.size, toPosition)
            }

        }
        view?.showTiles(getAllTiles())
    }

    /**
     * Switches the tile to the remove icon and behavior, refills the excluded section with a
     * placeholder if only its header is left, then replaces the included placeholder or inserts at
     * toPosition.
     */
    private fun moveFromExcludedToIncluded(fromPosition: Int, toPosition: Int) {
        val tile = excludedTiles.removeAt(fromPosition)
        val editTile = tile as ActionablePresentable

        editTile.actionIcon = R.drawable.adt_icn_remove
        editTile.onActionBehavior = RemoveTileBehavior(this)

        if (excludedTiles.size == 1) {
            excludedTiles.add(tilePresentableFactory.makeTilePresentable())
        }

        if (includedTiles.size == 2 && includedTiles[1] is EmptyTilePresentable) {
            includedTiles.removeAt(1)
            includedTiles.add(editTile)
        } else {
            includedTiles.add(toPosition, editTile)
        }
    }

    /**
     * Both indexes are inside excludedTiles, whose index 0 is its header.
     */
    private fun moveFromExcludedToExcluded(fromPosition: Int, toPosition: Int) {
        val excluded = excludedTiles.removeAt(fromPosition)
        excludedTiles.add(toPosition, excluded)
    }

    /**
     * Mirror of moveFromExcludedToIncluded with the add icon and behavior and the two lists
     * swapped.
     */
    private fun moveFromIncludedToExcluded(fromPosition: Int, toPosition: Int) {
        val tile = includedTiles.removeAt(fromPosition)
        val editTile = tile as ActionablePresentable

        editTile.actionIcon = R.drawable.adt_icn_add
        editTile.onActionBehavior = AddTileBehavior(this)
        if (includedTiles.size == 1) {
            includedTiles.add(tilePresentableFactory.makeTilePresentable())
        }

        if (excludedTiles.size == 2 && excludedTiles[1] is EmptyTilePresentable) {
            excludedTiles.removeAt(1)
            excludedTiles.add(editTile)
        } else {
            excludedTiles.add(toPosition, editTile)
        }
    }

    private fun moveFromIncludedToIncluded(fromPosition: Int, toPosition: Int) {
        val included = includedTiles.removeAt(fromPosition)
        includedTiles.add(toPosition, included)
    }

    /**
     * Walks the joined list in display order; each header sets shouldInclude for the tiles after
     * it, and placeholders are skipped. So tiles before the exclude header are saved as selected,
     * the rest as not selected, and the saved order is the shown order.
     */
    private fun createDashboardTileItems(data: GetDashboardTileSettingsResponse): List<DashboardTileItem> {
        val list = mutableListOf<DashboardTileItem>()
        var shouldInclude = true
        getAllTiles().forEach { tile ->
            when (tile) {
                includeTextTilePresentable -> shouldInclude = true
                excludeTextTilePresentable -> shouldInclude = false
                !is EmptyTilePresentable -> {
                    createDashboardTileItem(tile, data, shouldInclude)?.let { list.add(it) }
                }
            }
        }

        return list
    }

    /**
     * Matches by tile id against the cached settings and returns a copy with selected replaced; a
     * tile with no match yields null and is left out of the save.
     */
    private fun createDashboardTileItem(tile: TilePresentable, data: GetDashboardTileSettingsResponse, shouldInclude: Boolean): DashboardTileItem? {
        return data.tiles.find {
            it.id == tile.getTileId()
        }?.copy(selected = shouldInclude)
    }

    /**
     * Rebuilds list in place as header plus tiles, or header plus one placeholder when tiles is
     * empty, so the fields keep the same list objects.
     */
    private fun adjustTileList(presenter: AdtEditDashboardPresenterImpl, list: MutableList<TilePresentable>, tiles: List<TilePresentable>, textPresentable: TilePresentable) {
        list.clear()
        list.add(textPresentable)
        if (tiles.isEmpty()) {
            list.add(presenter.tilePresentableFactory.makeTilePresentable())
        } else {
            list.addAll(tiles)
        }
    }

    /**
     * The lists are rebuilt only while a view is attached.
     */
    private fun showTiles(includedTiles: List<TilePresentable>, excludedTiles: List<TilePresentable>) {
        if (view != null) {
            adjustTileList(this, this.includedTiles, includedTiles, includeTextTilePresentable)
            adjustTileList(this, this.excludedTiles, excludedTiles, excludeTextTilePresentable)

            view?.showTiles(getAllTiles())
        }
    }

    /**
     * With no cached dashboard it requests one, whose reply returns through onUpdate as
     * loadTiles(true). A reload always fetches fresh tile settings. Otherwise cached tile settings
     * are used, and they are requested only when absent.
     */
    private fun loadTiles(reload: Boolean) {

        // If the application has no cached dashboard response data, then we require one.
        val dashboardResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)

        if (dashboardResponse == null) {
            view?.showLoading()
            client?.doGetDashboardRequest(customerId, alarmStatus.isInAlarm)
            return

        } else if (reload) {
            view?.showLoading()
            client?.doGetDashboardTileSettingsRequest(customerId)
            return

        }

        val tileSettingsResponse = mAlarmApplication.getCachedResponse(GetDashboardTileSettingsResponse::class.java)

        if (tileSettingsResponse != null) {
            updateTiles(tileSettingsResponse, dashboardResponses())
        } else {
            view?.showLoading()
            client?.doGetDashboardTileSettingsRequest(customerId)
        }
    }

    /**
     * Builds one editable presentable per setting, giving the factory both behaviors, drops any
     * the factory returns with presentableType 0, and sorts the rest by the selected flag, keeping
     * response order.
     */
    private fun updateTiles(getDashboardTileSettingsResponse: GetDashboardTileSettingsResponse, responses: TilePresentableFactory.DashboardResponses) {
        val includedTiles = mutableListOf<TilePresentable>()
        val excludedTiles = mutableListOf<TilePresentable>()

        getDashboardTileSettingsResponse.tiles.forEach {
            val tile = tilePresentableFactory
                .makeEditableTilePresentable(
                    it, responses, AddTileBehavior(this), RemoveTileBehavior(this))
            if (tile.presentableType != 0) {
                if (it.selected) {
                    includedTiles.add(tile)
                } else {
                    excludedTiles.add(tile)
                }
            }
        }

        view?.hideLoading()
        tilesLoaded = true
        showTiles(includedTiles, excludedTiles)
    }

    /**
     * Handles replies to all three client requests; other response types are ignored.
     */
    override fun <T : BaseResponse?> onUpdate(data: T, savedInstanceState: Bundle?) {
        when (data) {
            is GetDashboardTileSettingsResponse -> {
                updateTiles(data, dashboardResponses())
            }
            is GetDashboardResponse -> {
                loadTiles(true)
            }
            is SetDashboardTileSettingsResponse -> {
                view?.exitScreen()
            }
        }
    }

    /**
     * Packs the cached device and card responses the factory needs; any not cached yet is passed
     * as null.
     */
    private fun dashboardResponses(): TilePresentableFactory.DashboardResponses {
        return TilePresentableFactory.DashboardResponses(
            mAlarmApplication.getCachedResponse(GetGarageDoorsListResponse::class.java),
            mAlarmApplication.getCachedResponse(GetLightsListResponse::class.java),
            mAlarmApplication.getCachedResponse(GetLocksListResponse::class.java),
            mAlarmApplication.getCachedResponse(GetActionSetsResponse::class.java),
            mAlarmApplication.getCachedResponse(GetThermostatsListResponse::class.java),
            mAlarmApplication.getCachedResponse(GetReadersListResponse::class.java),
            mAlarmApplication.getCachedResponse(BaaDashboardCardDataResponse::class.java))
    }
}
