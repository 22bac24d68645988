/*
 * Binds the mock-location screen layout, exposing three ActionButtons and an information TextView
 * under a ConstraintLayout root. inflate builds the view and hands it to bind. bind resolves the
 * four children by ID in order and either returns a binding holding all of them or throws, naming
 * the first ID it could not find. Every field is required, so a successful binding never holds a
 * null child.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;

public final class MockLocationModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton btnBackToList;

  @NonNull
  public final ActionButton btnGoToSettings;

  @NonNull
  public final ActionButton btnRetry;

  @NonNull
  public final TextView labelInfo;

  private MockLocationModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton btnBackToList, @NonNull ActionButton btnGoToSettings,
      @NonNull ActionButton btnRetry, @NonNull TextView labelInfo) {
    this.rootView = rootView;
    this.btnBackToList = btnBackToList;
    this.btnGoToSettings = btnGoToSettings;
    this.btnRetry = btnRetry;
    this.labelInfo = labelInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MockLocationModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens afterwards and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.mock_location_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MockLocationModeBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID it is about to look up before searching. A break therefore leaves
    // id pointing at the failing view, and the later lookups are skipped.
    missingId: {
      id = R.id.btn_back_to_list;
      ActionButton btnBackToList = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToList == null) {
        break missingId;
      }

      id = R.id.btn_go_to_settings;
      ActionButton btnGoToSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToSettings == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      ActionButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.label_info;
      TextView labelInfo = ViewBindings.findChildViewById(rootView, id);
      if (labelInfo == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views.
      return new MockLocationModeBinding((ConstraintLayout) rootView, btnBackToList,
          btnGoToSettings, btnRetry, labelInfo);
    }
    // The resource name, not the integer, goes into the NullPointerException message so the
    // missing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
