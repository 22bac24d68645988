/*
 * Shows the add-notification web page through the shared web-view notification base, with a title
 * and a back arrow enabled.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

class WebViewAddNotificationFragment: WebViewBaseNotificationFragment() {
    override fun getTitleResource() = R.string.add_notification

    override fun hasTitle() = true

    companion object {
        /**
         * The factory stores the ADD_NOTIFICATION enum's value under "WEB_VIEW_URL_ENUM" and sets
         * "SHOW_BACK_ARROW" to true in the fragment's arguments.
         */
        fun newInstance(): WebViewAddNotificationFragment {
            val wvnf = WebViewAddNotificationFragment()
            val args = Bundle()
            args.putInt("WEB_VIEW_URL_ENUM", WebViewItemEnum.ADD_NOTIFICATION.value)
            args.putBoolean("SHOW_BACK_ARROW", true)
            wvnf.arguments = args
            return wvnf
        }
    }
}
