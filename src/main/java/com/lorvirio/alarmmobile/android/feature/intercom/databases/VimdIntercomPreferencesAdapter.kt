/*
 * Contract for remembering whether the navigate-to-system tooltip has already been shown.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.databases

interface VimdIntercomPreferencesAdapter {

    fun hasShownNavigateToSystemTooltip(): Boolean

    fun showedNavigateToSystemTooltip()

}
