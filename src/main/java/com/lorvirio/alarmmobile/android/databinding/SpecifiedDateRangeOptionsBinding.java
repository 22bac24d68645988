/*
 * Binds a date and time range layout whose root ConstraintLayout also serves as the wrapper field.
 * No inflate method is offered, so callers must pass a view that is already inflated. bind checks
 * four text views in this order: date end, date start, time end, time start. It returns a binding
 * only when all four are present and otherwise throws on the first one that is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SpecifiedDateRangeOptionsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AlarmTextView specifiedDateRangeEnd;
    public final AlarmTextView specifiedDateRangeStart;
    /**
     * Holds the same object as rootView, because bind assigns the cast root to both fields.
     */
    public final ConstraintLayout specifiedDateRangeWrapper;
    public final AlarmTextView specifiedTimeRangeEnd;
    public final AlarmTextView specifiedTimeRangeStart;

    private SpecifiedDateRangeOptionsBinding(ConstraintLayout rootView, AlarmTextView specifiedDateRangeEnd, AlarmTextView specifiedDateRangeStart, ConstraintLayout specifiedDateRangeWrapper, AlarmTextView specifiedTimeRangeEnd, AlarmTextView specifiedTimeRangeStart) {
        this.rootView = rootView;
        this.specifiedDateRangeEnd = specifiedDateRangeEnd;
        this.specifiedDateRangeStart = specifiedDateRangeStart;
        this.specifiedDateRangeWrapper = specifiedDateRangeWrapper;
        this.specifiedTimeRangeEnd = specifiedTimeRangeEnd;
        this.specifiedTimeRangeStart = specifiedTimeRangeStart;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SpecifiedDateRangeOptionsBinding bind(View rootView) {
        int id = R.id.specified_date_range_end;
        AlarmTextView specifiedDateRangeEnd = (AlarmTextView) ViewBindings.findChildViewById(rootView, id);
        if (specifiedDateRangeEnd != null) {
            id = R.id.specified_date_range_start;
            AlarmTextView specifiedDateRangeStart = (AlarmTextView) ViewBindings.findChildViewById(rootView, id);
            if (specifiedDateRangeStart != null) {
                // This needs no lookup because the wrapper is the root itself. As a result, id
                // keeps its previous value, and the wrapper can never be the cause of the
                // exception.
                ConstraintLayout specifiedDateRangeWrapper = (ConstraintLayout) rootView;
                id = R.id.specified_time_range_end;
                AlarmTextView specifiedTimeRangeEnd = (AlarmTextView) ViewBindings.findChildViewById(rootView, id);
                if (specifiedTimeRangeEnd != null) {
                    id = R.id.specified_time_range_start;
                    AlarmTextView specifiedTimeRangeStart = (AlarmTextView) ViewBindings.findChildViewById(rootView, id);
                    if (specifiedTimeRangeStart != null) {
                        return new SpecifiedDateRangeOptionsBinding((ConstraintLayout) rootView, specifiedDateRangeEnd, specifiedDateRangeStart, specifiedDateRangeWrapper, specifiedTimeRangeEnd, specifiedTimeRangeStart);
                    }
                }
            }
        }
        // The resource name comes from the last ID assigned. For example, if only the time range
        // end is missing, id equals specified_time_range_end and that name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
