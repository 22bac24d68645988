/*
 * Fills an empty dashboard slot with a placeholder whose click, long-click, action and
 * dialog-finished behaviors are all EmptyBehavior, and which never offers a dialog.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.presentables

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.editdashboard.presenter.EmptyBehavior
import com.lorvirio.alarmmobile.commonui.presentable.ActionablePresentable
import com.lorvirio.alarmmobile.util.Behavior

/**
 * Presentable for displaying an empty tile in the dashboard.
 */
class EmptyTilePresentable : ActionablePresentable {
    /**
     * Every empty tile reports id 0 and customer -1, so empty tiles can't be told apart by id.
     */
    override fun getTileId(): Int = 0
    override fun getOnClickBehavior(): Behavior<ActionablePresentable> = EmptyBehavior()
    override fun getCustomerId(): Int = -1
    override fun getSpan(): Int = 1
    /**
     * The span stays 1 because the new value is ignored.
     */
    override fun setSpan(span: Int) {}
    override var actionIcon: Int = 0
    override var onActionBehavior: Behavior<ActionablePresentable>? = EmptyBehavior()
    override fun getOnLongClickBehavior(): Behavior<ActionablePresentable> = EmptyBehavior()
    /**
     * Type 0 sets this tile apart from the text tile's type 6.
     */
    override val presentableType = 0
    override fun getOnDialogFinishedBehavior(): Behavior<ActionablePresentable> = EmptyBehavior()

    override fun isHiddenFromPeek(): Boolean = false

    /**
     * Always null, so no dialog exists for this tile.
     */
    override fun getDialogFragment(customerId: Int, viewMetricLocation: String): DialogFragment? {
        return null
    }
}
