/*
 * Shows the most recent history event on a wellness card: its description, when it happened and a
 * gray-tinted event icon. A null event switches the card to a no-recent-activity message.
 * WellnessHelper builds the date text and the spoken description.
 */
package com.lorvirio.alarmmobile.android.feature.wellness;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.history.HistoryHelperKt;
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem;

public class LastActivityViewHolder {
    private final View view;
    private final ImageView activityIcon;
    private final View activityTitle;
    private final TextView activityWhat;
    private final TextView activityWhen;
    private final WellnessHelper helper;

    public LastActivityViewHolder(View view) {
        helper = WellnessHelper.get(view.getContext());
        this.view = view;
        activityIcon = view.findViewById(R.id.activity_icon);
        activityTitle = view.findViewById(R.id.activity_title);
        activityWhat = view.findViewById(R.id.activity_what);
        activityWhen = view.findViewById(R.id.activity_when);
    }

    public void refresh(EventHistoryItem item) {
        // A null item means the empty state: icon and title hidden, when-text cleared, and the
        // no-activity text used both on screen and for accessibility.
        boolean hasRecentEvent = item != null;

        activityIcon.setVisibility(hasRecentEvent ? View.VISIBLE : View.GONE);
        activityTitle.setVisibility(hasRecentEvent ? View.VISIBLE : View.GONE);
        activityWhat.setText(hasRecentEvent ? item.getEventDescription() : helper.getNoRecentActivity());
        // Events from today show a time and older ones show a date; see WellnessHelper.
        activityWhen.setText(hasRecentEvent ? helper.getLastActivityDate(item.getEventDateParsed()) : null);
        view.setContentDescription(hasRecentEvent ? helper.getLastActivityAccessibility(item.getEventDescription(),
                                                                                                item.getEventDateParsed()) :
                                           helper.getNoRecentActivity());

        if (hasRecentEvent) {
            // The image and tint are set only for a real event; in the empty state the icon keeps
            // its old image but is hidden.
            activityIcon.setImageResource(HistoryHelperKt.getEventGlyph(item, item.getDeviceType()));
            ImageViewCompat.setImageTintList(activityIcon, ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), com.lorvirio.alarmmobile.commonui.R.color.gray_80)));
        }
    }
}
