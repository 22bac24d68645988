/*
 * Binds the toolbar section of the main activity, rooted at a Toolbar, exposing its cancel action
 * item and swipe spinner plus nested bindings for the branding image, text and subtitle views and
 * the search bar. With no inflate method, instances come only from bind, which
 * MainActivityBinding.bind calls on the view it finds under toolbar_layout. Every child is
 * required, and the first missing one ends binding with a NullPointerException naming its id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView;
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem;

public final class MainActivityToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final BrandingImageViewBinding brandingImageView;

  @NonNull
  public final BrandingSubtitleTextViewBinding brandingSubtitleTextView;

  @NonNull
  public final BrandingTextViewBinding brandingTextView;

  @NonNull
  public final ActionBarItem cancelButton;

  @NonNull
  public final SearchBarBinding searchBar;

  @NonNull
  public final SpinnerSwipeView spinnerSwipeView;

  /**
   * Same object as rootView and getRoot; bind fills both from the root view by cast.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; instances come only from bind.
   */
  private MainActivityToolbarBinding(@NonNull Toolbar rootView,
      @NonNull BrandingImageViewBinding brandingImageView,
      @NonNull BrandingSubtitleTextViewBinding brandingSubtitleTextView,
      @NonNull BrandingTextViewBinding brandingTextView, @NonNull ActionBarItem cancelButton,
      @NonNull SearchBarBinding searchBar, @NonNull SpinnerSwipeView spinnerSwipeView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.brandingImageView = brandingImageView;
    this.brandingSubtitleTextView = brandingSubtitleTextView;
    this.brandingTextView = brandingTextView;
    this.cancelButton = cancelButton;
    this.searchBar = searchBar;
    this.spinnerSwipeView = spinnerSwipeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  /**
   * rootView must be a Toolbar, yet the cast comes only after all six child lookups pass, so a
   * wrong root that also lacks a child reports the missing id first and otherwise fails with
   * ClassCastException.
   */
  @NonNull
  public static MainActivityToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.branding_image_view;
      View brandingImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandingImageView == null) {
        break missingId;
      }
      // Nested binds run between lookups, so an exception from one of them surfaces before later
      // ids such as cancel_button are checked.
      BrandingImageViewBinding binding_brandingImageView = BrandingImageViewBinding.bind(brandingImageView);

      id = R.id.branding_subtitle_text_view;
      View brandingSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandingSubtitleTextView == null) {
        break missingId;
      }
      BrandingSubtitleTextViewBinding binding_brandingSubtitleTextView = BrandingSubtitleTextViewBinding.bind(brandingSubtitleTextView);

      id = R.id.branding_text_view;
      View brandingTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandingTextView == null) {
        break missingId;
      }
      BrandingTextViewBinding binding_brandingTextView = BrandingTextViewBinding.bind(brandingTextView);

      id = R.id.cancel_button;
      ActionBarItem cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      SearchBarBinding binding_searchBar = SearchBarBinding.bind(searchBar);

      id = R.id.spinner_swipe_view;
      SpinnerSwipeView spinnerSwipeView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSwipeView == null) {
        break missingId;
      }

      Toolbar toolbar = (Toolbar) rootView;

      return new MainActivityToolbarBinding((Toolbar) rootView, binding_brandingImageView,
          binding_brandingSubtitleTextView, binding_brandingTextView, cancelButton, binding_searchBar,
          spinnerSwipeView, toolbar);
    }
    // Names the first failed lookup inside the toolbar, not toolbar_layout, which the outer
    // binding has already found when it calls this bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
