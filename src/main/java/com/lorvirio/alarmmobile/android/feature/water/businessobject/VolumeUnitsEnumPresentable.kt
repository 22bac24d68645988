package com.lorvirio.alarmmobile.android.feature.water.businessobject

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R

enum class VolumeUnitsEnumPresentable(private val value: VolumeUnitsEnum) {
    GALLON(VolumeUnitsEnum.GALLON) {
        override fun resId(): Int = R.plurals.volume_units_gallon

        override fun abbreviatedResId(): Int = R.string.volume_units_gallons_formatted_abbreviated
    },

    LITER(VolumeUnitsEnum.LITER) {
        override fun resId(): Int = R.plurals.volume_units_liter

        override fun abbreviatedResId(): Int = R.string.volume_units_liters_formatted_abbreviated
    };

    /**
     * Plurals resource, so the caller supplies a quantity to pick e.g. 1 gallon versus 2 gallons.
     */
    @PluralsRes
    abstract fun resId(): Int

    @StringRes
    abstract fun abbreviatedResId(): Int

    /**
     * Importing these extensions lets callers use resId() directly on a VolumeUnitsEnum within the
     * module.
     */
    internal companion object Converter {
        /**
         * getValue throws if a VolumeUnitsEnum has no entry here, so each new unit needs a
         * matching entry.
         */
        private val map = VolumeUnitsEnumPresentable.entries.associateBy(VolumeUnitsEnumPresentable::value)

        /**
         * Gets a VolumeUnitsEnumPresentable from a VolumeUnitsEnum
         * @param vue the VolumeUnitsEnum to convert
         * @return the corresponding VolumeUnitsEnumPresentable
         */
        private fun fromEnum(vue: VolumeUnitsEnum) = map.getValue(vue)

        /**
         * Get the plurals resource id for this VolumeUnitsEnum
         */
        @PluralsRes
        fun VolumeUnitsEnum.resId() = fromEnum(this).resId()

        /**
         * Get the string resource id for the abbreviated version of this VolumeUnitsEnum
         */
        @StringRes
        fun VolumeUnitsEnum.abbreviatedResId() = fromEnum(this).abbreviatedResId()
    }
}
