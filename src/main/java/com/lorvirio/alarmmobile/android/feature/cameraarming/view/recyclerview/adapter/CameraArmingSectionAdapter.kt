/*
 * Specialises the shared section adapter for the camera arming dashboard. It registers a fixed
 * section order at construction. Each of four RVM item kinds maps to a layout resource that also
 * serves as its view type, and the adapter inflates that layout and binds the matching view
 * holder. Any other item goes to the base class. After binding, the holder learns its place within
 * its section so it can shape its card.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SectionButtonRvmBinding
import com.lorvirio.alarmmobile.android.databinding.SectionItemRvmInfoBinding
import com.lorvirio.alarmmobile.android.databinding.SectionItemRvmRuleBinding
import com.lorvirio.alarmmobile.android.databinding.SectionSelectAllRvmBinding
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.viewholder.SectionButtonRvmViewHolder
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.viewholder.SectionItemRuleViewHolder
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.viewholder.SectionItemRvmInfoViewHolder
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.viewholder.SectionSelectAllRvmViewHolder
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.SectionAdapter
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.CameraRvmSectionItems
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.viewholder.SectionItemViewHolder

/**
 * Specific Section Adapter for the RVM dashboard line items.
 */
class CameraArmingSectionAdapter : SectionAdapter(CameraArmingSectionItemDiffCallback()) {

    /**
     * Section keys given to the base class as the display order, with the three banners listed
     * before the armed, disarmed and disabled rule sections.
     */
    private val sectionOrder =
        listOf(
            "FEATURE_INFO",
            "CLIP_LIMIT_INFO",
            "NO_RULES_INFO",
            "ARMED",
            "DISARMED",
            "DISABLED"
        )

    init {
        // Runs at construction, so the order is in place before the adapter is used.
        setSectionOrder(sectionOrder)
    }

    /**
     * Returns a layout resource ID as the view type, so onCreateViewHolder can inflate directly
     * from viewType. Items of other kinds get the base class's type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item is CameraRvmSectionItems.RvmSelectAll -> RVM_SELECT_ALL
            item is CameraRvmSectionItems.RuleItem -> RVM_RULE
            item is CameraRvmSectionItems.RvmButton -> RVM_BUTTON
            item is CameraRvmSectionItems.RvmInfo -> RVM_INFO
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SectionItemViewHolder<*> {
        // viewType is a layout ID here, so it is inflated as is. The resulting view is used only
        // by the four RVM branches below.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        return when (viewType) {
            RVM_SELECT_ALL -> {
                val binding: SectionSelectAllRvmBinding = SectionSelectAllRvmBinding.bind(view)
                SectionSelectAllRvmViewHolder(binding)
            }
            RVM_BUTTON -> {
                val binding: SectionButtonRvmBinding = SectionButtonRvmBinding.bind(view)
                SectionButtonRvmViewHolder(binding)
            }
            RVM_RULE -> {
                val binding: SectionItemRvmRuleBinding = SectionItemRvmRuleBinding.bind(view)
                SectionItemRuleViewHolder(binding)
            }
            RVM_INFO -> {
                val binding: SectionItemRvmInfoBinding = SectionItemRvmInfoBinding.bind(view)
                SectionItemRvmInfoViewHolder(binding)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * The casts depend on getItemViewType and onCreateViewHolder pairing each item kind with its
     * holder. If they get out of step, a ClassCastException follows.
     */
    override fun onBindViewHolder(
        holder: SectionItemViewHolder<*>,
        position: Int
    ) {
        val item = getItem(position)

        when {
            item is CameraRvmSectionItems.RvmSelectAll -> {
                (holder as SectionSelectAllRvmViewHolder).bind(item)
            }
            item is CameraRvmSectionItems.RvmButton -> {
                (holder as SectionButtonRvmViewHolder).bind(item)
            }
            item is CameraRvmSectionItems.RuleItem -> {
                (holder as SectionItemRuleViewHolder).bind(item)
            }
            item is CameraRvmSectionItems.RvmInfo -> {
                (holder as SectionItemRvmInfoViewHolder).bind(item)
            }
            else -> super.onBindViewHolder(holder, position)
        }
        // Passes the index within the section and the section size. For example, in a section
        // starting at 3 with 4 items, position 5 becomes index 2 of 4. If no section contains the
        // position, no adjustment is made.
        this.findSectionForItemPosition(position)?.run {
            holder.adjustCardOnBind(
                position = position - startIdx,
                listSize = items.size
            )
        }
    }

    /**
     * Distinct layout IDs keep the four view types from colliding with one another.
     */
    companion object {
        private val RVM_SELECT_ALL = R.layout.section_select_all_rvm
        private val RVM_RULE = R.layout.section_item_rvm_rule
        private val RVM_BUTTON = R.layout.section_button_rvm
        private val RVM_INFO = R.layout.section_item_rvm_info
    }
}
