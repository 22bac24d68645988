/*
 * Binds a row layout that holds a text label and an image under a ConstraintLayout root. inflate
 * creates the row detached, adds it to the parent only when asked, and delegates to bind. bind
 * resolves both children and returns a binding, or throws naming the first absent ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SolarEfficiencyExplainerItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AlarmTextView solarContributor;
    public final ImageView solarContributorGlyph;

    private SolarEfficiencyExplainerItemBinding(ConstraintLayout rootView, AlarmTextView solarContributor, ImageView solarContributorGlyph) {
        this.rootView = rootView;
        this.solarContributor = solarContributor;
        this.solarContributorGlyph = solarContributorGlyph;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * parent may be null only when attachToParent is false, because addView is then never reached.
     */
    public static SolarEfficiencyExplainerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.solar_efficiency_explainer_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The text view is looked up before the glyph, so if both are missing the message names
     * solar_contributor. The ImageView cast throws ClassCastException if that ID belongs to a view
     * of another type.
     */
    public static SolarEfficiencyExplainerItemBinding bind(View rootView) {
        int id = R.id.solar_contributor;
        AlarmTextView solarContributor = (AlarmTextView) ViewBindings.findChildViewById(rootView, id);
        if (solarContributor != null) {
            id = R.id.solar_contributor_glyph;
            ImageView solarContributorGlyph = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (solarContributorGlyph != null) {
                return new SolarEfficiencyExplainerItemBinding((ConstraintLayout) rootView, solarContributor, solarContributorGlyph);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
