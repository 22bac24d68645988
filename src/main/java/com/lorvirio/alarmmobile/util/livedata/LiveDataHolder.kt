/*
 * Write-only contract for pushing a value of type T into a holder.
 */
package com.lorvirio.alarmmobile.util.livedata

interface LiveDataHolder<T> {

    fun setValue(value: T)
}
