/*
 * Lists trouble items in a dialog and turns row taps into navigation. A tapped row goes to the
 * presenter's onTroubleRowClicked, and the presenter can then call goToPowerOutageMapFragment or
 * goToTroubleShootFragment on this view. Both call the local dismiss overload, which hands over a
 * LazyFragmentInitializer with its arguments and closes the dialog with result 4. A header tap
 * closes it with result 3 and hands nothing over. The static nested initializers create the target
 * fragment later from the bundle, so the keys written in goToTroubleShootFragment must match those
 * read in TroubleshootWebViewFragmentInitializer.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.TroubleItemsDialogPresenter;
import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.TroubleItemsDialogPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.TroubleItemViewHolder;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.TroubleItemsDialogView;
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.PowerOutageMapFragment;
import com.lorvirio.alarmmobile.android.util.LazyFragmentInitializer;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.util.executable.Executable;

/**
 * Dialog fragment to view the list of trouble items.
 */
public class TroubleItemsDialogFragment extends BaseRecyclableItemsDialogFragment<AlarmNoClient, TroubleItemsDialogView, TroubleItemsDialogPresenter, TroubleItemsDialogFragment.TroubleItemsAdapter, TroubleItemPresentable>
        implements TroubleItemsDialogView, OnRecyclerViewClickListener<TroubleItemPresentable> {

    public static TroubleItemsDialogFragment newInstance(String titleInput, int requestCodeInput, String agentMessageInput) {
        TroubleItemsDialogFragment fragment = new TroubleItemsDialogFragment();
        Bundle args = BaseRecyclableItemsDialogFragment.buildBasicDialogArguments(titleInput, requestCodeInput, agentMessageInput);
        // Unlike the scenes and sensor dialogs, this one sets header_glyph to false in its
        // arguments.
        args.putBoolean("header_glyph", false);
        args.putInt("limit_max_height", 70);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClicked(TroubleItemPresentable troubleItemPresentableInput) {
        final TroubleItemsDialogPresenter presenter = getPresenter();
        presenter.onTroubleRowClicked(troubleItemPresentableInput);
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.card_issues_title;
    }

    @Override
    public TroubleItemsDialogPresenter createPresenter() {
        return new TroubleItemsDialogPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), new RequestProcessor());
    }

    @Override
    protected void handleHeaderPress() {
        // Closes the dialog with result 3 without calling populateExtraArgs first, so no
        // initializer or arguments are handed over.
        sendResultAndDismiss(3);
    }

    @Override
    protected TroubleItemsAdapter getRecyclerViewAdapter() {
        return new TroubleItemsAdapter(this);
    }

    /**
     * An overload taking an Executable and a Bundle, distinct from the no-argument dismiss of
     * DialogFragment. Both initializers below are passed in here, so LazyFragmentInitializer must
     * be an Executable. The handover happens before the result 4 dismissal.
     */
    public void dismiss(final Executable executable, final Bundle extraArgs){
        populateExtraArgs(executable, extraArgs);
        sendResultAndDismiss(4);
    }

    @Override
    public void goToPowerOutageMapFragment() {
        final PowerOutageMapFragmenInitializer powerOutageMapFragmenInitializer = new PowerOutageMapFragmenInitializer();
        // The power outage map needs no arguments, so the extras are null.
        dismiss(powerOutageMapFragmenInitializer, null);
    }

    @Override
    public void goToTroubleShootFragment(final int deviceId, final int troubleItemType) {
        final TroubleshootWebViewFragmentInitializer troubleshootWebViewFragmentInitializer = new TroubleshootWebViewFragmentInitializer();
        // The keys DEVICE_ID and TROUBLE_TYPE must match the ones
        // TroubleshootWebViewFragmentInitializer reads.
        final Bundle args = new Bundle();
        args.putInt("DEVICE_ID", deviceId);
        args.putInt("TROUBLE_TYPE", troubleItemType);
        dismiss(troubleshootWebViewFragmentInitializer, args);
    }

    /**
     * Static, so it holds no reference to the dialog and can create its fragment after the dialog
     * is gone. It ignores the bundle it receives.
     */
    public static class PowerOutageMapFragmenInitializer extends LazyFragmentInitializer {

        @Override
        public Fragment newFragment(Bundle args) {
            return new PowerOutageMapFragment();
        }
    }

    public static class TroubleshootWebViewFragmentInitializer extends LazyFragmentInitializer {

        @Override
        public Fragment newFragment(Bundle args) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without these entries would
            // produce a fragment for device 0 and trouble type 0.
            final int deviceId = args.getInt("DEVICE_ID");
            final int troubleType = args.getInt("TROUBLE_TYPE");
            // The troubleshoot fragment is created with true as its third argument.
            return TroubleshootWebViewFragment.newInstance(deviceId, troubleType, true);
        }
    }

    /**
     * An inner adapter that uses the fragment's context to inflate trouble rows. It passes the
     * fragment, as the click listener, to the base adapter.
     */
    public class TroubleItemsAdapter extends BaseRecyclableItemsAdapter<TroubleItemPresentable, TroubleItemViewHolder, OnRecyclerViewClickListener<TroubleItemPresentable>> {

        public TroubleItemsAdapter(OnRecyclerViewClickListener<TroubleItemPresentable> onClickListener) {
            super(onClickListener);
        }

        @Override
        public TroubleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            final View view = inflater.inflate(R.layout.trouble_item_row, parent, false);
            return new TroubleItemViewHolder(view);
        }
    }
}
