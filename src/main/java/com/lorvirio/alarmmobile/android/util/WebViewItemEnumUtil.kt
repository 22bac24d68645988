/*
 * Picks the support web view: SUPPORT when the access manager finds the support permissions
 * sufficient, otherwise EMBER_HELP.
 */
package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.menu.permission.SupportInAppPermissionChecker
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

fun getSupportWebView(): WebViewItemEnum {
    return if (MultiSystemAccessManager().hasSufficientPermissions(SupportInAppPermissionChecker())) {
        WebViewItemEnum.SUPPORT
    } else {
        WebViewItemEnum.EMBER_HELP
    }
}
