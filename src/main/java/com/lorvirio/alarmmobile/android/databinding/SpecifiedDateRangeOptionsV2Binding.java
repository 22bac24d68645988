/*
 * Binds the second version of the date and time range layout, in which the range fields are
 * buttons, alongside two labels, a barrier, a guideline and two nested divider bindings. Only bind
 * exists, and it takes an already inflated root. bind walks ten child IDs in a fixed order and
 * wraps each divider view in its own ListDividerBinding as soon as it is found. It reuses the root
 * as the wrapper and returns only when every lookup succeeds; otherwise it throws naming the ID
 * that failed. The declaration order of the fields differs from the lookup order.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SpecifiedDateRangeOptionsV2Binding implements ViewBinding {
    public final Barrier barrierStart;
    /**
     * The divider fields hold nested bindings rather than raw views. To reach the divider view
     * itself, call getRoot on the nested binding.
     */
    public final ListDividerBinding dividerMiddle;
    public final ListDividerBinding dividerTop;
    public final AlarmTextView endTextLabel;
    private final ConstraintLayout rootView;
    public final DefaultButton specifiedDateRangeEnd;
    public final DefaultButton specifiedDateRangeStart;
    public final ConstraintLayout specifiedDateRangeWrapper;
    public final DefaultButton specifiedTimeRangeEnd;
    public final DefaultButton specifiedTimeRangeStart;
    public final AlarmTextView startTextLabel;
    public final Guideline verticalGuideline30Percent;

    /**
     * The constructor's parameter order is the one bind uses when it builds the binding.
     * Reordering these parameters therefore means changing the call at the end of bind as well.
     */
    private SpecifiedDateRangeOptionsV2Binding(ConstraintLayout rootView, Barrier barrierStart, ListDividerBinding dividerMiddle, ListDividerBinding dividerTop, AlarmTextView endTextLabel, DefaultButton specifiedDateRangeEnd, DefaultButton specifiedDateRangeStart, ConstraintLayout specifiedDateRangeWrapper, DefaultButton specifiedTimeRangeEnd, DefaultButton specifiedTimeRangeStart, AlarmTextView startTextLabel, Guideline verticalGuideline30Percent) {
        this.rootView = rootView;
        this.barrierStart = barrierStart;
        this.dividerMiddle = dividerMiddle;
        this.dividerTop = dividerTop;
        this.endTextLabel = endTextLabel;
        this.specifiedDateRangeEnd = specifiedDateRangeEnd;
        this.specifiedDateRangeStart = specifiedDateRangeStart;
        this.specifiedDateRangeWrapper = specifiedDateRangeWrapper;
        this.specifiedTimeRangeEnd = specifiedTimeRangeEnd;
        this.specifiedTimeRangeStart = specifiedTimeRangeStart;
        this.startTextLabel = startTextLabel;
        this.verticalGuideline30Percent = verticalGuideline30Percent;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SpecifiedDateRangeOptionsV2Binding bind(View rootView) {
        // The barrier is checked first. So if the layout lacks the barrier, the message names
        // barrier_start even when later views are also missing.
        int id = R.id.barrier_start;
        Barrier barrierStart = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (barrierStart != null) {
            id = R.id.divider_middle;
            View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
            if (dividerMiddle != null) {
                // ListDividerBinding.bind runs before the remaining lookups. Any exception it
                // raises for the divider's own contents therefore surfaces here, ahead of a
                // missing label or button further down.
                ListDividerBinding dividerMiddleBinding = ListDividerBinding.bind(dividerMiddle);
                id = R.id.divider_top;
                View dividerTop = ViewBindings.findChildViewById(rootView, id);
                if (dividerTop != null) {
                    ListDividerBinding dividerTopBinding = ListDividerBinding.bind(dividerTop);
                    id = R.id.end_text_label;
                    AlarmTextView endTextLabel = (AlarmTextView) ViewBindings.findChildViewById(rootView, id);
                    if (endTextLabel != null) {
                        id = R.id.specified_date_range_end;
                        DefaultButton specifiedDateRangeEnd = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
                        if (specifiedDateRangeEnd != null) {
                            id = R.id.specified_date_range_start;
                            DefaultButton specifiedDateRangeStart = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
                            if (specifiedDateRangeStart != null) {
                                // The wrapper is the root cast again, with no lookup, so id still
                                // holds specified_date_range_start at this point.
                                ConstraintLayout specifiedDateRangeWrapper = (ConstraintLayout) rootView;
                                id = R.id.specified_time_range_end;
                                DefaultButton specifiedTimeRangeEnd = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
                                if (specifiedTimeRangeEnd != null) {
                                    id = R.id.specified_time_range_start;
                                    DefaultButton specifiedTimeRangeStart = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
                                    if (specifiedTimeRangeStart != null) {
                                        id = R.id.start_text_label;
                                        AlarmTextView startTextLabel = (AlarmTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (startTextLabel != null) {
                                            // The guideline is checked last. A layout missing both
                                            // a button and the guideline therefore reports the
                                            // button.
                                            id = R.id.vertical_guideline_30_percent;
                                            Guideline verticalGuideline30Percent = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                            if (verticalGuideline30Percent != null) {
                                                // The Barrier and the Guideline are ConstraintLayout
                                                // helper views but are still mandatory here.
                                                // Removing either from the layout makes bind throw.
                                                return new SpecifiedDateRangeOptionsV2Binding((ConstraintLayout) rootView, barrierStart, dividerMiddleBinding, dividerTopBinding, endTextLabel, specifiedDateRangeEnd, specifiedDateRangeStart, specifiedDateRangeWrapper, specifiedTimeRangeEnd, specifiedTimeRangeStart, startTextLabel, verticalGuideline30Percent);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The name is resolved from whichever ID was assigned last. For example, a missing
        // start_text_label reports that ID, because every earlier check passed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
