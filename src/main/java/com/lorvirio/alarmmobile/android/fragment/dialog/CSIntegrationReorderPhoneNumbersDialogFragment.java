/*
 * Shows a draggable list of contact phone numbers for the user to reorder, and hands the new order
 * back through the fragment's own arguments. newInstance stores the starting list, listener tag,
 * request code, and the button and title resources in the arguments. onCreateDialog builds a
 * MaterialDialog around a recycler view whose adapter holds the working order. On recreation, the
 * list saved by onSaveInstanceState takes priority over the initial one. When the positive button
 * is clicked, the adapter's items are written into the extra_args bundle inside the arguments.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.adapter.AlarmDraggableItemAdapter;
import com.lorvirio.alarmmobile.android.businessobject.CSContactPhoneNumber;
import com.lorvirio.alarmmobile.android.view.AlarmRecyclerView;
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator;
import com.lorvirio.alarmmobile.android.view.holder.AlarmBaseDraggableItemViewHolder;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog for the user to reorder their contact phone numbers
 */
public class CSIntegrationReorderPhoneNumbersDialogFragment extends AlarmDialogFragmentNew {
    /**
     * Working list given to the adapter: a restored list after recreation, otherwise a copy of the
     * initial numbers.
     */
    private ArrayList<CSContactPhoneNumber> phoneNumbers;
    private CSContactPhoneNumberAdapter mAdapter;
    /**
     * Set once a saved order has been restored, so later saves keep storing the list even when it
     * compares equal to phoneNumbers.
     */
    private boolean orderHasChanged;
    private AlarmRecyclerView mRecyclerView;

