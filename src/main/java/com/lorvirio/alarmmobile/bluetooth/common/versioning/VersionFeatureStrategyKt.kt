@file:JvmName("VersionFeatureStrategyKt")

package com.lorvirio.alarmmobile.bluetooth.common.versioning

/**
 * Checks whether the given feature is contained in this feature set.
 */
fun Set<String>.hasFeature(feature: String): Boolean = contains(feature)
