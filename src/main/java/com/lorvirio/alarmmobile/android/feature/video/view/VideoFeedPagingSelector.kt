/*
 * Supplies the page indicator's active and inactive colors, resolving a color resource against the
 * held context each time a getter is called.
 */
package com.lorvirio.alarmmobile.android.feature.video.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.commonui.R

data class VideoFeedPagingSelector(
    private val context: Context
) : PagingColorSelector {

    override fun getActiveColor(): Int =
        ContextCompat.getColor(context, R.color.page_indicator_active_on_non_white_background)

    override fun getInactiveColor(): Int =
        ContextCompat.getColor(context, R.color.page_indicator_inactive_on_non_white_background_more_transparent)
}
