package com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable

import com.lorvirio.alarmmobile.android.feature.common.presentable.SimpleImagePresentable

/**
 * [SimpleImagePresentable] for the incoming intercom call action sheet.
 */
class VimdIntercomIncomingCallActionSheetPresentable(
    private val imageUrl: String,
    private val imageDescription: String
) : SimpleImagePresentable {
    /**
     * Both getters return the constructor values unchanged; empty strings are passed through as
     * given.
     */
    override fun getImageUrl(): String {
        return imageUrl
    }

    override fun getImageDescription(): String {
        return imageDescription
    }
}
