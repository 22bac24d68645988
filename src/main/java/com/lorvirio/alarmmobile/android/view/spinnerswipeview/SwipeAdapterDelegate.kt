/*
 * Supplies a swipe adapter with item count, titles and click handling.
 */
package com.lorvirio.alarmmobile.android.view.spinnerswipeview

interface SwipeAdapterDelegate {

    fun getItemsCount(): Int

    fun getItemTitle(index: Int): String

    fun onItemClick()
}
