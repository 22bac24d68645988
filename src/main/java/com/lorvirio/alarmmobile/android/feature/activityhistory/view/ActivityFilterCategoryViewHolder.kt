/*
 * Binds one collapsible filter category row in a RecyclerView. The row shows a title, an icon and
 * a counter of checked filters, and when expanded it renders four chip groups (events, devices,
 * users, locations) from the presentable's FilterChip lists. All selection and expansion state
 * lives in the presentable and its FilterChip objects, which click handlers change directly. After
 * each change the holder calls notifyItemChanged for its own position, so bind runs again and
 * rebuilds the views from that state. On video categories a switch hides the "other detected" chip
 * and reports its state through a callback.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityFilterCategoryItemBinding
import com.lorvirio.alarmmobile.android.databinding.ActivityFilterSubcategoryItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterCategoryPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterOptionsCategoryEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CustomerEventHistoryEventFilterEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.FilterChip
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.areAllFiltersChecked
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.areAnyFiltersChecked
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.getCheckedFilterCount
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.isVideoCategory
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.setTickedBackgroundColor
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.google.android.material.R.style
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import java.util.Locale

/**
 * onCheckedChangedListener runs on every bind and after every chip toggle;
 * onCheckedHideOtherVideoClipsSwitch receives the new switch state each time the user flips the
 * video switch.
 */
