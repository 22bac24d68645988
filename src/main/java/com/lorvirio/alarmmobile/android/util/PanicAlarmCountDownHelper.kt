/*
 * Turns a panic type into localized status text for a panic being sent or already sent, in a
 * whole-system form or a partition form. Each method uses the same grouping: silent fire and
 * silent medical share the wording of fire and medical, and every other non-police type gets the
 * silent-panic wording.
 */
package com.lorvirio.alarmmobile.android.util

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.PanicTypeEnum

/**
 * All text is resolved through this context's resources, so it follows that context's
 * configuration, such as its locale.
 */
class PanicAlarmCountDownHelper(private val context: Context) {

    /**
     * For example, SILENT_MEDICAL gives the auxiliary "sending" string for the system.
     */
    fun getSendingPanicString(panicTypeEnum: PanicTypeEnum): String {
        val res = when (panicTypeEnum) {
            PanicTypeEnum.POLICE -> R.string.panic_button_sending_police_panic_for_system
            PanicTypeEnum.FIRE, PanicTypeEnum.SILENT_FIRE -> R.string.panic_button_sending_fire_panic_for_system
            PanicTypeEnum.MEDICAL, PanicTypeEnum.SILENT_MEDICAL -> R.string.panic_button_sending_auxiliary_panic_for_system
            else -> R.string.panic_button_sending_silent_panic_for_system
        }
        return context.getString(res)
    }

    /**
     * This is the partition variant of the "sending" text, with the same type grouping as the
     * system variant.
     */
    fun getSendingPanicPartitionString(panicTypeEnum: PanicTypeEnum): String {
        val res = when (panicTypeEnum) {
            PanicTypeEnum.POLICE -> R.string.panic_button_sending_police_panic_for_system_partition
            PanicTypeEnum.FIRE, PanicTypeEnum.SILENT_FIRE -> R.string.panic_button_sending_fire_panic_for_system_partition
            PanicTypeEnum.MEDICAL, PanicTypeEnum.SILENT_MEDICAL -> R.string.panic_button_sending_auxiliary_panic_for_system_partition
            else -> R.string.panic_button_sending_silent_panic_for_system_partition
        }
        return context.getString(res)
    }

    /**
     * For example, FIRE and SILENT_FIRE both give the fire "sent" string.
     */
    fun getSentPanicString(panicTypeEnum: PanicTypeEnum): String {
        val res = when (panicTypeEnum) {
            PanicTypeEnum.POLICE -> R.string.panic_button_police_panic_sent_for_system
            PanicTypeEnum.FIRE, PanicTypeEnum.SILENT_FIRE -> R.string.panic_button_fire_panic_sent_for_system
            PanicTypeEnum.MEDICAL, PanicTypeEnum.SILENT_MEDICAL -> R.string.panic_button_auxiliary_panic_sent_for_system
            else -> R.string.panic_button_silent_panic_sent_for_system
        }
        return context.getString(res)
    }

    /**
     * This is the partition variant of the "sent" text; any type not matched falls through to the
     * silent wording.
     */
    fun getSentPanicPartitionString(panicTypeEnum: PanicTypeEnum): String {
        val res = when (panicTypeEnum) {
            PanicTypeEnum.POLICE -> R.string.panic_button_police_panic_sent_for_system_partition
            PanicTypeEnum.FIRE, PanicTypeEnum.SILENT_FIRE -> R.string.panic_button_fire_panic_sent_for_system_partition
            PanicTypeEnum.MEDICAL, PanicTypeEnum.SILENT_MEDICAL -> R.string.panic_button_auxiliary_panic_sent_for_system_partition
            else -> R.string.panic_button_silent_panic_sent_for_system_partition
        }
        return context.getString(res)
    }
}
