/*
 * Extends TilePresentable with a mutable action icon and an optional behavior typed on
 * ActionablePresentable.
 */
package com.lorvirio.alarmmobile.commonui.presentable

import com.lorvirio.alarmmobile.util.Behavior

interface ActionablePresentable : TilePresentable {

    var actionIcon: Int

    var onActionBehavior: Behavior<ActionablePresentable>?
}
