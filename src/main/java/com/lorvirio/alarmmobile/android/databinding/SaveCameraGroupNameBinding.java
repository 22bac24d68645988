/*
 * Binds a ConstraintLayout containing a chevron image, a name text and a label text. bind finds
 * chevron_right, group_name and group_name_label in that order and builds the binding once all
 * three are present. The first missing one ends the search and is named in a NullPointerException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class SaveCameraGroupNameBinding implements androidx.viewbinding.ViewBinding {

    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final RtlImageView chevronRight;
    /**
     * groupName and groupNameLabel share the AlarmTextView type, so the compiler cannot check
     * their order in the constructor call.
     */
    public final AlarmTextView groupName;
    public final AlarmTextView groupNameLabel;

    private SaveCameraGroupNameBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
                                       RtlImageView chevronRight,
                                       AlarmTextView groupName,
                                       AlarmTextView groupNameLabel) {
        this.rootView = rootView;
        this.chevronRight = chevronRight;
        this.groupName = groupName;
        this.groupNameLabel = groupNameLabel;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SaveCameraGroupNameBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set before each lookup so the failure message names exactly the view that was not found.
        int id;
        missingId:
        {
            id = R.id.chevron_right;
            RtlImageView chevronRight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chevronRight != null) {
                id = R.id.group_name;
                AlarmTextView groupName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (groupName != null) {
                    id = R.id.group_name_label;
                    AlarmTextView groupNameLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (groupNameLabel != null) {
                        return new SaveCameraGroupNameBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, chevronRight,
                                groupName, groupNameLabel);
                    }
                }
            }
            // Example: if group_name is absent, id is R.id.group_name here and group_name_label is
            // never searched.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
