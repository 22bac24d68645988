/*
 * Supplies a placeholder row for a FlexibleAdapter list. The item names its layout and builds a
 * holder that binds it, and binding does nothing because the row shows no data. Equality by type
 * alone, together with a constant hash, makes every instance count as the same item.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.adapter.items

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.TimelineSimpleLoadingItemBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * Timeline item shown while data is loading.
 */
class TimelineSimpleLoadingItem : AbstractFlexibleItem<TimelineSimpleLoadingItem.SimpleLoadingViewHolder>() {

    override fun getLayoutRes(): Int {
        return R.layout.timeline_simple_loading_item
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): SimpleLoadingViewHolder {
        return SimpleLoadingViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: SimpleLoadingViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        // Do nothing.
    }

    /**
     * Any two loading items compare equal, whatever the instance, so replacing one with another is
     * not seen as a different item.
     */
    override fun equals(other: Any?): Boolean {
        return other is TimelineSimpleLoadingItem
    }

    /**
     * The hash is constant to match the type-only equality above, since equal objects must share a
     * hash.
     */
    override fun hashCode(): Int {
        return 0
    }

    class SimpleLoadingViewHolder(private var view: View, adapter: FlexibleAdapter<IFlexible<*>>?) :
        FlexibleViewHolder(view, adapter) {
        private var viewBinding: TimelineSimpleLoadingItemBinding = TimelineSimpleLoadingItemBinding.bind(view)

    }
}
