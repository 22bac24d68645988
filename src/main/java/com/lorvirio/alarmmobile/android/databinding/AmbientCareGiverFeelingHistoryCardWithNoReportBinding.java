/*
 * Binds a CardView-rooted layout to typed fields for a linear container, a date text and a text
 * for the case with no report. Like the card with events, it uses the IDs feeling_report_card and
 * feeling_status_date, but its third child is the no_report text. inflate builds the layout
 * detached, attaches it if asked and calls bind, which constructs the object only when all three
 * lookups succeed. Otherwise it throws a NullPointerException naming the first absent ID.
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
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientCareGiverFeelingHistoryCardWithNoReportBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final LinearLayout feelingReportCard;

    @NonNull
    public final AlarmTextView feelingStatusDate;

    /**
     * This text takes the place of the status item view that the card with events binds.
     */
    @NonNull
    public final AlarmTextView noReport;

    private AmbientCareGiverFeelingHistoryCardWithNoReportBinding(@NonNull CardView rootView,
            @NonNull LinearLayout feelingReportCard, @NonNull AlarmTextView feelingStatusDate,
            @NonNull AlarmTextView noReport) {
        this.rootView = rootView;
        this.feelingReportCard = feelingReportCard;
        this.feelingStatusDate = feelingStatusDate;
        this.noReport = noReport;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AmbientCareGiverFeelingHistoryCardWithNoReportBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ambient_care_giver_feeling_history_card_with_no_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AmbientCareGiverFeelingHistoryCardWithNoReportBinding bind(@NonNull View rootView) {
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

            // This is the last lookup, so reaching the constructor means every child was found.
            id = R.id.no_report;
            AlarmTextView noReport = ViewBindings.findChildViewById(rootView, id);
            if (noReport == null) {
                break missingId;
            }

            // The CardView cast happens only here, so a root of another type throws
            // ClassCastException, not the missing-view error.
            return new AmbientCareGiverFeelingHistoryCardWithNoReportBinding((CardView) rootView,
                    feelingReportCard, feelingStatusDate, noReport);
        }
        // id still holds the ID whose lookup returned null, and getResourceName turns it into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
