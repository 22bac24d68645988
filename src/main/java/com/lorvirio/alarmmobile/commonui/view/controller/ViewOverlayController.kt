/*
 * Shows and hides an overlay on request.
 */
package com.lorvirio.alarmmobile.commonui.view.controller

interface ViewOverlayController {
    fun showOverlay()

    fun hideOverlay()
}
