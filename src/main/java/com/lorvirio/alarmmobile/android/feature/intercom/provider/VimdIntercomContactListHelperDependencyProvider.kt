/*
 * Gives the contact list helper the preferences adapter passed in at construction, and a
 * multi-system access manager typed as its interface.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.provider

import com.lorvirio.alarmmobile.android.feature.intercom.databases.VimdIntercomPreferencesAdapter
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class VimdIntercomContactListHelperDependencyProvider(
    private val preferencesAdapter: VimdIntercomPreferencesAdapter
) {
    /**
     * Returns a new instance per call, so callers share no manager state through this provider.
     */
    fun provideMsaManager(): IMultiSystemAccessManager = MultiSystemAccessManager()

    fun provideIntercomPreferencesAdapter(): VimdIntercomPreferencesAdapter = preferencesAdapter
}
