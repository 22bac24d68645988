/*
 * Vertical, full-width list of checkbox items. The constructor inflates a layout holding an
 * OpenCloseRecyclerView, and setAdapter attaches the adapter together with a linear layout manager
 * and a divider decoration. update just tells the adapter to refresh, and both polling methods do
 * nothing.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.adapter.CheckBoxItemRecyclerViewAdapter;
import com.lorvirio.alarmmobile.commonui.view.PollingView;
import com.lorvirio.alarmmobile.commonui.view.adapter.AdapterView;

public class MultiDeviceView extends LinearLayout implements PollingView, AdapterView<CheckBoxItemRecyclerViewAdapter> {

    private OpenCloseRecyclerView mRecyclerView;
    private CheckBoxItemRecyclerViewAdapter mAdapter;

    public MultiDeviceView(Context context){
        super(context);
        init(context);
    }

    public void init(Context context){
        View view = View.inflate(context, R.layout.open_close_recycler_view_layout, this);

        mRecyclerView = view.findViewById(R.id.open_close_recycler_view);

        setLayoutParameters();
    }

    @Override
    public void update() {
        // Needs setAdapter to have run first, since mAdapter is only assigned there.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(CheckBoxItemRecyclerViewAdapter adapter) {
        // Stable ids must be set before the adapter is attached, because RecyclerView does not
        // allow hasStableIds to change once the adapter has observers.
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        mAdapter = adapter;
        build();
    }

    /**
     * Each call adds another divider decoration to the same RecyclerView.
     */
    private void build(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.addItemDecoration(new ListDividerDecorator(getContext()));
    }

    @Override
    public void clearPolling() {

    }

    @Override
    public void startPolling() {

    }

    @Override
    public View getView() {
        return this;
    }

    private void setLayoutParameters(){
        // Full width and content height, laid out top to bottom.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setOrientation(LinearLayout.VERTICAL);
    }

}
