/*
 * Fills a wellness card that compares the latest day's activity count with its average. refresh
 * finds the newest non-negative daily value and hides the card when there are fewer than seven
 * values or no such value. Otherwise it sets the title, the average text and a colored tooltip
 * whose horizontal place follows a z-score clamped to plus or minus three. WellnessHelper supplies
 * every string and color used here.
 */
package com.lorvirio.alarmmobile.android.feature.wellness;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessBehaviorItem;

import java.util.Calendar;
import java.util.Date;

public class ActivityAverageViewHolder {
    // Minimum number of days of behavior values needed to show the average
    private static final int ACTIVITY_AVERAGE_NUM_DAYS_THRESHOLD = 7;

    private final View view;
    private final TextView titleView;
    private final TextView behaviorAverage;
    private final TextView tooltip;
    private final Context context;
    private final WellnessHelper helper;

    /**
     * Looks up the child views once so each refresh only updates them.
     */
    public ActivityAverageViewHolder(View view) {
        context = view.getContext();
        helper = WellnessHelper.get(context);
        this.view = view;
        titleView = view.findViewById(R.id.wellness_average_title);
        behaviorAverage = view.findViewById(R.id.card_wellness_page_average);
        tooltip = view.findViewById(R.id.tooltip_text);
    }

    public void refresh(WellnessBehaviorItem yesterdaysBehaviorItem, Date yesterdaysBehaviorDate) {
        // Starts at now, or at the given date, and moves back one day for each trailing negative
        // value skipped, so it ends on the date of the value shown.
        Calendar noDataDate = Calendar.getInstance();

        if (yesterdaysBehaviorDate != null) {
            noDataDate.setTime(yesterdaysBehaviorDate);
        }

        int numDays = yesterdaysBehaviorItem != null ?
                yesterdaysBehaviorItem.getBehaviorValues().size() : 0;
        int mostRecentNonNegativeDay = numDays - 1;
        // Negative values count as days with no data; if every value is negative the index ends at
        // -1.
        while (mostRecentNonNegativeDay >= 0 && yesterdaysBehaviorItem.getBehaviorValues().get(mostRecentNonNegativeDay) < 0) {
            --mostRecentNonNegativeDay;
            noDataDate.add(Calendar.DAY_OF_MONTH, -1);
        }
        // Both checks are needed: the length check alone would let an all-negative list through,
        // and the get below would then use index -1.
        boolean hasEnoughData = numDays >= ACTIVITY_AVERAGE_NUM_DAYS_THRESHOLD && mostRecentNonNegativeDay >= 0;
        view.setVisibility(hasEnoughData ? View.VISIBLE : View.GONE);

        if (hasEnoughData) {
            titleView.setText(helper.getTitle(noDataDate.getTime()));
            int eventToday = yesterdaysBehaviorItem.getBehaviorValues().get(mostRecentNonNegativeDay);
            double eventAverage = yesterdaysBehaviorItem.getBehaviorAverage();
            double standardDeviation = yesterdaysBehaviorItem.getBehaviorStandardDeviation();
            // Positive when today is below the average; a zero deviation gives 0, which is green
            // and puts the tooltip in the middle.
            double eventZScore = standardDeviation != 0.0 ? ((eventAverage - eventToday) / standardDeviation) :
                    0.0;

            if (eventZScore > 3.0) {
                eventZScore = 3.0;
            } else if (eventZScore < -3.0) {
                eventZScore = -3.0;
            }

            int behaviorColor = helper.getBehaviorColor(eventZScore);

            behaviorAverage.setText(context.getResources().getString(R.string.wellness_daily_average_text, eventAverage));
            tooltip.setText(String.valueOf(eventToday));
            tooltip.getBackground().setColorFilter(behaviorColor, PorterDuff.Mode.MULTIPLY);

            // Negated so above-average days sit to the right. Example: today 12, average 10,
            // deviation 2 gives z -1, then position (1+3)/6 ≈ 0.67.
            double tooltipPosition = getTooltipPercentage(eventZScore*-1.0);

            LinearLayout tooltipContainer = view.findViewById(R.id.tooltip_container);
            View padding1 = new View(context);
            // The two zero-size paddings split the spare width by weights position and 1 -
            // position, pushing the tooltip to that fraction of the row.
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, 0, (float)tooltipPosition);
            padding1.setLayoutParams(param1);

            View padding2 = new View(context);
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, 0, 1.0f - (float)tooltipPosition);
            padding2.setLayoutParams(param2);

            // Clears the children from an earlier refresh so the row stays exactly padding,
            // tooltip, padding.
            tooltipContainer.removeAllViews();
            tooltipContainer.addView(padding1);
            tooltipContainer.addView(tooltip);
            tooltipContainer.addView(padding2);

            view.setContentDescription(helper.getActivityAverageAccessibility(eventToday,
                    helper.getActivityType(eventZScore * -1.0),
                    eventAverage,
                    noDataDate.getTime()));
        }
    }

    /**
     * Maps -3..3 linearly onto 0..1; callers pass clamped scores, so the result stays in that
     * range.
     */
    private double getTooltipPercentage(double value) {
        return (1*(value-(-3.0))/(3.0-(-3.0)));
    }
}
