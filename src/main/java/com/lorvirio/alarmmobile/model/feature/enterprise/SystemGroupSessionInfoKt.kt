/*
 * Gives a list of root groups the same lookups as SystemGroupSessionInfo. It searches each root's
 * tree in list order and returns the first match, or null when the list is empty.
 */
@file:JvmName("SystemGroupSessionInfoKt")

package com.lorvirio.alarmmobile.model.feature.enterprise

internal fun List<SystemGroupSessionInfo>.findGroupWithId(groupId: Int): SystemGroupSessionInfo? {
    forEach {
        when (val result = it.findGroupWithId(groupId)) {
            null -> { /*NOOP*/
            }
            else -> return (result)
        }
    }
    return (null)
}

internal fun List<SystemGroupSessionInfo>.findGroupWithUnitId(unitId: Int): SystemGroupSessionInfo? {
    forEach {
        when (val result = it.findGroupWithUnitId(unitId)) {
            null -> { /*NOOP*/
            }
            else -> return (result)
        }
    }
    return (null)
}
