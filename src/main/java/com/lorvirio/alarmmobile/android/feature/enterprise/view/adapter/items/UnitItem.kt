/*
 * Forms a leaf row under an ExpandableItem, bound to a SystemUnitItemViewHolder. Binding shows the
 * title, bolding the adapter's current filter string when one is set. It also maps the MenuIcon to
 * a drawable, indents the row one level deeper than its parent, and tints the icon and background
 * when the row is highlighted. The section header starts as the parent but can be replaced through
 * setHeader, while indentation always follows the original parent.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.IconMapper
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.PaddingCalculator
import com.lorvirio.alarmmobile.android.feature.enterprise.view.MenuIcon
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.child.SystemUnitItemViewHolder
import com.lorvirio.alarmmobile.android.util.normalizedContains
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFilterable
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.ISectionable

open class UnitItem(
    id: Int,
    title: String,
    isHighlighted: Boolean,
    private val icon: MenuIcon,
    private val parent: ExpandableItem,
    private val isAlignedWithParent: Boolean = false
) : AbstractItem<SystemUnitItemViewHolder>(id, title, isHighlighted),
    ISectionable<SystemUnitItemViewHolder, ExpandableItem>,
    IFilterable<String> {

    /**
     * Kept separate from parent: setHeader changes only this field, so padding still follows
     * parent after the header changes.
     */
    private var header: ExpandableItem = parent

    override fun getLayoutRes(): Int = R.layout.customer_system_unit_layout

    override fun equals(other: Any?): Boolean {
        return other is UnitItem && id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    override fun filter(constraint: String?): Boolean {
        return constraint?.let { it.isEmpty() || title.normalizedContains(it, true) } ?: true
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): SystemUnitItemViewHolder = SystemUnitItemViewHolder(view, adapter)

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: SystemUnitItemViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        with(holder.customerSystemUnitLayoutBinding) {
            systemUnitName.run {
                if (adapter.hasFilter()) {
                    // A null filter is passed on as an empty string.
                    holder.boldConstraintWithinText(this, title, adapter.getFilter(String::class.java) ?: "")
                } else {
                    text = title
                }
            }
            systemUnitIcon.run {
                // IconMapper is called as a function on the icon to get a drawable resource id.
                setImageResource(IconMapper()(icon))
            }
            // Start padding uses the parent's depth plus one. For example, a unit under a root
            // group at level 0 gets the padding for level 1.
            systemUnitContainer.setPaddingRelative(
                PaddingCalculator(isAlignedWithParent, parent.expansionLevel + 1).layoutPadding,
                0,
                0,
                0
            )
        }
        // Runs after the binding block, so the tint and background apply to the freshly set icon
        // on every bind.
        holder.highlightImage(holder.customerSystemUnitLayoutBinding.systemUnitIcon, isHighlighted)
        holder.highlightBackground(isHighlighted)
    }

    override fun getHeader(): ExpandableItem = header

    override fun setHeader(newHeader: ExpandableItem) {
        header = newHeader
    }
}
