/*
 * Generic read/save/delete contract where read may return null; delete defaults to a no-op, so
 * implementations that skip it keep their stored data.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource

interface CredentialsDataSource<T> {
    fun read(): T?
    fun save(value: T)
    fun delete() {}
}
