package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable
import com.lorvirio.alarmmobile.android.feature.video.common.model.ItemButtonImageAndStatusModel
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable

/**
 * Represents the state of systems actions (locks and readers) on the buzz-door device screen.
 */
sealed class SystemActionsState {

    /**
     * The system actions are collapsed.
     */
    data class Idle(val canLongPress: Boolean) : SystemActionsState()

    /**
     * The system actions are expanded.
     */
    data class Expanded(
        val readers: ItemButtonImageAndStatusModel?,
        val locks: ItemButtonImageAndStatusModel?
    ) : SystemActionsState()

    /**
     * Reader or lock is in the process of being triggered.
     */
    sealed class Triggering : SystemActionsState() {
        /**
         * Each concrete subclass narrows it to a reader or lock presentable.
         */
        abstract val presentable: OpenCloseDevicePresentable<*, *>
    }

    data class TriggeringReader(override val presentable: ReaderPresentable) : Triggering()

    data class TriggeringLock(override val presentable: LockPresentable) : Triggering()

    /**
     * Trigger of reader or lock was completed.
     */
    sealed class TriggerComplete : SystemActionsState() {
        /**
         * Complete states carry the same presentable type as their matching Triggering state, so
         * the device stays known after the trigger finishes.
         */
        abstract val presentable: OpenCloseDevicePresentable<*, *>
    }

    data class TriggerReaderComplete(override val presentable: ReaderPresentable) : TriggerComplete()

    data class TriggerLockComplete(override val presentable: LockPresentable) : TriggerComplete()
}
