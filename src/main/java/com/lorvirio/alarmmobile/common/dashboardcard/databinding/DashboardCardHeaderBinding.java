/*
 * Binds the dashboard card header. Its LinearLayout root is exposed as cardMainLayer and contains
 * an arrow image, the main text, and four ViewStub placeholders for the extra text, icon, inner
 * image and inner text. bind follows the same first-missing-id-wins pattern as the content
 * binding, checking children in declaration order. All four stubs are required, so binding must
 * happen before any of them is inflated; an inflated ViewStub removes itself from the hierarchy,
 * and its lookup would then fail.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.common.dashboardcard.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class DashboardCardHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RtlImageView cardArrow;

    public final LinearLayout cardMainLayer;

    public final AlarmTextView cardText;

    /**
     * Each stub field keeps pointing at the ViewStub object itself. After inflation, the content
     * is reached through the view returned by inflate, not through this field.
     */
    public final ViewStub stubImportExtraText;

    public final ViewStub stubImportHeaderIcon;

    public final ViewStub stubImportHeaderImage;

    public final ViewStub stubImportHeaderText;

    private DashboardCardHeaderBinding(LinearLayout rootView, 
                                       RtlImageView cardArrow,
                                       LinearLayout cardMainLayer, AlarmTextView cardText,
                                       ViewStub stubImportExtraText, ViewStub stubImportHeaderIcon,
                                       ViewStub stubImportHeaderImage, ViewStub stubImportHeaderText) {
        this.rootView = rootView;
        this.cardArrow = cardArrow;
        this.cardMainLayer = cardMainLayer;
        this.cardText = cardText;
        this.stubImportExtraText = stubImportExtraText;
        this.stubImportHeaderIcon = stubImportHeaderIcon;
        this.stubImportHeaderImage = stubImportHeaderImage;
        this.stubImportHeaderText = stubImportHeaderText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DashboardCardHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.card_arrow;
            RtlImageView cardArrow = ViewBindings.findChildViewById(rootView, id);
            if (cardArrow == null) {
                break missingId;
            }

            // The root serves as cardMainLayer. The cast runs only after the card_arrow check, and
            // a root that is not a LinearLayout throws ClassCastException.
            LinearLayout cardMainLayer = (LinearLayout) rootView;

            id = R.id.card_text;
            AlarmTextView cardText = ViewBindings.findChildViewById(rootView, id);
            if (cardText == null) {
                break missingId;
            }

            id = R.id.stub_import_extra_text;
            ViewStub stubImportExtraText = ViewBindings.findChildViewById(rootView, id);
            if (stubImportExtraText == null) {
                break missingId;
            }

            id = R.id.stub_import_header_icon;
            ViewStub stubImportHeaderIcon = ViewBindings.findChildViewById(rootView, id);
            if (stubImportHeaderIcon == null) {
                break missingId;
            }

            id = R.id.stub_import_header_image;
            ViewStub stubImportHeaderImage = ViewBindings.findChildViewById(rootView, id);
            if (stubImportHeaderImage == null) {
                break missingId;
            }

            id = R.id.stub_import_header_text;
            ViewStub stubImportHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (stubImportHeaderText == null) {
                break missingId;
            }

            return new DashboardCardHeaderBinding((LinearLayout) rootView, cardArrow, cardMainLayer,
                    cardText, stubImportExtraText, stubImportHeaderIcon, stubImportHeaderImage,
                    stubImportHeaderText);
        }
        // id names the last lookup attempted. For example, a missing stub_import_header_icon
        // produces "Missing required view with ID: " plus that resource's name, even if later
        // stubs are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
