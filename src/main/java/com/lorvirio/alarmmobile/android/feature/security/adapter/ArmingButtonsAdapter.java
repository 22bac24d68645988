/*
 * Sets which arming buttons are enabled from a partition's arming state, its flags and the arming
 * options the user picked. enableDisableButtons copies the alarm, hidden and EBS flags from the
 * presentable, runs the base three-argument overload, then makes a second pass that only turns
 * buttons off. Subclasses override the resources, control ids and enableDisableButtonsInternal,
 * and read the shared protected flags there.
 */
package com.lorvirio.alarmmobile.android.feature.security.adapter;

import android.content.Context;

import com.lorvirio.alarmmobile.android.adapter.ButtonsAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionPresentable;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;

import java.util.List;
import java.util.Set;

/**
 * Used to control the enabled state of the arming buttons.
 */

public class ArmingButtonsAdapter extends ButtonsAdapter
{
    /**
     * These three flags are overwritten on every call to the five-argument enableDisableButtons
     * and keep their values until the next one.
     */
    protected boolean mPartitionInAlarm;
    protected boolean mIsHidden;
    protected boolean mIsPanelEbsCommunicator;

    public ArmingButtonsAdapter(Context context, CommandButtonsView commandButtonsView, CommandControlActionListener<CommandButton> actionListener)
    {
        super(context, commandButtonsView, actionListener);
    }

    @Override
    protected BaseResourcesCollection<CommandControlResTuple> getResourcesCollection(Context context)
    {
        return ItemResourceUtils.getArmingButtonResources(context);
    }

    @Override
    protected int[] getControlIdsList()
    {
        // Three control ids; the option pass below treats index 1 as the ARM_STAY button and index
        // 2 as the ARM_AWAY button.
        return new int[] {
                0,
                1,
                2
        };
    }

    @Override
    protected void enableDisableButtonsInternal(int partitionStateID, boolean enableButtons)
    {
        // A hidden partition ignores the arming state: every button follows enableButtons.
        if (mIsHidden)
        {
            getControls().forEach(button -> button.setEnabled(enableButtons));
        }
        else
        {
            ArmingStateEnum armingState = ArmingStateEnum.fromInt(partitionStateID);

            switch (armingState)
            {
                case ARM_AWAY:
                case ARM_STAY:
                case ARM_NIGHT:
                    //Disable all buttons but Disarm.
                    for (int i = 0; i < getControls().size(); i++)
                    {
                        getControls().get(i).setEnabled((i == 0) && enableButtons);
                    }

                    break;
                case DISARM:
                    //Disable Disarm, all others are enabled.
                    for (int i = 0; i < getControls().size(); i++)
                    {
                        getControls().get(i).setEnabled((i != 0) && enableButtons);
                    }

                    break;
                // States other than armed or DISARM leave every button as it already was.
                default:
                    break;
            }
        }
    }

    public void enableDisableButtons(int partitionStateId, boolean enableButtons, Set<ArmingOptionEnum> armingOptions, PartitionPresentable presentable, boolean hideDisabled)
    {
        // The flags are assigned before the overload is called, so any override that reads them
        // during that call sees this presentable's values.
        mPartitionInAlarm = presentable.hasAlarm();
        mIsHidden = presentable.isHidden();
        mIsPanelEbsCommunicator = presentable.isPanelEbsCommunicator();
        enableDisableButtons(partitionStateId, enableButtons, hideDisabled);

        List<ArmingStateWithValidArmingOptions> availableArmingStateOptions = presentable.getArmingStatesWithValidOptions();

        // The option pass runs only when enabling, and only when the presentable lists at least
        // one state with valid options; armingOptions must then be non-null.
        if (enableButtons && (availableArmingStateOptions != null) && !availableArmingStateOptions.isEmpty())
        {
            for (ArmingStateWithValidArmingOptions allowedOptions : availableArmingStateOptions)
            {
                for (ArmingOptionEnum armingOption : armingOptions)
                {
                    // Options the state allows are skipped; only a selected option the state does
                    // not allow can disable a button.
                    if (allowedOptions.getArmingOptions().contains(armingOption))
                    {
                        continue;
                    }

                    if (mIsHidden)
                    {
                        // This break leaves only the inner option loop, so for a hidden partition
                        // every state is visited but no button is disabled here.
                        break;
                    }

                    //Disable the arming button whose state does not allow the selected option.
                    switch (allowedOptions.getArmingState())
                    {
                        case ARM_AWAY:
                            // Example: options {BYPASS} selected and an ARM_AWAY entry that does
                            // not allow BYPASS leaves control 2 disabled, whatever the first pass
                            // set. This relies on a third control existing at index 2.
                            getControls().get(2).setEnabled(false);
                            break;
                        case ARM_STAY:
                            getControls().get(1).setEnabled(false);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
