/*
 * Binds the thermostats content page layout to typed references. bind takes an already inflated
 * view tree, looks up each required child by resource id, and either builds one object holding all
 * of them or throws naming the first id it could not find. inflate is the other entry point: it
 * inflates R.layout.thermostats_content_page, optionally adds the result to a parent, then hands
 * the tree to bind, so both paths run the same checks. The root must itself be an
 * AlarmSwipeRefreshLayout, and it is stored twice, as rootView and as thermostatsContentPage. Once
 * built, the object does not change, since every field is final and assigned exactly once.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * The constructor is private, so callers get instances only from bind or inflate, and every public
 * field is non-null by the time a caller sees it.
 */
public final class ThermostatsContentPageBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as thermostatsContentPage, because bind passes
     * the cast root for both parameters.
     */
    @NonNull
    private final AlarmSwipeRefreshLayout rootView;

    /**
     * Each field below matches one id lookup in bind. Adding a view means adding a field, a
     * constructor parameter, an assignment, a lookup and an argument at the constructor call, all
     * kept in the same order.
     */
    @NonNull
    public final AlarmTextView internalSchedulesPageButton;

    /**
     * Typed as plain View, so bind accepts whatever widget the layout places under this id. The
     * ImageView, LinearLayout and AlarmTextView fields, by contrast, make bind fail with a
     * ClassCastException if the view under their id is not that class or a subclass of it.
     */
    @NonNull
    public final View internalSchedulesPageButtonBottomDivider;

    @NonNull
    public final LinearLayout internalSchedulesPageButtonLayout;

    @NonNull
    public final View rtsBottomDivider;

    @NonNull
    public final ImageView rtsGlyph;

    /**
     * rtsLayout, systemPerformanceLayout and the other LinearLayout fields are each looked up from
     * the root by their own id, independently of the text and glyph fields, so bind never checks
     * that a glyph or text actually sits inside its row.
     */
    @NonNull
    public final LinearLayout rtsLayout;

    @NonNull
    public final AlarmTextView rtsText;

    @NonNull
    public final View systemPerformanceBottomDivider;

    @NonNull
    public final ImageView systemPerformanceGlyph;

    @NonNull
    public final LinearLayout systemPerformanceLayout;

    @NonNull
    public final AlarmTextView systemPerformanceText;

    @NonNull
    public final ImageView thermostatFanGlyph;

    @NonNull
    public final ImageView thermostatModeGlyph;

    @NonNull
    public final AlarmTextView thermostatModeText;

    @NonNull
    public final ImageView thermostatPageCurrentHumidityGlyph;

    @NonNull
    public final AlarmTextView thermostatPageCurrentHumidityView;

    @NonNull
    public final AlarmTextView thermostatPageCurrentMode;

    @NonNull
    public final AlarmTextView thermostatPageCurrentTemp;

    @NonNull
    public final LinearLayout thermostatPageFanLayout;

    @NonNull
    public final AlarmTextView thermostatPageFanState;

    @NonNull
    public final LinearLayout thermostatPageHumidityDisplayLayout;

    @NonNull
    public final AlarmTextView thermostatPageLastUpdated;

    @NonNull
    public final LinearLayout thermostatPageModeLayout;

    @NonNull
    public final View thermostatPageModeScheduleDivider;

    @NonNull
    public final LinearLayout thermostatPageModeScheduleLayout;

    @NonNull
    public final AlarmTextView thermostatPageMultiSensorIndicator;

    @NonNull
    public final View thermostatPageScheduleFanDivider;

    @NonNull
    public final LinearLayout thermostatPageScheduleLayout;

    @NonNull
    public final AlarmTextView thermostatPageScheduleState;

    @NonNull
    public final AlarmTextView thermostatPageSchedules;

    @NonNull
    public final ImageView thermostatPageTempSensorsGlyph;

    @NonNull
    public final AlarmTextView thermostatPageThermostatName;

    @NonNull
    public final ImageView thermostatScheduleGlyph;

    /**
     * Not looked up by id: bind casts the root view itself into this field, so it and rootView
     * always refer to the same AlarmSwipeRefreshLayout.
     */
    @NonNull
    public final AlarmSwipeRefreshLayout thermostatsContentPage;

    @NonNull
    public final AlarmTextView thermostatsCurrentTempTitle;

    @NonNull
    public final LinearLayout thermostatsTempAndHumidityContainer;

    /**
     * Many neighbouring parameters share a type, such as the runs of AlarmTextView and
     * LinearLayout parameters, so the compiler cannot catch two arguments swapped at the call in
     * bind. The order here must match that call exactly.
     */
    private ThermostatsContentPageBinding(@NonNull AlarmSwipeRefreshLayout rootView,
            @NonNull AlarmTextView internalSchedulesPageButton,
            @NonNull View internalSchedulesPageButtonBottomDivider,
            @NonNull LinearLayout internalSchedulesPageButtonLayout, @NonNull View rtsBottomDivider,
            @NonNull ImageView rtsGlyph, @NonNull LinearLayout rtsLayout,
            @NonNull AlarmTextView rtsText, @NonNull View systemPerformanceBottomDivider,
            @NonNull ImageView systemPerformanceGlyph,
            @NonNull LinearLayout systemPerformanceLayout,
            @NonNull AlarmTextView systemPerformanceText, @NonNull ImageView thermostatFanGlyph,
            @NonNull ImageView thermostatModeGlyph, @NonNull AlarmTextView thermostatModeText,
            @NonNull ImageView thermostatPageCurrentHumidityGlyph,
            @NonNull AlarmTextView thermostatPageCurrentHumidityView,
            @NonNull AlarmTextView thermostatPageCurrentMode,
            @NonNull AlarmTextView thermostatPageCurrentTemp,
            @NonNull LinearLayout thermostatPageFanLayout,
            @NonNull AlarmTextView thermostatPageFanState,
            @NonNull LinearLayout thermostatPageHumidityDisplayLayout,
            @NonNull AlarmTextView thermostatPageLastUpdated,
            @NonNull LinearLayout thermostatPageModeLayout,
            @NonNull View thermostatPageModeScheduleDivider,
            @NonNull LinearLayout thermostatPageModeScheduleLayout,
            @NonNull AlarmTextView thermostatPageMultiSensorIndicator,
            @NonNull View thermostatPageScheduleFanDivider,
            @NonNull LinearLayout thermostatPageScheduleLayout,
            @NonNull AlarmTextView thermostatPageScheduleState,
            @NonNull AlarmTextView thermostatPageSchedules,
            @NonNull ImageView thermostatPageTempSensorsGlyph,
            @NonNull AlarmTextView thermostatPageThermostatName,
            @NonNull ImageView thermostatScheduleGlyph,
            @NonNull AlarmSwipeRefreshLayout thermostatsContentPage,
            @NonNull AlarmTextView thermostatsCurrentTempTitle,
            @NonNull LinearLayout thermostatsTempAndHumidityContainer) {
        // The assignments make no checks of their own. The non-null guarantee rests entirely on
        // bind having rejected every missing lookup first.
        this.rootView = rootView;
        this.internalSchedulesPageButton = internalSchedulesPageButton;
        this.internalSchedulesPageButtonBottomDivider = internalSchedulesPageButtonBottomDivider;
        this.internalSchedulesPageButtonLayout = internalSchedulesPageButtonLayout;
        this.rtsBottomDivider = rtsBottomDivider;
        this.rtsGlyph = rtsGlyph;
        this.rtsLayout = rtsLayout;
        this.rtsText = rtsText;
        this.systemPerformanceBottomDivider = systemPerformanceBottomDivider;
        this.systemPerformanceGlyph = systemPerformanceGlyph;
        this.systemPerformanceLayout = systemPerformanceLayout;
        this.systemPerformanceText = systemPerformanceText;
        this.thermostatFanGlyph = thermostatFanGlyph;
        this.thermostatModeGlyph = thermostatModeGlyph;
        this.thermostatModeText = thermostatModeText;
        this.thermostatPageCurrentHumidityGlyph = thermostatPageCurrentHumidityGlyph;
        this.thermostatPageCurrentHumidityView = thermostatPageCurrentHumidityView;
        this.thermostatPageCurrentMode = thermostatPageCurrentMode;
        this.thermostatPageCurrentTemp = thermostatPageCurrentTemp;
        this.thermostatPageFanLayout = thermostatPageFanLayout;
        this.thermostatPageFanState = thermostatPageFanState;
        this.thermostatPageHumidityDisplayLayout = thermostatPageHumidityDisplayLayout;
        this.thermostatPageLastUpdated = thermostatPageLastUpdated;
        this.thermostatPageModeLayout = thermostatPageModeLayout;
        this.thermostatPageModeScheduleDivider = thermostatPageModeScheduleDivider;
        this.thermostatPageModeScheduleLayout = thermostatPageModeScheduleLayout;
        this.thermostatPageMultiSensorIndicator = thermostatPageMultiSensorIndicator;
        this.thermostatPageScheduleFanDivider = thermostatPageScheduleFanDivider;
        this.thermostatPageScheduleLayout = thermostatPageScheduleLayout;
        this.thermostatPageScheduleState = thermostatPageScheduleState;
        this.thermostatPageSchedules = thermostatPageSchedules;
        this.thermostatPageTempSensorsGlyph = thermostatPageTempSensorsGlyph;
        this.thermostatPageThermostatName = thermostatPageThermostatName;
        this.thermostatScheduleGlyph = thermostatScheduleGlyph;
        this.thermostatsContentPage = thermostatsContentPage;
        this.thermostatsCurrentTempTitle = thermostatsCurrentTempTitle;
        this.thermostatsTempAndHumidityContainer = thermostatsTempAndHumidityContainer;
    }

    @Override
    @NonNull
    public AlarmSwipeRefreshLayout getRoot() {
        // Overrides ViewBinding.getRoot with the narrower AlarmSwipeRefreshLayout return type, so
        // callers can use that class's own methods without casting.
        return rootView;
    }

    /**
     * Inflates the layout and binds it in one step. parent may be null only when attachToParent is
     * false, because the attach step calls addView on it.
     */
    @NonNull
    public static ThermostatsContentPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflater uses parent, when one is given, only to build layout
        // parameters for the root and does not attach it. Any attaching happens explicitly on the
        // next lines.
        View root = inflater.inflate(R.layout.thermostats_content_page, parent, false);
        if (attachToParent) {
            // The view is attached before bind runs, so if bind then throws for a missing view,
            // the tree is already inside the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree whose root is an AlarmSwipeRefreshLayout and that contains every id
     * below. It accepts views inflated elsewhere, not only the result of inflate.
     */
    @NonNull
    public static ThermostatsContentPageBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup being tried, so after a break it names exactly the view that
        // was missing.
        int id;
        // Labeled block: each failed lookup breaks out of it, skipping the return and falling
        // through to the throw after the block. Only a run in which every lookup succeeds reaches
        // the constructor call.
        missingId: {
            id = R.id.internal_schedules_page_button;
            // findChildViewById searches the views under rootView for the id, and the result is
            // cast to the local's type at the assignment.
            AlarmTextView internalSchedulesPageButton = ViewBindings.findChildViewById(rootView, id);
            // Lookups stop at the first missing id, so later ids are never checked and the
            // exception reports only that first one.
            if (internalSchedulesPageButton == null) {
                break missingId;
            }

            id = R.id.internal_schedules_page_button_bottom_divider;
            View internalSchedulesPageButtonBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (internalSchedulesPageButtonBottomDivider == null) {
                break missingId;
            }

            id = R.id.internal_schedules_page_button_layout;
            LinearLayout internalSchedulesPageButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (internalSchedulesPageButtonLayout == null) {
                break missingId;
            }

            id = R.id.rts_bottom_divider;
            View rtsBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (rtsBottomDivider == null) {
                break missingId;
            }

            // Worked case: if the layout lacks rts_glyph, the four earlier lookups succeed and id
            // is left at R.id.rts_glyph. The break then jumps to the throw, the message names
            // rts_glyph, and ids from rts_layout onward go unexamined.
            id = R.id.rts_glyph;
            ImageView rtsGlyph = ViewBindings.findChildViewById(rootView, id);
            if (rtsGlyph == null) {
                break missingId;
            }

            id = R.id.rts_layout;
            LinearLayout rtsLayout = ViewBindings.findChildViewById(rootView, id);
            if (rtsLayout == null) {
                break missingId;
            }

            id = R.id.rts_text;
            AlarmTextView rtsText = ViewBindings.findChildViewById(rootView, id);
            if (rtsText == null) {
                break missingId;
            }

            id = R.id.system_performance_bottom_divider;
            View systemPerformanceBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (systemPerformanceBottomDivider == null) {
                break missingId;
            }

            id = R.id.system_performance_glyph;
            ImageView systemPerformanceGlyph = ViewBindings.findChildViewById(rootView, id);
            if (systemPerformanceGlyph == null) {
                break missingId;
            }

            id = R.id.system_performance_layout;
            LinearLayout systemPerformanceLayout = ViewBindings.findChildViewById(rootView, id);
            if (systemPerformanceLayout == null) {
                break missingId;
            }

            id = R.id.system_performance_text;
            AlarmTextView systemPerformanceText = ViewBindings.findChildViewById(rootView, id);
            if (systemPerformanceText == null) {
                break missingId;
            }

            id = R.id.thermostat_fan_glyph;
            ImageView thermostatFanGlyph = ViewBindings.findChildViewById(rootView, id);
            if (thermostatFanGlyph == null) {
                break missingId;
            }

            id = R.id.thermostat_mode_glyph;
            ImageView thermostatModeGlyph = ViewBindings.findChildViewById(rootView, id);
            if (thermostatModeGlyph == null) {
                break missingId;
            }

            id = R.id.thermostat_mode_text;
            AlarmTextView thermostatModeText = ViewBindings.findChildViewById(rootView, id);
            if (thermostatModeText == null) {
                break missingId;
            }

            // The humidity glyph and view are required like every other id here. A layout that
            // omits them fails to bind rather than leaving these fields null.
            id = R.id.thermostat_page_current_humidity_glyph;
            ImageView thermostatPageCurrentHumidityGlyph = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageCurrentHumidityGlyph == null) {
                break missingId;
            }

            id = R.id.thermostat_page_current_humidity_view;
            AlarmTextView thermostatPageCurrentHumidityView = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageCurrentHumidityView == null) {
                break missingId;
            }

            id = R.id.thermostat_page_current_mode;
            AlarmTextView thermostatPageCurrentMode = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageCurrentMode == null) {
                break missingId;
            }

            id = R.id.thermostat_page_current_temp;
            AlarmTextView thermostatPageCurrentTemp = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageCurrentTemp == null) {
                break missingId;
            }

            id = R.id.thermostat_page_fan_layout;
            LinearLayout thermostatPageFanLayout = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageFanLayout == null) {
                break missingId;
            }

            id = R.id.thermostat_page_fan_state;
            AlarmTextView thermostatPageFanState = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageFanState == null) {
                break missingId;
            }

            id = R.id.thermostat_page_humidity_display_layout;
            LinearLayout thermostatPageHumidityDisplayLayout = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageHumidityDisplayLayout == null) {
                break missingId;
            }

            id = R.id.thermostat_page_last_updated;
            AlarmTextView thermostatPageLastUpdated = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageLastUpdated == null) {
                break missingId;
            }

            id = R.id.thermostat_page_mode_layout;
            LinearLayout thermostatPageModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageModeLayout == null) {
                break missingId;
            }

            id = R.id.thermostat_page_mode_schedule_divider;
            View thermostatPageModeScheduleDivider = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageModeScheduleDivider == null) {
                break missingId;
            }

            id = R.id.thermostat_page_mode_schedule_layout;
            LinearLayout thermostatPageModeScheduleLayout = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageModeScheduleLayout == null) {
                break missingId;
            }

            id = R.id.thermostat_page_multi_sensor_indicator;
            AlarmTextView thermostatPageMultiSensorIndicator = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageMultiSensorIndicator == null) {
                break missingId;
            }

            id = R.id.thermostat_page_schedule_fan_divider;
            View thermostatPageScheduleFanDivider = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageScheduleFanDivider == null) {
                break missingId;
            }

            id = R.id.thermostat_page_schedule_layout;
            LinearLayout thermostatPageScheduleLayout = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageScheduleLayout == null) {
                break missingId;
            }

            id = R.id.thermostat_page_schedule_state;
            AlarmTextView thermostatPageScheduleState = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageScheduleState == null) {
                break missingId;
            }

            id = R.id.thermostat_page_schedules;
            AlarmTextView thermostatPageSchedules = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageSchedules == null) {
                break missingId;
            }

            id = R.id.thermostat_page_temp_sensors_glyph;
            ImageView thermostatPageTempSensorsGlyph = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageTempSensorsGlyph == null) {
                break missingId;
            }

            id = R.id.thermostat_page_thermostat_name;
            AlarmTextView thermostatPageThermostatName = ViewBindings.findChildViewById(rootView, id);
            if (thermostatPageThermostatName == null) {
                break missingId;
            }

            id = R.id.thermostat_schedule_glyph;
            ImageView thermostatScheduleGlyph = ViewBindings.findChildViewById(rootView, id);
            if (thermostatScheduleGlyph == null) {
                break missingId;
            }

            // The root is cast rather than searched for, because findChildViewById looks only
            // below rootView. A root that is not an AlarmSwipeRefreshLayout throws
            // ClassCastException here, not the missing-view exception.
            AlarmSwipeRefreshLayout thermostatsContentPage = (AlarmSwipeRefreshLayout) rootView;

            // Lookups resume after the cast. These two ids are checked last, so a layout missing
            // one of them fails only after every earlier id was found.
            id = R.id.thermostats_current_temp_title;
            AlarmTextView thermostatsCurrentTempTitle = ViewBindings.findChildViewById(rootView, id);
            if (thermostatsCurrentTempTitle == null) {
                break missingId;
            }

            id = R.id.thermostats_temp_and_humidity_container;
            LinearLayout thermostatsTempAndHumidityContainer = ViewBindings.findChildViewById(rootView, id);
            if (thermostatsTempAndHumidityContainer == null) {
                break missingId;
            }

            // The root is cast again for the rootView parameter, passing the same object as
            // thermostatsContentPage. The arguments follow the constructor's parameter order one
            // for one.
            return new ThermostatsContentPageBinding((AlarmSwipeRefreshLayout) rootView,
                    internalSchedulesPageButton, internalSchedulesPageButtonBottomDivider,
                    internalSchedulesPageButtonLayout, rtsBottomDivider, rtsGlyph, rtsLayout,
                    rtsText, systemPerformanceBottomDivider, systemPerformanceGlyph,
                    systemPerformanceLayout, systemPerformanceText, thermostatFanGlyph,
                    thermostatModeGlyph, thermostatModeText, thermostatPageCurrentHumidityGlyph,
                    thermostatPageCurrentHumidityView, thermostatPageCurrentMode,
                    thermostatPageCurrentTemp, thermostatPageFanLayout, thermostatPageFanState,
                    thermostatPageHumidityDisplayLayout, thermostatPageLastUpdated,
                    thermostatPageModeLayout, thermostatPageModeScheduleDivider,
                    thermostatPageModeScheduleLayout, thermostatPageMultiSensorIndicator,
                    thermostatPageScheduleFanDivider, thermostatPageScheduleLayout,
                    thermostatPageScheduleState, thermostatPageSchedules,
                    thermostatPageTempSensorsGlyph, thermostatPageThermostatName,
                    thermostatScheduleGlyph, thermostatsContentPage, thermostatsCurrentTempTitle,
                    thermostatsTempAndHumidityContainer);
        }
        // Reached only through a break. getResourceName turns the saved id into its full name of
        // the form package:id/entry, which ends in id/rts_glyph in the worked case above.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals the missing view with a NullPointerException carrying that name, so the failure
        // surfaces at bind time rather than later as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
