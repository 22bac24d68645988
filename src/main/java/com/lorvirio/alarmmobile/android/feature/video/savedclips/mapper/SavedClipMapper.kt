/*
 * Turns one SavedClip into a SavedClipVideoItemPresentable for display. The selection flag,
 * thumbnail permission and AI search flag are fixed when the mapper is built, so every clip mapped
 * by one instance gets the same three values. The duration and the nest flag come from each clip.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.mapper

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.util.ModelMapper

class SavedClipMapper(
    private val isSelected: Boolean,
    private val hasPermissionToViewSavedClipsThumbnail: Boolean,
    private val isAiSearchItem: Boolean
) : ModelMapper<SavedClip, BaseItemPresentable.SavedClipVideoItemPresentable> {
    override fun invoke(inputModel: SavedClip): BaseItemPresentable.SavedClipVideoItemPresentable {
        return BaseItemPresentable.SavedClipVideoItemPresentable(
            modelItem = inputModel,
            shouldShowImage = hasPermissionToViewSavedClipsThumbnail,
            clipDuration = inputModel.clipDurationMiliSeconds,
            isNestSavedClip = inputModel.isNestSavedClip(),
            selected = isSelected,
            isAiSearchItem = isAiSearchItem
        )
    }
}
