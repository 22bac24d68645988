/*
 * Hosts the Compose settings screen inside an AlarmMvvmFragment, with the view model created
 * through its factory. Each UI state is rendered by AndroidAutoSettingsScreen, whose add/remove
 * and drag callbacks go straight to the view model. A toolbar check button saves, broadcasts a
 * devices-changed intent limited to this app's package, and closes the fragment. The event type is
 * Unit, so no one-off UI events are handled.
 */
package com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.fragment

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.mvvm.AndroidAutoSettingsViewModel
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.state.AndroidAutoSettingsUiState
import com.lorvirio.alarmmobile.android.feature.auto.androidautosettings.ui.view.AndroidAutoSettingsScreen
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvvmFragment

class AndroidAutoSettingsFragment :
    AlarmMvvmFragment<AndroidAutoSettingsViewModel, AndroidAutoSettingsUiState, Unit>() {

    companion object {
        fun newInstance(): AndroidAutoSettingsFragment {
            return AndroidAutoSettingsFragment()
        }
    }

    /**
     * Assigned only in initOptionsMenu; reading it before the menu is built throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var saveButton: MenuItem

    /**
     * viewModels creates it lazily, scoped to this fragment, so it survives configuration changes.
     */
    override val viewModel: AndroidAutoSettingsViewModel by viewModels {
        AndroidAutoSettingsViewModel.factory()
    }

    /**
     * Inside the lambda, this is the current UiState receiver.
     */
    override val composableContent: @Composable
        (AndroidAutoSettingsUiState.() -> Unit)
        get() = {
            AndroidAutoSettingsScreen(
                uiState = this,
                onItemAddedOrRemoved = viewModel::onItemAddedOrRemoved,
                onItemDragged = viewModel::onItemDragged
            )
        }

    override fun getTitleResource(): Int = R.string.android_auto_settings_title

    override fun hasTitle(): Boolean = true

    override fun showBackArrow(): Boolean = true

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        saveButton = initializeMenuGlyphButton(
            menu,
            1,
            R.string.save,
            R.string.save,
            GlyphConstants.CHECK,
            MenuItem.SHOW_AS_ACTION_ALWAYS
        ) {
            viewModel.onSave()
            // If the fragment is detached, context is null and the broadcast is skipped, but the
            // save and finishFragment still run.
            context?.apply {
                sendBroadcast(
                    Intent(
                        "com.lorvirio.alarmmobile.android.DEVICES_CHANGED"
                    ).apply {
                        // setPackage makes the intent deliverable only to receivers in this app.
                        setPackage(this@AndroidAutoSettingsFragment.context?.packageName)
                    }
                )
            }
            finishFragment()
        }
    }

    override fun collectEvent(uiEvent: Unit) = Unit
}
