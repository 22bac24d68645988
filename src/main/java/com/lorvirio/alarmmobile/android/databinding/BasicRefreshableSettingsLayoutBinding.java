/*
 * Binds a settings header layout whose ConstraintLayout root holds title and subtitle
 * AlarmTextViews, a battery trouble warning icon, a refresh button, a BrandedProgressBar loading
 * icon, a FrameLayout and a spacer view. inflate creates the hierarchy and hands it to bind, which
 * looks up seven children in a fixed order and throws naming the first one absent. Otherwise it
 * passes them with the root to the private constructor. The root is exposed twice, through getRoot
 * and as titleLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class BasicRefreshableSettingsLayoutBinding implements ViewBinding {
    /**
     * Holds the same object as titleLayout, since bind passes the cast root for both.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final ImageView settingsBatteryTroubleWarning;

    @NonNull
    public final com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar settingsLoadingIcon;

    @NonNull
    public final ImageView settingsRefreshButton;

    @NonNull
    public final FrameLayout settingsRefreshLayout;

    @NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsSubtitle;

    @NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsTitle;

    @NonNull
    public final View spacer;

    /**
     * The root view itself; bind gets it by casting because child lookups do not search the root.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout titleLayout;

    private BasicRefreshableSettingsLayoutBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                                  @NonNull ImageView settingsBatteryTroubleWarning,
                                                  @NonNull com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar settingsLoadingIcon,
                                                  @NonNull ImageView settingsRefreshButton,
                                                  @NonNull FrameLayout settingsRefreshLayout,
                                                  @NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsSubtitle,
                                                  @NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsTitle,
                                                  @NonNull View spacer,
                                                  @NonNull androidx.constraintlayout.widget.ConstraintLayout titleLayout) {
        this.rootView = rootView;
        this.settingsBatteryTroubleWarning = settingsBatteryTroubleWarning;
        this.settingsLoadingIcon = settingsLoadingIcon;
        this.settingsRefreshButton = settingsRefreshButton;
        this.settingsRefreshLayout = settingsRefreshLayout;
        this.settingsSubtitle = settingsSubtitle;
        this.settingsTitle = settingsTitle;
        this.spacer = spacer;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BasicRefreshableSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only shapes layout parameters; the addView that follows
        // runs only when attachToParent is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.basic_refreshable_settings_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BasicRefreshableSettingsLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks here with id keeping the failing id; if settings_subtitle is
        // missing, the first four lookups have succeeded, the last two are skipped, and the
        // message names id/settings_subtitle.
        missingId: {
            id = R.id.settings_battery_trouble_warning;
            ImageView settingsBatteryTroubleWarning = ViewBindings.findChildViewById(rootView, id);
            if (settingsBatteryTroubleWarning == null) {
                break missingId;
            }

            id = R.id.settings_loading_icon;
            // The target type comes from the variable, so a child with this id that is not a
            // BrandedProgressBar throws ClassCastException here instead of giving null.
            com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar settingsLoadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (settingsLoadingIcon == null) {
                break missingId;
            }

            id = R.id.settings_refresh_button;
            ImageView settingsRefreshButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsRefreshButton == null) {
                break missingId;
            }

            id = R.id.settings_refresh_layout;
            FrameLayout settingsRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingsRefreshLayout == null) {
                break missingId;
            }

            id = R.id.settings_subtitle;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsSubtitle == null) {
                break missingId;
            }

            id = R.id.settings_title;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsTitle == null) {
                break missingId;
            }

            // The spacer is required like every other child; a layout without a view of this id
            // cannot be bound.
            id = R.id.spacer;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            // Taken by cast, not lookup, because titleLayout is the root; a root of another type
            // throws ClassCastException here, after all seven lookups succeed.
            androidx.constraintlayout.widget.ConstraintLayout titleLayout =
                    (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            return new BasicRefreshableSettingsLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    settingsBatteryTroubleWarning, settingsLoadingIcon, settingsRefreshButton, settingsRefreshLayout,
                    settingsSubtitle, settingsTitle, spacer, titleLayout);
        }
        // The resource name, of the form package:id/entry, lets the message identify the view;
        // only the first missing one is ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
