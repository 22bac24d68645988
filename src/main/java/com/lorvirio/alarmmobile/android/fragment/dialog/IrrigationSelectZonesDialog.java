/*
 * Lets the user pick irrigation zones from a list, either one zone or several, and returns the
 * chosen zone ids. The selection lives in one HashSet owned by the nested ZoneAdapter. On first
 * creation the set is seeded from the arguments; after recreation it is seeded from the saved
 * instance state instead. The set drives row binding, the select all and deselect all buttons,
 * state saving and the OK result, which positiveButtonClicked writes into the extra_args bundle.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationZoneItem;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.ArrayList;
import java.util.HashSet;

public class IrrigationSelectZonesDialog extends AlarmDialogFragmentNew {

    /**
     * Argument key; true shows the select all and deselect all buttons and lets several zones stay
     * checked at once.
     */
    private static final String EXTRA_ALLOW_MULTI_SELECT = "EXTRA_ALLOW_MULTI_SELECT";

    private boolean mAllowMultiSelect;
    private TextView mSelectAllBtn;
    private TextView mDeselectAllBtn;
    private RecyclerView mRecyclerView;
    private ZoneAdapter mZoneAdapter;
    private ArrayList<IrrigationZoneItem> mZoneItems;

    /**
     * title is inserted into the run zones title template here, so the base class receives a
     * finished title string; status holds the zone ids that start out selected.
     */
    public static IrrigationSelectZonesDialog newInstance(Context context, String tag, int requestCode, String title, boolean allowMultiSelect, ArrayList<IrrigationZoneItem> zones, HashSet<Integer> status) {
        IrrigationSelectZonesDialog dialog = new IrrigationSelectZonesDialog();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putBoolean(EXTRA_ALLOW_MULTI_SELECT, allowMultiSelect);
        args.putParcelableArrayList("ZONE_ITEMS", zones);
        args.putSerializable("SELECTED_ZONES", status);
        String dialogTitle = String.format(context.getString(R.string.irrigation_run_zones_dialog_title), title);
        args.putString("title_string", dialogTitle);
        args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.okay);
        args.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel);
        args.putInt("request_code", requestCode);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Both values must be read before getCustomView, which checks mAllowMultiSelect and
            // builds the adapter over mZoneItems.
            mZoneItems = arguments.getParcelableArrayList("ZONE_ITEMS");
            mAllowMultiSelect = arguments.getBoolean(EXTRA_ALLOW_MULTI_SELECT);

            builder.customView(getCustomView(), false);

            initButtons(arguments, builder);

            setTitle(arguments, builder);

            // The arguments survive recreation, and setStatus adds ids rather than replacing them,
            // so loading the arguments again would bring back zones the user had unchecked; only
            // the first creation takes the initial selection.
            if (savedInstanceState == null) {
                mZoneAdapter.setStatus((HashSet<Integer>) arguments.getSerializable("SELECTED_ZONES"));
            }
        }

        // After recreation, the set saved under STATUS in onSaveInstanceState is restored instead.
        if (savedInstanceState != null) {
            mZoneAdapter.setStatus((HashSet<Integer>) savedInstanceState.getSerializable("STATUS"));
        }

        return builder.build();
    }

    private View getCustomView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.irrigation_select_zones_dialog, null);

        if (mAllowMultiSelect) {
            mSelectAllBtn = view.findViewById(R.id.select_all_button);
            mSelectAllBtn.setVisibility(View.VISIBLE);
            mSelectAllBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mZoneAdapter.selectAllZones();
                    // selectAllZones and deselectAllZones change only the set, so the list is
                    // rebound here to redraw the checkboxes.
                    mZoneAdapter.notifyDataSetChanged();
                }
            });

            mDeselectAllBtn = view.findViewById(R.id.deselect_all_button);
            mDeselectAllBtn.setVisibility(View.VISIBLE);
            mDeselectAllBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mZoneAdapter.deselectAllZones();
                    mZoneAdapter.notifyDataSetChanged();
                }
            });

            // The divider is shown only together with the two buttons.
            view.findViewById(R.id.buttons_divider).setVisibility(View.VISIBLE);
        }

        mRecyclerView = view.findViewById(R.id.zones_list);

        mZoneAdapter = new ZoneAdapter(mZoneItems);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mZoneAdapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selection so it survives recreation; onCreateDialog reads it back.
        outState.putSerializable("STATUS", mZoneAdapter.getStatus());
    }

    @Override
    protected void positiveButtonClicked() {
        if (mZoneAdapter.getStatus() != null) {
            Bundle extras = getArguments().getBundle("extra_args");
            if (extras == null) {
                extras = new Bundle();
            }
            // The result is the set of zone ids, not list positions.
            extras.putSerializable("selected_multi_choice_items", mZoneAdapter.getStatus());
            getArguments().putBundle("extra_args", extras);
        }
    }

    /**
     * Holds the selection: status contains the ids of the zones currently checked and is the
     * single source for binding rows, saving state and building the result.
     */
    public class ZoneAdapter extends RecyclerView.Adapter<ZoneAdapter.ViewHolder> {

        private final ArrayList<IrrigationZoneItem> zones;
        private final HashSet<Integer> status;

        public ZoneAdapter(ArrayList<IrrigationZoneItem> zones) {
            this.zones = zones;
            this.status = new HashSet<>();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            LinearLayout listRowZoneItem = (LinearLayout) inflater.inflate(R.layout.irrigation_select_zones_row, parent, false);

            return new ViewHolder(listRowZoneItem);
        }

        @Override
        public void onBindViewHolder(final ZoneAdapter.ViewHolder holder, int position) {
            final IrrigationZoneItem zoneItem = zones.get(position);
            final int zoneId = zoneItem.getZoneId();

            // Each checkbox takes its zone id as its view id.
            holder.zoneCheckBox.setId(zoneId);
            holder.zoneCheckBox.setText(zoneItem.getZoneName());

            if (zoneItem.isEnabled()) {
                holder.zoneCheckBox.setEnabled(true);
                // Enabled rows take their checked state from status on every bind, so rebinding
                // after the set changes redraws each row correctly.
                holder.zoneCheckBox.setChecked(status.contains(zoneId));

                holder.zoneCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (holder.zoneCheckBox.isChecked()) {
                            holder.zoneCheckBox.setChecked(true);
                            // In single select, checking a zone reduces the set to that one id and
                            // rebinds every row, which unchecks the zone chosen before. For
                            // example, {2} becomes {5} after a tap on zone 5.
                            if (!mAllowMultiSelect) {
                                status.clear();
                                status.add(zoneId);
                                notifyDataSetChanged();
                            } else {
                                status.add(zoneId);
                            }
                        } else {
                            holder.zoneCheckBox.setChecked(false);
                            // Unchecking removes the id in both modes, so single select can end
                            // with an empty set.
                            status.remove(Integer.valueOf(zoneId));
                        }
                    }
                });
            } else {
                // Disabled zones always show unchecked and cannot be toggled, whatever ids status
                // holds.
                holder.zoneCheckBox.setEnabled(false);
                holder.zoneCheckBox.setOnCheckedChangeListener(null);
                holder.zoneCheckBox.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows as empty.
            if (zones == null) {
                return 0;
            } else {
                return zones.size();
            }
        }

        /**
         * Only enabled zones are added, and ids already in the set stay. For example, with zones 1
         * and 3 enabled and zone 2 disabled, the set becomes {1, 3}.
         */
        public void selectAllZones() {
            for (IrrigationZoneItem zone : zones) {
                if (zone.isEnabled()) {
                    status.add(zone.getZoneId());
                }
            }
        }

        /**
         * Clears every id, including ids of disabled zones that came from the initial selection.
         */
        public void deselectAllZones() {
            status.clear();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final CheckBox zoneCheckBox;

            public ViewHolder(View itemView) {
                super(itemView);
                zoneCheckBox = itemView.findViewById(R.id.zones_checkbox_list_item);
            }
        }

        public HashSet<Integer> getStatus() {
            return status;
        }

        /**
         * Merges the given ids into the existing set rather than replacing it.
         */
        public void setStatus(HashSet<Integer> status) {
            for (Integer id : status) {
                this.status.add(id);
            }
        }
    }
}
