/*
 * Binds the wellness behavior screen, a ScrollView root, to typed references for its legend,
 * navigation arrows, page indicator, progress bar, time-frame label, scrollable content, divider
 * and ViewPager2. inflate inflates the layout and passes the root to bind. bind searches for ten
 * children one by one and calls the private constructor only when all are found, so a returned
 * binding has no null child field. Every field is final and set once, so the references belong to
 * that one view tree.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.viewpager.ViewPagerIconsLayout;

public final class WellnessFragmentBehaviorBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * Here the legend is a RelativeLayout, while the sensor-activity binding reads the same
     * legend_view ID as a ConstraintLayout, so code shared between the two screens must not assume
     * one type.
     */
    @NonNull
    public final RelativeLayout legendView;

    @NonNull
    public final LinearLayout navigationButtonsLayout;

    @NonNull
    public final ViewPagerIconsLayout pageIndicatorLayout;

    /**
     * Typed as a plain View, so only base View operations such as visibility are available without
     * a cast.
     */
    @NonNull
    public final View roomSensorDivider;

    @NonNull
    public final BrandedProgressBar wellnessActivityProgressBar;

    @NonNull
    public final LinearLayout wellnessNextArrow;

    @NonNull
    public final LinearLayout wellnessPrevArrow;

    @NonNull
    public final LinearLayout wellnessScrollableContent;

    @NonNull
    public final AlarmTextView wellnessTimeFrame;

    @NonNull
    public final ViewPager2 wellnessViewPager;

    private WellnessFragmentBehaviorBinding(@NonNull ScrollView rootView,
                                            @NonNull RelativeLayout legendView,
                                            @NonNull LinearLayout navigationButtonsLayout,
                                            @NonNull ViewPagerIconsLayout pageIndicatorLayout,
                                            @NonNull View roomSensorDivider,
                                            @NonNull BrandedProgressBar wellnessActivityProgressBar,
                                            @NonNull LinearLayout wellnessNextArrow,
                                            @NonNull LinearLayout wellnessPrevArrow,
                                            @NonNull LinearLayout wellnessScrollableContent,
                                            @NonNull AlarmTextView wellnessTimeFrame,
                                            @NonNull ViewPager2 wellnessViewPager) {
        this.rootView = rootView;
        this.legendView = legendView;
        this.navigationButtonsLayout = navigationButtonsLayout;
        this.pageIndicatorLayout = pageIndicatorLayout;
        this.roomSensorDivider = roomSensorDivider;
        this.wellnessActivityProgressBar = wellnessActivityProgressBar;
        this.wellnessNextArrow = wellnessNextArrow;
        this.wellnessPrevArrow = wellnessPrevArrow;
        this.wellnessScrollableContent = wellnessScrollableContent;
        this.wellnessTimeFrame = wellnessTimeFrame;
        this.wellnessViewPager = wellnessViewPager;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach set to false so the root gets layout params from parent without being
     * added. addView then does the attaching, so attachToParent true with a null parent fails
     * there rather than in the inflater.
     */
    @NonNull
    public static WellnessFragmentBehaviorBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.wellness_fragment_behavior, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WellnessFragmentBehaviorBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // Leaving the block by break skips the return and lands on the error path with id still
        // set to the ID that failed; reaching the return means all ten lookups succeeded.
        missingId: {
            id = R.id.legend_view;
            RelativeLayout legendView = ViewBindings.findChildViewById(rootView, id);
            if (legendView == null) {
                break missingId;
            }

            id = R.id.navigation_buttons_layout;
            LinearLayout navigationButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (navigationButtonsLayout == null) {
                break missingId;
            }

            id = R.id.page_indicator_layout;
            ViewPagerIconsLayout pageIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicatorLayout == null) {
                break missingId;
            }

            id = R.id.room_sensor_divider;
            // Any View subclass with this ID is accepted, since the declared type is View itself.
            View roomSensorDivider = ViewBindings.findChildViewById(rootView, id);
            if (roomSensorDivider == null) {
                break missingId;
            }

            id = R.id.wellness_activity_progress_bar;
            BrandedProgressBar wellnessActivityProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (wellnessActivityProgressBar == null) {
                break missingId;
            }

            id = R.id.wellness_next_arrow;
            LinearLayout wellnessNextArrow = ViewBindings.findChildViewById(rootView, id);
            if (wellnessNextArrow == null) {
                break missingId;
            }

            id = R.id.wellness_prev_arrow;
            LinearLayout wellnessPrevArrow = ViewBindings.findChildViewById(rootView, id);
            if (wellnessPrevArrow == null) {
                break missingId;
            }

            id = R.id.wellness_scrollable_content;
            LinearLayout wellnessScrollableContent = ViewBindings.findChildViewById(rootView, id);
            if (wellnessScrollableContent == null) {
                break missingId;
            }

            id = R.id.wellness_time_frame;
            AlarmTextView wellnessTimeFrame = ViewBindings.findChildViewById(rootView, id);
            if (wellnessTimeFrame == null) {
                break missingId;
            }

            id = R.id.wellness_view_pager;
            ViewPager2 wellnessViewPager = ViewBindings.findChildViewById(rootView, id);
            if (wellnessViewPager == null) {
                break missingId;
            }

            // The root is cast only here, after every child was found. A root that contains all
            // ten children but is not a ScrollView throws ClassCastException here, while a missing
            // child is reported first even if the root type is also wrong.
            return new WellnessFragmentBehaviorBinding((ScrollView) rootView, legendView,
                    navigationButtonsLayout, pageIndicatorLayout, roomSensorDivider,
                    wellnessActivityProgressBar, wellnessNextArrow, wellnessPrevArrow,
                    wellnessScrollableContent, wellnessTimeFrame, wellnessViewPager);
        }
        // getResourceName turns the numeric ID back into its full name. For example, a missing
        // wellness_time_frame gives "Missing required view with ID: " plus a name ending in
        // id/wellness_time_frame.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
