/*
 * Binds a ConstraintLayout-rooted tile layout to typed fields for a progress view, a status text,
 * an icon and text for the no-data case, a content view and a nested header binding. inflate
 * creates the layout detached, optionally adds it to the parent and calls bind. bind checks each
 * child ID in order, wraps the header view in its own binding, and constructs the object only when
 * all six lookups succeed. Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientProgressBarView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientCareGiverBatteryTileViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AmbientProgressBarView batteryProgressBar;

    @NonNull
    public final AlarmTextView batteryStatus;

    @NonNull
    public final RtlImageView noBatteryDataIcon;

    @NonNull
    public final AlarmTextView noBatteryInfo;

    /**
     * Typed only as View, so a cast is needed to use it as any particular widget.
     */
    @NonNull
    public final View tileContent;

    /**
     * A nested binding for the view with ID tile_header, created inside bind.
     */
    @NonNull
    public final AmbientCareGiverTileHeaderBinding tileHeader;

    private AmbientCareGiverBatteryTileViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AmbientProgressBarView batteryProgressBar,
            @NonNull AlarmTextView batteryStatus, @NonNull RtlImageView noBatteryDataIcon,
            @NonNull AlarmTextView noBatteryInfo, @NonNull View tileContent,
            @NonNull AmbientCareGiverTileHeaderBinding tileHeader) {
        this.rootView = rootView;
        this.batteryProgressBar = batteryProgressBar;
        this.batteryStatus = batteryStatus;
        this.noBatteryDataIcon = noBatteryDataIcon;
        this.noBatteryInfo = noBatteryInfo;
        this.tileContent = tileContent;
        this.tileHeader = tileHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AmbientCareGiverBatteryTileViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ambient_care_giver_battery_tile_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so an absent child throws while the view is already in
        // the parent.
        return bind(root);
    }

    @NonNull
    public static AmbientCareGiverBatteryTileViewBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // id is updated before every lookup so that a break leaves it holding the ID that
            // failed.
            id = R.id.battery_progress_bar;
            AmbientProgressBarView batteryProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (batteryProgressBar == null) {
                break missingId;
            }

            id = R.id.battery_status;
            AlarmTextView batteryStatus = ViewBindings.findChildViewById(rootView, id);
            if (batteryStatus == null) {
                break missingId;
            }

            id = R.id.no_battery_data_icon;
            RtlImageView noBatteryDataIcon = ViewBindings.findChildViewById(rootView, id);
            if (noBatteryDataIcon == null) {
                break missingId;
            }

            id = R.id.no_battery_info;
            AlarmTextView noBatteryInfo = ViewBindings.findChildViewById(rootView, id);
            if (noBatteryInfo == null) {
                break missingId;
            }

            id = R.id.tile_content;
            View tileContent = ViewBindings.findChildViewById(rootView, id);
            if (tileContent == null) {
                break missingId;
            }

            id = R.id.tile_header;
            // The header is located as a plain View so its absence takes the common break path
            // before the nested bind is attempted.
            View tileHeader = ViewBindings.findChildViewById(rootView, id);
            if (tileHeader == null) {
                break missingId;
            }
            // The nested bind treats tileHeader as its root, and any exception it raises
            // propagates from here.
            AmbientCareGiverTileHeaderBinding tileHeaderBinding = AmbientCareGiverTileHeaderBinding.bind(tileHeader);

            return new AmbientCareGiverBatteryTileViewBinding((ConstraintLayout) rootView,
                    batteryProgressBar, batteryStatus, noBatteryDataIcon, noBatteryInfo, tileContent,
                    tileHeaderBinding);
        }
        // The numeric ID is turned into its resource name so the exception message identifies the
        // view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
