/*
 * Wraps an ArmingStateItem as a multi-state dashboard tile for one partition. Its status comes
 * from the item, or from the UberPollingManager's desired partition state while a command for it
 * is being polled. The description is fixed in the constructor: a generic system string when there
 * is at most one partition, otherwise the item's own name. It also exposes the item's arming
 * states with their valid and invalid options, and can merge the options of every state except the
 * current one. It holds a greeting that callers can show once and then clear. Tapping opens an
 * ArmingDialogFragment for this partition's id.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionWithState;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.ui.fragment.ArmingDialogFragment;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.presentable.MultiStateItemPresentable;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PartitionPresentable extends MultiStateItemPresentable<ArmingStateItem, BaseResourcesCollection>
{
    private final UberPollingManager uberPollingManager;
    private final int mNumberOfPartitions;
    private final String mDescription;
    private final boolean mIsPanelEbsCommunicator;

    /**
     * Not final because clearGreeting sets it to null once the greeting has been shown.
     */
    private String mGreeting;

    public PartitionPresentable(int id,
                                boolean hasWritePermission,
                                UberPollingManager uberPollingManager,
                                ArmingStateItem item,
                                String greeting,
                                BaseResourcesCollection resources,
                                int numberOfPartitions,
                                Context context)
    {
        // The base gets null click, long-click and dialog-finished behaviours, so this tile gets
        // none of those callbacks from the constructor.
        super(id, hasWritePermission, null, null, null, item, resources, false);
        this.uberPollingManager = uberPollingManager;
        mNumberOfPartitions = numberOfPartitions;
        // Must follow the assignment of mNumberOfPartitions, because getDescription branches on
        // it; the multi-partition branch reads mItem, which the super call has already stored.
        mDescription = getDescription(context);
        mGreeting = greeting;
        mIsPanelEbsCommunicator = item.isPanelEbsCommunicator();
    }

    private String getDescription(Context context)
    {
        // With 0 or 1 partitions the generic system string is used, and with 2 or more the item's
        // name, so a lone partition never shows its own name.
        return mNumberOfPartitions > 1 ? getMultiplePartitionsDescription(context) : getSinglePartitionDescription(context);
    }

    protected String getSinglePartitionDescription(Context context)
    {
        return context.getString(R.string.system);
    }

    protected String getMultiplePartitionsDescription(Context context)
    {
        return mItem.getItemName();
    }

    @Override
    public Integer getDeviceStatus()
    {
        // Polling is checked before hiding, so a partition with a pending command shows the
        // requested state even when its status is marked hidden.
        if (isDevicePolling())
        {
            return getDesiredState();
        }
        else if(isHidden())
        {
            // Hidden partitions report the fixed code 1000001 in place of the item's status;
            // ReaderPresentable returns the same code for hidden readers.
            return 1000001;
        }
        return mItem.getItemStatus();
    }

    @Override
    protected Integer getDesiredState()
    {
        return uberPollingManager.getDesiredPartitionState(getId());
    }

    @Override
    public Set<Integer> getPollingIds()
    {
        // Returns every partition id under polling, not just this one; the base class decides
        // whether this id is among them.
        return uberPollingManager.getPollingPartitionIds();
    }

    @Override
    public int getPresentableType()
    {
        return 1;
    }

    @Override
    public String getDeviceDescription()
    {
        return mDescription;
    }

    @Override
    public CharSequence getContentDescription()
    {
        // The description and the status description are joined by a newline, for example the
        // system string, then a newline, then the status text.
        StringBuilder contentDescriptionBuilder = new StringBuilder();

        contentDescriptionBuilder
                .append(getDeviceDescription())
                .append("\n")
                .append(getDeviceStatusDescription());

        return contentDescriptionBuilder.toString();
    }

    @Override
    public DialogFragment getDialogFragment(int presentablePosition, String tag)
    {
        // Passes this partition's id, the dashboard fragment's class name, the list position and
        // the tag through to the arming dialog.
        return ArmingDialogFragment.newInstance(getId(), AdtDashboardFragment.class.getCanonicalName(), presentablePosition, tag);
    }

    public String getGreeting()
    {
        return mGreeting;
    }

    public boolean isPanelEbsCommunicator()
    {
        return mIsPanelEbsCommunicator;
    }

    public boolean shouldShowGreeting()
    {
        // True only for a non-null, non-empty greeting, so it turns false for good after
        // clearGreeting.
        return !StringUtils.isNullOrEmpty(mGreeting);
    }

    public void clearGreeting()
    {
        mGreeting = null;
    }

    /**
     * Takes the union of option lists from every arming state whose value differs from
     * currentStateValue and skips states whose list is null. For example, with current A{x} and
     * others B{y,z} and C{z}, it returns {y,z}. The HashSet removes duplicates.
     */
    public Set<ArmingOptionEnum> getValidArmingOptionsForAllOtherStates (int currentStateValue)
    {
        HashSet<ArmingOptionEnum> otherStateValidArmingOptions = new HashSet<>();
        for(ArmingStateWithValidArmingOptions armingStateWithValidArmingOptions : getArmingStatesWithValidOptions())
        {
            if(armingStateWithValidArmingOptions.getArmingState().getValue() != currentStateValue && armingStateWithValidArmingOptions.getArmingOptions() != null)
                otherStateValidArmingOptions.addAll(armingStateWithValidArmingOptions.getArmingOptions());
        }

        return otherStateValidArmingOptions;
    }

    /**
     * Applies the same state filter as above but maps each option to its selected flag. If two
     * other states carry the same option, the state later in the list overwrites the earlier flag.
     */
    public HashMap<ArmingOptionEnum, Boolean> getValidArmOptionsWithStateForAllOtherStates(int currentStateValue)
    {
        HashMap<ArmingOptionEnum, Boolean> otherStateValidArmingOptionsWithState = new HashMap<>();
        for(ArmingStateWithValidArmingOptions armingStateWithValidArmingOptions : getArmingStatesWithValidOptions())
        {
            if(armingStateWithValidArmingOptions.getArmingState().getValue() != currentStateValue && armingStateWithValidArmingOptions.getArmingOptions() != null)
            {
                for(ArmingOptionWithState armingOptionWithState : armingStateWithValidArmingOptions.getArmingOptionsWithState())
                {
                    otherStateValidArmingOptionsWithState.put(armingOptionWithState.getArmingOptionEnum(), armingOptionWithState.isSelected());
                }
            }
        }

        return otherStateValidArmingOptionsWithState;
    }


    public List<ArmingStateWithValidArmingOptions> getArmingStatesWithValidOptions()
    {
        return mItem.getArmingStatesWithValidOptions();
    }

    public List<ArmingStateWithInvalidArmingOptions> getArmingStatesWithInvalidOptions()
    {
        return mItem.getArmingStatesWithInvalidOptions();
    }

    public ArmingStateWithInvalidArmingOptions getArmingStateWithInvalidOptions(ArmingStateEnum armingState)
    {
        return mItem.getArmingStateWithInvalidOptions(armingState);
    }

    public boolean hasAlarm()
    {
        // True only when the item's alarm list is non-null and has at least one entry.
        return !CollectionUtilsKt.isNullOrEmpty(mItem.getAlarmItems());
    }

    public boolean hideForceBypass()
    {
        return mItem.isHideForceBypass();
    }

    public String getAlternateForceBypassText() { return mItem.getAlternateForceBypassText(); }

    public boolean isHidden() {return mItem.isStatusHidden();}
}
