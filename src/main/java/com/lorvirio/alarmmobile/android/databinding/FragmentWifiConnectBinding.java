/*
 * Binds the Wi-Fi connect form: SSID and password inputs with their labels and input layouts, a
 * security spinner inside a frame, cancel and connect buttons, and the scroll container holding
 * the content. inflate builds the tree and hands it to bind. bind looks up all fourteen children
 * in order and returns an instance only when every one exists; otherwise it throws with the name
 * of the first missing id. Views are exposed as public final fields, and the root as a
 * ConstraintLayout through getRoot.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BrandedSpinner;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentWifiConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmButton btnCancel;

  @NonNull
  public final ActionButton btnConnect;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final TextInputEditText passwordText;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed ConstraintLayout like the root, but a separate child found by its own id; the root is
   * the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout scrollableContent;

  @NonNull
  public final TextView securityLabel;

  @NonNull
  public final BrandedSpinner securitySpinner;

  @NonNull
  public final FrameLayout securitySpinnerFrame;

  @NonNull
  public final TextInputLayout ssidInputLayout;

  @NonNull
  public final TextView ssidLabel;

  @NonNull
  public final TextInputEditText ssidText;

  private FragmentWifiConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmButton btnCancel, @NonNull ActionButton btnConnect,
      @NonNull LinearLayout buttonsLayout, @NonNull TextInputLayout passwordInputLayout,
      @NonNull TextView passwordLabel, @NonNull TextInputEditText passwordText,
      @NonNull ScrollView scrollView, @NonNull ConstraintLayout scrollableContent,
      @NonNull TextView securityLabel, @NonNull BrandedSpinner securitySpinner,
      @NonNull FrameLayout securitySpinnerFrame, @NonNull TextInputLayout ssidInputLayout,
      @NonNull TextView ssidLabel, @NonNull TextInputEditText ssidText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConnect = btnConnect;
    this.buttonsLayout = buttonsLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.passwordLabel = passwordLabel;
    this.passwordText = passwordText;
    this.scrollView = scrollView;
    this.scrollableContent = scrollableContent;
    this.securityLabel = securityLabel;
    this.securitySpinner = securitySpinner;
    this.securitySpinnerFrame = securitySpinnerFrame;
    this.ssidInputLayout = ssidInputLayout;
    this.ssidLabel = ssidLabel;
    this.ssidText = ssidText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the view the parent's layout params.
    // addView then attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wifi_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiConnectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id being searched, so breaking out of this block carries the failing id
    // to the exception below. A full success returns from inside the block.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById returns null when no child of rootView has the id. Its generic result is
      // cast at this assignment, so a view of a different class with this id throws
      // ClassCastException here rather than being skipped.
      AlarmButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConnect;
      ActionButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordLabel;
      TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.passwordText;
      TextInputEditText passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Searched from rootView, not from scrollView, so the view is found wherever it sits under
      // the root.
      id = R.id.scrollableContent;
      ConstraintLayout scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.securityLabel;
      TextView securityLabel = ViewBindings.findChildViewById(rootView, id);
      if (securityLabel == null) {
        break missingId;
      }

      // The spinner is checked before its frame. If both were absent, the message would name
      // securitySpinner, because the search stops at the first miss.
      id = R.id.securitySpinner;
      BrandedSpinner securitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (securitySpinner == null) {
        break missingId;
      }

      id = R.id.securitySpinnerFrame;
      FrameLayout securitySpinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (securitySpinnerFrame == null) {
        break missingId;
      }

      id = R.id.ssidInputLayout;
      TextInputLayout ssidInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssidInputLayout == null) {
        break missingId;
      }

      id = R.id.ssidLabel;
      TextView ssidLabel = ViewBindings.findChildViewById(rootView, id);
      if (ssidLabel == null) {
        break missingId;
      }

      id = R.id.ssidText;
      TextInputEditText ssidText = ViewBindings.findChildViewById(rootView, id);
      if (ssidText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; a different root type throws
      // ClassCastException after all fourteen lookups pass.
      return new FragmentWifiConnectBinding((ConstraintLayout) rootView, btnCancel, btnConnect,
          buttonsLayout, passwordInputLayout, passwordLabel, passwordText, scrollView,
          scrollableContent, securityLabel, securitySpinner, securitySpinnerFrame, ssidInputLayout,
          ssidLabel, ssidText);
    }
    // The resource name replaces the bare integer id in the message, so the failing view can be
    // identified from the log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
