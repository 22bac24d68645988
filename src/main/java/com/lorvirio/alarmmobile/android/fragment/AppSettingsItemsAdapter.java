/*
 * Binds SettingItem objects to rows inflated from basic_settings_layout for the settings
 * RecyclerView. Each bind sets the title, shows or hides the subtitle and detail text, and wires
 * or clears the row's click handling. Both branches of each choice are always applied, because
 * holders are reused across positions.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.util.ViewExtensionsKt;

import java.util.ArrayList;

/**
 * Used with AppSettingsFragment to manage the list of settings
 */
public class AppSettingsItemsAdapter extends RecyclerView.Adapter<AppSettingsItemsAdapter.ViewHolder>
{
    /**
     * Stays null until setSettingsList is called; getItemCount reports 0 items in that case.
     */
    private ArrayList<SettingItem> mmSettingsList;

    /**
     * Keeps the caller's list reference as is and does not notify observers, so changes appear
     * only when the RecyclerView next lays out.
     */
    public void setSettingsList(ArrayList<SettingItem> settingsList)
    {
        mmSettingsList = settingsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {

        final ViewGroup listRow = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.basic_settings_layout, parent, false);

        return new ViewHolder(listRow);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // The item is captured as final so the click listener below calls performClick on this
        // row's item.
        final SettingItem item = mmSettingsList.get(position);

        holder.mmName.setText(item.getTitle());

        // The subtitle is an int passed to setText, so it is a resource id; 0 or less means the
        // item has no subtitle and the view is hidden.
        if (item.getSubtitle() > 0)
        {
            holder.mmSubtitle.setVisibility(View.VISIBLE);
            holder.mmSubtitle.setText(item.getSubtitle());
        }
        else
        {
            holder.mmSubtitle.setVisibility(View.GONE);
        }

        // Both null and empty text hide the detail view, so a row never shows a blank detail line.
        if (item.getDetailText() != null && !item.getDetailText().isEmpty())
        {
            holder.mmDetailText.setVisibility(View.VISIBLE);
            holder.mmDetailText.setText(item.getDetailText());
        }
        else
        {
            holder.mmDetailText.setVisibility(View.GONE);
        }

        // The listener is replaced or removed on every bind. Otherwise a reused row could keep the
        // previous item's listener and clickable state.
        if (item.isClickable())
        {
            holder.mmRow.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    item.performClick();
                }
            });

            holder.mmRow.setClickable(true);
            ViewExtensionsKt.setEnabledAndAlpha(holder.mmRow, true);
        }
        else
        {
            holder.mmRow.setOnClickListener(null);
            holder.mmRow.setClickable(false);
            ViewExtensionsKt.setEnabledAndAlpha(holder.mmRow, false);
        }
    }

    @Override
    public int getItemCount()
    {
        if (mmSettingsList == null)
        {
            return 0;
        }
        return mmSettingsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * TextView for name.
         */
        private final TextView mmName;

        /**
         * TextView for subtitle.
         */
        private final TextView mmSubtitle;

        /**
         * TextView for detail text.
         */
        private final TextView mmDetailText;

        /**
         * Root view for the row.
         */
        private final ViewGroup mmRow;

        public ViewHolder(@NonNull ViewGroup itemView)
        {
            super(itemView);
            mmName = itemView.findViewById(R.id.settings_title);
            mmSubtitle = itemView.findViewById(R.id.settings_subtitle);
            // The detail text is shown in the view whose id is settings_category.
            mmDetailText = itemView.findViewById(R.id.settings_category);
            mmRow = itemView;
        }
    }
}
