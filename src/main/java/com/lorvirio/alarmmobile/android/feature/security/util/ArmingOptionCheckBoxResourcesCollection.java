/*
 * Builds the display resources for the four arming option check boxes: bypass open zones, no entry
 * delay, silent arming and force arm. Each tuple is stored under its ArmingOptionEnum value and
 * also carries that value as its int field. Both glyph slots are RES_ID_UNDEFINED. All four
 * options share the branding accent colour, the disabled colour and the same text colours, so they
 * differ only in their label string.
 */
package com.lorvirio.alarmmobile.android.feature.security.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;

public class ArmingOptionCheckBoxResourcesCollection extends BaseResourcesCollection<CommandControlResTuple>
{
    public ArmingOptionCheckBoxResourcesCollection(Context context)
    {
        // Sized for the four option tuples put below.
        super(4);
        // The enabled text colour comes from the common UI module's resources, while the disabled
        // text colour comes from this app's resources.
        putResTuple(ArmingOptionEnum.BYPASS.getValue(), new CommandControlResTuple(RES_ID_UNDEFINED, RES_ID_UNDEFINED,
                ContextCompat.getColor(context, R.color.branding_accent), ContextCompat.getColor(context, R.color.system_disabled_color),
                context.getResources().getString(R.string.arming_dialog_arming_bypass_open_zones),
                ArmingOptionEnum.BYPASS.getValue(), ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color),
                ContextCompat.getColor(context, R.color.disabled_unselected_gray_text)));
        putResTuple(ArmingOptionEnum.NO_ENTRY_DELAY.getValue(), new CommandControlResTuple(RES_ID_UNDEFINED, RES_ID_UNDEFINED,
                ContextCompat.getColor(context, R.color.branding_accent), ContextCompat.getColor(context, R.color.system_disabled_color),
                context.getResources().getString(R.string.arming_dialog_arming_no_delay_checkbox),
                ArmingOptionEnum.NO_ENTRY_DELAY.getValue(), ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color),
                ContextCompat.getColor(context, R.color.disabled_unselected_gray_text)));
        putResTuple(ArmingOptionEnum.SILENT_ARMING.getValue(), new CommandControlResTuple(RES_ID_UNDEFINED, RES_ID_UNDEFINED,
                ContextCompat.getColor(context, R.color.branding_accent), ContextCompat.getColor(context, R.color.system_disabled_color),
                context.getResources().getString(R.string.arming_dialog_silent_arming_checkbox),
                ArmingOptionEnum.SILENT_ARMING.getValue(), ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color),
                ContextCompat.getColor(context, R.color.disabled_unselected_gray_text)));
        // Force arm takes the same colours as the other three options; only its label resource
        // differs.
        putResTuple(ArmingOptionEnum.FORCE_ARM.getValue(), new CommandControlResTuple(RES_ID_UNDEFINED, RES_ID_UNDEFINED,
                ContextCompat.getColor(context, R.color.branding_accent), ContextCompat.getColor(context, R.color.system_disabled_color),
                context.getResources().getString(R.string.arming_dialog_force_arm),
                ArmingOptionEnum.FORCE_ARM.getValue(), ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.card_text_color),
                ContextCompat.getColor(context, R.color.disabled_unselected_gray_text)));
    }
}
