/*
 * Binds the adt active sensor list item: a LinearLayout root holding a divider, a glyph and two
 * text views. Both inflate overloads end in bind, which looks up the four children in a fixed
 * order and builds the binding only when every one is found. The labeled block missingId lets the
 * first failed lookup jump straight to the error path, carrying that child's id in the local id.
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
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * The ViewBinding for the adt_active_sensor_list_item.xml layout
 */
public final class AdtActiveSensorListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View adtActiveSensorDivider;

    @NonNull
    public final ImageView adtActiveSensorGlyph;

    @NonNull
    public final AlarmTextView adtActiveSensorStatusText;

    @NonNull
    public final AlarmTextView adtActiveSensorText;

    private AdtActiveSensorListItemBinding(@NonNull LinearLayout rootView, @NonNull View adtActiveSensorDivider, @NonNull ImageView adtActiveSensorGlyph, @NonNull AlarmTextView adtActiveSensorStatusText, @NonNull AlarmTextView adtActiveSensorText) {
        this.rootView = rootView;
        this.adtActiveSensorDivider = adtActiveSensorDivider;
        this.adtActiveSensorGlyph = adtActiveSensorGlyph;
        this.adtActiveSensorStatusText = adtActiveSensorStatusText;
        this.adtActiveSensorText = adtActiveSensorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdtActiveSensorListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout attributes have no parent to produce layout
        // parameters from, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdtActiveSensorListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the item, not the parent; attaching is
        // done afterwards with addView, which needs parent to be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.adt_active_sensor_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdtActiveSensorListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it holds exactly the id that was
        // not found; lookups stop at the first missing child, so if both the glyph and the text
        // are absent only the glyph is reported.
        missingId: {
            id = R.id.adt_active_sensor_divider;
            // findChildViewById searches below rootView, so a child with a matching id but of the
            // wrong type fails on assignment with ClassCastException rather than taking the
            // missing-id path.
            View adtActiveSensorDivider = ViewBindings.findChildViewById(rootView, id);
            if (adtActiveSensorDivider == null) {
                break missingId;
            }

            id = R.id.adt_active_sensor_glyph;
            ImageView adtActiveSensorGlyph = ViewBindings.findChildViewById(rootView, id);
            if (adtActiveSensorGlyph == null) {
                break missingId;
            }

            id = R.id.adt_active_sensor_status_text;
            AlarmTextView adtActiveSensorStatusText = ViewBindings.findChildViewById(rootView, id);
            if (adtActiveSensorStatusText == null) {
                break missingId;
            }

            id = R.id.adt_active_sensor_text;
            AlarmTextView adtActiveSensorText = ViewBindings.findChildViewById(rootView, id);
            if (adtActiveSensorText == null) {
                break missingId;
            }

            return new AdtActiveSensorListItemBinding((LinearLayout) rootView, adtActiveSensorDivider,
                    adtActiveSensorGlyph, adtActiveSensorStatusText, adtActiveSensorText);
        }
        // Reached only through a break; getResourceName turns the int id into a name such as
        // package:id/adt_active_sensor_glyph so the message identifies the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
