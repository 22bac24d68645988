/*
 * Tile action behavior that ignores the tile it receives and does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.presenter

import com.lorvirio.alarmmobile.commonui.presentable.ActionablePresentable
import com.lorvirio.alarmmobile.util.Behavior

class EmptyBehavior : Behavior<ActionablePresentable> {
    override fun performBehavior(data: ActionablePresentable) {
    }
}
