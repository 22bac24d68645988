/*
 * Declares a factory that builds an AlarmFragment for a WebViewItemEnum, a title resource, and
 * back-arrow and send-results flags.
 */
package com.lorvirio.alarmmobile.common.webview.ui.navigation

import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

interface WebViewFragmentCreator {
    fun newInstance(
        webViewItemEnum: WebViewItemEnum,
        titleResId: Int,
        showBackArrow: Boolean,
        sendResultsOnFinish: Boolean
    ): AlarmFragment
}
