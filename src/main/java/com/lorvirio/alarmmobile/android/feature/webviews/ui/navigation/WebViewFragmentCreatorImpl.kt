package com.lorvirio.alarmmobile.android.feature.webviews.ui.navigation

import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.common.webview.ui.navigation.WebViewFragmentCreator
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

class WebViewFragmentCreatorImpl : WebViewFragmentCreator {

    /**
     * Pure delegation: every argument reaches EmberWebViewFragment.newInstance unchanged.
     */
    override fun newInstance(item: WebViewItemEnum, layoutResId: Int, addTokenHeader: Boolean, addBackButtonListener: Boolean): EmberWebViewFragment {
        return EmberWebViewFragment.newInstance(item, layoutResId, addTokenHeader, addBackButtonListener)
    }
}
