package com.lorvirio.alarmmobile.android.feature.userengagement.common.view

/**
 * isOnHomePage lets the implementer tell the home page apart from other pages.
 */
interface ToolbarView {
    fun setToolbarInfo(
        title: String?,
        isOnHomePage: Boolean,
    )
}
