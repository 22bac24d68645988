/*
 * Builds the row of arming option checkboxes and lets callers relabel one of them. Each
 * ArmingOptionEnum value listed is used as a control id, resources come from the arming option
 * resource set, and each checkbox is built from its resource tuple plus that id and a layout
 * weight.
 */
package com.lorvirio.alarmmobile.android.feature.security.adapter;

import android.content.Context;

import com.lorvirio.alarmmobile.android.adapter.CheckBoxesAdapter;
import com.lorvirio.alarmmobile.android.adapter.CommandCheckBoxActionHandler;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.android.view.CommandCheckBox;
import com.lorvirio.alarmmobile.android.view.CommandCheckBoxesView;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;

public class ArmingCheckBoxesAdapter extends CheckBoxesAdapter
{
    public ArmingCheckBoxesAdapter(Context context, CommandCheckBoxesView commandCheckBoxesView, CommandCheckBoxActionHandler commandCheckBoxActionHandler)
    {
        super(context, commandCheckBoxesView, commandCheckBoxActionHandler);
    }

    @Override
    protected BaseResourcesCollection<CommandControlResTuple> getResourcesCollection(Context context)
    {
        return ItemResourceUtils.getArmingOptionResources(context);
    }

    @Override
    protected int[] getControlIdsList()
    {
        // Six ids, taken from the option enum values in this order; setSpecificArmingOptionText
        // relies on these same values to find a checkbox.
        return new int[] {
                ArmingOptionEnum.BYPASS.getValue(),
                ArmingOptionEnum.NO_ENTRY_DELAY.getValue(),
                ArmingOptionEnum.SILENT_ARMING.getValue(),
                ArmingOptionEnum.NIGHT_ARMING.getValue(),
                ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS.getValue(),
                ArmingOptionEnum.FORCE_ARM.getValue()
        };
    }

    @Override
    protected CommandCheckBox createIndividualControl(CommandControlResTuple resources, int id, float buttonWeight)
    {
        // Every field of the resource tuple is passed through, with the id and the weight added at
        // the end.
        return new CommandCheckBox(resources.getStr(), resources.getColor(), resources.getColorDisabled(), resources.getTextColor(), resources.getTextColorDisabled(), resources.getIcon(), resources.getType(), id, buttonWeight);
    }

    public void setSpecificArmingOptionText(ArmingOptionEnum armingOption, String text)
    {
        // The option's enum value is used as the position key for the lookup; when no control is
        // found the call does nothing and the label stays unchanged.
        CommandCheckBox armingCheckBox = getControlByPosition(armingOption.getValue());
        if (armingCheckBox != null)
        {
            armingCheckBox.setText(text);
        }
    }
}
