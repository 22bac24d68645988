/*
 * Declares the operations a history screen exposes to its host: clearing to a spinner, refreshing,
 * optionally from the web, and toggling filters, overlay and enabled state.
 */
package com.lorvirio.alarmmobile.presentation.feature.activityhistory

import android.view.View

interface EventHistoryFragmentInterface {
    fun clearAndDisplayLoadingSpinner()
    fun doRefresh(shouldRefreshFromWeb: Boolean)
    fun hideHistoryFilters(hidden: Boolean)
    fun showOverlay(showOverlay: Boolean)
    fun displayNoHistory()
    fun toggleEnabled(isEnabled: Boolean)
    fun refreshFilterButtonBranding()
    fun onFiltersChanged()
    fun getView(): View?
}
