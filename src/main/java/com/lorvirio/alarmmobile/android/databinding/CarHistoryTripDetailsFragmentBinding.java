/*
 * Binds a trip-details screen made of a map fragment container, a progress bar, an info bar and
 * two nested layouts that get their own binding objects. bind walks the children in a fixed order.
 * It hands the bar container and trip header views to TripInfoContainerBinding.bind and
 * CarHistoryTripHeaderBinding.bind so that their inner views are resolved too. The drag handle may
 * be absent, but any other missing child ends binding with a NullPointerException naming it. The
 * root is kept as a plain View, so no particular root type is required.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class CarHistoryTripDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TripInfoContainerBinding barContainer;

  public final ImageView barDragCollapseExpand;

  @NonNull
  public final FragmentContainerView carMapHistoryFragment;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final CarHistoryTripHeaderBinding tripHeader;

  @NonNull
  public final LinearLayout tripInfoBar;

  private CarHistoryTripDetailsFragmentBinding(@NonNull View rootView,
      @NonNull TripInfoContainerBinding barContainer, ImageView barDragCollapseExpand,
      @NonNull FragmentContainerView carMapHistoryFragment,
      @NonNull BrandedProgressBar progressBar,
      @NonNull CarHistoryTripHeaderBinding tripHeader, @NonNull LinearLayout tripInfoBar) {
    this.rootView = rootView;
    this.barContainer = barContainer;
    this.barDragCollapseExpand = barDragCollapseExpand;
    this.carMapHistoryFragment = carMapHistoryFragment;
    this.progressBar = progressBar;
    this.tripHeader = tripHeader;
    this.tripInfoBar = tripInfoBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CarHistoryTripDetailsFragmentBinding bind(@NonNull View rootView) {
    // The first required child view that is absent is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bar_container;
      View barContainer = ViewBindings.findChildViewById(rootView, id);
      if (barContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as the container is found, so a failure inside it surfaces
      // before the remaining children of this screen are checked.
      TripInfoContainerBinding barContainer_binding = TripInfoContainerBinding.bind(barContainer);

      // Optional: may be absent in some layout variants.
      ImageView barDragCollapseExpand = ViewBindings.findChildViewById(rootView, R.id.bar_drag_collapse_expand);

      // id is reassigned here because the optional lookup above did not touch it and left it on
      // bar_container. If car_map_history_fragment is absent, the message therefore names that
      // view and not the container.
      id = R.id.car_map_history_fragment;
      FragmentContainerView carMapHistoryFragment = ViewBindings.findChildViewById(rootView, id);
      if (carMapHistoryFragment == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.trip_header;
      View tripHeader = ViewBindings.findChildViewById(rootView, id);
      if (tripHeader == null) {
        break missingId;
      }
      // CarHistoryTripHeaderBinding.bind casts this view to LinearLayout and throws if any of its
      // three children is missing, so a bad header fails this whole bind.
      CarHistoryTripHeaderBinding tripHeader_binding = CarHistoryTripHeaderBinding.bind(tripHeader);

      id = R.id.trip_info_bar;
      LinearLayout tripInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (tripInfoBar == null) {
        break missingId;
      }

      // rootView is not cast, matching the View-typed field, so this succeeds whatever the root's
      // class is.
      return new CarHistoryTripDetailsFragmentBinding(rootView, barContainer_binding,
          barDragCollapseExpand, carMapHistoryFragment, progressBar, tripHeader_binding, tripInfoBar
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
