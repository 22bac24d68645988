/*
 * Wraps the sectioned mapper and may put an all-devices row first. This only happens with write
 * permission for all switches and more than one switch. In that case every section position moves
 * down by one, so headers still sit above their own switches.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.util.ModelMapper

class SectionedWithAllDevicesSwitchesMapper(
        private val itemsMapper: SectionedSwitchesMapper,
        private val switchPresentableHelper: SwitchPresentableHelper,
        private val hasWritePermissionForAllSwitches: Boolean
) : ModelMapper<List<SwitchItem>, SectionedSwitchesPresentable> {
    override fun invoke(inputModel: List<SwitchItem>): SectionedSwitchesPresentable {
        val itemsModel = itemsMapper(inputModel)

        // A single switch gets no all-devices row. Without full permission the base model is
        // returned as is.
        return if (hasWritePermissionForAllSwitches && inputModel.size > 1) {
            val allDevicesSwitchPresentable: SwitchItemPresentable? = switchPresentableHelper.getAllDevicesPresentable(inputModel)

            // When the helper returns null, the unshifted base model is used.
            allDevicesSwitchPresentable?.let {
                val items = mutableListOf<SwitchItemPresentable>().apply {
                    add(allDevicesSwitchPresentable)
                    addAll(itemsModel.switchItems)
                }
                //Shift each section's original index to account for the item added at the beginning
                val offsetSections = mutableListOf<SimpleSectionedRecyclerViewAdapter.Section>().apply {
                    itemsModel.switchSections.forEach {
                        // For example, sections at 0 and 2 become 1 and 3, which leaves the
                        // all-devices row at 0 above the first header.
                        add(SimpleSectionedRecyclerViewAdapter.Section(it.firstPosition + 1, it.title))
                    }
                }
                itemsModel.copy(
                        switchItems = items,
                        switchSections = offsetSections
                )
            } ?: itemsModel
        } else itemsModel
    }
}
