/*
 * Binds the alarm assessment verbal passcode layout, exposing its ConstraintLayout root and two
 * AlarmTextView children. bind finds verbal_passcode first and verbal_passcode_text second,
 * breaking out at the first one absent so its id can be named in the thrown exception.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * The ViewBinding for the alarm_assessment_verbal_passcode.xml layout.
 */
public final class AlarmAssessmentVerbalPasscodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up by id below the root, never taken from the root itself.
     */
    @NonNull
    public final AlarmTextView verbalPasscode;

    @NonNull
    public final AlarmTextView verbalPasscodeText;

    private AlarmAssessmentVerbalPasscodeBinding(@NonNull ConstraintLayout rootView, @NonNull AlarmTextView verbalPasscode, @NonNull AlarmTextView verbalPasscodeText) {
        this.rootView = rootView;
        this.verbalPasscode = verbalPasscode;
        this.verbalPasscodeText = verbalPasscodeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlarmAssessmentVerbalPasscodeBinding bind(@NonNull View rootView) {
        int id;
        // If both texts are missing, only verbal_passcode is reported, because the block exits at
        // the first failed lookup.
        missingId: {
            id = R.id.verbal_passcode;
            AlarmTextView verbalPasscode = ViewBindings.findChildViewById(rootView, id);
            if (verbalPasscode == null) {
                break missingId;
            }

            id = R.id.verbal_passcode_text;
            AlarmTextView verbalPasscodeText = ViewBindings.findChildViewById(rootView, id);
            if (verbalPasscodeText == null) {
                break missingId;
            }

            // A root other than a ConstraintLayout fails here with ClassCastException.
            return new AlarmAssessmentVerbalPasscodeBinding((ConstraintLayout) rootView, verbalPasscode,
                    verbalPasscodeText);
        }
        // Reached only after a break; the int id is converted to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
