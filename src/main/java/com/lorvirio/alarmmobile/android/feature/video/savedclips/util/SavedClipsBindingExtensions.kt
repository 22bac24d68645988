/*
 * Extension functions that set a gallery item's root-view accessibility description from its
 * checkbox's current checked state, through SavedClipsVideoHelper. Call them after the checkbox
 * state changes, or the description will reflect the old state.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.util

import com.lorvirio.alarmmobile.android.databinding.GallerySnapshotItemBinding
import com.lorvirio.alarmmobile.android.databinding.VideoSavedClipItemMvpBinding
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable

fun GallerySnapshotItemBinding.setContentDescription(itemDetails: BaseItemPresentable.GalleryItemDetails) {
    root.contentDescription = SavedClipsVideoHelper.getContentDescriptionForCheckboxState(
        root.context,
        galleryCheckbox,
        itemDetails
    )
}

/**
 * Same as the snapshot variant, but reads the saved-clip item's checkbox.
 */
fun VideoSavedClipItemMvpBinding.setContentDescription(itemDetails: BaseItemPresentable.GalleryItemDetails) {
    root.contentDescription = SavedClipsVideoHelper.getContentDescriptionForCheckboxState(
        root.context,
        videoSavedClipCheckbox,
        itemDetails
    )
}
