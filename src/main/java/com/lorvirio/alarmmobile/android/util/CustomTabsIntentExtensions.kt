/*
 * Opens a URL in a Custom Tab and applies the toolbar color when one is given. A null or empty URL
 * is only logged, and a null context does nothing.
 */
package com.lorvirio.alarmmobile.android.util

import android.content.Context
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.browser.customtabs.CustomTabsIntent
import com.lorvirio.alarmmobile.core.util.BaseLogger

fun CustomTabsIntent.Builder.launchUrl(
    ctx: Context?,
    url: String?,
    @ColorInt color: Int?
) {
    if (url?.length ?: 0 > 0) {
        ctx?.let {
            color?.let { setToolbarColor(it) }
            this.build().launchUrl(it, Uri.parse(url))
        }
    } else {
        BaseLogger.e("Null or empty url for CustomTabsIntent")
    }
}
