package com.lorvirio.alarmmobile.android.view;

/**
 * Holds the listener that a paging view (PagingStateAdapter) tells of page changes and selections.
 */
public final class PagerAdapter {

    private PagerAdapter() {
    }

    public interface OnPagerItemChangedListener<T> {

        void notifyItemChanged(int position);

        void notifyItemSelected(T selectedItem);
    }
}
