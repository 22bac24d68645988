/*
 * Shows a list of items, held in a DataProvider, in a RecyclerView whose rows can be reordered by
 * dragging with the advrecyclerview library. Subclasses create the row view holders through
 * createViewHolder. Binding here only sets drag-handle visibility and picks a background from the
 * holder's drag-state flags. The drag library asks onCheckCanStartDrag whether a touch lands on
 * the handle and calls onMoveItem as the row crosses positions. It also brackets each drag with
 * onItemDragStarted and onItemDragFinished, which both rebind every row.
 */
package com.lorvirio.alarmmobile.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.AbstractDataProvider;
import com.lorvirio.alarmmobile.android.businessobject.DataProvider;
import com.lorvirio.alarmmobile.android.view.holder.AlarmBaseDraggableItemViewHolder;
import com.lorvirio.alarmmobile.commonui.util.ViewUtils;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import java.util.ArrayList;
import java.util.List;

public abstract class AlarmDraggableItemAdapter<T extends AlarmBaseDraggableItemViewHolder, V> extends RecyclerView.Adapter<T>
        implements DraggableItemAdapter<T> {

    /**
     * False by default, so handles stay hidden until setShowHideDragHandle(true) is called; the
     * flag is read only while a row is bound.
     */
    protected boolean mShowDragHandle;
    /**
     * Holds the item order: getItemCount, getItemId and onMoveItem all read or change it, and
     * setAdapterItems swaps it for a new instance.
     */
    protected DataProvider<V> mProvider;

    public AlarmDraggableItemAdapter(List<V> adapterItems) {
        this(adapterItems, null);
    }

    public AlarmDraggableItemAdapter(List<V> adapterItems, ItemCallback callback) {
        this(adapterItems, null, callback);
    }

    public AlarmDraggableItemAdapter(List<V> adapterItems, List<Integer> savedToEnd, ItemCallback callback) {
        mProvider = new DataProvider<>(adapterItems, savedToEnd);
        // Stable ids make RecyclerView match rows across changes by getItemId, so each provider
        // item needs a distinct id.
        setHasStableIds(true);
    }

    public ArrayList<V> getAdapterItems()
    {
        return mProvider.getDataItems();
    }

    public void setAdapterItems(List<V> adapterItems)
    {
        this.setAdapterItems(adapterItems, null);
    }

    public void setAdapterItems(List<V> adapterItems, List<Integer> savedToEnd)
    {
        // Replaces the provider without any notify call, so the rows on screen only show the new
        // items after the caller notifies the adapter.
        mProvider = new DataProvider<V>(adapterItems, savedToEnd);
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return createViewHolder(parent, viewType, inflater);
    }

    public abstract T createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater);

    @Override
    public void onBindViewHolder(T holder, int position) {
        mProvider.getItem(position);

        holder.mDragHandle.setVisibility(mShowDragHandle ? View.VISIBLE : View.GONE);
        holder.mDragHandle.setClickable(true);

        setBackground(holder);
    }

    private void setBackground(T holder)
    {
        // The background changes only when the state-updated bit is set; otherwise the holder
        // keeps whatever background it already had.
        int dragState = holder.getDragStateFlags();

        // flags: 0x80000000 = state updated, 2 = active, 1 = dragging
        if ((dragState & 0x80000000) != 0)
        {
            int bg = 0;

            // Active is tested before dragging, so flags 0x80000003, with both low bits set,
            // choose the active drawable.
            if ((dragState & 2) != 0)
            {
                // clear the foreground drawable state of the dragging item
                bg = R.drawable.bg_item_dragging_active_state;

                // getForeground can return null, and then the state reset is skipped.
                if (holder.mContainer.getForeground() != null)
                    holder.mContainer.getForeground().setState(new int[]{});
            }
            else if ((dragState & 1) != 0)
                bg = R.drawable.bg_item_dragging_state;
            else
                bg = R.drawable.bg_item_normal_state;

            holder.mContainer.setBackgroundResource(bg);
        }
    }

    @Override
    public long getItemId(int position) {
        return mProvider.getItem(position).getId();
    }

    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    @Override
    public boolean onCheckCanStartDrag(T holder, int position, int x, int y) {
        // A drag may start only when the touch point hits the drag handle, as judged by
        // ViewUtils.hitTest; touches elsewhere on the row do not start one.
        return ViewUtils.hitTest(holder.mDragHandle, x, y);
    }


    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Every drop position is accepted, so an item can be moved to any place in the list.
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(T holder, int position) {
        // no drag-sortable range specified
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Equal positions leave both the provider and RecyclerView untouched.
        if (fromPosition == toPosition) {
            return;
        }

        // The provider moves first so that, when notifyItemMoved makes RecyclerView query
        // positions and ids, they already match the new order.
        mProvider.moveItem(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setShowHideDragHandle(boolean showDragHandle)
    {
        // Takes effect on the next bind, since no notify call follows.
        mShowDragHandle = showDragHandle;
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinding every row makes setBackground read each holder's new drag-state flags.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebinds again after the drop so every background is recomputed from the flags once the
        // drag has ended.
        notifyDataSetChanged();
    }

    public interface ItemCallback<I extends AbstractDataProvider.Data> {
    }
}
