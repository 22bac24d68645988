/*
 * Binds the wellness sensor-activity screen, a ScrollView root, to typed references. These cover
 * its by-room and by-sensor controls, control and legend layouts with three legend items,
 * navigation arrows, divider, progress bar, scrollable content, graph container and time-frame
 * label. inflate inflates the layout and hands the root to bind, which finds fifteen children in a
 * fixed order and builds the binding only when none is missing. The private constructor stores
 * them in final fields that callers read directly.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.wellness.ui.views.LegendItemView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class WellnessFragmentSensorActivityBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AlarmTextView byRoomButton;

    @NonNull
    public final AlarmTextView bySensorButton;

    @NonNull
    public final ConstraintLayout controlLayout;

    /**
     * The three legend items are separate fields filled from separate IDs, so adding a fourth
     * needs a new field, constructor parameter, lookup and argument in matching positions.
     */
    @NonNull
    public final LegendItemView legendItem1;

    @NonNull
    public final LegendItemView legendItem2;

    @NonNull
    public final LegendItemView legendItem3;

    /**
     * This layout uses the same legend_view ID as the behavior layout, but as a ConstraintLayout.
     * The declared type must match the view class in this layout, or the lookup's cast throws
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout legendView;

    @NonNull
    public final LinearLayout navigationButtonsLayout;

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
    public final FrameLayout wellnessSensorActivityGraphContainer;

    @NonNull
    public final AlarmTextView wellnessTimeFrame;

    /**
     * Parameter order must match the argument order at the return in bind. Several parameters
     * share a type, such as the four LinearLayouts and three LegendItemViews, so a swap still
     * compiles but binds the wrong view.
     */
    private WellnessFragmentSensorActivityBinding(@NonNull ScrollView rootView,
                                                  @NonNull AlarmTextView byRoomButton,
                                                  @NonNull AlarmTextView bySensorButton,
                                                  @NonNull ConstraintLayout controlLayout,
                                                  @NonNull LegendItemView legendItem1,
                                                  @NonNull LegendItemView legendItem2,
                                                  @NonNull LegendItemView legendItem3,
                                                  @NonNull ConstraintLayout legendView,
                                                  @NonNull LinearLayout navigationButtonsLayout,
                                                  @NonNull View roomSensorDivider,
                                                  @NonNull BrandedProgressBar wellnessActivityProgressBar,
                                                  @NonNull LinearLayout wellnessNextArrow,
                                                  @NonNull LinearLayout wellnessPrevArrow,
                                                  @NonNull LinearLayout wellnessScrollableContent,
                                                  @NonNull FrameLayout wellnessSensorActivityGraphContainer,
                                                  @NonNull AlarmTextView wellnessTimeFrame) {
        this.rootView = rootView;
        this.byRoomButton = byRoomButton;
        this.bySensorButton = bySensorButton;
        this.controlLayout = controlLayout;
        this.legendItem1 = legendItem1;
        this.legendItem2 = legendItem2;
        this.legendItem3 = legendItem3;
        this.legendView = legendView;
        this.navigationButtonsLayout = navigationButtonsLayout;
        this.roomSensorDivider = roomSensorDivider;
        this.wellnessActivityProgressBar = wellnessActivityProgressBar;
        this.wellnessNextArrow = wellnessNextArrow;
        this.wellnessPrevArrow = wellnessPrevArrow;
        this.wellnessScrollableContent = wellnessScrollableContent;
        this.wellnessSensorActivityGraphContainer = wellnessSensorActivityGraphContainer;
        this.wellnessTimeFrame = wellnessTimeFrame;
    }

    /**
     * Returns the same ScrollView passed to bind, narrowed from the interface's View type so
     * callers need no cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static WellnessFragmentSensorActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // The parent is used only to build layout params. When attachToParent is true, the root is
        // added by addView afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.wellness_fragment_sensor_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WellnessFragmentSensorActivityBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // The block holds the success path. Each break exits to the lines after it with id naming
        // the child not found, so the order of lookups decides which ID a caller sees.
        missingId: {
            id = R.id.by_room_button;
            AlarmTextView byRoomButton = ViewBindings.findChildViewById(rootView, id);
            if (byRoomButton == null) {
                break missingId;
            }

            id = R.id.by_sensor_button;
            AlarmTextView bySensorButton = ViewBindings.findChildViewById(rootView, id);
            if (bySensorButton == null) {
                break missingId;
            }

            id = R.id.control_layout;
            ConstraintLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
            if (controlLayout == null) {
                break missingId;
            }

            id = R.id.legend_item_1;
            LegendItemView legendItem1 = ViewBindings.findChildViewById(rootView, id);
            if (legendItem1 == null) {
                break missingId;
            }

            id = R.id.legend_item_2;
            // If legend_item_1 exists and legend_item_2 does not, the block is left here with id
            // set to legend_item_2, and later IDs are never searched even if they are also absent.
            LegendItemView legendItem2 = ViewBindings.findChildViewById(rootView, id);
            if (legendItem2 == null) {
                break missingId;
            }

            id = R.id.legend_item_3;
            LegendItemView legendItem3 = ViewBindings.findChildViewById(rootView, id);
            if (legendItem3 == null) {
                break missingId;
            }

            id = R.id.legend_view;
            ConstraintLayout legendView = ViewBindings.findChildViewById(rootView, id);
            if (legendView == null) {
                break missingId;
            }

            id = R.id.navigation_buttons_layout;
            LinearLayout navigationButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (navigationButtonsLayout == null) {
                break missingId;
            }

            id = R.id.room_sensor_divider;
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

            id = R.id.wellness_sensor_activity_graph_container;
            // Only the container is bound; any view placed inside it has to be reached through
            // this field's children.
            FrameLayout wellnessSensorActivityGraphContainer = ViewBindings.findChildViewById(rootView, id);
            if (wellnessSensorActivityGraphContainer == null) {
                break missingId;
            }

            id = R.id.wellness_time_frame;
            AlarmTextView wellnessTimeFrame = ViewBindings.findChildViewById(rootView, id);
            if (wellnessTimeFrame == null) {
                break missingId;
            }

            // The root is cast to ScrollView only after all fifteen lookups pass, so a wrong root
            // type surfaces as ClassCastException here rather than as the missing-view message.
            return new WellnessFragmentSensorActivityBinding((ScrollView) rootView, byRoomButton,
                    bySensorButton, controlLayout, legendItem1, legendItem2, legendItem3, legendView,
                    navigationButtonsLayout, roomSensorDivider, wellnessActivityProgressBar,
                    wellnessNextArrow, wellnessPrevArrow, wellnessScrollableContent,
                    wellnessSensorActivityGraphContainer, wellnessTimeFrame);
        }
        // Turns the failing numeric ID back into its full resource name for the message. For
        // example, the name ends in id/wellness_time_frame if only the last lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
