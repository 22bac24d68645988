/*
 * Shows a tooltip snackbar when a contact-list response reports any contact that is not active.
 * The preferences adapter holds a shown flag that gates it. The flag is set before the snackbar
 * appears, so later responses skip it while that flag stays set. The message names the current
 * system's unit description.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.utils

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.intercom.databases.VimdIntercomPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.intercom.provider.VimdIntercomContactListHelperDependencyProvider
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomContactListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.areAnyNotActive
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.google.android.material.snackbar.Snackbar

class VimdIntercomContactListHelper(dependencyProvider: VimdIntercomContactListHelperDependencyProvider) {

    /**
     * Lazy, so the access manager is fetched only when a tooltip message actually needs the unit
     * description.
     */
    private val msaManager: IMultiSystemAccessManager by lazy { dependencyProvider.provideMsaManager() }
    /**
     * Taken eagerly at construction, since every response checks its shown flag.
     */
    private val vimdIntercomPreferencesAdapter: VimdIntercomPreferencesAdapter =
        dependencyProvider.provideIntercomPreferencesAdapter()

    fun handleGetIntercomContactListResponse(response: GetIntercomContactListResponse, fragment: AlarmFragment) {

        // Both must hold: at least one inactive contact and no earlier showing recorded.
        if (response.areAnyNotActive() && !vimdIntercomPreferencesAdapter.hasShownNavigateToSystemTooltip()) {
            // Records the showing before displaying it, so the flag is set even if the user never
            // taps okay.
            vimdIntercomPreferencesAdapter.showedNavigateToSystemTooltip()

            // With indefinite length, the snackbar stays up until dismissed, and its okay action
            // calls dismissActionableSnackbar.
            fragment.showActionableSnackbar(
                fragment.getString(
                    R.string.intercom_navigate_to_community_system_tooltip_message,
                    msaManager.systemInfo.unitDescription
                ),
                com.lorvirio.alarmmobile.commonui.R.string.okay,
                Snackbar.LENGTH_INDEFINITE
            ) {
                fragment.dismissActionableSnackbar()
            }
        }

    }

}
