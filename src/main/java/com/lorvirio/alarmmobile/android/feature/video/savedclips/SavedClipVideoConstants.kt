/*
 * Result codes for clip downloads and gallery saves, compared by callers through resultCode.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips

enum class SavedClipVideoConstants(val resultCode: Int) {
    SUCCESS(1),
    NPE(100),
    IO_FNF_EXCEPTION(101),
    FILE_DOES_NOT_EXIST(102),
    GALLERY_FILE_DOES_NOT_EXIST(103),
    GALLERY_WRITE_FAILED(104),
}
