/*
 * Binds a CardView-rooted layout to typed fields for a linear container, a date text and an
 * AmbientFeelingStatusItemView. inflate builds the layout detached, attaches it by hand if asked
 * and calls bind. bind looks up the three child IDs in order, constructs the binding only if all
 * are found, and otherwise throws a NullPointerException naming the first absent ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientFeelingStatusItemView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientCareGiverFeelingHistoryCardWithEventsBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout feelingReportCard;

    @NonNull
    public final AlarmTextView feelingStatusDate;

    /**
     * A custom view type, so the layout must declare this exact class under feeling_status_item
     * for the typed lookup to match.
     */
    @NonNull
    public final AmbientFeelingStatusItemView feelingStatusItem;

    private AmbientCareGiverFeelingHistoryCardWithEventsBinding(@NonNull CardView rootView,
            @NonNull LinearLayout feelingReportCard, @NonNull AlarmTextView feelingStatusDate,
            @NonNull AmbientFeelingStatusItemView feelingStatusItem) {
        this.rootView = rootView;
        this.feelingReportCard = feelingReportCard;
        this.feelingStatusDate = feelingStatusDate;
        this.feelingStatusItem = feelingStatusItem;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AmbientCareGiverFeelingHistoryCardWithEventsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ambient_care_giver_feeling_history_card_with_events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AmbientCareGiverFeelingHistoryCardWithEventsBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            id = R.id.feeling_report_card;
            LinearLayout feelingReportCard = ViewBindings.findChildViewById(rootView, id);
            if (feelingReportCard == null) {
                break missingId;
            }

            id = R.id.feeling_status_date;
            AlarmTextView feelingStatusDate = ViewBindings.findChildViewById(rootView, id);
            if (feelingStatusDate == null) {
                break missingId;
            }

            id = R.id.feeling_status_item;
            AmbientFeelingStatusItemView feelingStatusItem = ViewBindings.findChildViewById(rootView, id);
            if (feelingStatusItem == null) {
                break missingId;
            }

            // The root is cast to CardView only here, so a root of another type fails with
            // ClassCastException after all children were found.
            return new AmbientCareGiverFeelingHistoryCardWithEventsBinding((CardView) rootView,
                    feelingReportCard, feelingStatusDate, feelingStatusItem);
        }
        // The resource name of the ID held at the break is put into the message so the absent view
        // can be identified.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
