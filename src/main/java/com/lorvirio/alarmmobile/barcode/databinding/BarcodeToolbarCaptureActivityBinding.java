/*
 * Binds the toolbar barcode capture layout, a LinearLayout root holding a DecoratedBarcodeView
 * scanner, cancel and flash toggle buttons, and an AndroidX Toolbar. inflate always inflates the
 * layout detached, adds it to the parent only when asked, and delegates to bind. bind checks the
 * four children in a fixed order and fails on the first one missing, throwing a
 * NullPointerException with that view's resource name. A binding that is returned therefore
 * exposes four non-null views through public final fields, plus the root through getRoot.
 */
package com.lorvirio.alarmmobile.barcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.barcode.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Instances exist only through bind, so callers can use each public field without null checks.
 */
public final class BarcodeToolbarCaptureActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final ImageButton flashToggleButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so all four views are known to be present before any instance is built.
   */
  private BarcodeToolbarCaptureActivityBinding(@NonNull LinearLayout rootView,
      @NonNull DecoratedBarcodeView barcodeScanner, @NonNull ImageButton cancelButton,
      @NonNull ImageButton flashToggleButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.cancelButton = cancelButton;
    this.flashToggleButton = flashToggleButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeToolbarCaptureActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeToolbarCaptureActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here on purpose, so a given parent still supplies layout params; the attach
    // happens through addView below.
    View root = inflater.inflate(R.layout.barcode_toolbar_capture_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeToolbarCaptureActivityBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error names the missing view.
    int id;
    missingId: {
      // Lookups run in order scanner, cancel, flash, toolbar, so when several views are missing
      // the error names the earliest; e.g. with both cancel_button and toolbar absent, the message
      // names cancel_button.
      id = R.id.barcode_scanner;
      DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.flash_toggle_button;
      ImageButton flashToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (flashToggleButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new BarcodeToolbarCaptureActivityBinding((LinearLayout) rootView, barcodeScanner,
          cancelButton, flashToggleButton, toolbar);
    }
    // Reached only through a break, with id holding the ID that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
