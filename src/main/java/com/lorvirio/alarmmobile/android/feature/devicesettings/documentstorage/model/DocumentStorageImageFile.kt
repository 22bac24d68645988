/*
 * Image chosen for document storage; id defaults to -1, and isSelected is the one mutable field,
 * which the picker presenter sets.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model

import android.net.Uri

data class DocumentStorageImageFile(
        val id: Long = -1,
        val uri: Uri,
        var isSelected: Boolean = false,
        val fileExtension: String,
        val originalFileSize: Int,
        val originalFileName: String,
        val dateAdded: Int = 0
)
