/*
 * Declares the callbacks for a screen showing cameras and groups: visibility of the no-cameras
 * placeholder, search-cancel, apply, save and groups views, the apply alpha, reading and restoring
 * both scroll positions, and refresh, query, search-finished, keyboard, loading and groups-loaded
 * events.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.listener

interface ICamerasGroupsManagerListener {
    fun onNoCamerasPlaceholderVisibilityChange(visible: Boolean)
    fun onSearchCancelVisibilityChange(visible: Boolean)
    fun findCamerasScrollPosition(): Int
    fun findGroupsScrollPosition(): Int
    fun setCamerasScrollPosition(position: Int)
    fun setGroupsScrollPosition(position: Int)
    fun setApplyVisibility(visible: Boolean)
    fun setApplyAlpha(alpha: Float)
    fun setSaveVisibility(visible: Boolean)
    fun setGroupsVisibility(visible: Boolean)
    fun onRefresh()
    fun onQueryTextUpdated(queryText: String)
    fun onSearchFinished()
    fun onHideKeyboard()
    fun showLoading(show: Boolean)
    fun onCamerasGroupsLoaded()
}
