/*
 * Binds a screen whose root is a ScrollView. The static bind takes an inflated root, finds nine
 * children by id in a fixed order, reuses the root itself as the noonlightScrollView field, and
 * wraps the toolbar child in a SafetyButtonTimelineToolbarBinding before calling the private
 * constructor. There is no inflate method, so the caller inflates the layout and passes it to
 * bind; getRoot returns the same ScrollView.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class SafetyButtonTimelineAddNoteFragmentBinding implements ViewBinding {
  /**
   * Private and read through getRoot; it is the same object as noonlightScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AlarmTextView addEventDescription;

  @NonNull
  public final AlarmTextView addEventDescriptionExtra;

  @NonNull
  public final AlarmTextView addEventTitle;

  @NonNull
  public final ActionButton createButton;

  @NonNull
  public final BrandedEditText eventMessageInput;

  @NonNull
  public final AlarmTextView eventMessageLength;

  @NonNull
  public final RtlImageView markAsImportantIcon;

  @NonNull
  public final BrandedSwitch markAsImportantSwitch;

  @NonNull
  public final AlarmTextView markAsImportantText;

  /**
   * Refers to the root view, not a separate child, so this field and getRoot return the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView noonlightScrollView;

  /**
   * A nested binding for the included toolbar, built by SafetyButtonTimelineToolbarBinding.bind.
   */
  @NonNull
  public final SafetyButtonTimelineToolbarBinding toolbar;

  private SafetyButtonTimelineAddNoteFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AlarmTextView addEventDescription, @NonNull AlarmTextView addEventDescriptionExtra,
      @NonNull AlarmTextView addEventTitle, @NonNull ActionButton createButton,
      @NonNull BrandedEditText eventMessageInput, @NonNull AlarmTextView eventMessageLength,
      @NonNull RtlImageView markAsImportantIcon, @NonNull BrandedSwitch markAsImportantSwitch,
      @NonNull AlarmTextView markAsImportantText, @NonNull ScrollView noonlightScrollView,
      @NonNull SafetyButtonTimelineToolbarBinding toolbar) {
    this.rootView = rootView;
    this.addEventDescription = addEventDescription;
    this.addEventDescriptionExtra = addEventDescriptionExtra;
    this.addEventTitle = addEventTitle;
    this.createButton = createButton;
    this.eventMessageInput = eventMessageInput;
    this.eventMessageLength = eventMessageLength;
    this.markAsImportantIcon = markAsImportantIcon;
    this.markAsImportantSwitch = markAsImportantSwitch;
    this.markAsImportantText = markAsImportantText;
    this.noonlightScrollView = noonlightScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * rootView must itself be a ScrollView: it is cast twice, once for the scroll view field and
   * once for the root, and either cast throws ClassCastException for another class.
   */
  @NonNull
  public static SafetyButtonTimelineAddNoteFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // A break leaves id at the lookup that failed; with all nine text, button, icon and switch
    // children present but no toolbar, id is R.id.toolbar and the message names it.
    missingId: {
      id = R.id.add_event_description;
      AlarmTextView addEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (addEventDescription == null) {
        break missingId;
      }

      id = R.id.add_event_description_extra;
      AlarmTextView addEventDescriptionExtra = ViewBindings.findChildViewById(rootView, id);
      if (addEventDescriptionExtra == null) {
        break missingId;
      }

      id = R.id.add_event_title;
      AlarmTextView addEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (addEventTitle == null) {
        break missingId;
      }

      id = R.id.create_button;
      ActionButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.event_message_input;
      BrandedEditText eventMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (eventMessageInput == null) {
        break missingId;
      }

      id = R.id.event_message_length;
      AlarmTextView eventMessageLength = ViewBindings.findChildViewById(rootView, id);
      if (eventMessageLength == null) {
        break missingId;
      }

      id = R.id.mark_as_important_icon;
      RtlImageView markAsImportantIcon = ViewBindings.findChildViewById(rootView, id);
      if (markAsImportantIcon == null) {
        break missingId;
      }

      id = R.id.mark_as_important_switch;
      BrandedSwitch markAsImportantSwitch = ViewBindings.findChildViewById(rootView, id);
      if (markAsImportantSwitch == null) {
        break missingId;
      }

      id = R.id.mark_as_important_text;
      AlarmTextView markAsImportantText = ViewBindings.findChildViewById(rootView, id);
      if (markAsImportantText == null) {
        break missingId;
      }

      // No id lookup here: the root cast becomes this field, so this step adds no missing-id case,
      // but a root of another class fails here before the toolbar is searched.
      ScrollView noonlightScrollView = (ScrollView) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only after the toolbar view was found, so this bind always receives a non-null
      // view from here.
      SafetyButtonTimelineToolbarBinding binding_toolbar = SafetyButtonTimelineToolbarBinding
          .bind(toolbar);

      // The root is passed twice in effect: as rootView and again as noonlightScrollView.
      return new SafetyButtonTimelineAddNoteFragmentBinding((ScrollView) rootView, addEventDescription,
          addEventDescriptionExtra, addEventTitle, createButton, eventMessageInput,
          eventMessageLength, markAsImportantIcon, markAsImportantSwitch, markAsImportantText,
          noonlightScrollView, binding_toolbar);
    }
    // Converts the recorded id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
