package com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a {@link BaseRecyclableItemsAdapter}: shows one item and hands clicks on it to
 * the adapter's listener, which may be null.
 */
public abstract class BaseRecyclableItemViewHolder<T, L extends OnRecyclerViewClickListener> extends RecyclerView.ViewHolder {

    public BaseRecyclableItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(T item, L listener);
}
