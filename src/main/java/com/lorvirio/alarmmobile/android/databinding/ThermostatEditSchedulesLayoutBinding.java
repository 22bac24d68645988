/*
 * Holds direct references to the edit-schedules screen's root FrameLayout and ten of its
 * descendant views, so callers reach them as fields instead of repeating id lookups. inflate
 * builds the view tree from R.layout.thermostat_edit_schedules_layout and hands it to bind. bind
 * looks up every required child by id and calls the private constructor only when all ten are
 * found, so an instance never exists with a null field. A missing child ends binding with a
 * NullPointerException naming that id. The instance keeps no other state.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatScheduleView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class ThermostatEditSchedulesLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout editScheduleEditableButtonsLayout;

    @NonNull
    public final AlarmTextView editSchedulesCancelButton;

    @NonNull
    public final FrameLayout editSchedulesSaveButton;

    @NonNull
    public final BrandedProgressBar editSchedulesSaveButtonProgress;

    @NonNull
    public final AlarmTextView editSchedulesSaveButtonText;

    @NonNull
    public final LinearLayout editSchedulesSettingsButton;

    @NonNull
    public final ImageView editSchedulesSettingsGlyph;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final RelativeLayout loadingPanel;

    @NonNull
    public final ThermostatScheduleView scheduleView;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ThermostatEditSchedulesLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout editScheduleEditableButtonsLayout,
            @NonNull AlarmTextView editSchedulesCancelButton,
            @NonNull FrameLayout editSchedulesSaveButton,
            @NonNull BrandedProgressBar editSchedulesSaveButtonProgress,
            @NonNull AlarmTextView editSchedulesSaveButtonText,
            @NonNull LinearLayout editSchedulesSettingsButton,
            @NonNull ImageView editSchedulesSettingsGlyph, @NonNull LinearLayout footerLayout,
            @NonNull RelativeLayout loadingPanel, @NonNull ThermostatScheduleView scheduleView) {
        this.rootView = rootView;
        this.editScheduleEditableButtonsLayout = editScheduleEditableButtonsLayout;
        this.editSchedulesCancelButton = editSchedulesCancelButton;
        this.editSchedulesSaveButton = editSchedulesSaveButton;
        this.editSchedulesSaveButtonProgress = editSchedulesSaveButtonProgress;
        this.editSchedulesSaveButtonText = editSchedulesSaveButtonText;
        this.editSchedulesSettingsButton = editSchedulesSettingsButton;
        this.editSchedulesSettingsGlyph = editSchedulesSettingsGlyph;
        this.footerLayout = footerLayout;
        this.loadingPanel = loadingPanel;
        this.scheduleView = scheduleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThermostatEditSchedulesLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attachToRoot false lets the parent supply layout parameters
        // for the root without adding it yet, so the returned view is the inflated layout itself,
        // not parent.
        View root = inflater.inflate(R.layout.thermostat_edit_schedules_layout, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null because
            // it is dereferenced here.
            parent.addView(root);
        }
        // Binding happens after the root is attached, so a missing child still throws even though
        // the view is already inside parent.
        return bind(root);
    }

    @NonNull
    public static ThermostatEditSchedulesLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return; id still holds
        // the id that failed, and the code after the block reads it.
        missingId: {
            id = R.id.edit_schedule_editable_buttons_layout;
            // findChildViewById searches the views beneath rootView and returns a generic type; if
            // the view under this id has another class, the assignment throws ClassCastException
            // instead of taking the missing-view path.
            LinearLayout editScheduleEditableButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (editScheduleEditableButtonsLayout == null) {
                break missingId;
            }

            id = R.id.edit_schedules_cancel_button;
            AlarmTextView editSchedulesCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (editSchedulesCancelButton == null) {
                break missingId;
            }

            id = R.id.edit_schedules_save_button;
            FrameLayout editSchedulesSaveButton = ViewBindings.findChildViewById(rootView, id);
            if (editSchedulesSaveButton == null) {
                break missingId;
            }

            id = R.id.edit_schedules_save_button_progress;
            BrandedProgressBar editSchedulesSaveButtonProgress = ViewBindings.findChildViewById(rootView, id);
            if (editSchedulesSaveButtonProgress == null) {
                break missingId;
            }

            id = R.id.edit_schedules_save_button_text;
            AlarmTextView editSchedulesSaveButtonText = ViewBindings.findChildViewById(rootView, id);
            if (editSchedulesSaveButtonText == null) {
                break missingId;
            }

            id = R.id.edit_schedules_settings_button;
            LinearLayout editSchedulesSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (editSchedulesSettingsButton == null) {
                break missingId;
            }

            id = R.id.edit_schedules_settings_glyph;
            ImageView editSchedulesSettingsGlyph = ViewBindings.findChildViewById(rootView, id);
            if (editSchedulesSettingsGlyph == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.loading_panel;
            RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
            if (loadingPanel == null) {
                break missingId;
            }

            id = R.id.schedule_view;
            ThermostatScheduleView scheduleView = ViewBindings.findChildViewById(rootView, id);
            if (scheduleView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException here, after all ten lookups have succeeded.
            return new ThermostatEditSchedulesLayoutBinding((FrameLayout) rootView,
                    editScheduleEditableButtonsLayout, editSchedulesCancelButton,
                    editSchedulesSaveButton, editSchedulesSaveButtonProgress,
                    editSchedulesSaveButtonText, editSchedulesSettingsButton,
                    editSchedulesSettingsGlyph, footerLayout, loadingPanel, scheduleView);
        }
        // getResourceName turns the int id into its full resource name, of the form
        // package:id/footer_layout when the footer lookup failed, so the message names the view
        // instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown out of bind and, through it, out of inflate; no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
