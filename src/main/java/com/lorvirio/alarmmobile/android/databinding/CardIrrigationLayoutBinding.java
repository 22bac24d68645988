/*
 * Holds typed references to the required views of the irrigation card layout, whose root is a
 * FrameLayout. A caller passes an already inflated root to bind, which looks up each child by
 * resource id in a fixed order. The first id it cannot find stops the search, and bind throws a
 * NullPointerException naming that id. When all twenty lookups succeed, bind hands the views to
 * the private constructor, so every instance has every field set and none is null. Two of the
 * found views are passed to the bind methods of IrrigationZoneIdleRingBinding and
 * IrrigationZoneWateringProgressWheelBinding, and those nested bindings are stored instead of the
 * raw views.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.common.view.WrappedTextView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * View Binding Model for a Card Irrigation.
 */
public final class CardIrrigationLayoutBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; the cast at the end of bind guarantees it is
     * a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout cardIrrigationContentLayout;

    @NonNull
    public final ImageView cardIrrigationControllerPropertyIcon;

    @NonNull
    public final FrameLayout cardIrrigationControllerPropertyIconContainer;

    @NonNull
    public final LinearLayout cardIrrigationControllerPropertyInfo;

    @NonNull
    public final WrappedTextView cardIrrigationControllerPropertyInfoText;

    @NonNull
    public final ProgressBar cardIrrigationControllerPropertyProgressBar;

    @NonNull
    public final LinearLayout cardIrrigationOfflineLayout;

    /**
     * Wraps the view found under card_irrigation_start_watering_ring; the views inside it are
     * reached through this nested binding, not through fields of this class.
     */
    @NonNull
    public final IrrigationZoneIdleRingBinding cardIrrigationStartWateringRing;

    /**
     * Nested binding built from the view found under card_irrigation_watering_progress_wheel, in
     * the same way as the ring above.
     */
    @NonNull
    public final IrrigationZoneWateringProgressWheelBinding cardIrrigationWateringProgressWheel;

    @NonNull
    public final LinearLayout cardIrrigationZoneDetailsLayout;

    @NonNull
    public final AlarmTextView cardIrrigationZoneDetailsText1;

    @NonNull
    public final AlarmTextView cardIrrigationZoneDetailsText2;

    @NonNull
    public final AlarmTextView cardIrrigationZoneDetailsText3;

    @NonNull
    public final Spinner dynamicSpinner;

    @NonNull
    public final LinearLayout irrigationConnectAccountButton;

    @NonNull
    public final LinearLayout irrigationDetailsLayout;

    @NonNull
    public final LinearLayout irrigationProvisioningPollingLayout;

    @NonNull
    public final AlarmTextView noZoneInfoText;

    @NonNull
    public final ProgressBar provisioningPollingProgressBar;

    /**
     * Declared as plain View, so bind assigns the looked-up view without narrowing it to a widget
     * type.
     */
    @NonNull
    public final View waterV2FooterContentSeparator;

    /**
     * Private, so bind is the only way to build an instance; it stores each argument as given and
     * relies on bind having already rejected every null.
     */
    private CardIrrigationLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout cardIrrigationContentLayout,
            @NonNull ImageView cardIrrigationControllerPropertyIcon,
            @NonNull FrameLayout cardIrrigationControllerPropertyIconContainer,
            @NonNull LinearLayout cardIrrigationControllerPropertyInfo,
            @NonNull WrappedTextView cardIrrigationControllerPropertyInfoText,
            @NonNull ProgressBar cardIrrigationControllerPropertyProgressBar,
            @NonNull LinearLayout cardIrrigationOfflineLayout,
            @NonNull IrrigationZoneIdleRingBinding cardIrrigationStartWateringRing,
            @NonNull IrrigationZoneWateringProgressWheelBinding cardIrrigationWateringProgressWheel,
            @NonNull LinearLayout cardIrrigationZoneDetailsLayout,
            @NonNull AlarmTextView cardIrrigationZoneDetailsText1,
            @NonNull AlarmTextView cardIrrigationZoneDetailsText2,
            @NonNull AlarmTextView cardIrrigationZoneDetailsText3, @NonNull Spinner dynamicSpinner,
            @NonNull LinearLayout irrigationConnectAccountButton,
            @NonNull LinearLayout irrigationDetailsLayout,
            @NonNull LinearLayout irrigationProvisioningPollingLayout,
            @NonNull AlarmTextView noZoneInfoText,
            @NonNull ProgressBar provisioningPollingProgressBar,
            @NonNull View waterV2FooterContentSeparator) {
        this.rootView = rootView;
        this.cardIrrigationContentLayout = cardIrrigationContentLayout;
        this.cardIrrigationControllerPropertyIcon = cardIrrigationControllerPropertyIcon;
        this.cardIrrigationControllerPropertyIconContainer =
                cardIrrigationControllerPropertyIconContainer;
        this.cardIrrigationControllerPropertyInfo = cardIrrigationControllerPropertyInfo;
        this.cardIrrigationControllerPropertyInfoText = cardIrrigationControllerPropertyInfoText;
        this.cardIrrigationControllerPropertyProgressBar =
                cardIrrigationControllerPropertyProgressBar;
        this.cardIrrigationOfflineLayout = cardIrrigationOfflineLayout;
        this.cardIrrigationStartWateringRing = cardIrrigationStartWateringRing;
        this.cardIrrigationWateringProgressWheel = cardIrrigationWateringProgressWheel;
        this.cardIrrigationZoneDetailsLayout = cardIrrigationZoneDetailsLayout;
        this.cardIrrigationZoneDetailsText1 = cardIrrigationZoneDetailsText1;
        this.cardIrrigationZoneDetailsText2 = cardIrrigationZoneDetailsText2;
        this.cardIrrigationZoneDetailsText3 = cardIrrigationZoneDetailsText3;
        this.dynamicSpinner = dynamicSpinner;
        this.irrigationConnectAccountButton = irrigationConnectAccountButton;
        this.irrigationDetailsLayout = irrigationDetailsLayout;
        this.irrigationProvisioningPollingLayout = irrigationProvisioningPollingLayout;
        this.noZoneInfoText = noZoneInfoText;
        this.provisioningPollingProgressBar = provisioningPollingProgressBar;
        this.waterV2FooterContentSeparator = waterV2FooterContentSeparator;
    }

    /**
     * Returns the same view object that was passed to bind, narrowed to FrameLayout.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Works on a view that is already inflated and does not inflate anything itself. Each lookup
     * goes through ViewBindings.findChildViewById, which searches the descendants of rootView but
     * not rootView itself, and returns null when rootView is not a ViewGroup. Lookups run in field
     * order and the first null ends the search, so if both card_irrigation_content_layout and
     * dynamic_spinner are missing, only the content layout is reported.
     */
    @NonNull
    public static CardIrrigationLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still held in id.
        int id;
        missingId: {
            id = R.id.card_irrigation_content_layout;
            // The return type of findChildViewById is inferred from this variable, so a view that
            // has this id but another class throws ClassCastException at this assignment instead
            // of producing the missing-view error.
            LinearLayout cardIrrigationContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardIrrigationContentLayout == null) {
                break missingId;
            }

            id = R.id.card_irrigation_controller_property_icon;
            ImageView cardIrrigationControllerPropertyIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardIrrigationControllerPropertyIcon == null) {
                break missingId;
            }

            id = R.id.card_irrigation_controller_property_icon_container;
            FrameLayout cardIrrigationControllerPropertyIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardIrrigationControllerPropertyIconContainer == null) {
                break missingId;
            }

            id = R.id.card_irrigation_controller_property_info;
            LinearLayout cardIrrigationControllerPropertyInfo = ViewBindings.findChildViewById(rootView, id);
            if (cardIrrigationControllerPropertyInfo == null) {
                break missingId;
            }

            id = R.id.card_irrigation_controller_property_info_text;
            WrappedTextView cardIrrigationControllerPropertyInfoText = ViewBindings.findChildViewById(rootView, id);
            if (cardIrrigationControllerPropertyInfoText == null) {
                break missingId;
            }

            id = R.id.card_irrigation_controller_property_progress_bar;
            ProgressBar cardIrrigationControllerPropertyProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (cardIrrigationControllerPropertyProgressBar == null) {
                break missingId;
            }

            id = R.id.card_irrigation_offline_layout;
            LinearLayout cardIrrigationOfflineLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardIrrigationOfflineLayout == null) {
                break missingId;
            }

            id = R.id.card_irrigation_start_watering_ring;
            // Looked up as a plain View because its contents are handled by the nested binding
            // created on the next step.
            View cardIrrigationStartWateringRing = ViewBindings.findChildViewById(rootView, id);
            if (cardIrrigationStartWateringRing == null) {
                break missingId;
            }
            // The nested bind runs at once, so any lookups it performs happen before the remaining
            // ids of this layout are checked.
            IrrigationZoneIdleRingBinding binding_cardIrrigationStartWateringRing = IrrigationZoneIdleRingBinding.bind(cardIrrigationStartWateringRing);

            id = R.id.card_irrigation_watering_progress_wheel;
            View cardIrrigationWateringProgressWheel = ViewBindings.findChildViewById(rootView, id);
            if (cardIrrigationWateringProgressWheel == null) {
                break missingId;
            }
            // Same pattern as the ring: the raw view is only a stepping stone and is not kept
            // after the nested binding is built.
            IrrigationZoneWateringProgressWheelBinding binding_cardIrrigationWateringProgressWheel = IrrigationZoneWateringProgressWheelBinding.bind(cardIrrigationWateringProgressWheel);

            id = R.id.card_irrigation_zone_details_layout;
            LinearLayout cardIrrigationZoneDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardIrrigationZoneDetailsLayout == null) {
                break missingId;
            }

            id = R.id.card_irrigation_zone_details_text_1;
            AlarmTextView cardIrrigationZoneDetailsText1 = ViewBindings.findChildViewById(rootView, id);
            if (cardIrrigationZoneDetailsText1 == null) {
                break missingId;
            }

            id = R.id.card_irrigation_zone_details_text_2;
            AlarmTextView cardIrrigationZoneDetailsText2 = ViewBindings.findChildViewById(rootView, id);
            if (cardIrrigationZoneDetailsText2 == null) {
                break missingId;
            }

            id = R.id.card_irrigation_zone_details_text_3;
            AlarmTextView cardIrrigationZoneDetailsText3 = ViewBindings.findChildViewById(rootView, id);
            if (cardIrrigationZoneDetailsText3 == null) {
                break missingId;
            }

            id = R.id.dynamic_spinner;
            Spinner dynamicSpinner = ViewBindings.findChildViewById(rootView, id);
            if (dynamicSpinner == null) {
                break missingId;
            }

            id = R.id.irrigation_connect_account_button;
            LinearLayout irrigationConnectAccountButton = ViewBindings.findChildViewById(rootView, id);
            if (irrigationConnectAccountButton == null) {
                break missingId;
            }

            id = R.id.irrigation_details_layout;
            LinearLayout irrigationDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (irrigationDetailsLayout == null) {
                break missingId;
            }

            id = R.id.irrigation_provisioning_polling_layout;
            LinearLayout irrigationProvisioningPollingLayout = ViewBindings.findChildViewById(rootView, id);
            if (irrigationProvisioningPollingLayout == null) {
                break missingId;
            }

            id = R.id.no_zone_info_text;
            AlarmTextView noZoneInfoText = ViewBindings.findChildViewById(rootView, id);
            if (noZoneInfoText == null) {
                break missingId;
            }

            id = R.id.provisioning_polling_progress_bar;
            ProgressBar provisioningPollingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (provisioningPollingProgressBar == null) {
                break missingId;
            }

            // This is the last lookup, so reaching the return below means all twenty views were
            // found.
            id = R.id.water_v2_footer_content_separator;
            View waterV2FooterContentSeparator = ViewBindings.findChildViewById(rootView, id);
            if (waterV2FooterContentSeparator == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a FrameLayout; any other root type throws
            // ClassCastException here, even after every child was found.
            return new CardIrrigationLayoutBinding((FrameLayout) rootView, cardIrrigationContentLayout,
                    cardIrrigationControllerPropertyIcon,
                    cardIrrigationControllerPropertyIconContainer,
                    cardIrrigationControllerPropertyInfo,
                    cardIrrigationControllerPropertyInfoText,
                    cardIrrigationControllerPropertyProgressBar, cardIrrigationOfflineLayout,
                    binding_cardIrrigationStartWateringRing, binding_cardIrrigationWateringProgressWheel,
                    cardIrrigationZoneDetailsLayout, cardIrrigationZoneDetailsText1,
                    cardIrrigationZoneDetailsText2, cardIrrigationZoneDetailsText3,
                    dynamicSpinner, irrigationConnectAccountButton, irrigationDetailsLayout,
                    irrigationProvisioningPollingLayout, noZoneInfoText,
                    provisioningPollingProgressBar, waterV2FooterContentSeparator);
        }
        // Only reached through a break, so id is the first missing one. getResourceName turns it
        // into a readable name of the form package:id/entry, for example one ending in
        // id/no_zone_info_text when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull contract, so callers never
        // receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
