/*
 * Binds the care recipients screen, whose ConstraintLayout root holds an add button, a progress
 * bar, a recycler list, a no-devices text and a swipe-refresh layout. inflate builds the view from
 * R.layout.care_recipients_fragment, adds it to the parent only when asked, and hands it to bind.
 * bind looks up the five children in a fixed order and returns a binding only when all of them are
 * found. Otherwise it throws a NullPointerException with the resource name of the first id that is
 * missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class CareRecipientsFragmentBinding implements ViewBinding {
  /**
   * The root as a ConstraintLayout, returned by getRoot; the five public fields are views found
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmButton addCareRecipientButton;

  @NonNull
  public final BrandedProgressBar addCareRecipientProgressBar;

  @NonNull
  public final RecyclerView careRecipientsRecyclerView;

  @NonNull
  public final AlarmTextView noDevicesDetected;

  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private; only bind calls it, after every lookup has succeeded, so no field is ever null.
   */
  private CareRecipientsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmButton addCareRecipientButton,
      @NonNull BrandedProgressBar addCareRecipientProgressBar,
      @NonNull RecyclerView careRecipientsRecyclerView, @NonNull AlarmTextView noDevicesDetected,
      @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.addCareRecipientButton = addCareRecipientButton;
    this.addCareRecipientProgressBar = addCareRecipientProgressBar;
    this.careRecipientsRecyclerView = careRecipientsRecyclerView;
    this.noDevicesDetected = noDevicesDetected;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the result is this layout's root, not the parent. When
   * attachToParent is true the root is added to parent afterwards, so parent must then be
   * non-null.
   */
  @NonNull
  public static CareRecipientsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.care_recipients_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run button, progress bar, recycler, no-devices text, then swipe-refresh layout. For
   * example, if only the progress bar and the swipe-refresh layout are missing, the loop stops at
   * add_care_recipient_progress_bar and that id is named; swipe_refresh_layout is never checked. A
   * found view of the wrong class fails with ClassCastException at its assignment.
   */
  @NonNull
  public static CareRecipientsFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.add_care_recipient_button;
      AlarmButton addCareRecipientButton = ViewBindings.findChildViewById(rootView, id);
      if (addCareRecipientButton == null) {
        break missingId;
      }

      id = R.id.add_care_recipient_progress_bar;
      BrandedProgressBar addCareRecipientProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (addCareRecipientProgressBar == null) {
        break missingId;
      }

      id = R.id.care_recipients_recycler_view;
      RecyclerView careRecipientsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (careRecipientsRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_devices_detected;
      AlarmTextView noDevicesDetected = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesDetected == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      AlarmSwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Casting the root requires it to be a ConstraintLayout; this cast runs only after all five
      // lookups have succeeded.
      return new CareRecipientsFragmentBinding((ConstraintLayout) rootView,
          addCareRecipientButton, addCareRecipientProgressBar, careRecipientsRecyclerView,
          noDevicesDetected, swipeRefreshLayout);
    }
    // Only a break reaches this, with id left at the failed lookup, and its resource name becomes
    // the message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
