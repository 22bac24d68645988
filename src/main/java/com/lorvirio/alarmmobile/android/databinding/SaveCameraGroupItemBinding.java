/*
 * Holds the five child views of a ConstraintLayout-rooted row: a button, three images and a text
 * view. bind searches for them in the fixed order add_remove_button, add_remove_icon, camera_icon,
 * camera_name, icon_reorder. It stops at the first absent view and throws a NullPointerException
 * with that view's resource name. Only when all five are found does it build the binding, whose
 * fields then never change.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.widget.ImageView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SaveCameraGroupItemBinding implements androidx.viewbinding.ViewBinding {

    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final AlarmButton addRemoveButton;
    /**
     * Declared as ImageView, so any ImageView subclass under this id passes; a view of another
     * class throws ClassCastException at lookup.
     */
    public final ImageView addRemoveIcon;
    public final ImageView cameraIcon;
    public final AlarmTextView cameraName;
    public final ImageView iconReorder;

    private SaveCameraGroupItemBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
                                       AlarmButton addRemoveButton,
                                       ImageView addRemoveIcon,
                                       ImageView cameraIcon,
                                       AlarmTextView cameraName,
                                       ImageView iconReorder) {
        this.rootView = rootView;
        this.addRemoveButton = addRemoveButton;
        this.addRemoveIcon = addRemoveIcon;
        this.cameraIcon = cameraIcon;
        this.cameraName = cameraName;
        this.iconReorder = iconReorder;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SaveCameraGroupItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Keeps the id of the current lookup so the error after the block can report it.
        int id;
        missingId:
        {
            id = R.id.add_remove_button;
            // Each lookup returns null when no child has that id; because of the nesting, a later
            // id is searched only once all earlier ones were found.
            AlarmButton addRemoveButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addRemoveButton != null) {
                id = R.id.add_remove_icon;
                ImageView addRemoveIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (addRemoveIcon != null) {
                    id = R.id.camera_icon;
                    ImageView cameraIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (cameraIcon != null) {
                        id = R.id.camera_name;
                        AlarmTextView cameraName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (cameraName != null) {
                            id = R.id.icon_reorder;
                            ImageView iconReorder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (iconReorder != null) {
                                // Arguments must stay in the constructor's parameter order;
                                // addRemoveIcon, cameraIcon and iconReorder share the ImageView
                                // type, so swapping them would still compile.
                                return new SaveCameraGroupItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addRemoveButton, addRemoveIcon,
                                        cameraIcon, cameraName, iconReorder);
                            }
                        }
                    }
                }
            }
            // Example: with camera_name absent, the first three lookups succeed, id is
            // R.id.camera_name here, and icon_reorder is never searched.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
