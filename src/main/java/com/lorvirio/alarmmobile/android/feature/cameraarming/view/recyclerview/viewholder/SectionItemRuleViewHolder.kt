/*
 * Binds a camera rule row. It shows the camera and rule names, an arming status as text, colour
 * and tinted icon, an optional line saying until when the next arming event lasts, and a selection
 * checkbox that reports to the item. The time line comes from getEventTimeText, which picks a
 * fallback by status change type. That method relies on createEventTime, which formats the event
 * time with a date-time helper built from the row's context.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.view.recyclerview.viewholder

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SectionItemRvmRuleBinding
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RuleArmingStatusChangeTypeEnum
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmArmingEvent
import com.lorvirio.alarmmobile.android.feature.cameraarming.util.RvmDateTimeHelper
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.sectionitem.CameraRvmSectionItems
import com.lorvirio.alarmmobile.android.feature.common.view.sectionalrecycler.viewholder.SectionItemViewHolder

class SectionItemRuleViewHolder(
    private val binding: SectionItemRvmRuleBinding
) : SectionItemViewHolder<CameraRvmSectionItems.RuleItem>(binding.root, binding.root) {

    /**
     * Built on the first call that has an event time to format, then kept for the holder's
     * lifetime.
     */
    private val dateTimeHelper by lazy {
        RvmDateTimeHelper(binding.root.context)
    }

    fun bind(item: CameraRvmSectionItems.RuleItem) {
        with(binding) {
            cameraName.setText(item.rule.cameraName)
            ruleName.setText(item.rule.ruleName)
            armingStatus.setText(root.context.getString(item.rule.status.featureScreenStateText))
            armingStatus.setTextColor(ContextCompat.getColor(root.context, item.rule.status.statusColor))
            armingDrawable.apply {
                setImageDrawable(ContextCompat.getDrawable(root.context, item.rule.status.drawableRes))
                setColorFilter(ContextCompat.getColor(root.context, item.rule.status.statusColor))
            }
            armingDrawable.setImageDrawable(ContextCompat.getDrawable(root.context, item.rule.status.drawableRes))
            val eventTimeText = getEventTimeText(item.rule.nextEvent, root.context)
            // An empty string means there is no time to show, so the line is set to GONE rather
            // than left as blank space.
            if (eventTimeText.isNotEmpty()) {
                timeText.visibility = View.VISIBLE
                timeText.text = eventTimeText
            } else {
                timeText.visibility = View.GONE
            }

            // The checkbox is hidden once the clip limit is reached, but its checked state and
            // listener are still bound.
            checkbox.isVisible = !item.isClipLimitReached
            checkbox.isChecked = item.rule.isSelected
            // The click has already toggled the checkbox when this listener runs, so the item
            // receives the new checked state.
            checkbox.setOnClickListener { item.onClick(checkbox.isChecked) }
            // This is applied after setOnClickListener, which makes the view clickable, so the
            // item's flag decides the final state.
            checkbox.isClickable = item.isClickable
        }
    }

    private fun getEventTimeText(event: RvmArmingEvent?, context: Context): String =
        event?.let {
            // Scheduled panel arm changes fall back to the disarmed message when the event has no
            // time. Other non-NONE changes fall back to empty. NONE or a null event also gives
            // empty, which hides the line.
            when (RuleArmingStatusChangeTypeEnum.fromInt(it.statusChange)) {
                RuleArmingStatusChangeTypeEnum.NONE -> ""
                RuleArmingStatusChangeTypeEnum.SCHEDULED_PANEL_ARM_NIGHT,
                RuleArmingStatusChangeTypeEnum.SCHEDULED_PANEL_ARM_STAY,
                RuleArmingStatusChangeTypeEnum.SCHEDULED_PANEL_ARM_AWAY ->
                    createEventTime(it, context) ?: context.getString(R.string.arming_command_disarmed_message)
                else ->
                    createEventTime(it, context) ?: ""
            }
        }.orEmpty()

    private fun createEventTime(event: RvmArmingEvent, context: Context): String? {
        // Returns null when the event has no time, so each caller can choose its own fallback.
        return event.eventTime?.let {
            context.getString(R.string.camera_arming_until_time,
                dateTimeHelper.provideDateAndMonth(it),
                dateTimeHelper.provideTime(it)
            )
        }
    }

}