class ActivityFilterCategoryViewHolder(
    private val binding: ActivityFilterCategoryItemBinding,
    private val onCheckedChangedListener: () -> Unit,
    private val onCheckedHideOtherVideoClipsSwitch: (Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val context by lazy { binding.root.context }
    
    /**
     * Resolved once per holder and reused for the counter badge, the switch pill, the select
     * buttons' text and the chips' ticked background.
     */
    private val brandingAccentColor by lazy { AlarmBrandingManager().getAccentColor(context) }

    fun bind(filtersCategory: ActivityFilterCategoryPresentable) {
        with(binding) {
            categoryTitle.text = filtersCategory.filterCategoryTitle
            categoryIcon.setImageDrawable(ContextCompat.getDrawable(context, filtersCategory.icon.iconResource))

            // getSelectedChipsNumber also invokes onCheckedChangedListener, so the listener fires
            // on every bind, even when nothing changed.
            val selectedChipsNumber = getSelectedChipsNumber(filtersCategory)
            filterCounter.text = String.format(Locale.getDefault(), "%d", selectedChipsNumber)
            (binding.filterCounter.background as? GradientDrawable)?.setColor(brandingAccentColor)
            // A count of zero hides the badge instead of showing "0".
            filterCounter.visibility = if (selectedChipsNumber != 0) View.VISIBLE else View.GONE

            BaseBrandingUtils.setBackgroundTint(eventsSwitchOnPillImage, brandingAccentColor)
            // The pill appears only when all four conditions hold; for example, a video category
            // with the switch on but two chips checked leaves it hidden.
            eventsSwitchOnPillImage.visibility =
                if (filtersCategory.isVideoAnalyticsWritePermission && filtersCategory.isVideoCategory() && filtersCategory.isHideOtherVideoClips && selectedChipsNumber == 0) View.VISIBLE
                else View.GONE

            // Flips isExpanded on the presentable and re-binds this position; the branch below
            // then builds the chips or clears them.
            categoryContainer.setOnClickListener {
                filtersCategory.isExpanded = !filtersCategory.isExpanded
                bindingAdapter?.notifyItemChanged(absoluteAdapterPosition)
            }

            // The switch is set up before the chips are created, so initOtherMotionChipState can
            // uncheck and hide the other-detected chip before createSubcategoryChips reads its
            // isChecked and isVisible.
            if (filtersCategory.isExpanded) {
                setupHideOtherVideoClipsSwitch(filtersCategory, filtersCategory.isHideOtherVideoClips)
                setupFilterSubCategory(
                    filtersCategory.eventTypes,
                    events,
                    context.getString(R.string.activity_history_events_header)
                )
                setupFilterSubCategory(
                    filtersCategory.deviceIds,
                    devices,
                    context.getString(R.string.activity_history_filters_devices)
                )
                setupFilterSubCategory(
                    filtersCategory.contactIds,
                    users,
                    context.getString(R.string.system_group_menu_users)
                )
                setupFilterSubCategory(
                    filtersCategory.locationIds,
                    locations,
                    context.getString(R.string.activity_history_filters_locations)
                )
                // Flips the arrow vertically while expanded; the collapsed path resets it to 0.
                categoryDropdownArrow.rotationX = 180f
                handleExpandedViewsVisibility(filtersCategory)
            } else handleCollapsedViewsVisibility(isVideoCategory = filtersCategory.isVideoCategory())

            // Supress bottom divider for last expanded category
            filterDivider.root.visibility = if (bindingAdapterPosition != bindingAdapter?.itemCount?.minus(1) || filtersCategory.isExpanded) View.VISIBLE else View.GONE

            setupAccessibility(this, filtersCategory, selectedChipsNumber)
        }
    }

    /**
     * Matches the chip whose filterId equals the OTHER_DETECTED value as a string; if no chip
     * matches, nothing happens. There is no re-bind here because it runs during bind, before the
     * chips are built.
     */
    private fun initOtherMotionChipState(list: List<FilterChip>) {
        val filterId = CustomerEventHistoryEventFilterEnum.OTHER_DETECTED.value.toString()
        val otherMotionChip =
            list.find { filterChip -> filterChip.filterId == filterId }
        otherMotionChip?.let {
            it.isChecked = false
            it.isVisible = false
        }
    }

    /**
     * With the switch on, the other-detected chip is unchecked and hidden. With it off, the chip
     * reappears and is checked only if some other chip in the list is checked. For example, if
     * event A is checked and B is not, turning the switch off checks other-detected.
     */
    private fun handleOtherMotionChipState(
        isOnVideoSwitch: Boolean,
        list: List<FilterChip>
    ) {
        val filterId = CustomerEventHistoryEventFilterEnum.OTHER_DETECTED.value.toString()
        val otherMotionChip =
            list.find { filterChip -> filterChip.filterId == filterId }
        otherMotionChip?.let {
            if (isOnVideoSwitch) {
                it.isChecked = false
                it.isVisible = false
            } else {
                val isAnythingCheckedExceptOtherMotion =
                    list.any { chip -> chip.filterId != filterId && chip.isChecked }
                it.isChecked = isAnythingCheckedExceptOtherMotion
                it.isVisible = true
            }

            // Re-binds only when the other-detected chip exists, because the call sits inside the
            // let.
            bindingAdapter?.notifyItemChanged(absoluteAdapterPosition)
        }
    }

    /**
     * The button label comes from whether all chips are already checked, and tapping it runs
     * handleSelectAllFilterSubcategory on the same list objects the chips write to.
     */
    private fun setupFilterSubCategory(list: List<FilterChip>, subCategoryBinding: ActivityFilterSubcategoryItemBinding, subCategoryTitle: String) {
        with(subCategoryBinding) {
            title.text = subCategoryTitle
            filterSelectButton.text = getAllNoneString(list.areAllFiltersChecked(true))
            filterSelectButton.setTextColor(brandingAccentColor)
            filterSelectButton.setOnClickListener { handleSelectAllFilterSubcategory(list) }
            createSubcategoryChips(list, group)
        }
    }

    private fun setupHideOtherVideoClipsSwitch(presentable: ActivityFilterCategoryPresentable, isHideOtherVideoClips: Boolean) {
        // Switch wiring is skipped entirely without write permission, or when no event chip maps
        // to the VIDEO category.
        if (presentable.isVideoAnalyticsWritePermission) {
            val list = presentable.eventTypes
            if (list.none { ActivityFilterOptionsCategoryEnum.fromValue(it.categoryId) == ActivityFilterOptionsCategoryEnum.VIDEO }) {
                return
            }

            // The restored state is assigned before the new listener is attached, so restoring it
            // does not run this bind's listener.
            binding.eventsSwitchView.isChecked = isHideOtherVideoClips
            binding.eventsSwitchView.setOnCheckedChangeListener { _, isOnVideoSwitch ->
                presentable.isHideOtherVideoClips = isOnVideoSwitch
                // Unlike the badge count, this pill check looks only at event type chips.
                binding.eventsSwitchOnPillImage.visibility = if (isOnVideoSwitch && !list.areAnyFiltersChecked()) View.VISIBLE else View.GONE
                handleOtherMotionChipState(isOnVideoSwitch, list)
                onCheckedHideOtherVideoClipsSwitch(isOnVideoSwitch)
            }
            // On a re-bind with the switch already on, the other-detected chip is forced hidden
            // and unchecked again before the chips are drawn.
            if (isHideOtherVideoClips)
                initOtherMotionChipState(list)
        }
    }

    /**
     * When everything is checked the label offers "none" (tapping clears); otherwise it offers
     * "all".
     */
    private fun getAllNoneString(allChecked: Boolean): String = context.getString(if (allChecked) R.string.activity_history_filters_none else R.string.activity_history_filters_all)

    /**
     * If every chip is checked, each visible chip is unchecked; otherwise each visible chip is
     * checked. Hidden chips, such as other-detected while the switch is on, keep their state.
     */
    private fun handleSelectAllFilterSubcategory(list: List<FilterChip>) {
        val allChecked = list.areAllFiltersChecked(true)

        list.forEach {
            if (it.isVisible)
                it.isChecked = !allChecked
        }
        bindingAdapter?.notifyItemChanged(absoluteAdapterPosition)
    }

    /**
     * Only the events group passes shouldShowHideOtherVideoClips, so only it can reveal the
     * switch.
     */
    private fun handleExpandedViewsVisibility(presentable: ActivityFilterCategoryPresentable) {
        with(binding) {
            handleFilterSubcategoryExpandedVisibility(
                events,
                presentable.eventTypes.isEmpty(),
                presentable.shouldShowHideOtherVideoClips
            )
            handleFilterSubcategoryExpandedVisibility(devices, presentable.deviceIds.isEmpty())
            handleFilterSubcategoryExpandedVisibility(users, presentable.contactIds.isEmpty())
            handleFilterSubcategoryExpandedVisibility(locations, presentable.locationIds.isEmpty())
        }
    }

    /**
     * A group with no chips is hidden. This method can make the switch visible but never hides it;
     * collapseGroup does that.
     */
    private fun handleFilterSubcategoryExpandedVisibility(subcategoryBinding: ActivityFilterSubcategoryItemBinding, noData: Boolean, shouldShowHideOtherVideoClips: Boolean = false) {
        subcategoryBinding.apply {
            root.visibility = if (noData) View.GONE else View.VISIBLE
            if (shouldShowHideOtherVideoClips)
                binding.eventsSwitchView.visibility = View.VISIBLE
        }
    }

    /**
     * The switch listener is cleared here only for video categories.
     */
    private fun handleCollapsedViewsVisibility(isVideoCategory: Boolean) {
        with(binding) {
            collapseGroup(events)
            if (isVideoCategory) {
                binding.eventsSwitchView.visibility = View.GONE
                binding.eventsSwitchView.setOnCheckedChangeListener(null)
            }
            collapseGroup(devices)
            collapseGroup(users)
            collapseGroup(locations)

            binding.categoryDropdownArrow.rotationX = 0f
        }
    }

    /**
     * Hides the switch on every call. removeAllViews drops the chips, so their listeners cannot
     * write to the lists from views that are no longer shown.
     */
    private fun collapseGroup(groupBinding: ActivityFilterSubcategoryItemBinding) {
        binding.eventsSwitchView.visibility = View.GONE
        groupBinding.apply {
            root.visibility = View.GONE
            group.removeAllViews()
        }
    }

    /**
     * The count both selects the plural form and fills the string, along with the title; the
     * action label says collapse or expand depending on the current state.
     */
    private fun setupAccessibility(binding: ActivityFilterCategoryItemBinding, presentable: ActivityFilterCategoryPresentable, selectedChipsNumber: Int) {
        binding.categoryContainer.setTalkBackActionDescription(
            context.resources.getQuantityString(
                R.plurals.activity_accessibility_filters_category,
                selectedChipsNumber,
                presentable.filterCategoryTitle,
                selectedChipsNumber
            ),
            context.getString(if (presentable.isExpanded) R.string.car_accessibility_collapse else R.string.car_accessibility_expand)
        )

        if (presentable.isExpanded) {
            // Events pass true to areAllFiltersChecked, as setupFilterSubCategory does, so the
            // spoken label matches the visible all/none text.
            binding.events.setTalkbackForFilterGroup(presentable.eventTypes.areAllFiltersChecked(true))
            binding.users.setTalkbackForFilterGroup(presentable.contactIds.areAllFiltersChecked())
            binding.devices.setTalkbackForFilterGroup(presentable.deviceIds.areAllFiltersChecked())
            binding.locations.setTalkbackForFilterGroup(presentable.locationIds.areAllFiltersChecked())
        }
    }

    /**
     * Gives the select button its all/none label and an action description naming the group title.
     */
    private fun ActivityFilterSubcategoryItemBinding.setTalkbackForFilterGroup(areAllChecked: Boolean) {
        filterSelectButton.setTalkBackActionDescription(getAllNoneString(areAllChecked),
            if (areAllChecked) context.getString(R.string.activity_accessibility_action_tick_none, title.text)
            else context.getString(R.string.activity_accessibility_action_tick_all, title.text))
    }

    private fun createSubcategoryChips(list: List<FilterChip>, group: ChipGroup) {
        // Clearing first keeps re-binds from stacking duplicate chips.
        group.removeAllViews()
        list.forEachIndexed { index, chip ->
            Chip(ContextThemeWrapper(context, style.Widget_MaterialComponents_Light_ActionBar_Solid)).apply {
                setChipDrawable(ChipDrawable.createFromAttributes(context, null, 0, R.style.ActivityHistoryFiltersChipStyle).apply { setTickedBackgroundColor(context, brandingAccentColor) })
                // chipIcon is converted with toInt and used as a drawable resource id.
                chip.chipIcon?.let { setChipIconResource(it.toInt()) }
                this.text = chip.chipTitle
                this.id = View.generateViewId()
                isCheckable = true
                // The checked state is set before the listener is attached below, so building a
                // chip does not trigger a re-bind.
                this.isChecked = chip.isChecked
                this.visibility = if (chip.isVisible) View.VISIBLE else View.GONE
                setTextAppearanceResource(R.style.ActivityHistoryFiltersChipTextStyle)
                // Writes back to list[index], so the list order must not change while these chips
                // exist; it then re-binds and notifies the listener.
                setOnCheckedChangeListener { _, isMarked ->
                    list[index].isChecked = isMarked
                    bindingAdapter?.notifyItemChanged(absoluteAdapterPosition)
                    onCheckedChangedListener()
                }
                ellipsize = TextUtils.TruncateAt.END
                group.addView(this)
            }
        }
    }

    /**
     * Returns the presentable's checked-filter count and calls onCheckedChangedListener as a side
     * effect.
     */
    private fun getSelectedChipsNumber(presentable: ActivityFilterCategoryPresentable): Int {
        val selectedNumber = presentable.getCheckedFilterCount()
        onCheckedChangedListener()

        return selectedNumber
    }

    companion object
}
