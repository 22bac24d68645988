/*
 * Holds a pager view together with its item list and selected index, and forwards pager change and
 * selection events to an optional listener.
 */
package com.lorvirio.alarmmobile.android.view;

import com.lorvirio.alarmmobile.commonui.view.adapter.StateAdapter;

import java.util.List;

public class PagingStateAdapter<V extends BasePagingPresentableView, P> implements StateAdapter<V, Integer> {

    protected V mPagerView;
    protected List<P> mItems;
    protected int mSelectedIndex;
    protected PagerAdapter.OnPagerItemChangedListener<P> mOnItemSelectedListener;

    /**
     * The adapter attaches itself to the view before storing the items, so during that setAdapter
     * call getItems still returns null; updateItems then stores them and refreshes the view.
     */
    public PagingStateAdapter(V view, List<P> items, int selectedIndex, PagerAdapter.OnPagerItemChangedListener<P> listener) {
        mPagerView = view;
        mPagerView.setAdapter(this);

        updateItems(items, selectedIndex);
        setListener(listener);
    }

    /**
     * Compares by reference, so any view other than the one passed to the constructor counts as
     * stale.
     */
    public boolean hasStaleView(V newView) {
        return mPagerView != newView;
    }

    public List<P> getItems() {
        return mItems;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void updateView() {
        if(mPagerView != null) {
            mPagerView.update();
        }
    }

    public void setListener(PagerAdapter.OnPagerItemChangedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * The list is stored as given, and the view is refreshed right away.
     */
    public void updateItems(List<P> items, int selectedIndex) {
        mItems = items;
        mSelectedIndex = selectedIndex;

        updateView();
    }

    /**
     * Both event methods do nothing when no listener is set.
     */
    public void onPagerItemChanged(int index) {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.notifyItemChanged(index);
        }
    }

    public void onPagerItemSelected(P selection) {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.notifyItemSelected(selection);
        }
    }

}
