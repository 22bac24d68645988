/*
 * Binds a note row with a date, a description and an icon marked as important. Unlike the other
 * bindings here, it can inflate its own layout before binding it. inflate builds the view tree,
 * optionally attaches it to a parent, and hands the root to bind. bind then looks up each child in
 * order and throws if any is absent.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonNoteItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView noteItemDate;

  @NonNull
  public final AlarmTextView noteItemDescription;

  @NonNull
  public final TintableImageView noteMarkedAsImportantIcn;

  private SafetyButtonNoteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView noteItemDate, @NonNull AlarmTextView noteItemDescription,
      @NonNull TintableImageView noteMarkedAsImportantIcn) {
    this.rootView = rootView;
    this.noteItemDate = noteItemDate;
    this.noteItemDescription = noteItemDescription;
    this.noteMarkedAsImportantIcn = noteMarkedAsImportantIcn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false so the parent is used only to produce layout params.
    // Attaching, if wanted, is done explicitly on the next lines.
    View root = inflater.inflate(R.layout.safety_button_note_item, parent, false);
    if (attachToParent) {
      // Adds the row as the parent's last child. A list adapter would normally pass false here and
      // let the list attach the row itself.
      parent.addView(root);
    }
    // Binds the freshly inflated root, so a missing child ID in the layout surfaces here as a
    // NullPointerException.
    return bind(root);
  }

  @NonNull
  public static SafetyButtonNoteItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.note_item_date;
      AlarmTextView noteItemDate = ViewBindings.findChildViewById(rootView, id);
      if (noteItemDate == null) {
        break missingId;
      }

      id = R.id.note_item_description;
      AlarmTextView noteItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (noteItemDescription == null) {
        break missingId;
      }

      id = R.id.note_marked_as_important_icn;
      TintableImageView noteMarkedAsImportantIcn = ViewBindings.findChildViewById(rootView, id);
      if (noteMarkedAsImportantIcn == null) {
        break missingId;
      }

      return new SafetyButtonNoteItemBinding((ConstraintLayout) rootView, noteItemDate,
          noteItemDescription, noteMarkedAsImportantIcn);
    }
    // The message names the first of the three IDs, in lookup order, that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
