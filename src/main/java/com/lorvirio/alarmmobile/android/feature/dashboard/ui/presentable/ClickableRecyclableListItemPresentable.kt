/*
 * Base class for list item presentables that hold an item and an optional click behavior.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import com.lorvirio.alarmmobile.util.Behavior

abstract class ClickableRecyclableListItemPresentable<T>(
    val item: T,
    private var onItemClickBehavior: Behavior<*>? = null
) : RecyclableListItemPresentable {}
