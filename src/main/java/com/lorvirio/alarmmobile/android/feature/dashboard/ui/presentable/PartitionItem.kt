/*
 * Mutable holder for a partition number and its name; -1 is the default number.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

data class PartitionItem(
        var partition: Int = -1,
        var partitionName: String = ""
)
