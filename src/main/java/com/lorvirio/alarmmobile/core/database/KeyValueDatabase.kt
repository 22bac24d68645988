/*
 * Contract for typed key-value storage of ints, strings and booleans, where every getter takes a
 * fallback value from the caller.
 */
package com.lorvirio.alarmmobile.core.database

interface KeyValueDatabase {
    fun putInt(key: String, value: Int)
    fun getInt(key: String, default: Int): Int
    fun putString(key: String, value: String)
    fun getString(key: String, default: String): String
    fun putBoolean(key: String, value: Boolean)
    fun getBoolean(key: String, default: Boolean): Boolean
    fun clear()
}
