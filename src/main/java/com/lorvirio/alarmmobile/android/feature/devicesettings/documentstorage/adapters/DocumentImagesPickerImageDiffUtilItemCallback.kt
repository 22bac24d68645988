/*
 * Lets a list adapter of picked document images work out which images were added, removed or
 * changed between two lists. An image is matched by its URI and redrawn when it no longer equals
 * its old value.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

import androidx.recyclerview.widget.DiffUtil

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile

class DocumentImagesPickerImageDiffUtilItemCallback : DiffUtil.ItemCallback<DocumentStorageImageFile>() {
    override fun areItemsTheSame(
        oldItem: DocumentStorageImageFile,
        newItem: DocumentStorageImageFile
    ): Boolean {
        // Picked images have no id yet (-1), so the image is identified by its URI.
        return oldItem.uri == newItem.uri
    }

    override fun areContentsTheSame(
        oldItem: DocumentStorageImageFile,
        newItem: DocumentStorageImageFile
    ): Boolean {
        // Compares the whole file object, so an image whose URI is unchanged but whose other
        // compared fields differ is rebound in place rather than moved.
        return oldItem == newItem
    }
}
