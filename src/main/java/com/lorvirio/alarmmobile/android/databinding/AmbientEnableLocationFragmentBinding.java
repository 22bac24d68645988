/*
 * Wraps a layout whose root is a ScrollView and gives typed access to its dismiss button, message
 * text, resolve button and title text. Callers either call inflate, which builds the tree from
 * R.layout.ambient_enable_location_fragment and hands it to bind, or call bind on a view they
 * already have. bind finds each child by id once and stores it in a final field, so later code
 * reads the views without searching again.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.DefaultButton;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientEnableLocationFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DefaultButton dismissButton;

  @NonNull
  public final AlarmTextView messageText;

  @NonNull
  public final ActionButton resolveButton;

  @NonNull
  public final AlarmTextView titleText;

  private AmbientEnableLocationFragmentBinding(@NonNull ScrollView rootView,
      @NonNull DefaultButton dismissButton, @NonNull AlarmTextView messageText,
      @NonNull ActionButton resolveButton, @NonNull AlarmTextView titleText) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.messageText = messageText;
    this.resolveButton = resolveButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientEnableLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params, and attaching is always
    // false here; attaching happens below only when asked, so the view is added to the parent at
    // most once.
    View root = inflater.inflate(R.layout.ambient_enable_location_fragment, parent, false);
    // A true attachToParent with a null parent calls addView on null and throws
    // NullPointerException, so callers asking to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientEnableLocationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so when a lookup returns null and breaks out of this block, id
    // still holds the id of the view that was not found. Checks run in the order dismiss, message,
    // resolve, title, and only the first absent view is reported.
    missingId: {
      id = R.id.dismiss_button;
      DefaultButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      AlarmTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.resolve_button;
      ActionButton resolveButton = ViewBindings.findChildViewById(rootView, id);
      if (resolveButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      AlarmTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ScrollView.
      return new AmbientEnableLocationFragmentBinding((ScrollView) rootView, dismissButton,
          messageText, resolveButton, titleText);
    }
    // Reached only through a break above; the numeric id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
