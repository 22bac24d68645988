/*
 * A pager page that inflates a layout and forwards clicks on the whole page to the
 * PagingStateAdapter along with the current item. The constructor runs in a fixed order: inflate,
 * store the adapter, init to attach the click listener, the initContextResources hook for
 * subclasses, and finally refresh(presentable) to store the item. Subclasses that override
 * refresh(P) should call super so that mItem stays current for clicks and for refresh().
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage;

public class PresentablePagerPage<P> implements CardPagerPage<P> {

    protected P mItem;
    protected View mView;

    protected PagingStateAdapter mAdapter;

    public PresentablePagerPage(P presentable,
                                Context context,
                                PagingStateAdapter adapter,
                                int layoutResourceRef) {
        // Inflating with a null parent means the root's layout parameters from the XML are not
        // applied.
        mView = LayoutInflater.from(context).inflate(layoutResourceRef, null);
        mAdapter = adapter;
        init();
        initContextResources(context);
        refresh(presentable);
    }

    protected void init() {
        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // mItem is read when the click happens, so the adapter gets the item from the
                // latest refresh.
                mAdapter.onPagerItemSelected(mItem);
            }
        });
    }

    protected void initContextResources(Context context) {
    }

    @Override
    public View getPage() {
        return mView;
    }

    @Override
    public void refresh() {
        refresh(mItem);
    }

    @Override
    public void refresh(P presentable) {
        mItem = presentable;
    }
}
