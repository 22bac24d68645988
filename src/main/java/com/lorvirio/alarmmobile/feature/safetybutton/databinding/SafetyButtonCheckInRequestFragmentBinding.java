/*
 * Binds the views of the check-in request form so callers can use typed fields instead of looking
 * views up by ID. The static bind method takes a view that has already been inflated from the
 * matching layout. It searches beneath that root for each required child in a fixed order and
 * builds the binding only when all of them are present. Otherwise it throws, naming the first ID
 * it could not find. The toolbar is wrapped in its own nested binding, so its child views are
 * checked as well.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonCheckInRequestFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmButton cancelButton;

  @NonNull
  public final View dateTimeDivider;

  @NonNull
  public final AlarmTextView includeContactsDescription;

  /**
   * A ConstraintLayout Group controls the visibility of the views it references, so hiding this
   * one hides that whole set of views at once.
   */
  @NonNull
  public final Group includeContactsGroup;

  @NonNull
  public final AlarmTextView includeContactsLabel;

  @NonNull
  public final BrandedSwitch includeContactsSwitch;

  @NonNull
  public final BrandedEditText notesInput;

  @NonNull
  public final AlarmTextView notesLabel;

  @NonNull
  public final AlarmTextView notesLength;

  @NonNull
  public final AlarmTextView requestDateLabel;

  @NonNull
  public final AlarmTextView requestDateValue;

  @NonNull
  public final AlarmTextView requestTimeLabel;

  @NonNull
  public final AlarmTextView requestTimeValue;

  @NonNull
  public final ScrollView safetyButtonScrollView;

  @NonNull
  public final ActionButton saveButton;

  /**
   * Holds a nested binding rather than a raw View, so callers reach the toolbar's buttons and
   * title through toolbar.closeButton and similar fields.
   */
  @NonNull
  public final SafetyButtonCheckInToolbarBinding toolbar;

  /**
   * Private, so bind is the only way to create an instance. Each argument is stored unchanged in a
   * final field.
   */
  private SafetyButtonCheckInRequestFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmButton cancelButton, @NonNull View dateTimeDivider,
      @NonNull AlarmTextView includeContactsDescription, @NonNull Group includeContactsGroup,
      @NonNull AlarmTextView includeContactsLabel, @NonNull BrandedSwitch includeContactsSwitch,
      @NonNull BrandedEditText notesInput, @NonNull AlarmTextView notesLabel,
      @NonNull AlarmTextView notesLength, @NonNull AlarmTextView requestDateLabel,
      @NonNull AlarmTextView requestDateValue, @NonNull AlarmTextView requestTimeLabel,
      @NonNull AlarmTextView requestTimeValue, @NonNull ScrollView safetyButtonScrollView,
      @NonNull ActionButton saveButton, @NonNull SafetyButtonCheckInToolbarBinding toolbar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dateTimeDivider = dateTimeDivider;
    this.includeContactsDescription = includeContactsDescription;
    this.includeContactsGroup = includeContactsGroup;
    this.includeContactsLabel = includeContactsLabel;
    this.includeContactsSwitch = includeContactsSwitch;
    this.notesInput = notesInput;
    this.notesLabel = notesLabel;
    this.notesLength = notesLength;
    this.requestDateLabel = requestDateLabel;
    this.requestDateValue = requestDateValue;
    this.requestTimeLabel = requestTimeLabel;
    this.requestTimeValue = requestTimeValue;
    this.safetyButtonScrollView = safetyButtonScrollView;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind, now typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static SafetyButtonCheckInRequestFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so control reaches the
    // throw only when some view is missing.
    missingId: {
      id = R.id.cancel_button;
      // Returns null when no view with this ID exists under the root. The result type is inferred
      // from the variable, so a view of a different class fails with a cast error rather than
      // null.
      AlarmButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.date_time_divider;
      View dateTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeDivider == null) {
        break missingId;
      }

      id = R.id.include_contacts_description;
      AlarmTextView includeContactsDescription = ViewBindings.findChildViewById(rootView, id);
      if (includeContactsDescription == null) {
        break missingId;
      }

      id = R.id.include_contacts_group;
      Group includeContactsGroup = ViewBindings.findChildViewById(rootView, id);
      if (includeContactsGroup == null) {
        break missingId;
      }

      id = R.id.include_contacts_label;
      AlarmTextView includeContactsLabel = ViewBindings.findChildViewById(rootView, id);
      if (includeContactsLabel == null) {
        break missingId;
      }

      id = R.id.include_contacts_switch;
      BrandedSwitch includeContactsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (includeContactsSwitch == null) {
        break missingId;
      }

      id = R.id.notes_input;
      BrandedEditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = R.id.notes_label;
      AlarmTextView notesLabel = ViewBindings.findChildViewById(rootView, id);
      if (notesLabel == null) {
        break missingId;
      }

      id = R.id.notes_length;
      AlarmTextView notesLength = ViewBindings.findChildViewById(rootView, id);
      if (notesLength == null) {
        break missingId;
      }

      id = R.id.request_date_label;
      AlarmTextView requestDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestDateLabel == null) {
        break missingId;
      }

      id = R.id.request_date_value;
      AlarmTextView requestDateValue = ViewBindings.findChildViewById(rootView, id);
      if (requestDateValue == null) {
        break missingId;
      }

      id = R.id.request_time_label;
      AlarmTextView requestTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestTimeLabel == null) {
        break missingId;
      }

      id = R.id.request_time_value;
      AlarmTextView requestTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (requestTimeValue == null) {
        break missingId;
      }

      id = R.id.safety_button_scroll_view;
      ScrollView safetyButtonScrollView = ViewBindings.findChildViewById(rootView, id);
      if (safetyButtonScrollView == null) {
        break missingId;
      }

      id = R.id.save_button;
      ActionButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is the root of an included layout, which is then
      // bound on its own.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If the toolbar lacks one of its children, the nested bind throws its own exception, naming
      // the inner ID rather than R.id.toolbar.
      SafetyButtonCheckInToolbarBinding binding_toolbar = SafetyButtonCheckInToolbarBinding.bind(toolbar);

      // The cast requires the root itself to be a ConstraintLayout. Any other root type fails here
      // with ClassCastException after all lookups have succeeded.
      return new SafetyButtonCheckInRequestFragmentBinding((ConstraintLayout) rootView, cancelButton,
          dateTimeDivider, includeContactsDescription, includeContactsGroup, includeContactsLabel,
          includeContactsSwitch, notesInput, notesLabel, notesLength, requestDateLabel,
          requestDateValue, requestTimeLabel, requestTimeValue, safetyButtonScrollView, saveButton,
          binding_toolbar);
    }
    // For example, if notes_label is absent, id still equals R.id.notes_label. getResourceName
    // then yields a name of the form package:id/notes_label, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
