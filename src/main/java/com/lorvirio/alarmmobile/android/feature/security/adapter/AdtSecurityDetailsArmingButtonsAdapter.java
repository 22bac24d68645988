/*
 * Drives the enabled state of a five-button arming row. It swaps in its own button resources and
 * ids, then replaces the parent's enable rules with its own. Those rules read the alarm, hidden
 * and EBS communicator flags that ArmingButtonsAdapter.enableDisableButtons copies from the
 * partition presentable before it delegates, so the flags reflect the last such call.
 */
package com.lorvirio.alarmmobile.android.feature.security.adapter;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;

public class AdtSecurityDetailsArmingButtonsAdapter extends ArmingButtonsAdapter
{
    public AdtSecurityDetailsArmingButtonsAdapter(Context context, CommandButtonsView commandButtonsView, CommandControlActionListener<CommandButton> actionListener)
    {
        super(context, commandButtonsView, actionListener);
    }

    @Override
    protected BaseResourcesCollection<CommandControlResTuple> getResourcesCollection(Context context)
    {
        // The resource collection differs from the parent's, matching the five ids below rather
        // than three.
        return ItemResourceUtils.getAdtSecurityArmingButtonResources(context);
    }

    @Override
    protected int[] getControlIdsList()
    {
        // Five control ids, 0 through 4; the rules below refer to buttons by these positions and
        // list indexes.
        return new int[] {
                0,
                1,
                2,
                3,
                4
        };
    }

    @Override
    protected void enableDisableButtonsInternal(int partitionStateID, boolean enableButtons)
    {
        // Checks run in a fixed priority: alarm in state 832, then any other alarm, then hidden,
        // then the plain arming state. Only the first matching branch applies.
        if (partitionStateID == 832 && mPartitionInAlarm)
        {
            //Disable all buttons for this alarm state.
            getControls().forEach(button -> button.setEnabled(false));
        }
        else if (mPartitionInAlarm)
        {
            getControls().forEach(button ->
            {
                // This branch matches on getControlPosition, not list index; only position 3 can
                // be enabled, and every button gets the same TalkBack action text.
                button.setEnabled(button.getControlPosition() == 3 && enableButtons);
                button.setTalkBackActionDescription(R.string.arming_clear_all_alarms);
            });
        }
        else if (mIsHidden)
        {
            // Hidden partitions skip the state rules, so every button follows enableButtons.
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
                        // For an armed state with enableButtons true, the result is [on, off, off,
                        // off, off].
                        getControls().get(i).setEnabled((i == 0) && enableButtons);
                    }

                    break;
                case DISARM:
                    //Disable disarm and leave ebs communicator arm button if on
                    for (int i = 0; i < getControls().size(); i++)
                    {
                        // The EBS flag is tested for every index, so when it is set only index 4
                        // can be on; otherwise indexes 1 and 2 can be on, giving [off, on, on,
                        // off, off] when enableButtons is true.
                        if (mIsPanelEbsCommunicator)
                        {
                            getControls().get(i).setEnabled((i == 4) && enableButtons);
                        }
                        else
                        {
                            getControls().get(i).setEnabled(((i == 1) || (i == 2)) && enableButtons);
                        }

                    }

                    break;
                default:
                    //Disable clear alarm, all others are enabled.
                    for (int i = 0; i < getControls().size(); i++)
                    {
                        // Any other state, for example one fromInt does not list above, enables
                        // every button but index 3 when enableButtons is true.
                        getControls().get(i).setEnabled((i != 3) && enableButtons);
                    }

                    break;
            }
        }
    }
}
