package com.lorvirio.alarmmobile.android.feature.water.businessobject

enum class VolumeUnitsEnum(val value: Int) {
    GALLON(0),
    LITER(1);

    companion object {
        /**
         * Built once from value; values must stay unique, or later entries replace earlier ones.
         */
        private val map = entries.associateBy(VolumeUnitsEnum::value)

        /**
         * Gets a VolumeUnitsEnum from a integer.
         * Returns null if no VolumeUnitsEnum is found.
         *
         * Since there is no VolumeUnitsEnum.UNKNOWN value,
         * no default value has been defined for this method.
         */
        fun fromInt(value: Int): VolumeUnitsEnum? = map[value]
    }
}
