/*
 * Hosts the appearance settings screen as a Compose view inside the app's MVP fragment base. The
 * fragment builds its presenter from the application object. onCreateView then observes the
 * presenter's state and passes its option list and current selection to AppearanceSettingsScreen.
 * A tap on an option goes back to the presenter's handleDarkModeSettingChange with that option's
 * integer value.
 */
package com.lorvirio.alarmmobile.android.feature.appearancesettings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.appearancesettings.presenter.AppearanceSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.appearancesettings.presenter.AppearanceSettingsPresenterImpl
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

class AppearanceSettingsFragment :
    AlarmMvpFragment<AlarmNoClient, AlarmView<AppearanceSettingsPresenter>, AppearanceSettingsPresenter>(),
    AlarmView<AppearanceSettingsPresenter> {

    override fun getTitleResource(): Int {
        return R.string.settings_appearance
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun createPresenter(): AppearanceSettingsPresenter {
        return AppearanceSettingsPresenterImpl(alarmApplication)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base implementation still runs, but its returned view is thrown away; the Compose
        // view below is what the fragment shows.
        super.onCreateView(inflater, container, savedInstanceState)
        return getAlarmThemedComposeView(requireContext()) {
            // Collects only while the fragment's lifecycle is at least STARTED, so no updates are
            // gathered in the background; each new state recomposes the screen with fresh
            // listOptions and selectedOption.
            val state by presenter.state.collectAsStateWithLifecycle()
            AppearanceSettingsScreen(
                items = state.listOptions,
                selectedOption = state.selectedOption,
                onOptionSelected = presenter::handleDarkModeSettingChange
            )
        }
    }
}
