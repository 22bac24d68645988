package com.lorvirio.alarmmobile.commonui.view.controller

interface DrawerController {
    fun toggleMenu()

    /**
     * The progress bar is shown by default unless the caller passes false.
     */
    fun toggleHistoryDrawer(
        showProgressBar: Boolean = true,
    )

    fun hideMenu()
}
