/*
 * Generic RecyclerView adapter that keeps its own copy of the item list. For each row it passes
 * the item at that position, plus the single listener given at construction, to the view holder's
 * onBind. Subclasses still create the holders.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.RecyclableListItemPresentable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclableItemsAdapter<T extends RecyclableListItemPresentable, VH extends BaseRecyclableItemViewHolder, L extends OnRecyclerViewClickListener> extends RecyclerView.Adapter<VH>
{
    private final ArrayList<T> mData = new ArrayList<>();
    private L listener;

    public BaseRecyclableItemsAdapter(L listener)
    {
        this.listener = listener;
    }

    /**
     * A null list is ignored and the current rows stay; any other list, even an empty one,
     * replaces every row.
     */
    public void setItems(List<T> items) {
        if (items != null) {
            mData.clear();
            mData.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        holder.onBind(mData.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }
}
