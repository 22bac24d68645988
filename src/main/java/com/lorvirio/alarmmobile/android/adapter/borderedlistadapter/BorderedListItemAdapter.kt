/*
 * Builds a CompositeAdapter for bordered lists: ItemsAdapterDelegate is always registered for
 * ItemModel rows, and ActionItemAdapterDelegate is added only when hasAction is true.
 */
package com.lorvirio.alarmmobile.android.adapter.borderedlistadapter

import com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.delegates.ActionItemAdapterDelegate
import com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.delegates.ItemsAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter

fun buildBorderedListAdapter(hasAction: Boolean): CompositeAdapter =
    CompositeAdapter.Builder()
        .add(ItemsAdapterDelegate())
        .apply {
            // apply keeps the builder chain going, so the conditional add happens before build.
            if (hasAction) {
                add(ActionItemAdapterDelegate())
            }
        }
        .build()
