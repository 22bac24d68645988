/*
 * Tells a ListAdapter whether two document photo entries are the same item and whether a matched
 * item's shown content has changed.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import androidx.recyclerview.widget.DiffUtil

class DocumentPhotoUriFileDiffUtilItemCallback : DiffUtil.ItemCallback<DocumentPhotoUriFile>() {
    override fun areItemsTheSame(
        oldItem: DocumentPhotoUriFile,
        newItem: DocumentPhotoUriFile
    ): Boolean {
        // Identity is the id alone, so all entries left at the default -1 count as one item.
        return oldItem.documentImageId == newItem.documentImageId
    }

    override fun areContentsTheSame(
        oldItem: DocumentPhotoUriFile,
        newItem: DocumentPhotoUriFile
    ): Boolean {
        return oldItem.fileUri == newItem.fileUri
    }
}
