package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.lorvirio.alarmmobile.android.adapter.AlarmDraggableItemAdapter;

/**
 * A RecyclerView whose rows can be reordered by dragging once setDraggable(true) is called. The
 * adapter given to setAdapter is kept; while dragging is on, a drag-and-drop wrapper of it is what
 * the list shows. The hosting fragment forwards onPause and onDestroyView.
 */
public class AlarmRecyclerView extends RecyclerView {

    private Adapter mAdapter;
    private Adapter mWrappedAdapter;
    private RecyclerViewDragDropManager mDragDropManager;
    private boolean mDraggable;

    public AlarmRecyclerView(Context context) {
        super(context);
    }

    public AlarmRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mAdapter = adapter;
        applyAdapter();
    }

    /**
     * Turns drag-and-drop reordering on or off; the adapter's drag handles follow.
     */
    public void setDraggable(boolean draggable) {
        if (mDraggable == draggable) {
            refreshData();
            return;
        }
        mDraggable = draggable;
        applyAdapter();
    }

    /**
     * Rebinds the rows after the adapter's items changed, showing drag handles only while
     * dragging is on.
     */
    public void refreshData() {
        if (mAdapter instanceof AlarmDraggableItemAdapter) {
            ((AlarmDraggableItemAdapter<?, ?>) mAdapter).setShowHideDragHandle(mDraggable);
        }
        Adapter shown = getAdapter();
        if (shown != null) {
            shown.notifyDataSetChanged();
        }
    }

    /**
     * Stops a drag in progress.
     */
    public void onPause() {
        if (mDragDropManager != null) {
            mDragDropManager.cancelDrag();
        }
    }

    /**
     * Releases the drag-and-drop manager and the adapters; the view is not used afterwards.
     */
    public void onDestroyView() {
        releaseDragDrop();
        super.setAdapter(null);
        mAdapter = null;
    }

    private void applyAdapter() {
        releaseDragDrop();
        if (mDraggable && mAdapter instanceof DraggableItemAdapter) {
            mDragDropManager = new RecyclerViewDragDropManager();
            mWrappedAdapter = mDragDropManager.createWrappedAdapter(mAdapter);
            super.setAdapter(mWrappedAdapter);
            mDragDropManager.attachRecyclerView(this);
        } else {
            super.setAdapter(mAdapter);
        }
        refreshData();
    }

    private void releaseDragDrop() {
        if (mDragDropManager != null) {
            mDragDropManager.release();
            mDragDropManager = null;
        }
        if (mWrappedAdapter != null) {
            super.setAdapter(null);
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
    }
}
