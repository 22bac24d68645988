/*
 * Binds a layout whose root is a custom swipe-refresh container holding two card views, their
 * titles, a seat count text, a progress bar and a RecyclerView of profiles. bind checks seven
 * children by id in field order. If all exist it builds the instance; otherwise it throws naming
 * the first missing id. The root also serves as the swipeRefreshLayout field, so that field and
 * getRoot return the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class NoonlightSubscriptionFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  /**
   * Typed only as View, so callers can change visibility and layout but must cast to reach any
   * card-specific API.
   */
  @NonNull
  public final View loginsCard;

  @NonNull
  public final AlarmTextView loginsTitle;

  /**
   * Only the view is resolved here. Its adapter and layout manager are not set by this binding.
   */
  @NonNull
  public final RecyclerView profilesList;

  @NonNull
  public final View subscriptionCard;

  @NonNull
  public final BrandedProgressBar subscriptionProgressBar;

  @NonNull
  public final AlarmTextView subscriptionSeats;

  @NonNull
  public final AlarmTextView subscriptionTitle;

  /**
   * Same object as rootView, not a separate child. It is taken from the root rather than looked up
   * by id, so it can never be reported as missing.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout swipeRefreshLayout;

  private NoonlightSubscriptionFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull View loginsCard, @NonNull AlarmTextView loginsTitle,
      @NonNull RecyclerView profilesList, @NonNull View subscriptionCard,
      @NonNull BrandedProgressBar subscriptionProgressBar, @NonNull AlarmTextView subscriptionSeats,
      @NonNull AlarmTextView subscriptionTitle,
      @NonNull AlarmSwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.loginsCard = loginsCard;
    this.loginsTitle = loginsTitle;
    this.profilesList = profilesList;
    this.subscriptionCard = subscriptionCard;
    this.subscriptionProgressBar = subscriptionProgressBar;
    this.subscriptionSeats = subscriptionSeats;
    this.subscriptionTitle = subscriptionTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoonlightSubscriptionFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // For example, if only subscription_seats is absent, the first five lookups succeed, id
      // becomes R.id.subscription_seats, and the break sends that id to the message below.
      id = R.id.logins_card;
      View loginsCard = ViewBindings.findChildViewById(rootView, id);
      if (loginsCard == null) {
        break missingId;
      }

      id = R.id.logins_title;
      AlarmTextView loginsTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginsTitle == null) {
        break missingId;
      }

      id = R.id.profiles_list;
      RecyclerView profilesList = ViewBindings.findChildViewById(rootView, id);
      if (profilesList == null) {
        break missingId;
      }

      id = R.id.subscription_card;
      View subscriptionCard = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCard == null) {
        break missingId;
      }

      id = R.id.subscription_progress_bar;
      BrandedProgressBar subscriptionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionProgressBar == null) {
        break missingId;
      }

      id = R.id.subscription_seats;
      AlarmTextView subscriptionSeats = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSeats == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      AlarmTextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      // No lookup is done because the root is the refresh layout itself. If the layout root were
      // another type, this cast would throw ClassCastException instead of the missing-view
      // exception.
      AlarmSwipeRefreshLayout swipeRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      return new NoonlightSubscriptionFragmentBinding((AlarmSwipeRefreshLayout) rootView, loginsCard,
          loginsTitle, profilesList, subscriptionCard, subscriptionProgressBar, subscriptionSeats,
          subscriptionTitle, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
