package com.lorvirio.alarmmobile.android.feature.editdashboard.presentables

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.feature.editdashboard.presenter.EmptyBehavior
import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable
import com.lorvirio.alarmmobile.util.Behavior

/**
 * Text tiles default to a span of 2, where an empty tile spans 1.
 */
class TextTilePresentable(val text: String, val showSeparator: Boolean = false, private var spanSize: Int = 2) : TilePresentable {
    /**
     * Tiles with equal text get equal ids, and different text can collide through hashCode.
     */
    override val tileId = text.hashCode()
    override val onClickBehavior
        get() = EmptyBehavior<Unit>()
    override val customerId = -1
    override val span: Int
        get() = spanSize
    override val presentableType: Int = 6
    override val onLongClickBehavior: Behavior<Unit>
        get() = EmptyBehavior()
    override fun getDialogFragment(customerId: Int, viewMetricLocation: String): DialogFragment? {
        return null
    }

    override val onDialogFinishedBehavior
        get() = EmptyBehavior<Unit>()
}
