/*
 * Forms the expandable header rows of a FlexibleAdapter list. Each row owns an ordered list of
 * children, and those children may be expandable themselves. Adding a child recomputes the depth
 * of every expandable descendant. That depth sets the padding when the row is bound to a
 * SystemGroupItemViewHolder. Equality and hashing use only the id. A row passes the filter when
 * the constraint is null, empty or found in its title. Every subclass must supply a background.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.PaddingCalculator
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.SelectableBackground
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.group.SystemGroupItemViewHolder
import com.lorvirio.alarmmobile.android.util.normalizedContains
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IExpandable
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHeader

sealed class ExpandableItem(
    id: Int,
    title: String,
    isHighlighted: Boolean
) : AbstractItem<SystemGroupItemViewHolder>(id, title, isHighlighted),
    IExpandable<SystemGroupItemViewHolder, AbstractItem<*>>,
    IHeader<SystemGroupItemViewHolder>,
    IFilterable<String> {

    private val subItems: MutableList<AbstractItem<*>> = mutableListOf()
    /**
     * Depth of this item. It is 0 until a parent's updateChildLevels sets it, so an item gets its
     * depth only when added through addSubItem.
     */
    private var level: Int = 0
    /**
     * Declared before the init block so that its initializer runs first. The init block's
     * isExpanded assignment then goes through setExpanded into this field.
     */
    private var expanded = false

    init {
        isHidden = false
        isExpanded = false
        isSelectable = false
        isDraggable = false
        isSwipeable = false
    }

    override fun isExpanded(): Boolean = expanded
    override fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    override fun getExpansionLevel(): Int = level
    override fun getSubItems(): MutableList<AbstractItem<*>> = subItems

    fun addSubItem(
        flexibleAbstractItem: AbstractItem<*>,
        position: Int = -1
    ) {
        // A negative or out-of-range position appends. For example, with 3 children, position 3 or
        // -1 appends, while position 1 inserts before the second child.
        if (position < 0 || position >= subItems.size) {
            subItems.add(flexibleAbstractItem)
        } else {
            subItems.add(position, flexibleAbstractItem)
        }
        // The whole subtree is re-levelled on each add. For example, adding group G, which already
        // holds group H, to a root at level 0 gives G level 1 and H level 2.
        updateChildLevels()
    }

    /**
     * Only ExpandableItem children carry a level here. Unit rows work out their depth from their
     * parent instead.
     */
    private fun updateChildLevels() {
        if (subItems.isNotEmpty()) {
            subItems.forEach { item ->
                if (item is ExpandableItem) {
                    item.level = level + 1
                    item.updateChildLevels()
                }
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.customer_system_group_layout

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): SystemGroupItemViewHolder {
        return SystemGroupItemViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: SystemGroupItemViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        holder.bind(
            title,
            isHighlighted,
            expanded,
            itemPadding = PaddingCalculator(false, level),
            getBackground()
        )
    }

    /**
     * Compares by id alone, so rows of different subclasses that share an id compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is ExpandableItem && id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    abstract fun getBackground(): SelectableBackground

    ////// Filter
    override fun filter(constraint: String?): Boolean {
        // A null or empty constraint keeps the row. Otherwise the title must pass
        // normalizedContains.
        return constraint?.let { it.isEmpty() || title.normalizedContains(it, true) } ?: true
    }
}
