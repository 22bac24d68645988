/*
 * Photo setting presentable, view type 9. Its display flags come from the photo model rather than
 * separate arguments.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingPresentableModel
import com.lorvirio.alarmmobile.android.util.getMimeType

class PhotoSettingPresentable(setting: BaseSetting, val model: PhotoSettingPresentableModel, val shouldShowPrivacyText: Boolean) : BaseSettingPresentable<BaseSetting>(setting, model.showStandaloneAsClickableRow, model.isEditable, model.shouldShowRequiredFieldWarning) {

    override fun getViewType(): Int {
        return 9
    }

    fun hasImagesToManage(context: Context): Boolean {
        // True only if some document image's URI resolves to a MIME type starting with "image/". A
        // null MIME type counts as not an image. A list holding only an "application/pdf" entry
        // therefore returns false.
        return !model.documentImages.isEmpty() && model.documentImages.any { it.fileUri.getMimeType(context)?.startsWith("image/") == true }
    }
}
