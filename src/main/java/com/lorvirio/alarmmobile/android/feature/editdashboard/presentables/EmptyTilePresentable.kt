package com.lorvirio.alarmmobile.android.feature.editdashboard.presentables

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.editdashboard.presenter.EmptyBehavior
import com.lorvirio.alarmmobile.commonui.presentable.ActionablePresentable
import com.lorvirio.alarmmobile.util.Behavior

/**
 * Presentable for displaying an empty tile in the dashboard.
 */
class EmptyTilePresentable : ActionablePresentable {
    override val tileId: Int = 0
    override val onClickBehavior: Behavior<Unit>
        get() = EmptyBehavior()
    /**
     * A customerId of -1 ties the tile to no customer.
     */
    override val customerId: Int = -1
    override val span: Int = 1
    override var actionIcon: Int = 0
    /**
     * Unlike the other behaviors, which build a fresh EmptyBehavior on every read, this one is
     * created once and can be replaced.
     */
    override var onActionBehavior: Behavior<ActionablePresentable> = EmptyBehavior()
    override val onLongClickBehavior: Behavior<Unit>
        get() = EmptyBehavior()
    override val presentableType = 0
    override val onDialogFinishedBehavior: Behavior<Unit>
        get() = EmptyBehavior()

    /**
     * An empty tile never opens a dialog.
     */
    override fun getDialogFragment(customerId: Int, viewMetricLocation: String): DialogFragment? {
        return null
    }
}
