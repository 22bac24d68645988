/*
 * Lists the three states the Discover screen can render: nothing to show, loading, or loaded
 * article groups held in an immutable list.
 */
package com.lorvirio.alarmmobile.android.feature.discover.ui.state

import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import kotlinx.collections.immutable.ImmutableList

sealed class DiscoverState {
    data object Empty : DiscoverState()
    data object Loading : DiscoverState()
    data class Success(val discoverGroups: ImmutableList<DiscoverArticleGroupItem>) : DiscoverState()
}
