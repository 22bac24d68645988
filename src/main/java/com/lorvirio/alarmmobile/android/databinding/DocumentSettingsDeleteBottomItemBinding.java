/*
 * Binds a delete row for document settings: a LinearLayout root with one required AlarmButton.
 * inflate builds document_settings_delete_bottom_item, adds it to the parent only when asked, and
 * calls bind. bind throws a NullPointerException naming bottom_item_delete_button if the button is
 * absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

public final class DocumentSettingsDeleteBottomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmButton bottomItemDeleteButton;

  private DocumentSettingsDeleteBottomItemBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmButton bottomItemDeleteButton) {
    this.rootView = rootView;
    this.bottomItemDeleteButton = bottomItemDeleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSettingsDeleteBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below when attachToParent is
    // true. A null parent with a true flag throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.document_settings_delete_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentSettingsDeleteBottomItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_item_delete_button;
      // The button is searched under the root. The root itself cannot stand in for it unless it
      // carries this ID.
      AlarmButton bottomItemDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomItemDeleteButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws a ClassCastException after the
      // button was found.
      return new DocumentSettingsDeleteBottomItemBinding((LinearLayout) rootView,
          bottomItemDeleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
