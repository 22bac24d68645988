package com.lorvirio.alarmmobile.android.feature.appearancesettings.presenter

import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.appearancesettings.AppearancePreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.appearancesettings.presenter.AppearanceSettingsState.RadioButtonModel
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AppearanceSettingsPresenterImpl(
    private val alarmApplication: AlarmApplication,
    private val appearancePreferencesAdapter: AppearancePreferencesAdapter = AppearancePreferencesAdapter(
        alarmApplication.context
    ),
    private val requestProcessor: IRequestProcessor = RequestProcessor(),
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
) : AlarmPresenterImpl<AlarmView<AppearanceSettingsPresenter>, AlarmNoClient>(alarmApplication, msaManager, requestProcessor),
    AppearanceSettingsPresenter {
    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    /**
     * Each value must equal the stored code in AppearancePreferencesAdapter (0 on, 1 off, 2
     * automatic). Only the automatic option has a description.
     */
    private val items = listOf(
        RadioButtonModel(
            R.string.appearance_on,
            null,
            R.drawable.icn_sunset,
            0
        ),
        RadioButtonModel(
            R.string.appearance_off,
            null,
            R.drawable.icn_sun,
            1
        ),
        RadioButtonModel(
            R.string.appearance_automatic,
            R.string.dark_mode_automatic_description,
            R.drawable.icn_sync,
            2
        ),
    ).toImmutableList()

    /**
     * selectedOption stays null, so nothing is selected, until onViewCreated reads the stored
     * preference.
     */
    private val _state = MutableStateFlow(
        AppearanceSettingsState(listOptions = items, selectedOption = null)
    )
    override val state: StateFlow<AppearanceSettingsState> = _state.asStateFlow()
 
    /**
     * Handles the logic for changing dark mode settings.
     *
     * @param preference The new dark mode preference value. It can take one of the following values:
     *   - 0: Represents dark mode is set to on.
     *   - 1: Represents dark mode is set to off.
     *   - 2: Represents dark mode is automatically determined.
     */
    override fun handleDarkModeSettingChange(preference: Int) {
        // The setter stores the value, applies the theme and logs an analytics event.
        appearancePreferencesAdapter.darkModePreference = preference
        _state.update { it.copy(selectedOption = preference) }
    }

    /**
     * Invoked when the associated view has been created.
     * This method triggers the initialization of the `state` to use the selected appearance
     * preference
     */
    override fun onViewCreated() {
        super.onViewCreated()
        // With nothing stored, the adapter returns 2, so automatic is selected.
        _state.update { it.copy(selectedOption =  appearancePreferencesAdapter.darkModePreference) }
    }

}
