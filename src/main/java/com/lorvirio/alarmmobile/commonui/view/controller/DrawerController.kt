package com.lorvirio.alarmmobile.commonui.view.controller

interface DrawerController {
    fun toggleMenu()

    /**
     * The drawer is animated by default unless the caller passes false.
     */
    fun toggleHistoryDrawer(
        animate: Boolean = true,
    )

    fun hideMenu()
}
