/*
 * Orders call-screen rows by ascending weight difference, so weight 0 sorts before 3; rows with
 * equal weight compare names ignoring case, so "ann" sorts before "Bob".
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

import com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.adapter.CallScreenRowItem

object CallScreenRowItemComparator : Comparator<CallScreenRowItem> {
    override fun compare(rowItem1: CallScreenRowItem, rowItem2: CallScreenRowItem): Int {
        return if (rowItem1.weight == rowItem2.weight) {
            // alphabetize alike types
            rowItem1.name.compareTo(rowItem2.name,true)
        } else {
            // sort the weight.
            rowItem1.weight - rowItem2.weight
        }
    }
}
