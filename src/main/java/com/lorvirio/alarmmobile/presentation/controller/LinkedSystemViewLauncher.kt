package com.lorvirio.alarmmobile.presentation.controller

/**
 * Kept as its own contract so MainActivityInterface can inherit it alongside the other
 * controllers.
 */
interface LinkedSystemViewLauncher {
    /**
     * Launches the WebView fragment to link a system.
     */
    fun launchLinkASystemWebView()

    /**
     * Launches the WebView fragment to manage linked systems.
     */
    fun launchManageLinkedSystemsWebView()
}
