/*
 * Base dialog that shows a vertical list of items through an adapter supplied by a subclass and a
 * presenter. getCustomView stores the root and recycler views, then configureCustomView sets the
 * layout manager, the adapter and the divider. When a height limit is requested, a one-shot global
 * layout listener measures the screen, the dialog and the list and hands the values to the
 * presenter; adjustRecyclerViewHeight sets the list's height. Items arrive through setItemList.
 * Static helpers build the argument bundle with both limits at 0.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.BaseRecyclableItemsDialogPresenter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogParams;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView;
import com.lorvirio.alarmmobile.android.util.ActivityExtensionKt;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmMVPDialogFragment;
import com.lorvirio.alarmmobile.util.executable.Executable;

import java.util.ArrayList;

public abstract class BaseRecyclableItemsDialogFragment<C extends AlarmClient, V extends BaseRecyclableItemsDialogView<P, I>, P extends BaseRecyclableItemsDialogPresenter<V, C>, A extends BaseRecyclableItemsAdapter, I> extends AlarmMVPDialogFragment<C, V, P>
        implements BaseRecyclableItemsDialogView<P, I> {

    /**
     * Null until configureCustomView runs, and setItemList relies on it.
     */
    protected A mAdapter;
    protected View mFragmentView;
    protected RecyclerView mRecyclerView;

    /**
     * Removal needs the same instance that was added, which the final field provides.
     */
    private void removeFragmentLayoutListener(){
        mFragmentView.getViewTreeObserver().removeOnGlobalLayoutListener(mFragmentLayoutListener);
    }

    protected abstract A getRecyclerViewAdapter();

    /**
     * Runs on a layout pass, when measured heights are known, and reads both limits from the
     * fragment arguments.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mFragmentLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int screenHeight = ActivityExtensionKt.getHeight(getActivity());
            int recyclerViewHeight = mRecyclerView.getMeasuredHeight();
            int fragmentViewHeight = mFragmentView.getMeasuredHeight();
            getPresenter().onCustomViewCreate(
                    new BaseRecyclableItemsDialogParams(
                            screenHeight,
                            fragmentViewHeight,
                            recyclerViewHeight,
                            getArguments().getInt("limit_max_height"),
                            getArguments().getInt("limit_min_height")));
            // Removed after the first call so the presenter is not called again on every later
            // layout pass.
            removeFragmentLayoutListener();
        }
    };

    /**
     * Builds the default arguments shared by recyclable item dialogs.
     */
    protected static Bundle buildBasicDialogArguments(String dialogTag, int requestCode, String viewMetricLocation) {

        // Dialog behavior flags plus the caller's tag, request code and metric location; both
        // height limits default to 0.
        Bundle args = new Bundle();

        args.putBoolean("cancelable", true);
        args.putBoolean("custom_view", true);
        args.putBoolean("wrap_in_scroll_view", false);
        args.putInt("request_code", requestCode);
        args.putString("tag", dialogTag);
        args.putBoolean("header_glyph", true);
        args.putInt("limit_max_height", 0);
        args.putInt("limit_min_height", 0);
        args.putString("view_metric_location", viewMetricLocation);

        return args;
    }

    /**
     * Same arguments with a null metric location.
     */
    protected static Bundle buildBasicDialogArguments(String dialogTag, int requestCode) {
        return buildBasicDialogArguments(dialogTag, requestCode, null);
    }

    @Override
    public View getCustomView(Bundle savedInstanceState) {
        View dialogView = super.getCustomView(savedInstanceState);
        // Both fields are set before configureCustomView, which uses them; the root view is the
        // one the layout listener observes and measures.
        mFragmentView = dialogView.getRootView();
        mRecyclerView = dialogView.findViewById(getRecyclerViewLayoutId());
        configureCustomView(savedInstanceState);
        return dialogView;
    }

    /**
     * Can be overridden if subclass view does not look like base recycler view layout
     */
    protected void configureCustomView(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(getLinearLayoutManager());
        mAdapter = getRecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);
        if(shouldAddItemDecoration()) {
            mRecyclerView.addItemDecoration(getItemDecoration());
        }
        // The listener is attached only when the passed bundle holds a positive max or min height;
        // missing values read as 0 and skip it.
        if(savedInstanceState.getInt("limit_max_height")>0 || savedInstanceState.getInt("limit_min_height")>0) {
            mFragmentView.getViewTreeObserver().addOnGlobalLayoutListener(mFragmentLayoutListener);
        }
    }

    /**
     * These hooks can be overridden; by default the list is vertical, divided by vertical
     * DividerItemDecoration lines, and found under the recycler_view id.
     */
    protected boolean shouldAddItemDecoration(){
        return true;
    }

    protected LinearLayoutManager getLinearLayoutManager(){
        return new LinearLayoutManager(getContext());
    }

    protected RecyclerView.ItemDecoration getItemDecoration(){
        return new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    protected int getRecyclerViewLayoutId(){
        return R.id.recycler_view;
    }

    @Override
    protected View getContentLayout(ViewGroup  parent){
        return  getLayoutInflater().inflate(R.layout.base_recycler_layout, parent, false);
    }

    @Override
    public void setItemList(ArrayList<I> items) {
        mAdapter.setItems(items);
    }

    /**
     * The height goes straight into the layout params, in pixels or a LayoutParams constant, and
     * setLayoutParams requests a new layout.
     */
    @Override
    public void adjustRecyclerViewHeight(int adjustedHeight) {
        ViewGroup.LayoutParams recyclerViewParams = mRecyclerView.getLayoutParams();
        recyclerViewParams.height = adjustedHeight;
        mRecyclerView.setLayoutParams(recyclerViewParams);
    }

    /**
     * Adds the fragment to launch and its bundle to any existing extra_args bundle, creating one
     * if absent, then stores it back in the arguments.
     */
    protected void populateExtraArgs(Executable executable, Bundle bundle) {
        Bundle extraArgs = getArguments().getParcelable("extra_args");

        if (extraArgs == null) {
            extraArgs = new Bundle();
        }

        extraArgs.putSerializable("ARG_FRAGMENT_TO_LAUNCH", executable);
        extraArgs.putBundle("ARG_FRAGMENT_BUNDLE", bundle);

        getArguments().putParcelable("extra_args", extraArgs);
    }

    /**
     * Public wrapper so callers outside the fragment can close it.
     */
    public void dismissDialog() {
        dismiss();
    }

}
