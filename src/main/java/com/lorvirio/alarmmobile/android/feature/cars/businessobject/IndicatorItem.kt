/*
 * Holds an icon resource, description and value for one indicator. Because id defaults to a random
 * UUID and takes part in data-class equality, items built without an explicit id compare unequal
 * even when their other fields match.
 */
package com.lorvirio.alarmmobile.android.feature.cars.businessobject

import androidx.annotation.DrawableRes
import java.util.UUID

data class IndicatorItem(
        @DrawableRes private val iconResId: Int,
        private val description: String,
        private val value: String,
        val id: String = UUID.randomUUID().toString()
) {
    fun getIconResId() = iconResId
    fun getDescription() = description
    fun getValue() = value
}
