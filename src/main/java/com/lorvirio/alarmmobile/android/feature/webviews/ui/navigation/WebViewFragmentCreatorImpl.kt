/*
 * Implements the shared WebViewFragmentCreator contract by forwarding to EmberWebViewFragment's
 * factory, so common navigation code gets this module's fragment through the interface.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.ui.navigation

import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

class WebViewFragmentCreatorImpl : WebViewFragmentCreator {

    override fun newInstance(webViewItemEnum: WebViewItemEnum, titleResId: Int, showBackArrow: Boolean, sendResultsOnFinish: Boolean): EmberWebViewFragment {
        // All four arguments pass through unchanged and in the same order.
        return EmberWebViewFragment.newInstance(webViewItemEnum, titleResId, showBackArrow, sendResultsOnFinish)
    }
}
