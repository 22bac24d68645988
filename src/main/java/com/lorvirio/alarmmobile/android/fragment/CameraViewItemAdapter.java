/*
 * A base RecyclerView ListAdapter that keeps a layout resource id for subclasses. It builds a
 * LayoutInflater from the parent's context and passes it to the abstract createViewHolder, so
 * subclasses only build holders, while ListAdapter handles diffing with the given callback.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Camera View item adapter.
 */

public abstract class CameraViewItemAdapter<T extends RecyclerView.ViewHolder, V> extends ListAdapter<V, T> {
    protected final int mLayout;

    /**
     * Package-private, so only subclasses in this package can call it.
     */
    CameraViewItemAdapter(int layout, DiffUtil.ItemCallback<V> diffCallback) {
        super(diffCallback);
        this.mLayout = layout;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return createViewHolder(parent, viewType, inflater);
    }

    public abstract T createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater);
}
