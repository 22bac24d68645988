/*
 * Holds typed references to the arm-away, arm-stay and disarm controls of an already inflated
 * button row, so callers reach each LinearLayout, glyph ImageView and AlarmTextView label without
 * repeating id lookups. Only bind is offered, so the caller must pass a view whose own type is
 * BoundedLinearLayout and whose descendants carry the nine expected ids. bind looks each id up in
 * a fixed order and stops at the first one not found, reporting it by resource name. Otherwise it
 * passes every view to the private constructor, which stores them in final fields.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BoundedLinearLayout;

public final class ArmingButtonsLayoutBinding implements ViewBinding {
    /**
     * Holds the same object as armingButtonsLayout, since bind passes the cast root for both;
     * getRoot returns this one.
     */
    @NonNull
    private final BoundedLinearLayout rootView;

    @NonNull
    public final LinearLayout armingArmAwayButton;

    @NonNull
    public final ImageView armingArmAwayButtonGlyph;

    @NonNull
    public final LinearLayout armingArmStayButton;

    @NonNull
    public final ImageView armingArmStayButtonGlyph;

    @NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView armingButtonArmAwayText;

    @NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView armingButtonArmStayText;

    @NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView armingButtonDisarmText;

    /**
     * Refers to the root view itself, not to a child, because bind obtains it by casting rather
     * than by lookup.
     */
    @NonNull
    public final BoundedLinearLayout armingButtonsLayout;

    @NonNull
    public final LinearLayout armingDisarmButton;

    @NonNull
    public final ImageView armingDisarmButtonGlyph;

    private ArmingButtonsLayoutBinding(@NonNull BoundedLinearLayout rootView, @NonNull LinearLayout armingArmAwayButton,
                                       @NonNull ImageView armingArmAwayButtonGlyph, @NonNull LinearLayout armingArmStayButton,
                                       @NonNull ImageView armingArmStayButtonGlyph,
                                       @NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView armingButtonArmAwayText,
                                       @NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView armingButtonArmStayText,
                                       @NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView armingButtonDisarmText,
                                       @NonNull BoundedLinearLayout armingButtonsLayout,
                                       @NonNull LinearLayout armingDisarmButton, @NonNull ImageView armingDisarmButtonGlyph) {
        this.rootView = rootView;
        this.armingArmAwayButton = armingArmAwayButton;
        this.armingArmAwayButtonGlyph = armingArmAwayButtonGlyph;
        this.armingArmStayButton = armingArmStayButton;
        this.armingArmStayButtonGlyph = armingArmStayButtonGlyph;
        this.armingButtonArmAwayText = armingButtonArmAwayText;
        this.armingButtonArmStayText = armingButtonArmStayText;
        this.armingButtonDisarmText = armingButtonDisarmText;
        this.armingButtonsLayout = armingButtonsLayout;
        this.armingDisarmButton = armingDisarmButton;
        this.armingDisarmButtonGlyph = armingDisarmButtonGlyph;
    }

    @Override
    @NonNull
    public BoundedLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArmingButtonsLayoutBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress, so after a break it still names the missing
        // view; for example, if the stay glyph is absent, id equals
        // R.id.arming_arm_stay_button_glyph when control reaches the throw.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the throw below; the block ends normally only through its return.
        missingId: {
            id = R.id.arming_arm_away_button;
            // findChildViewById searches the root's descendants but not the root itself, and
            // returns null when none has the id, which is why each result is checked before the
            // next step.
            LinearLayout armingArmAwayButton = ViewBindings.findChildViewById(rootView, id);
            if (armingArmAwayButton == null) {
                break missingId;
            }

            id = R.id.arming_arm_away_button_glyph;
            ImageView armingArmAwayButtonGlyph = ViewBindings.findChildViewById(rootView, id);
            if (armingArmAwayButtonGlyph == null) {
                break missingId;
            }

            id = R.id.arming_arm_stay_button;
            LinearLayout armingArmStayButton = ViewBindings.findChildViewById(rootView, id);
            if (armingArmStayButton == null) {
                break missingId;
            }

            id = R.id.arming_arm_stay_button_glyph;
            ImageView armingArmStayButtonGlyph = ViewBindings.findChildViewById(rootView, id);
            if (armingArmStayButtonGlyph == null) {
                break missingId;
            }

            id = R.id.arming_button_arm_away_text;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView armingButtonArmAwayText = ViewBindings.findChildViewById(rootView, id);
            if (armingButtonArmAwayText == null) {
                break missingId;
            }

            id = R.id.arming_button_arm_stay_text;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView armingButtonArmStayText = ViewBindings.findChildViewById(rootView, id);
            if (armingButtonArmStayText == null) {
                break missingId;
            }

            id = R.id.arming_button_disarm_text;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView armingButtonDisarmText = ViewBindings.findChildViewById(rootView, id);
            if (armingButtonDisarmText == null) {
                break missingId;
            }

            // The root carries this view's id, so it is taken by cast instead of a child lookup,
            // which would miss it; a root that is not a BoundedLinearLayout throws
            // ClassCastException here, after the first seven lookups have succeeded.
            BoundedLinearLayout armingButtonsLayout = (BoundedLinearLayout) rootView;

            id = R.id.arming_disarm_button;
            LinearLayout armingDisarmButton = ViewBindings.findChildViewById(rootView, id);
            if (armingDisarmButton == null) {
                break missingId;
            }

            id = R.id.arming_disarm_button_glyph;
            ImageView armingDisarmButtonGlyph = ViewBindings.findChildViewById(rootView, id);
            if (armingDisarmButtonGlyph == null) {
                break missingId;
            }

            // Passes the cast root twice, once as rootView and once as armingButtonsLayout, so
            // both fields hold the same object.
            return new ArmingButtonsLayoutBinding((BoundedLinearLayout) rootView, armingArmAwayButton,
                    armingArmAwayButtonGlyph, armingArmStayButton, armingArmStayButtonGlyph, armingButtonArmAwayText,
                    armingButtonArmStayText, armingButtonDisarmText, armingButtonsLayout, armingDisarmButton,
                    armingDisarmButtonGlyph);
        }
        // getResourceName turns the numeric id into its full name of the form package:id/entry, so
        // the message identifies the view; it throws Resources.NotFoundException if the resources
        // do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported; once one lookup fails, the later ids are never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
