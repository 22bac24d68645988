/*
 * A callback for views that react when the user selects a thumbnail item.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items.ThumbnailAdapterItem

interface ViewableThumbnailView {
    fun onThumbnailSelected(thumbnail: ThumbnailAdapterItem)
}
