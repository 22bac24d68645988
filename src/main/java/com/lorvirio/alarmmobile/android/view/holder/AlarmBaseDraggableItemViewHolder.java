/*
 * Base holder for drag-reorderable list rows: it resolves a container view and a drag handle by
 * ids that subclasses return, then gives the handle a spoken accessibility action description.
 */
package com.lorvirio.alarmmobile.android.view.holder;

import android.view.View;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

public abstract class AlarmBaseDraggableItemViewHolder extends AbstractDraggableItemViewHolder
{

    public View mContainer;
    public View mDragHandle;

    public AlarmBaseDraggableItemViewHolder(View itemView) {
        super(itemView);

        mContainer = itemView.findViewById(getContainerResourceId());
        mDragHandle = itemView.findViewById(getDragHandleResourceId());
        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mDragHandle,
            itemView.getResources().getString(R.string.accessibility_reorder_item),
            itemView.getResources().getString(R.string.accessibility_and_drag_to_reorder));
    }

    /**
     * Grouped-row variant: the description is the drag-to-reorder string with the group name
     * appended directly, with no separator, and the reorder-item string is not used.
     */
    public AlarmBaseDraggableItemViewHolder (View itemView, String groupName) {
        super (itemView);

        mContainer = itemView.findViewById(getContainerResourceId());
        mDragHandle = itemView.findViewById(getDragHandleResourceId());
        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mDragHandle,
                itemView.getResources().getString(R.string.accessibility_and_drag_to_reorder) + groupName);

    }

    /**
     * Both getters are called from the constructors before subclass fields are set, so overrides
     * must return constants rather than read instance state.
     */
    protected abstract int getContainerResourceId();

    protected abstract int getDragHandleResourceId();
}
