package com.lorvirio.alarmmobile.android.feature.userengagement.common.view

/**
 * showBackButton turns the toolbar's back arrow on or off.
 */
interface ToolbarView {
    fun setToolbarInfo(
        title: String?,
        showBackButton: Boolean,
    )
}
