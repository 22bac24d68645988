package com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable

import com.lorvirio.alarmmobile.android.feature.common.presentable.SimpleImagePresentable

/**
 * [SimpleImagePresentable] for the incoming intercom call action sheet.
 */
class VimdIntercomIncomingCallActionSheetPresentable(
    /**
     * Both values are the constructor values unchanged; empty strings are passed through as
     * given.
     */
    override val imageUrl: String,
    override val imageDescription: String
) : SimpleImagePresentable

