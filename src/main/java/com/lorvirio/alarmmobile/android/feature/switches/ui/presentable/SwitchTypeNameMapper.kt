/*
 * Turns a SwitchType into a localized group title: SIRENS gets its own string, and GENERIC, PGM
 * and UNKNOWN share the "others" string.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.presentable

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchType
import com.lorvirio.alarmmobile.android.util.ModelMapper

class SwitchTypeNameMapper(
        private val context: Context
) : ModelMapper<SwitchType, String> {

    override fun invoke(inputModel: SwitchType): String {
        // This when names every type and has no else, so a new SwitchType value needs a branch
        // here before the code compiles.
        return when (inputModel) {
            SwitchType.SIRENS -> context.getString(R.string.switch_type_sirens)
            SwitchType.GENERIC,
            SwitchType.PGM,
            SwitchType.UNKNOWN -> context.getString(R.string.switch_type_others)
        }
    }
}
