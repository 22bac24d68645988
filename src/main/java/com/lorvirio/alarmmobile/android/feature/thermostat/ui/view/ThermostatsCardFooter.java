/*
 * Builds the expandable footer of a thermostats card: a header with a rotating arrow, and a
 * content panel whose list updateUi rebuilds from scratch. The list holds a title and divider,
 * then each thermostat followed by its paired sensors indented beneath it, then any unpaired
 * sensors under a second title. Each row is a newly inflated layout bound once through
 * TemperatureSensorViewHolder rather than a recycled list item.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.view.BaseCardFooter;
import com.lorvirio.alarmmobile.android.view.CardFooter;
import com.lorvirio.alarmmobile.commonui.util.ViewUtils;

import java.util.ArrayList;

public class ThermostatsCardFooter extends BaseCardFooter implements CardFooter {
    private final Context mContext;
    private final LinearLayout mCardFooterHeader;
    private final LinearLayout mCardFooterContent;
    private final LinearLayout mFooterContentList;

    public ThermostatsCardFooter(final Context context, final ViewGroup parent) {
        mContext = context;

        final LayoutInflater inflater = LayoutInflater.from(context);
        // The header is inflated against the parent for layout parameters but not attached. The
        // content has no parent, so its root layout parameters from XML are not applied here.
        mCardFooterHeader = (LinearLayout) inflater.inflate(R.layout.card_footer_tab_rotating_arrow_layout, parent, false);
        mCardFooterContent = (LinearLayout) inflater.inflate(R.layout.card_thermostats_footer_content_layout, null);
        mFooterContentList = mCardFooterContent.findViewById(R.id.footer_content_list);
    }

    public void updateUi(final ArrayList<ThermostatItem> thermostats, final ArrayList<RemoteTemperatureSensorItem> rtsList) {
        // Clearing first lets repeated calls replace the rows instead of appending to them.
        mFooterContentList.removeAllViews();
        mFooterContentList.addView(createFooterSectionTitle(R.string.temperatures));
        mFooterContentList.addView(createDivider());

        for (ThermostatItem thermostat : thermostats) { // Display thermostats and their paired RTSs.
            mFooterContentList.addView(getThermostatRtsView(thermostat));

            // The whole sensor list is scanned once per thermostat. A sensor whose paired id
            // matches no thermostat and is not -1 appears in neither section.
            for (RemoteTemperatureSensorItem rtsItem : rtsList) { // RTSs associated with the current thermostat.
                if (rtsItem.getPairedDeviceId() == thermostat.getId()) {
                    // A paired sensor is marked selected when its id is in that thermostat's
                    // selected-sensor list.
                    final boolean isRtsSelected = thermostat.getSelectedRemoteTemperatureSensorIdsList().contains(rtsItem.getId());
                    mFooterContentList.addView(getRtsView(rtsItem, isRtsSelected));
                }
            }
        }

        // Display unpaired remote temperature sensors with titles.
        boolean firstUnpairedRts = true;
        for (RemoteTemperatureSensorItem rtsItem : rtsList) { // RTS not paired to anything.
            // -1 marks an unpaired sensor. These rows are still passed the indent flag, but the
            // holder indents only items reporting isPaired.
            if (rtsItem.getPairedDeviceId() == -1) {
                // The title is added once, just before the first unpaired row, and not at all when
                // there is none.
                if (firstUnpairedRts) {
                    mFooterContentList.addView(createFooterSectionTitle(R.string.unpaired_remote_temp_sensors));
                    firstUnpairedRts = false;
                }
                mFooterContentList.addView(getRtsView(rtsItem, false));
            }
        }
    }

    private View getThermostatRtsView(final ThermostatItem item) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.remote_temperature_sensor_view_holder, mFooterContentList, false);

        final TemperatureSensorViewHolder viewHolder = new TemperatureSensorViewHolder(view);
        // The thermostat counts as selected when its own id appears in its selected-sensor list.
        final boolean isSelected = item.getSelectedRemoteTemperatureSensorIdsList().contains(item.getId());

        viewHolder.update(item, isSelected);

        // Only the bound view is kept; the holder itself is dropped after this call.
        return viewHolder.itemView;
    }

    private View getRtsView(final RemoteTemperatureSensorItem rtsItem, final boolean isSelected) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.remote_temperature_sensor_view_holder, mFooterContentList, false);

        final TemperatureSensorViewHolder viewHolder = new TemperatureSensorViewHolder(view);

        // Display RTSs as indented.
        viewHolder.update(rtsItem, isSelected, true);

        return viewHolder.itemView;
    }

    private View createFooterSectionTitle(final int titleResId) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.card_thermostats_footer_section_title_layout, mFooterContentList, false);
        final TextView headerDescription = view.findViewById(R.id.header_description);
        headerDescription.setText(titleResId);
        return view;
    }

    private View createDivider() {
        return ViewUtils.createDivider(mContext);
    }

    @Override
    public View getHeader() {
        return mCardFooterHeader;
    }

    @Override
    public View getContent() {
        return mCardFooterContent;
    }

    /**
     * The header has no active or inactive state to show.
     */
    @Override
    public void activateHeader() {}

    @Override
    public void deactivateHeader() {}

    @Override
    public void onOpen() {
        // The inherited listener may be unset, so it is checked before notifying.
        if (mCardFooterListener != null) {
            mCardFooterListener.onFooterOpen();
        }
    }

    @Override
    public boolean canOpen() {
        return true;
    }

    public void setFooterHeaderContentDescription(final String description) {
        mCardFooterHeader.setContentDescription(description);
    }
}
