/*
 * Marks an item that can say whether its status display is hidden.
 */
package com.lorvirio.alarmmobile.commonui.presentable.item

interface HideableStatusItem {
    val isStatusHidden: Boolean
}
