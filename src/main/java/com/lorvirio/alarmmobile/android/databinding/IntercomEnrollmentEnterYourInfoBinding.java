/*
 * Binds the intercom enrollment information screen under a NestedScrollView root. The screen has
 * first-name, last-name and company rows, each an AlarmTextView paired with a BrandedEditText,
 * plus heading texts, unit texts, an or-divider and a next button. bind walks twelve child IDs in
 * the same order as the fields. Each check is nested in the previous one, so the constructor runs
 * only when every view is present. The first missing ID is reported in a NullPointerException, and
 * nothing after it is looked up.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;

public final class IntercomEnrollmentEnterYourInfoBinding implements ViewBinding {

@NonNull
@Override
public NestedScrollView getRoot() {
    return rootView;
}
private final NestedScrollView rootView;

public final AlarmTextView companyName;
public final BrandedEditText companyNameTextField;
public final AlarmTextView enterYourInformation;
public final AlarmTextView enterYourInformationMessage;
public final AlarmTextView firstName;
public final BrandedEditText firstNameTextField;
public final AlarmTextView intercomUnit;
public final AlarmTextView intercomUnitNumber;
public final AlarmTextView lastName;
public final BrandedEditText lastNameTextField;
public final ActionButton nextButton;
public final AlarmTextView orDivider;
/**
 * Takes the root plus twelve children in the same order as the fields. All are marked non-null
 * because bind passes only views it has already checked.
 */
private IntercomEnrollmentEnterYourInfoBinding(@NonNull NestedScrollView rootView, @NonNull AlarmTextView companyName, @NonNull BrandedEditText companyNameTextField, @NonNull AlarmTextView enterYourInformation, @NonNull AlarmTextView enterYourInformationMessage, @NonNull AlarmTextView firstName, @NonNull BrandedEditText firstNameTextField, @NonNull AlarmTextView intercomUnit, @NonNull AlarmTextView intercomUnitNumber, @NonNull AlarmTextView lastName, @NonNull BrandedEditText lastNameTextField, @NonNull ActionButton nextButton, @NonNull AlarmTextView orDivider) {
    this.rootView = rootView;
    this.companyName = companyName;
    this.companyNameTextField = companyNameTextField;
    this.enterYourInformation = enterYourInformation;
    this.enterYourInformationMessage = enterYourInformationMessage;
    this.firstName = firstName;
    this.firstNameTextField = firstNameTextField;
    this.intercomUnit = intercomUnit;
    this.intercomUnitNumber = intercomUnitNumber;
    this.lastName = lastName;
    this.lastNameTextField = lastNameTextField;
    this.nextButton = nextButton;
    this.orDivider = orDivider;
}

@NonNull
public static IntercomEnrollmentEnterYourInfoBinding bind(@NonNull View view) {

    // Lookups start from company_name and follow field order. Changing this order changes which ID
    // an error reports when several views are missing, since only the first missing one is named.
    int viewId = R.id.company_name;
    AlarmTextView companyName = ViewBindings.findChildViewById(view, viewId);
    if (companyName != null) {
        viewId = R.id.company_name_text_field;
        // A view found under this ID that is not a BrandedEditText fails with ClassCastException
        // on this assignment, because the generic lookup result is cast here.
        BrandedEditText companyNameTextField = ViewBindings.findChildViewById(view, viewId);
        if (companyNameTextField != null) {
            viewId = R.id.enter_your_information;
            AlarmTextView enterYourInformation = ViewBindings.findChildViewById(view, viewId);
            if (enterYourInformation != null) {
                viewId = R.id.enter_your_information_message;
                AlarmTextView enterYourInformationMessage = ViewBindings.findChildViewById(view, viewId);
                if (enterYourInformationMessage != null) {
                    viewId = R.id.first_name;
                    AlarmTextView firstName = ViewBindings.findChildViewById(view, viewId);
                    if (firstName != null) {
                        viewId = R.id.first_name_text_field;
                        BrandedEditText firstNameTextField = ViewBindings.findChildViewById(view, viewId);
                        if (firstNameTextField != null) {
                            viewId = R.id.intercom_unit;
                            AlarmTextView intercomUnit = ViewBindings.findChildViewById(view, viewId);
                            if (intercomUnit != null) {
                                viewId = R.id.intercom_unit_number;
                                AlarmTextView intercomUnitNumber = ViewBindings.findChildViewById(view, viewId);
                                if (intercomUnitNumber != null) {
                                    viewId = R.id.last_name;
                                    AlarmTextView lastName = ViewBindings.findChildViewById(view, viewId);
                                    if (lastName != null) {
                                        viewId = R.id.last_name_text_field;
                                        BrandedEditText lastNameTextField = ViewBindings.findChildViewById(view, viewId);
                                        if (lastNameTextField != null) {
                                            viewId = R.id.next_button;
                                            ActionButton nextButton = ViewBindings.findChildViewById(view, viewId);
                                            if (nextButton != null) {
                                                viewId = R.id.or_divider;
                                                AlarmTextView orDivider = ViewBindings.findChildViewById(view, viewId);
                                                if (orDivider != null) {
                                                    // The root is cast to NestedScrollView last. A
                                                    // layout that has all twelve IDs but another root
                                                    // type throws ClassCastException instead of the
                                                    // NullPointerException below.
                                                    return new IntercomEnrollmentEnterYourInfoBinding((NestedScrollView) view, companyName, companyNameTextField, enterYourInformation, enterYourInformationMessage, firstName, firstNameTextField, intercomUnit, intercomUnitNumber, lastName, lastNameTextField, nextButton, orDivider);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // Every failed null check falls through to here with viewId set to the ID just tried. For
    // example, if last_name_text_field is missing, the nine earlier lookups succeeded and the
    // message names last_name_text_field, while next_button and or_divider are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
}

}
