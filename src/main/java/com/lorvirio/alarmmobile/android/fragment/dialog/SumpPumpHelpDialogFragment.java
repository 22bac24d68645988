/*
 * Shows a fixed help list of sump pump states in a MaterialDialog with an okay button. newInstance
 * stores the button text, title, listener tag and request code in the arguments. onCreateDialog
 * inflates a ListView whose adapter matches three resource arrays by position. The adapter tints
 * each glyph with a color chosen from the row's position.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

/**
 * Dialog fragment for displaying sump pump glyph information
 */
public class SumpPumpHelpDialogFragment extends AlarmDialogFragmentNew {
    public static SumpPumpHelpDialogFragment newInstance(DialogListener listener, int requestCode) {
        SumpPumpHelpDialogFragment fragment = new SumpPumpHelpDialogFragment();
        Bundle args = new Bundle();
        // The okay button's text is stored under the base class key, and onCreateDialog passes it
        // to initButtons along with the rest of the arguments.
        args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.okay);
        args.putString("tag", listener.getListenerTag());
        args.putInt("title_resource_id", R.string.water_sump_pump_help);
        args.putInt("request_code", requestCode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        Bundle args = getArguments();

        builder.customView(getCustomView(), false);

        initButtons(args, builder);

        setTitle(args, builder);

        return builder.build();
    }

    /**
     * The three resource arrays are matched by index, so row n shows title n, description n and
     * glyph n. The row count comes from the titles array, so the other two arrays need at least as
     * many entries in the same order.
     */
    private View getCustomView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sump_pump_help_dialog, null);

        ListView listView = view.findViewById(R.id.sump_pump_help_dialog_item_list);
        listView.setAdapter(new SumpPumpHelpAdapter(
                getResources().getStringArray(R.array.water_sump_pump_titles),
                getResources().getStringArray(R.array.water_sump_pump_descriptions),
                Utils.typedArrayToResourceIdArray(R.array.sump_pump_help_glyphs, getResources())));
        return view;
    }

    private class SumpPumpHelpAdapter extends BaseAdapter {

        /**
         * These constants are positions of the state rows in the resource arrays. getView uses
         * them only to choose each glyph's tint.
         */
        private final int SUMP_PUMP_CRITICAL_MALFUNCTION = 0;
        private final int SUMP_PUMP_CRITICAL_IDLE = 1;
        private final int SUMP_PUMP_POSSIBLE_ISSUE = 2;
        private final int SUMP_PUMP_NORMAL = 3;
        private final int SUMP_PUMP_IDLE = 4;

        private final String[] mmTitles;
        private final String[] mmEntries;
        private final int[] mmGlyphs;
        private final LayoutInflater mmInflater;

        public SumpPumpHelpAdapter(String[] titles, String[] entries, int[] glyphs) {
            this.mmInflater = LayoutInflater.from(getActivity());
            this.mmTitles = titles;
            this.mmEntries = entries;
            this.mmGlyphs = glyphs;
        }

        @Override
        public int getCount() {
            return mmTitles.length;
        }

        @Override
        public Object getItem(int position) {
            return null; // unused
        }

        @Override
        public long getItemId(int position) {
            return 0; // unused
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                // Rows reuse the what's-new item layout and its view ids. A recycled convertView
                // is refilled rather than inflated again.
                view = mmInflater.inflate(R.layout.whats_new_item, null);
            }

            TextView title = view.findViewById(R.id.whats_new_item_title);
            TextView entry = view.findViewById(R.id.whats_new_item_entry);
            ImageView glyph = view.findViewById(R.id.whats_new_item_glyph);

            // Normal is the fallback color, so any position past the five known states is tinted
            // as normal.
            int colorResource = R.color.sump_pump_normal;

            switch (position) {
                case SUMP_PUMP_CRITICAL_MALFUNCTION:
                case SUMP_PUMP_CRITICAL_IDLE:
                    colorResource = R.color.sump_pump_critical;
                    break;

                case SUMP_PUMP_IDLE:
                    colorResource = R.color.sump_pump_idle;
                    break;
                case SUMP_PUMP_NORMAL:
                case SUMP_PUMP_POSSIBLE_ISSUE:
                    // Position 2 is not the normal row, so it gets the possible-issue color, while
                    // position 3 gets the normal color.
                    colorResource = position == SUMP_PUMP_NORMAL ? R.color.sump_pump_normal : R.color.sump_pump_possible_issue;
                    break;
            }

            title.setText(mmTitles[position]);
            entry.setText(mmEntries[position]);
            glyph.setImageResource(mmGlyphs[position]);

            // The tint is set on every bind, so a recycled view never keeps the previous row's
            // color.
            BaseBrandingUtils.setImageViewTint(glyph, ContextCompat.getColor(requireContext(), colorResource));

            return view;
        }
    }
}
