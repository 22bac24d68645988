/*
 * Binds a settings header layout whose ConstraintLayout root holds category, title, subtitle and
 * help AlarmTextViews and a warning ImageView. inflate creates the hierarchy and passes it to
 * bind, which looks up five children in order and throws naming the first missing id. Otherwise it
 * stores them with the root, which is also exposed as titleLayout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class BasicSettingsLayoutBinding implements ViewBinding {
    /**
     * Holds the same object as titleLayout; both come from casting the view passed to bind.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final ImageView settingGroupWarningIcon;

    @NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsCategory;

    @NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsHelp;

    @NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsSubtitle;

    @NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsTitle;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout titleLayout;

    private BasicSettingsLayoutBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                       @NonNull ImageView settingGroupWarningIcon,
                                       @NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsCategory,
                                       @NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsHelp,
                                       @NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsSubtitle,
                                       @NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsTitle,
                                       @NonNull androidx.constraintlayout.widget.ConstraintLayout titleLayout) {
        this.rootView = rootView;
        this.settingGroupWarningIcon = settingGroupWarningIcon;
        this.settingsCategory = settingsCategory;
        this.settingsHelp = settingsHelp;
        this.settingsSubtitle = settingsSubtitle;
        this.settingsTitle = settingsTitle;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BasicSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The layout is inflated detached, with parent used only for layout parameters; it is
        // added to parent afterwards when attachToParent is true, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.basic_settings_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BasicSettingsLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup jumps to the throw with id still set; for example, when settings_help is
        // missing, the warning icon and category were found, subtitle and title are never looked
        // up, and the message names id/settings_help.
        missingId: {
            id = R.id.setting_group_warning_icon;
            // findChildViewById searches the root's descendants, not the root, and returns null
            // when none has this id; a descendant of another class fails this assignment with
            // ClassCastException.
            ImageView settingGroupWarningIcon = ViewBindings.findChildViewById(rootView, id);
            if (settingGroupWarningIcon == null) {
                break missingId;
            }

            id = R.id.settings_category;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsCategory = ViewBindings.findChildViewById(rootView, id);
            if (settingsCategory == null) {
                break missingId;
            }

            id = R.id.settings_help;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView settingsHelp = ViewBindings.findChildViewById(rootView, id);
            if (settingsHelp == null) {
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

            // The root is bound as titleLayout by cast, since a child lookup would not return the
            // root itself; a root that is not a ConstraintLayout throws ClassCastException here.
            androidx.constraintlayout.widget.ConstraintLayout titleLayout =
                    (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            return new BasicSettingsLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    settingGroupWarningIcon, settingsCategory, settingsHelp, settingsSubtitle, settingsTitle, titleLayout);
        }
        // getResourceName yields a name of the form package:id/entry, and the NullPointerException
        // that follows carries it so the absent view can be identified.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
