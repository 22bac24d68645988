/*
 * Presents an item whose status is one integer state. The displayed status is the desired state
 * while the item's own id has a pending command, and the item's reported status otherwise. That
 * status picks a ResTuple from the resource collection, and icons, colors and status text are all
 * read from it, so every visual value switches together when polling starts or ends.
 */
package com.lorvirio.alarmmobile.commonui.presentable;

import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.collection.ResTuple;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.util.Behavior;

/**
 * Represents an item that can only have its state set to a single item out of
 * a set of MultiStateItems
 */
public abstract class MultiStateItemPresentable<T extends MultiStateItem, R extends
        BaseResourcesCollection> extends BasePollingDevicePresentable<T, R, Integer>  {

    public MultiStateItemPresentable(int customerId, boolean hasWritePermission, Behavior onClickBehavior,
                                     Behavior onLongClickBehavior, Behavior onDialogFinishedBehavior, T item,
                                     R resources, boolean isEditable) {
        super(customerId, hasWritePermission, onClickBehavior, onLongClickBehavior, onDialogFinishedBehavior, item,
                resources, isEditable);
    }

    @Override
    public boolean isDevicePolling() {
        return isPollingForId(getId());
    }

    @Override
    public Integer getDeviceStatus() {
        Integer status;
        // While a command is pending, the tile shows the state the command is expected to produce
        // instead of the last reported one.
        if (isDevicePolling()) {
            status = getDesiredState();
        } else {
            status = mItem.getItemStatus();
        }
        return status;
    }

    @Override
    public int getId() {
        return mItem.getItemId();
    }

    @Override
    public int getIcon() {
        return getStatusResTuple().getIcon();
    }

    @Override
    public int getIconHd() {
        return getStatusResTuple().getIconHd();
    }

   @Override
    public int getDeviceStatusColor() {
        return getStatusResTuple().getColor();
    }

    @Override
    public int getDeviceStatusColorHd() {
         return getStatusResTuple().getColorHd();
    }

    public int getDeviceStatusSecondaryColor() {
        return getStatusResTuple().getSecondaryColor();
    }

    @Override
    public String getDeviceDescription() {
        return mItem.getItemName();
    }

    @Override
    public String getDeviceStatusDescription() {
        // The polling text is used only when the device is polling and that text is non-empty.
        // Otherwise the tuple's normal text is used: for example, a polling device whose tuple has
        // an empty polling string shows the regular status text.
        String statusName = getStatusResTuple().getPollingStr();
        if (!(isDevicePolling() && !StringUtils.isNullOrEmpty(statusName))) {
            statusName = getStatusResTuple().getStr();
        }
        return statusName;
    }

    @Override
    public CharSequence getContentDescription() {
        // Combines the name and status text on two lines, so the spoken description follows the
        // same polling rules as the visible status.
        return getDeviceDescription() + "\n" + getDeviceStatusDescription();
    }

    @Override
    public int getAccessibilityInstructionRes() {
        return mResources.mAccessibilityInstructionRes;
    }

    @Override
    public int getDeviceStatusDescriptionColor() {
        return getStatusResTuple().getColorText();
    }

    /**
     * Returns the icon, string, and color tuple for the pending item, if there is one, otherwise,
     * the icon, string, and color for the current item.
     */
    protected ResTuple getStatusResTuple() {
        // Recomputed on each call, so the tuple reflects the current polling set rather than a
        // cached status.
        return getStatusResTuple(getDeviceStatus());
    }

    /**
     * Returns the icon, string, and color tuple for the provided status.
     */
    protected ResTuple getStatusResTuple(int status) {
        return mResources.getResTuple(status);
    }
}
