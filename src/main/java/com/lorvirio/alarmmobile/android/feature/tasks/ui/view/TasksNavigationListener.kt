/*
 * Declares the screens the tasks view can ask its host to open.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.ui.view

import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

interface TasksNavigationListener {
    fun launchNotificationsFragment()

    fun launchScenesFragment()

    /**
     * The caller supplies the page to load and the title to show for it.
     */
    fun launchEmberWebViewFragment(webViewItem: WebViewItemEnum, contentTitle: String)
}
