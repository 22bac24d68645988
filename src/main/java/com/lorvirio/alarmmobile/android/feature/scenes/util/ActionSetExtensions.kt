package com.lorvirio.alarmmobile.android.feature.scenes.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import java.util.Locale

/**
 * Extensions on <code>ActionSet</code>.
 */

/**
 * Returns the <code>Int</code> color value for a given <code>ActionSet</code> <code>Context</code>
 */
fun ActionSet.getActionSetImageColor(
    context: Context
) : Int = ContextCompat.getColor(context, with(ActionSetColorEnumPresentable) { actionSetColorEnum.colorResId() })

/**
 * Returns the hex <code>String</code> color value for a given <code>ActionSet</code>
 *
 * @param [context] Context
 */
internal fun ActionSet.getActionSetImageColorHex(
    context: Context
): String {
    // colors[idx] throws if the array has fewer than idx + 1 items. The largest index is 6, for
    // DEFAULT.
    val colors =
        context.resources.getIntArray(R.array.action_icon_colors)
    // Converting to hex drops the leading alpha byte. For example, 0xFFFF0000 becomes "ffff0000",
    // then "ff0000", and is returned as "#FF0000".
    val idx =
        with(ActionSetColorEnumPresentable) { actionSetColorEnum.indexInColorArray() }
    // Get the color integer from the colors resource array index and convert it to a hex string.
    return "#" + Integer.toHexString(colors[idx]).substring(2).uppercase(Locale.getDefault())
}

/**
 * Returns the dark-mode version of the hex <code>String</code> color value for a given <code>ActionSet</code>
 *
 * @param [context] Context
 */
internal fun ActionSet.getActionSetDarkModeImageColorHex(
    context: Context
): String {

    // This uses the same index as the light array, so both arrays must list colors in the same
    // order.
    val colors =
        context.resources.getIntArray(R.array.action_icon_dark_mode_colors)
    val idx =
        with(ActionSetColorEnumPresentable) { actionSetColorEnum.indexInColorArray() }

    // Get the color integer from the colors resource array index and convert it to a hex string.
    return "#" + Integer.toHexString(colors[idx]).substring(2).uppercase(Locale.getDefault())
}

/**
 * Returns a <code>Boolean</code>, true if all subsets are empty
 */
internal fun ActionSet.isEmpty() =
    listOf(
        baseActions,
        actionPartitions,
        actionLocks,
        actionGarages,
        actionGates,
        actionWaters,
        actionLights,
        actionThermostats,
        actionAudioZones,
        actionAccessControlDoors,
        actionShades).all { it.isEmpty() }

/**
 * Returns the opposite of <code>ActionSet</code> isEmpty()
 */
internal fun ActionSet.isNotEmpty() = !isEmpty()
