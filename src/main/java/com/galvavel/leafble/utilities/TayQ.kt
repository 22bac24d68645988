/*
 * Keeps pushed items in order; with a maxSize, each push past it drops the oldest item.
 */
package com.galvavel.leafble.utilities

class TayQ<T>(private val maxSize: Int? = null) {
    val items = ArrayList<T>()

    fun push(item: T) {
        items.add(item)
        if (maxSize != null && items.size > maxSize) {
            items.removeAt(0)
        }
    }

    fun size() = items.size
}
