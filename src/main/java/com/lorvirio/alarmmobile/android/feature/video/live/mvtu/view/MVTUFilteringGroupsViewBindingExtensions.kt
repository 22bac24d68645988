/*
 * Helpers on the filtering-groups binding. The two layout-manager getters return null, instead of
 * throwing, when a recycler has no LinearLayoutManager. setGroupVisibility shows or hides the
 * groups title and its recycler together.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.databinding.MvtuFilteringGroupsViewBinding

internal fun MvtuFilteringGroupsViewBinding.camerasLayoutManagerOrNull(): LinearLayoutManager? {
    return camerasRecycler.layoutManager as? LinearLayoutManager
}

internal fun MvtuFilteringGroupsViewBinding.groupsLayoutManagerOrNull(): LinearLayoutManager? {
    return groupsRecycler.layoutManager as? LinearLayoutManager
}

internal fun MvtuFilteringGroupsViewBinding.setGroupVisibility(isVisible: Boolean) {
    // GONE is used rather than INVISIBLE, so the hidden groups section takes no layout space.
    groupsTitle.visibility = if (isVisible) View.VISIBLE else View.GONE
    groupsRecycler.visibility = if (isVisible) View.VISIBLE else View.GONE
}
