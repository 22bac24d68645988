/*
 * Parcelable pair of a document image id, defaulting to -1, and its file URI.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class DocumentPhotoUriFile(
    val documentImageId: Long = -1,
    val fileUri: Uri
): Parcelable
