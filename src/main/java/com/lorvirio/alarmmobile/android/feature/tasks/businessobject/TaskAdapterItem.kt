/*
 * Pairs one task with a mutable flag marking whether it is in progress.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.businessobject

data class TaskAdapterItem(
    val taskItem: TaskItem,
    var inProgress: Boolean
)
