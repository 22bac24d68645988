/*
 * Drives the autoplay settings screen. It starts from the saved option and rebuilds the option
 * list, with one row marked selected, each time the view is created or a row is tapped. The choice
 * is written back to preferences only when save is called. The selection lives in selectedOption,
 * which updateItems sets and save reads.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.presenter

import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsItem
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.businessobject.AutoplayVideoSettingsOption
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view.AutoplayVideoSettingsView
import com.lorvirio.alarmmobile.android.feature.video.databases.AutoplayVideoSettingsPreferenceAdapter
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AutoplayVideoSettingsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val preferenceAdapter: AutoplayVideoSettingsPreferenceAdapter = AutoplayVideoSettingsPreferenceAdapter(application.context)
) : AlarmPresenterImpl<AutoplayVideoSettingsView, AlarmNoClient>(application, msaManager, requestProcessor), AutoplayVideoSettingsPresenter {
    /**
     * Stores the last selected option
     */
    private var selectedOption = preferenceAdapter.getSavedOption()

    /**
     * Stores all option items
     */
    private val initialItems = AutoplayVideoSettingsOption.entries.map {
        // The item id is the option ordinal, which updateItems and getByOrdinal use to map a row
        // back to its option.
        AutoplayVideoSettingsItem(id = it.ordinal, title = it.textResource)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Marks the saved option on first display. For example, a saved WIFI_ONLY (ordinal 1)
        // gives rows 0, 1 and 2 with only row 1 selected.
        updateItems(selectedOption.ordinal)
    }

    override fun onItemSelected(item: AutoplayVideoSettingsItem) = updateItems(item.id)

    /**
     * Updates the currently selected item and presents it to the view
     */
    private fun updateItems(itemId: Int) {
        BaseLogger.d("updateItems $itemId")
        // An id that matches no option falls back to NEVER through getByOrdinal.
        selectedOption = AutoplayVideoSettingsOption.getByOrdinal(itemId)
        val items = ArrayList<AutoplayVideoSettingsItem>()
        initialItems.forEach {
            // override selected object by given item id
            items.add(it.copy(selected = it.id == itemId))
        }
        updateView(items)
    }

    /**
     * Tapping rows persists nothing; without this call the selection is lost with the presenter.
     */
    override fun save() = preferenceAdapter.saveOption(selectedOption)

    override fun createClient(): AlarmNoClientImpl = AlarmNoClientImpl()

    /**
     * forward [items] to view
     */
    private fun updateView(items: List<AutoplayVideoSettingsItem>) {
        // If no view is attached the list is dropped, though selectedOption has already changed.
        view?.updateList(items = items)
    }
}
