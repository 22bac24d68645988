/*
 * Wraps a HashSet and calls the listener when its size crosses the 0/1 and 1/2 boundaries, passing
 * back the tag given at construction so one listener can tell several sets apart. Only add, remove
 * and clearWithListener fire callbacks.
 */
package com.lorvirio.alarmmobile.android.util

/**
 * Wrapper around set that provides notification to listener of when the set goes from empty to non-empty and vice versa,
 * and from one to two items and vice versa.
 */
class NotifierSet<T>(private val listener: OnSetStateChangedListener?,
                     private val tag: Int) {

    interface OnSetStateChangedListener {
        fun onSetChangedToNonEmpty(tag: Int)
        fun onSetChangedToEmpty(tag: Int)

        fun onSetChangedFromOneToTwoItems(tag: Int)
        fun onSetChangedFromTwoToOneItem(tag: Int)
    }

    private val itemSet = HashSet<T>()

    val isEmpty: Boolean
        get() = itemSet.isEmpty()

    /**
     * This is the backing set itself, not a copy, so it reflects later adds and removes.
     */
    val wrappedSet: Set<T>
        get() = itemSet

    /**
     * A duplicate leaves the size unchanged, so nothing fires. Going from empty to one item fires
     * the non-empty callback; going from one to two fires the one-to-two callback.
     */
    fun add(t: T): Boolean {
        val wasEmpty = itemSet.isEmpty()
        val wasOneItem = itemSet.size == 1
        val added = itemSet.add(t)
        val isTwoItems = wasOneItem && itemSet.size == 2
        if (wasEmpty && !itemSet.isEmpty()) {
            listener?.onSetChangedToNonEmpty(tag)
        }
        if (isTwoItems) {
            listener?.onSetChangedFromOneToTwoItems(tag)
        }
        return added
    }

    /**
     * Removing an absent item fires nothing. Going from two to one fires only the two-to-one
     * callback, and going from one to zero fires only the empty callback.
     */
    fun remove(t: T): Boolean {
        val wasEmpty = itemSet.isEmpty()
        val wasTwoItems = itemSet.size == 2
        val removed = itemSet.remove(t)
        val isEmpty = !wasEmpty && itemSet.isEmpty()
        val isOneItem = wasTwoItems && itemSet.size == 1
        if (isEmpty) {
            listener?.onSetChangedToEmpty(tag)
        }
        if (isOneItem) {
            listener?.onSetChangedFromTwoToOneItem(tag)
        }
        return removed
    }

    /**
     * No callback fires here, even when items are removed.
     */
    fun clear() {
        itemSet.clear()
    }

    /**
     * Only the empty callback fires, even when the set held two or more items.
     */
    fun clearWithListener() {
        val wasEmpty = isEmpty
        itemSet.clear()
        if (!wasEmpty) {
            listener?.onSetChangedToEmpty(tag)
        }
    }

    fun contains(t: T): Boolean {
        return itemSet.contains(t)
    }

    fun size(): Int {
        return itemSet.size
    }
}
