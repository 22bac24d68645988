/*
 * Defines the parcelable saved state of an expandable stack of views: a parent state, a list of
 * views, an expanded flag and an int-keyed table of integer pairs. Creator reads fields in the
 * same order that writeToParcel writes them. Views are never written, so a restored state always
 * has an empty widgetList, and only the flag and the size table survive the round trip.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.ui

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

internal class StackExpandableView {
    internal data class SavedState(
        val state: Parcelable?,
        val widgetList: List<View>,
        val isExpanded: Boolean,
        val originalSizes: SparseArray<Pair<Int, Int>>
    ) : View.BaseSavedState(state), Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = Creator()
        }

        class Creator : Parcelable.Creator<SavedState> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): SavedState = SavedState(
                state = source.readParcelable(SavedState::class.java.classLoader),
                widgetList = buildList<Any?> {
                    // writeToParcel always writes a count of 0, so for its own parcels this loop
                    // adds nothing.
                    repeat(source.readInt()) {
                        add(source.readValue(SavedState::class.java.classLoader))
                    }
                } as List<View>,
                isExpanded = source.readInt() != 0,
                originalSizes = source.readInt().let { size ->
                    SparseArray<Pair<Int, Int>>(size).apply {
                        repeat(size) {
                            // Each entry is written as a key and then a serialized kotlin.Pair,
                            // which is Serializable; a null pair reads back as null.
                            put(source.readInt(), source.readSerializable() as Pair<Int, Int>?)
                        }
                    }
                }
            )

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)

        }

        /**
         * The write order must match createFromParcel exactly: super state, view count (always zero,
         * as views cannot be parcelled), expanded flag, then size and key/value pairs.
         */
        override fun writeToParcel(out: Parcel, flag: Int) {
            out.writeParcelable(state, flag)
            // Views cannot be marshalled into a parcel, so none are written; the restored list is empty.
            out.writeInt(0)
            out.writeInt(if (isExpanded) 1 else 0)
            // The entry count goes first so that createFromParcel knows how many key/value pairs
            // follow; an empty table writes just 0.
            out.writeInt(originalSizes.size())
            for (i in 0 until originalSizes.size()) {
                out.writeInt(originalSizes.keyAt(i))
                out.writeSerializable(originalSizes.valueAt(i))
            }
        }
    }
}
