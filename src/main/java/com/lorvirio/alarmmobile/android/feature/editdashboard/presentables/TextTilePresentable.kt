/*
 * Shows a fixed text as a dashboard tile whose click, long-click and dialog-finished behaviors do
 * nothing and which offers no dialog; its width is held in a span that defaults to 2.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.presentables

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.editdashboard.presenter.EmptyBehavior
import com.lorvirio.alarmmobile.commonui.presentable.ActionablePresentable
import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable
import com.lorvirio.alarmmobile.util.Behavior

class TextTilePresentable(val text: String, val showSeparator: Boolean = false, private var spanSize: Int = 2) : TilePresentable {
    /**
     * Derived from the text's hash, so two tiles with equal text share an id, and different texts
     * can still collide.
     */
    override fun getTileId() = text.hashCode()
    override fun getOnClickBehavior() = EmptyBehavior()
    override fun getCustomerId() = -1
    override fun getSpan(): Int = spanSize
    /**
     * Unlike the empty tile, the new span is kept and returned by getSpan afterwards.
     */
    override fun setSpan(span: Int) {
        spanSize = span
    }
    /**
     * Type 6 marks text tiles, distinct from the empty tile's 0.
     */
    override val presentableType: Int = 6
    override fun getOnLongClickBehavior(): Behavior<ActionablePresentable> = EmptyBehavior()
    override fun getDialogFragment(customerId: Int, viewMetricLocation: String): DialogFragment? {
        return null
    }

    override fun getOnDialogFinishedBehavior() = EmptyBehavior()

    override fun isHiddenFromPeek(): Boolean = false
}
