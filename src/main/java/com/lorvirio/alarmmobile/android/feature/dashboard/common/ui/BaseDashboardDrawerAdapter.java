/*
 * Holds the drawer's tile list and binds each entry to a drawer view holder, while subclasses
 * create the holders; each row's view type is the item's own presentable type.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.common.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.AdtDashboardFragment;
import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDashboardDrawerAdapter<T extends AdtDashboardFragment.DrawerItemViewHolder> extends RecyclerView.Adapter<T> {

    protected List<TilePresentableWithFragment> mItems;

    public BaseDashboardDrawerAdapter() {
        super();
        mItems = new ArrayList<>();
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row; a null list counts as
     * empty in getItemCount.
     */
    public void setDrawerItems(List<TilePresentableWithFragment> drawerItems) {
        mItems = drawerItems;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return ((TilePresentable) mItems.get(position)).getPresentableType();

    }

    @Override
    public void onBindViewHolder(T viewHolder, int i) {
        // Holders are recycled, so state left from a previous item is reset before the new item is
        // applied.
        viewHolder.setToInitialState();
        viewHolder.update(mItems.get(i));
    }

    @Override
    public int getItemCount() {
        return (mItems == null) ? 0 : mItems.size();
    }


}
