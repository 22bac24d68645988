/*
 * Vararg helpers that add or remove several list adapters on a ConcatAdapter in argument order.
 * Null entries are skipped, so optional adapters can be passed directly.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ListAdapter

fun ConcatAdapter.addAdapters(vararg adapters: ListAdapter<*, *>?) {
    adapters.forEach { adapter ->
        if (adapter != null) {
            addAdapter(adapter)
        }
    }
}

fun ConcatAdapter.removeAdapters(vararg adapters: ListAdapter<*, *>?) {
    adapters.forEach { adapter ->
        if (adapter != null) {
            removeAdapter(adapter)
        }
    }
}
