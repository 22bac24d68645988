/*
 * Turns a flat switch list into row presentables plus one section header per distinct switch type.
 * Each header is placed at the first position where that type occurs. An empty input gives empty
 * items and sections.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.util.ModelMapper

class SectionedSwitchesMapper(
        private val itemMapper: SwitchItemMapper,
        private val typeNameMapper: SwitchTypeNameMapper
) : ModelMapper<List<SwitchItem>, SectionedSwitchesPresentable> {

    override fun invoke(inputModel: List<SwitchItem>): SectionedSwitchesPresentable {
        return if (inputModel.isEmpty()) {
            SectionedSwitchesPresentable(emptyList(), emptyList())
        } else {
            val switchItems = inputModel.map { itemMapper(it) }
            // Pairs each item with its index and keeps the first pair per type. For example, types
            // A, A, B give sections at 0 (A's name) and 2 (B's name).
            val deviceTypes = inputModel
                    .mapIndexed { index, switchItem -> switchItem to index }
                    .distinctBy { it.first.type }
                    .map {
                        SimpleSectionedRecyclerViewAdapter.Section(it.second, typeNameMapper(it.first.type))
                    }

            SectionedSwitchesPresentable(switchItems, deviceTypes)
        }
    }
}
