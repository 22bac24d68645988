/*
 * Holds two text views, add_camera and configure_cameras, from a ConstraintLayout-rooted layout.
 * bind looks them up in that order and returns a binding only when both exist; otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SaveCameraGroupAddCamerasBinding implements androidx.viewbinding.ViewBinding {

    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final AlarmTextView addCamera;
    public final AlarmTextView configureCameras;

    private SaveCameraGroupAddCamerasBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
                                             AlarmTextView addCamera,
                                             AlarmTextView configureCameras) {
        this.rootView = rootView;
        this.addCamera = addCamera;
        this.configureCameras = configureCameras;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SaveCameraGroupAddCamerasBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Set before each lookup so that, on failure, it still holds the id that returned null.
        int id;
        missingId:
        {
            id = R.id.add_camera;
            AlarmTextView addCamera = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addCamera != null) {
                id = R.id.configure_cameras;
                AlarmTextView configureCameras = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (configureCameras != null) {
                    // The root cast throws ClassCastException if the layout's root is not a
                    // ConstraintLayout.
                    return new SaveCameraGroupAddCamerasBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addCamera,
                            configureCameras);
                }
            }
            // Example: if add_camera is missing, configure_cameras is never searched and the
            // message names add_camera.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
