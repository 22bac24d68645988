/*
 * Wraps a ConstraintLayout root with one BrandedEditText found under R.id.edit_text. bind returns
 * the binding when that view exists and otherwise throws a NullPointerException with that id's
 * resource name. The root must be a ConstraintLayout for the cast to succeed.
 */
package com.lorvirio.alarmmobile.android.databinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class SaveCameraGroupNameDialogBinding implements androidx.viewbinding.ViewBinding {

    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final BrandedEditText editText;

    private SaveCameraGroupNameDialogBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
                                             BrandedEditText editText) {
        this.rootView = rootView;
        this.editText = editText;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SaveCameraGroupNameDialogBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        missingId:
        {
            id = R.id.edit_text;
            // A view under this id that is not a BrandedEditText makes this assignment throw
            // ClassCastException.
            BrandedEditText editText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editText != null) {
                return new SaveCameraGroupNameDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, editText);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
