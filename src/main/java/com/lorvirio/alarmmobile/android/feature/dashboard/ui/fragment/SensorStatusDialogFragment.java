/*
 * Shows sensor statuses as rows in a list dialog. Row taps are ignored, while the presenter
 * decides whether the header glyph shows and whether the header reacts to taps. The presenter is
 * built from the application with a new MultiSystemAccessManager and RequestProcessor. Rows are
 * inflated from the sensors row layout and wrapped in SensorViewHolder.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.SensorStatusDialogPresenter;
import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.SensorsStatusesDialogPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.SensorViewHolder;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.BaseRecyclableItemsDialogView;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;

/**
 * Dialog fragment to view the list of sensor statuses.
 */
public class SensorStatusDialogFragment extends BaseRecyclableItemsDialogFragment<AlarmNoClient, BaseRecyclableItemsDialogView<SensorStatusDialogPresenter, SensorStatusPresentable>, SensorStatusDialogPresenter, SensorStatusDialogFragment.SensorRecyclableItemsAdapter, SensorStatusPresentable>
        implements BaseRecyclableItemsDialogView<SensorStatusDialogPresenter, SensorStatusPresentable>, OnRecyclerViewClickListener<SensorStatusPresentable> {

    /**
     * Uses the shared dialog arguments plus limit_max_height of 70. It sets no header_glyph
     * argument, because glyph visibility comes from the presenter.
     */
    public static SensorStatusDialogFragment newInstance(String titleInput, int requestCodeInput, String agentMessageInput) {
        SensorStatusDialogFragment fragment = new SensorStatusDialogFragment();
        Bundle args = BaseRecyclableItemsDialogFragment.buildBasicDialogArguments(titleInput, requestCodeInput, agentMessageInput);
        args.putInt("limit_max_height", 70);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The fragment registers itself as the row click listener, but tapping a sensor row does
     * nothing.
     */
    @Override
    public void onItemClicked(SensorStatusPresentable troubleItemPresentableInput) {
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.security_sensors;
    }

    @Override
    protected boolean isHeaderGlyphVisible() {
        // Glyph visibility is taken from the presenter rather than from the dialog arguments.
        return getPresenter().shouldShowHeaderGlyph();
    }

    @Override
    protected boolean shouldEnableHeaderClickListener() {
        // Whether the header reacts to taps is also taken from the presenter.
        return getPresenter().shouldEnableHeaderClickListener();
    }

    @Override
    public SensorStatusDialogPresenter createPresenter() {
        return new SensorsStatusesDialogPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), new RequestProcessor());
    }

    @Override
    protected SensorRecyclableItemsAdapter getRecyclerViewAdapter() {
        return new SensorRecyclableItemsAdapter(this);
    }

    /**
     * An inner adapter that uses the fragment's context to inflate rows. It hands the fragment to
     * the base adapter as the click listener.
     */
    public class SensorRecyclableItemsAdapter extends BaseRecyclableItemsAdapter<SensorStatusPresentable, SensorViewHolder, OnRecyclerViewClickListener<SensorStatusPresentable>> {

        public SensorRecyclableItemsAdapter(OnRecyclerViewClickListener<SensorStatusPresentable> onClickListener) {
            super(onClickListener);
        }

        @Override
        public SensorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            final View view = inflater.inflate(R.layout.sensors_row, parent, false);

            // Each row is inflated without being attached to the parent, and its holder is created
            // with true as the second argument.
            return new SensorViewHolder(view, true);
        }
    }
}
