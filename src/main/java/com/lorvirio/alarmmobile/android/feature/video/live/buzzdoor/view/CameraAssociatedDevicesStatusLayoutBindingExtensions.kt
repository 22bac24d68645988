/*
 * Fills in and wires up the device status buttons of a camera's associated-devices layout.
 * updateButtonImageAndStatus looks up an icon, color and string set for a numeric type and status,
 * builds the label through buttonText, then applies visibility and the enabled state.
 * setPopupClickListeners gives each of the six buttons a fixed pair of codes to pass to the
 * caller's callback. The type values in those pairs are the same codes that getResTupleForType
 * switches on. Garage and lock statuses go through a permission-based remap before their resources
 * are looked up.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CameraAssociatedDevicesStatusLayoutBinding
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageResourcesCache
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingStateItemResourcesCollection
import com.lorvirio.alarmmobile.android.feature.video.common.model.ItemButtonImageAndStatusModel
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.commonui.collection.ResTuple
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import java.util.Locale

fun CameraAssociatedDevicesStatusLayoutBinding.updateButtonImageAndStatus(
    button: View,
    itemInfo: ItemButtonImageAndStatusModel,
    armingStateResources: ArmingStateItemResourcesCollection?
) {
    // Get everything and pass all the information required to get the resource tuple and the properly formed text
    val context = root.context
    // The result is null for an unrecognised type, when intercom resources are unavailable, or for
    // type 18 when no arming collection was passed.
    val resources = getResTupleForType(context, itemInfo.type, itemInfo.status, armingStateResources)

    // The button must contain children carrying these three tags, since the found views are used
    // below without null checks.
    val icon = button.findViewWithTag<ImageView>(context.getString(R.string.doorbell_call_icon))
    val text = button.findViewWithTag<TextView>(context.getString(R.string.doorbell_call_text))
    val chevron = button.findViewWithTag<ImageView>(context.getString(R.string.doorbell_call_chevron))

    // With no resources the icon and text keep their previous contents, but visibility and the
    // enabled state below are still applied.
    if (resources != null) {
        icon.setImageResource(resources.icon)
        if (itemInfo.shouldTint) {
            BaseBrandingUtils.setImageViewTint(icon, resources.color)
        }
        text.text = buttonText(
            ButtonParams(
                context = context,
                type = itemInfo.type,
                status = itemInfo.status,
                tuple = resources,
                numberOfItems = itemInfo.numItems,
                polling = itemInfo.polling,
                all = itemInfo.all
            )
        )
        text.setTextColor(context.getColor(color.gray_80))
    }

    // Make the button visible if it isn't already
    if (button.visibility != View.VISIBLE) {
        button.visibility = View.VISIBLE
    }

    // Update the view enabled
    button.isEnabled = itemInfo.isEnabled
    // A disabled button dims its icon and text to half opacity and removes its chevron from the
    // layout.
    icon.alpha = if (itemInfo.isEnabled) 1f else .5f
    text.alpha = if (itemInfo.isEnabled) 1f else .5f
    chevron.visibility = if (itemInfo.isEnabled) View.VISIBLE else View.GONE
}

/**
 * The first value passed to the callback is the type code that getResTupleForType recognises: 28,
 * 73, 36, 21, 18 or 108.
 */
fun CameraAssociatedDevicesStatusLayoutBinding.setPopupClickListeners(
    onClickCallback: (Int, Int) -> Unit
) {
    // Each button reports its device type and dialog code
    this.lightLayoutButton.setOnClickListener {
        onClickCallback.invoke(28, 2)
    }
    this.doorLayoutButton.setOnClickListener {
        onClickCallback.invoke(73, 3)
    }
    this.garageDoorLayoutButton.setOnClickListener {
        onClickCallback.invoke(36, 4)
    }
    this.lockLayoutButton.setOnClickListener {
        onClickCallback.invoke(21, 1)
    }
    this.armingLayoutButton.setOnClickListener {
        onClickCallback.invoke(18, 201)
    }
    this.intercomLayoutButton.setOnClickListener {
        onClickCallback.invoke(108, 5)
    }
}

/**
 * Get resources that may need special logic,
 * otherwise, just return the static item resources for each device type.
 */
private fun getResTupleForType(
    context: Context,
    type: Int,
    status: Int,
    armingStateResources: ArmingStateItemResourcesCollection?
): ResTuple? {
    // Garage (36) and lock (21) statuses are remapped by getPossibleMalfunctionResTuple before
    // lookup. Intercom uses a safe call because its resource source can be null. Type 18 depends
    // on the collection the caller passes in.
    return when (type) {
        28 -> ItemResourceUtils.getDoorbellLightResources(context)
            .getResTuple(status)
        73 -> ItemResourceUtils.getReaderResources(context)
            .getResTuple(status)
        108 -> ItemResourceUtils.getIntercomReaderResources(context)
            ?.getResTuple(status)
        36 -> GarageResourcesCache.getResources(context)
            .getResTuple(getPossibleMalfunctionResTuple(status))
        21 -> ItemResourceUtils.getLockResources(context)
            .getResTuple(getPossibleMalfunctionResTuple(status))
        18 -> {
            armingStateResources?.getResTuple(status)
        }
        else -> {
            BaseLogger.e("Failed to get Res Tuple for DeviceTypeEnum $type")
            null
        }
    }
}

/**
 * Return a properly formed button text considering the existence of a resource tuple and numberOfItems
 */
private fun buttonText(params: ButtonParams): String {
    // The checks run in priority order. A missing tuple gives the unknown text, and polling gives
    // the polling string or unknown. The all flag with exactly one item gives the plain status
    // string. Otherwise the count picks the wording.
    if (params.tuple == null) {
        return params.context.getString(R.string.unknown)
    }
    if (params.polling) {
        return params.tuple.pollingStr ?: params.context.getString(R.string.unknown)
    }
    // When all is true but the count is not 1, control falls through to the count-based wording
    // below.
    if (params.all && params.numberOfItems == 1) {
        return params.tuple.str
    }

    // A count of -1 selects the all-items wording. For example, with type 21 and count -1,
    // doorbell_call_all is formatted with the tuple's str.
    return if (params.numberOfItems == -1) {
        // Arming text is based only on whether the status equals DISARM. Every other status reads
        // as armed, and the tuple string is ignored.
        if (params.type == 18) {
            val armingState = if (params.status == ArmingStateEnum.DISARM.value) {
                params.context.getString(R.string.disarmed)
            } else {
                params.context.getString(R.string.armed)
            }
            String.format(
                Locale.US,
                params.context.getString(R.string.doorbell_call_all),
                armingState
            )
        } else {
            String.format(
                Locale.US,
                params.context.getString(R.string.doorbell_call_all),
                params.tuple.str
            )
        }
    } else {
        // For example, with count 3 the wording is formatted with 3 and then the tuple's str.
        // Locale.US keeps number formatting independent of the device locale.
        val wording = params.context.getString(R.string.doorbell_call_number_in_state)
        String.format(Locale.US, wording, params.numberOfItems, params.tuple.str)
    }
}

// Without sufficient offline-status permissions a malfunction status (13) is shown as status 0
private fun getPossibleMalfunctionResTuple(itemStatus: Int): Int {
    // Only status 13 can be changed here. A new MultiSystemAccessManager is created on each check.
    return when (itemStatus) {
        13 -> {
            if (!MultiSystemAccessManager().hasSufficientPermissions(
                        OfflineStatusPhaseOnePermissionsChecker()
                    )
            ) {
                0
            } else {
                13
            }
        }
        else -> {
            itemStatus
        }
    }
}