    /**
     * creator supplies the listener tag; the positive button gets the dismiss text and the
     * negative button the cancel text.
     */
    public static CSIntegrationReorderPhoneNumbersDialogFragment newInstance(DialogListener creator,
                                                                             int requestCode,
                                                                             ArrayList<CSContactPhoneNumber> phoneNumbers) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("EXTRA_INITIAL_PHONE_NUMBERS", phoneNumbers);
        arguments.putString("tag", creator.getListenerTag());
        arguments.putInt("request_code", requestCode);
        arguments.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_dismiss);
        arguments.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel);
        arguments.putInt("title_resource_id", com.lorvirio.alarmmobile.android.R.string.cs_select_calling_order);
        CSIntegrationReorderPhoneNumbersDialogFragment fragment = new CSIntegrationReorderPhoneNumbersDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        if (savedInstanceState != null) {
            ArrayList<CSContactPhoneNumber> restoredPhoneNumbers = savedInstanceState.getParcelableArrayList("EXTRA_RESTORED_PHONE_NUMBERS");
            // A list exists here only if an earlier save chose to store it; it replaces the
            // initial numbers and marks the order as changed.
            if (restoredPhoneNumbers != null) {
                phoneNumbers = savedInstanceState.getParcelableArrayList("EXTRA_RESTORED_PHONE_NUMBERS");
                orderHasChanged = true;
            }
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            if (phoneNumbers == null) { // null when no reordered list was restored
                ArrayList<CSContactPhoneNumber> initialNumbers = (ArrayList<CSContactPhoneNumber>) arguments.get("EXTRA_INITIAL_PHONE_NUMBERS");
                // Copying means changes to this working list leave the list stored in the
                // arguments untouched, so a later recreation can still read the initial order.
                phoneNumbers = new ArrayList<>(initialNumbers);
            }

            // Buttons and title come from the resource IDs that newInstance put into the
            // arguments.
            initButtons(arguments, builder);
            setTitle(arguments, builder);

            // Show the reorderable list
            builder.customView(getCustomView(phoneNumbers), true)
                    .positiveColor(((MainActivity) getActivity()).getAlarmApplication().getBrandingManager().getActionColor(this.getContext()))
                    .negativeColor(((MainActivity) getActivity()).getAlarmApplication().getBrandingManager().getActionColor(this.getContext()));
        }

        // If the arguments are missing, the dialog is built with no list, title or buttons.
        return builder.build();
    }

    protected View getCustomView(ArrayList<CSContactPhoneNumber> phoneNumbers) {
        LinearLayout container = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.cs_integration_reorder_placeholder, null);

        mRecyclerView = container.findViewById(R.id.phone_number_recycler_view);

        // The container is inflated fresh on every call, so each new recycler view gets one
        // divider decoration.
        mRecyclerView.addItemDecoration(new ListDividerDecorator(getContext()));

        // The first call creates the adapter and turns on dragging. Later calls reuse the existing
        // adapter, swap in the new items and attach it, with dragging, to the new recycler view.
        if (mAdapter == null) {
            mAdapter = new CSContactPhoneNumberAdapter(phoneNumbers);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setDraggable(true);
        } else {
            mAdapter.setAdapterItems(phoneNumbers);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setDraggable(true);
            mRecyclerView.refreshData();
        }

        return container;
    }

    @Override
    public void onPause() {
        // The recycler view is null until getCustomView runs and again after onDestroyView, which
        // is why both lifecycle methods check it.
        if(mRecyclerView != null) {
            mRecyclerView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if(mRecyclerView != null) {
            mRecyclerView.onDestroyView();
            // Dropping the reference keeps the fragment from holding a destroyed view;
            // getCustomView assigns a new one.
            mRecyclerView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        ArrayList<CSContactPhoneNumber> phoneNumbers = mAdapter.getAdapterItems();

        // Nothing is saved when the adapter's items equal the working list and no restored order
        // is in play; recreation then falls back to the initial numbers from the arguments.
        if (this.phoneNumbers.equals(phoneNumbers) && !orderHasChanged) {
            return;
        }

        outState.putParcelableArrayList("EXTRA_RESTORED_PHONE_NUMBERS", phoneNumbers);
    }

    @Override
    protected void positiveButtonClicked() {
        ArrayList<CSContactPhoneNumber> phoneNumbers = mAdapter.getAdapterItems();

        if (phoneNumbers != null) {
            // The result travels in the fragment's arguments under extra_args and is merged into
            // any bundle already there; nothing is written if the adapter returns null.
            Bundle args = getArguments().getBundle("extra_args");
            if (args == null) {
                args = new Bundle();
            }

            args.putParcelableArrayList("EXTRA_REORDERED_PHONE_NUMBERS", phoneNumbers);

            getArguments().putBundle("extra_args", args);
        }
    }

    /**
     * Adapter for the draggable rows; each row shows its calling order and the number's text.
     */
    public class CSContactPhoneNumberAdapter
            extends AlarmDraggableItemAdapter<CSContactPhoneNumberViewHolder, CSContactPhoneNumber> {

        public CSContactPhoneNumberAdapter(List<CSContactPhoneNumber> adapterItems) {
            super(adapterItems);
            setShowHideDragHandle(true);
        }

        @Override
        public CSContactPhoneNumberViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
            return new CSContactPhoneNumberViewHolder(inflater.inflate(R.layout.cs_integration_contact_row_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CSContactPhoneNumberViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            CSContactPhoneNumber phoneNumber = mProvider.getDataItem(position);

            // position + 1 gives a 1-based calling order, so the top row reads 1; the number
            // tracks the row's position each time it is bound.
            holder.mOrder.setText(Integer.toString(position + 1));
            holder.mPhoneNumber.setText(phoneNumber.getPhoneNumber());
            // The row layout's chevron is hidden in this list.
            holder.mChevronRight.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the order, number and chevron views of one row; the two overrides supply the IDs of
     * the row container and the drag handle.
     */
    public class CSContactPhoneNumberViewHolder extends AlarmBaseDraggableItemViewHolder {
        public final TextView mOrder;
        public final ImageView mChevronRight;
        public final TextView mPhoneNumber;

        public CSContactPhoneNumberViewHolder(View itemView) {
            super(itemView);

            mOrder = itemView.findViewById(R.id.order_number);
            mChevronRight = itemView.findViewById(R.id.chevron_right);
            mPhoneNumber = itemView.findViewById(R.id.text_to_show);
        }

        @Override
        protected int getContainerResourceId() {
            return R.id.container;
        }

        @Override
        protected int getDragHandleResourceId() {
            return R.id.drag_handle;
        }
    }
}
