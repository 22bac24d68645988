/*
 * Declares the callbacks for a groups list: delivering loaded FilterCameraGroup lists, refresh and
 * group-updated events, the update warning's visibility, the update and new-group button alphas,
 * scrolling by offset, scroll and last-visible positions, a new-group action sheet and loading
 * state.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.listener

import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup

interface IGroupsManagerListener {
    fun onGroupsLoaded(camerasGroups: List<FilterCameraGroup>)
    fun onRefresh()
    fun onUpdateWarningVisibilityChanged(visible: Boolean)
    fun onUpdateButtonAlphaChange(alpha: Float)
    fun onNewGroupButtonAlphaChange(alpha: Float)
    fun scrollRecyclerWithOffset(offset: Int)
    fun findGroupsScrollPosition(): Int
    fun getLastVisibleItemIndex(): Int
    fun setGroupsScrollPosition(position: Int)
    fun onShowNewGroupActionSheet()
    fun onGroupUpdated()
    fun showLoading(show: Boolean)
}
