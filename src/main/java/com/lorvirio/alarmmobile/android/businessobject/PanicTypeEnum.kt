/*
 * Maps integer panic type ids to panic kinds through a lookup map built once; an unknown id
 * resolves to POLICE.
 */
package com.lorvirio.alarmmobile.android.businessobject

enum class PanicTypeEnum(val panicTypeId: Int) {
    POLICE(0),
    FIRE(1),
    MEDICAL(2),
    SILENT_POLICE(3),
    SILENT_MEDICAL(4),
    SILENT_FIRE(5);

    companion object {
        private val map = values().associateBy(PanicTypeEnum::panicTypeId)

        @JvmStatic
        fun fromPanicTypeId(type: Int) = map[type] ?: POLICE
    }
}
