/*
 * Converts arming option sets to and from integer values: serialization passes each option's value
 * to StringUtils.buildIntegerList, and deserialization maps ints through fromInt into a HashSet,
 * which collapses duplicates.
 */
package com.lorvirio.alarmmobile.android.feature.security.util

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.core.util.StringUtils

fun Set<ArmingOptionEnum>.serializeArmingOptionsToString(): String =
    StringUtils.buildIntegerList(map { it.value })

fun deserializeArmingOptionsFromIntArray(array: IntArray): MutableSet<ArmingOptionEnum> =
    hashSetOf<ArmingOptionEnum>().apply {
        addAll(array.map { ArmingOptionEnum.fromInt(it) })
    }
