/*
 * Adds a toggle-checked flag to a multi-state item tile. The flag is set at construction and by
 * setChecked, and it is kept apart from the item's status, so it does not follow polling or status
 * changes on its own.
 */
package com.lorvirio.alarmmobile.commonui.presentable;

import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.util.Behavior;

public abstract class OpenCloseDevicePresentable<T extends MultiStateItem, R extends BaseResourcesCollection>
        extends MultiStateItemPresentable<T, R> {
    private boolean mChecked;

    public OpenCloseDevicePresentable(int accountId,  boolean hasWritePermission, Behavior onClickBehavior,
            Behavior onLongClickBehavior, Behavior onDialogFinishedBehavior, T item, R resources, boolean checked,
            boolean isEditable) {
        // accountId is passed on as the customer id.
        super(accountId, hasWritePermission, onClickBehavior, onLongClickBehavior, onDialogFinishedBehavior, item,
                resources, isEditable);
        mChecked = checked;
    }

    /**
     * @return whether the toggle button is checked or not.
     */
    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Sets whether the front-end toggle should be checked or not.
     */
    public void setChecked(boolean isChecked) {
        // Only the flag changes here; the item, its status and the polling set are left untouched.
        mChecked = isChecked;
    }
}
