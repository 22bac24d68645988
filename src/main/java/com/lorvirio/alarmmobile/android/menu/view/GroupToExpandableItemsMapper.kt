/*
 * Maps one system group session info into a tree of expandable menu items, reading the current
 * group and unit selection from the view model. The mapping recurses. Each group yields a group
 * item holding, in order, an optional overview or summary entry, then one child item per subgroup,
 * then one item per unit. A group starts expanded when the selected group or unit is found through
 * the info's lookup methods.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemSelectionMenuViewModel
import com.lorvirio.alarmmobile.android.feature.enterprise.view.MenuIcon
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.ExpandableGroupItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.ExpandableParentGroupItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.OverviewItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.SummaryItem
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items.UnitItem
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemUnit
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import java.util.Locale

/**
 * When no access manager is passed, a new MultiSystemAccessManager is created for each mapper.
 */
class GroupToExpandableItemsMapper(
    private val viewModel: SystemSelectionMenuViewModel,
    private val context: Context,
    private val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : ModelMapper<SystemGroupSessionInfo, ExpandableGroupItem> {

    /**
     * Hands off to the recursive builder, always using the view model given at construction.
     */
    override fun invoke(inputModel: SystemGroupSessionInfo): ExpandableGroupItem {
        return createExpandableItem(inputModel, viewModel)
    }

    private fun createExpandableItem(
        info: SystemGroupSessionInfo,
        model: SystemSelectionMenuViewModel
    ): ExpandableGroupItem {
        val currentlySelectedGroup = model.selectedSystemGroup
        val currentlySelectedUnit = model.selectedSystemUnit

        // Expansion first depends on whether findGroupWithId on this info finds the selected
        // group's id.
        var expanded =
            currentlySelectedGroup != null && (info.findGroupWithId(currentlySelectedGroup.id) != null)

        // The unit lookup runs only when the group test failed, so the "expanded ||" inside is
        // false there and the result equals the unit lookup alone.
        if (!expanded && (currentlySelectedUnit != null)) {
            expanded =
                expanded || (info.findUnitWithId(currentlySelectedUnit.id) != null)
        }

        val groupItem: ExpandableGroupItem
        val id = info.id
        val name = info.groupName

        // Groups with no parent id get the parent-group item type. The group item's id is the
        // negated group id, while its summary or overview entry uses the plain id; for example,
        // group 12 gives item -12 and entry 12.
        groupItem = if (info.parentGroupId == null) {
            ExpandableParentGroupItem(-id, name.uppercase(Locale.ROOT), expanded)
        } else {
            ExpandableGroupItem(-id, name.uppercase(Locale.ROOT), expanded)
        }
        groupItem.isExpanded = expanded

        val summaryTitle = context.resources.getString(R.string.group_locations_summary, name)
        val icon = if (info.isCommercial) {
            MenuIcon.COMMERCIAL_GROUP_ICON
        } else {
            MenuIcon.RESIDENTIAL_GROUP_ICON
        }

        // The summary or overview entry is marked selected only when this exact group is selected,
        // unlike expansion, which also follows the lookups.
        val isSelected =
            currentlySelectedGroup != null && id == currentlySelectedGroup.id

        // A group with subgroups gets an overview entry only when the access manager reports
        // supportsMLEG; otherwise it has no leading entry. A group without subgroups always gets a
        // summary entry.
        if (info.hasSubgroups()) {
            if (multiSystemAccessManager.supportsMLEG()) {
                groupItem.addSubItem(
                    OverviewItem(
                        id,
                        summaryTitle,
                        isSelected,
                        icon,
                        groupItem
                    )
                )
            }
        } else {
            groupItem.addSubItem(
                SummaryItem(
                    id,
                    summaryTitle,
                    isSelected,
                    icon,
                    groupItem
                )
            )
        }

        // Subgroups recurse with the same view model, so selection and expansion are judged
        // against one selection across the tree. A null or empty list adds nothing.
        val subgroupInfos = info.subgroups
        if (!subgroupInfos.isNullOrEmpty()) {
            for (child in subgroupInfos) {
                groupItem.addSubItem(createExpandableItem(child, model))
            }
        }

        // Unit items follow all subgroup items. Each one is selected when its id matches the
        // selected unit, and it takes the commercial or residential unit icon.
        for (unit in info.units) {
            val unitId = unit.id
            val unitName = unit.name
            val isUnitSelected =
                currentlySelectedUnit != null && unit.id == currentlySelectedUnit.id
            val unitIcon = if (unit.isCommercial) {
                MenuIcon.COMMERCIAL_UNIT_ICON
            } else {
                MenuIcon.RESIDENTIAL_UNIT_ICON
            }

            groupItem.addSubItem(
                UnitItem(
                    unitId,
                    unitName,
                    isUnitSelected,
                    unitIcon,
                    groupItem
                )
            )
        }

        return groupItem
    }
}
