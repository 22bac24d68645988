/*
 * Extends the partition presentable with accessibility text for ADT-branded partitions. The
 * constructor unpacks an AdtPartitionPresentableModel into the base class, then builds the content
 * and action descriptions once. The overridden getters return those cached strings, which fall
 * back to the base class values when no context is supplied.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable

import android.content.Context

import com.lorvirio.alarmmobile.android.R

open class AdtPartitionPresentable(adtPartitionPresentableModel: AdtPartitionPresentableModel, context: Context?) :
                                PartitionPresentable( adtPartitionPresentableModel.customerId,
                                                      adtPartitionPresentableModel.hasWritePermission,
                                                      adtPartitionPresentableModel.uberPollingManager,
                                                      adtPartitionPresentableModel.item,
                                                      adtPartitionPresentableModel.greeting,
                                                      adtPartitionPresentableModel.resources,
                                                      adtPartitionPresentableModel.numberOfPartitions,
                                                      context) {

  /**
   * Field initialisers run after the base constructor, so deviceDescription and the status
   * description are already available here; the text is built once and does not follow later state
   * changes.
   */
  private val contentDescription = getContentDescription(context, adtPartitionPresentableModel.numberOfPartitions,
      adtPartitionPresentableModel.currentPartitionIndex, adtPartitionPresentableModel.isPartitionClickable)
  private val actionDescription = getActionDescription(context, adtPartitionPresentableModel.numberOfPartitions,
      adtPartitionPresentableModel.isPartitionClickable)

  override fun getContentDescription(): CharSequence {
     return contentDescription
  }

  override fun getActionDescription(): CharSequence {
    return actionDescription
  }


  /**
   * Starts from the device name, with the ADT program name swapped case-sensitively for its
   * accessibility spelling, followed by a space and the status text.
   */
  private fun getContentDescription(context: Context?, numberOfPartitions: Int,
                                    currentPartitionIndex: Int, isPartitionClickable: Boolean): CharSequence {
    // Without a context, fall back to the base content description.
    if (context != null) {
      val partnerProgramName = context.getString(R.string.adt)
      if (partnerProgramName != null) {
        var partitionArmingStateDescription = deviceDescription.replace(partnerProgramName,
            context.getString(R.string.accessibility_adt), false) + " " + getDeviceStatusDescription()
        // With several partitions, a position phrase with a one-based index is appended: index 0
        // of 3 partitions is passed to the format string as 1 and 3.
        if (numberOfPartitions > 1) {
          val partitionProgress = context.getString(R.string.accessibility_arming_partition,
              currentPartitionIndex + 1, numberOfPartitions)
          partitionArmingStateDescription += ", $partitionProgress"

          // A partition that is not clickable also gets a swipe instruction on a new line.
          if (!isPartitionClickable) {
            partitionArmingStateDescription += "\n" + context.getString(R.string.accessibility_arming_swipe_action)
          }
        }
        return partitionArmingStateDescription
      } else {
        return super.getContentDescription()
      }
    } else {
      return super.getContentDescription()
    }
  }

  /**
   * A partition that is not clickable gets an empty action description whatever the context.
   * Otherwise the change-status prompt is used, with the swipe hint added on a new line when there
   * is more than one partition.
   */
  private fun getActionDescription(context: Context?, numberOfPartitions: Int, isPartitionClickable: Boolean): CharSequence {
    if (!isPartitionClickable) {
      return ""
    }
    // Without a context, fall back to the base action description.
    if (context != null) {
      val clickableDescription = context.getString(R.string.arming_change_system_status)
      if (clickableDescription != null) {
        var actionClickableDescription = clickableDescription
        if (numberOfPartitions > 1) {
          actionClickableDescription += "\n" + context.getString(R.string.accessibility_arming_swipe_action)
        }
        return actionClickableDescription
      } else {
        return super.getActionDescription()
      }
    } else {
      return super.getActionDescription()
    }
  }

  companion object
}
