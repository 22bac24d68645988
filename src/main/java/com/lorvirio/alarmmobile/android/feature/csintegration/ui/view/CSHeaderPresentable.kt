/*
 * List item with a title resource and flags for a no-contacts message and drag state; its type is
 * always 0, and two flags can change later.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

class CSHeaderPresentable(
    val titleRes: Int,
    val isNoContactsTextEnabled: Boolean,
    var isNoContactsTextVisible: Boolean,
    var isDraggableState: Boolean = false,
) : UpdatablePresentable {

    override val presentableType get() = 0
}
