/*
 * Turns one Snapshot into a SnapshotItemPresentable. The selection flag and thumbnail permission
 * are set once in the constructor and copied into every item the instance maps, so selected and
 * unselected snapshots need separate mapper instances.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.mapper

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot
import com.lorvirio.alarmmobile.android.util.ModelMapper

class SnapshotMapper(
    private val isSelected: Boolean,
    private val hasPermissionToViewSavedClipsThumbnail: Boolean
) : ModelMapper<Snapshot, BaseItemPresentable.SnapshotItemPresentable> {
    override fun invoke(inputModel: Snapshot): BaseItemPresentable.SnapshotItemPresentable {
        return BaseItemPresentable.SnapshotItemPresentable(
            modelItem = inputModel,
            selected = isSelected,
            shouldShowImage = hasPermissionToViewSavedClipsThumbnail,
        )
    }
}
