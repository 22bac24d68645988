/*
 * Card footer for sensor status. The constructor inflates a header layout and a content layout and
 * finds the SensorStatusView inside the content. updateUi then passes it the sensor presentables
 * and the selected partitions. The footer can always open, and its open and header activation
 * hooks do nothing.
 */
package com.lorvirio.alarmmobile.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionItem;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable;
import com.lorvirio.alarmmobile.android.feature.security.view.SensorStatusView;

import java.util.ArrayList;
import java.util.List;

public class SensorsCardFooter implements CardFooter {

    private final LinearLayout mCardFooterHeader;
    private final LinearLayout mCardFooterContent;
    private final SensorStatusView mSensorsStatusView;

    public SensorsCardFooter(Context context, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // The header is inflated against the parent, with false for attach. It gets layout
        // parameters that suit the parent but is not added to it, so the caller must attach it.
        mCardFooterHeader = (LinearLayout) inflater.inflate(R.layout.card_sensors_footer_header_layout, parent, false);

        // The content has no parent during inflation, so its root layout attributes are not turned
        // into layout parameters.
        mCardFooterContent = (LinearLayout) inflater.inflate(R.layout.card_sensors_footer_content_layout, null);

        mSensorsStatusView = mCardFooterContent.findViewById(R.id.footer_content_list);
    }

    public void updateUi(ArrayList<SensorStatusPresentable> devicePresentables, List<PartitionItem> selectedPartitions) {
        // The third argument is passed as null for every call from this footer.
        mSensorsStatusView.setSensorsUI(devicePresentables, selectedPartitions, null);
    }

    @Override
    public View getHeader() {
        return mCardFooterHeader;
    }

    @Override
    public View getContent() {
        return mCardFooterContent;
    }

    @Override
    public void onOpen() {

    }

    @Override
    public boolean canOpen() {
        return true;
    }

    @Override
    public void activateHeader() {
    }

    @Override
    public void deactivateHeader() {
    }

}
