/*
 * Turns the inflated history screen layout into typed references to its fourteen child views,
 * which include the item list, filter panels, overlays, progress bar and swipe-refresh container.
 * inflate creates the view tree and passes its root to bind. bind looks up every child by id in a
 * fixed order and builds the instance through the private constructor. The instance exposes these
 * views and returns the CoordinatorLayout root from getRoot. A single missing id stops binding
 * with an exception that names that id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class SlidingHistoryFragmentBinding implements ViewBinding {
  /**
   * The root must be a CoordinatorLayout. bind casts to it only after all fourteen lookups
   * succeed, so a root of another class throws ClassCastException then.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Held as plain View, so a view of any class carrying this id satisfies the lookup, and callers
   * get only the base View API. historyShadowOverlay and viewOverlay are typed the same way.
   */
  @NonNull
  public final View historyDisabledView;

  @NonNull
  public final AlarmTextView historyEmptyText;

  @NonNull
  public final AlarmButton historyFiltersApplyButton;

  @NonNull
  public final LinearLayout historyFiltersButton;

  @NonNull
  public final AlarmButton historyFiltersCancelButton;

  @NonNull
  public final ImageView historyFiltersGlyph;

  @NonNull
  public final FrameLayout historyFiltersList;

  @NonNull
  public final ListView historyItemList;

  @NonNull
  public final BrandedProgressBar historyLoadingProgressBar;

  @NonNull
  public final View historyShadowOverlay;

  @NonNull
  public final AlarmSwipeRefreshLayout historySwipeRefreshLayout;

  @NonNull
  public final LinearLayout historyTimeFiltersList;

  @NonNull
  public final LinearLayout historyTypeFiltersList;

  @NonNull
  public final View viewOverlay;

  private SlidingHistoryFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View historyDisabledView, @NonNull AlarmTextView historyEmptyText,
      @NonNull AlarmButton historyFiltersApplyButton, @NonNull LinearLayout historyFiltersButton,
      @NonNull AlarmButton historyFiltersCancelButton, @NonNull ImageView historyFiltersGlyph,
      @NonNull FrameLayout historyFiltersList, @NonNull ListView historyItemList,
      @NonNull BrandedProgressBar historyLoadingProgressBar, @NonNull View historyShadowOverlay,
      @NonNull AlarmSwipeRefreshLayout historySwipeRefreshLayout,
      @NonNull LinearLayout historyTimeFiltersList, @NonNull LinearLayout historyTypeFiltersList,
      @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.historyDisabledView = historyDisabledView;
    this.historyEmptyText = historyEmptyText;
    this.historyFiltersApplyButton = historyFiltersApplyButton;
    this.historyFiltersButton = historyFiltersButton;
    this.historyFiltersCancelButton = historyFiltersCancelButton;
    this.historyFiltersGlyph = historyFiltersGlyph;
    this.historyFiltersList = historyFiltersList;
    this.historyItemList = historyItemList;
    this.historyLoadingProgressBar = historyLoadingProgressBar;
    this.historyShadowOverlay = historyShadowOverlay;
    this.historySwipeRefreshLayout = historySwipeRefreshLayout;
    this.historyTimeFiltersList = historyTimeFiltersList;
    this.historyTypeFiltersList = historyTypeFiltersList;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root itself; with true it would
    // return parent, and bind would search the wrong tree. The parent is still passed so that it
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.sliding_history_fragment, parent, false);
    // Attachment is done by hand after inflation so that the returned root, not parent, reaches
    // bind. The view is added before binding, so a bind failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingHistoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below writes its id before searching. A null result breaks out of the block with
    // id still set, which lets the code after the block report exactly which view was missing.
    // Lookups stop at the first absent id, so only that one appears in the message.
    missingId: {
      // Order matters only for reporting. If both history_disabled_view and view_overlay were
      // absent, the message would name history_disabled_view, because it is checked first.
      id = R.id.history_disabled_view;
      View historyDisabledView = ViewBindings.findChildViewById(rootView, id);
      if (historyDisabledView == null) {
        break missingId;
      }

      id = R.id.history_empty_text;
      AlarmTextView historyEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (historyEmptyText == null) {
        break missingId;
      }

      id = R.id.history_filters_apply_button;
      AlarmButton historyFiltersApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyFiltersApplyButton == null) {
        break missingId;
      }

      id = R.id.history_filters_button;
      LinearLayout historyFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (historyFiltersButton == null) {
        break missingId;
      }

      id = R.id.history_filters_cancel_button;
      AlarmButton historyFiltersCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (historyFiltersCancelButton == null) {
        break missingId;
      }

      id = R.id.history_filters_glyph;
      ImageView historyFiltersGlyph = ViewBindings.findChildViewById(rootView, id);
      if (historyFiltersGlyph == null) {
        break missingId;
      }

      id = R.id.history_filters_list;
      FrameLayout historyFiltersList = ViewBindings.findChildViewById(rootView, id);
      if (historyFiltersList == null) {
        break missingId;
      }

      id = R.id.history_item_list;
      ListView historyItemList = ViewBindings.findChildViewById(rootView, id);
      if (historyItemList == null) {
        break missingId;
      }

      id = R.id.history_loading_progress_bar;
      // findChildViewById is generic, and the result is cast to the declared type at this
      // assignment. A view with this id but an unrelated class throws ClassCastException rather
      // than the missing-id exception.
      BrandedProgressBar historyLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (historyLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.history_shadow_overlay;
      View historyShadowOverlay = ViewBindings.findChildViewById(rootView, id);
      if (historyShadowOverlay == null) {
        break missingId;
      }

      id = R.id.history_swipe_refresh_layout;
      AlarmSwipeRefreshLayout historySwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (historySwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.history_time_filters_list;
      LinearLayout historyTimeFiltersList = ViewBindings.findChildViewById(rootView, id);
      if (historyTimeFiltersList == null) {
        break missingId;
      }

      id = R.id.history_type_filters_list;
      LinearLayout historyTypeFiltersList = ViewBindings.findChildViewById(rootView, id);
      if (historyTypeFiltersList == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found.
      return new SlidingHistoryFragmentBinding((CoordinatorLayout) rootView, historyDisabledView,
          historyEmptyText, historyFiltersApplyButton, historyFiltersButton,
          historyFiltersCancelButton, historyFiltersGlyph, historyFiltersList, historyItemList,
          historyLoadingProgressBar, historyShadowOverlay, historySwipeRefreshLayout,
          historyTimeFiltersList, historyTypeFiltersList, viewOverlay);
    }
    // Converts the failing int id into its resource name, in package:type/entry form, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
