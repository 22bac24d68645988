/*
 * Shows an alarm status line above an optional list of alarm rows, using a layout inflated into
 * this LinearLayout. Construction finds the status text, chevron and list container, then reads
 * three boolean XML attributes into flags. setAlarms reads those flags to choose chevron
 * visibility, row count and row truncation, and clearAlarms hides the view and empties the list. A
 * setter change takes effect at the next setAlarms call.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmStatusPresentable;

import java.util.ArrayList;

/**
 * Displays a custom alarm header.
 */

public class AdtAlarmView extends LinearLayout {

    private View mAlarmStatusChevron;
    private TextView mAlarmsText;
    private LinearLayout mAlarmsListLinearLayout;
    private boolean mShowAllAlarms;
    private boolean mCanShowChevron;
    private boolean mTruncateAlarmDesc;

    public AdtAlarmView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Passing this as the root attaches the inflated layout to this view, so the lookups below
        // search its children.
        View mainView = View.inflate(context, R.layout.adt_security_alarm_layout, this);

        mAlarmsText = mainView.findViewById(R.id.alarm_status_text);
        mAlarmStatusChevron = mainView.findViewById(R.id.alarm_status_chevron);
        mAlarmsListLinearLayout = mainView.findViewById(R.id.security_alarm_list);

        if (attributeSet != null) {
            TypedArray styledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.AdtAlarmView);
            final int typedArrayCount = styledAttributes.getIndexCount();

            // Walks only the attributes actually set in XML, so an attribute left out of the XML
            // leaves its flag at false.
            for (int i = 0; i < typedArrayCount; i++) {
                final int attribute = styledAttributes.getIndex(i);

                if (attribute == R.styleable.AdtAlarmView_showAllAlarms) {
                    setShowAllAlarms(styledAttributes.getBoolean(attribute, true));
                } else if (attribute == R.styleable.AdtAlarmView_canShowStatusChevron) {
                    setCanShowChevron(styledAttributes.getBoolean(attribute, false));
                } else if (attribute == R.styleable.AdtAlarmView_truncateLongAlarmDesc) {
                    setTruncateAlarmDesc(styledAttributes.getBoolean(attribute, false));
                }
            }

            styledAttributes.recycle();
        }
    }

    /**
     * Both arguments must be non-null, since the status and the list size are read without checks.
     * Rows from a previous call are removed before new ones are added, so calls do not stack.
     */
    public void setAlarms(AlarmStatusPresentable status, ArrayList<AlarmPresentable> alarmPresentables) {
        setVisibility(View.VISIBLE);
        mAlarmsText.setText(status.getStatus());

        mAlarmsListLinearLayout.removeAllViews();
        // Exactly one alarm is shown by the status text alone, so the list and chevron are hidden.
        // An empty list takes the else branch and ends with a visible list that has no rows.
        if (alarmPresentables.size() == 1) {
            mAlarmsListLinearLayout.setVisibility(View.GONE);
            mAlarmStatusChevron.setVisibility(View.GONE);
        } else {
            if (mCanShowChevron) {
                mAlarmStatusChevron.setVisibility(View.VISIBLE);
            }
            // For example, six alarms with mShowAllAlarms false gives min(6, 4) = 4 rows, while
            // three alarms gives 3.
            int alarmCount = mShowAllAlarms ? alarmPresentables.size() : Math.min(alarmPresentables.size(), 4);
            for (int i = 0; i < alarmCount; i++) {
                AlarmPresentable alarmPresentable = alarmPresentables.get(i);

                // Giving the list as parent without attaching lets the row take layout params from
                // that container, and addView below attaches it.
                View alarmItem = LayoutInflater.from(getContext()).inflate(R.layout.adt_alarm_list_item, mAlarmsListLinearLayout, false);
                TextView alarmText = alarmItem.findViewById(R.id.adt_alarm_row_text);

                if (mTruncateAlarmDesc) {
                    alarmText.setMaxLines(1);
                    alarmText.setEllipsize(TextUtils.TruncateAt.END);
                }

                alarmText.setText(alarmPresentable.getPrimaryText());
                alarmText.setAlpha(alarmPresentable.getAlpha());
                mAlarmsListLinearLayout.addView(alarmItem);
            }
            mAlarmsListLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides this whole view, and the next setAlarms makes it visible again.
     */
    public void clearAlarms() {
        setVisibility(View.GONE);

        mAlarmsListLinearLayout.removeAllViews();
    }

    public void setShowAllAlarms(boolean showAllAlarms) {
        mShowAllAlarms = showAllAlarms;
    }

    public void setCanShowChevron(boolean canShowStatusChevron) {
        mCanShowChevron = canShowStatusChevron;
    }

    public void setTruncateAlarmDesc(boolean truncateLongAlarmDesc) {
        mTruncateAlarmDesc = truncateLongAlarmDesc;
    }
}
