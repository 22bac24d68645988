/*
 * Lets one thumbs button clear its partner's selection without depending on the partner's concrete
 * type.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs

internal interface ThumbsListener {
    fun unselect()
}
