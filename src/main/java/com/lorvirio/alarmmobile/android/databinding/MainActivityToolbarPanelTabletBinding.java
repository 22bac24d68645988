/*
 * Binds the tablet toolbar panel's view tree, whose root is a Toolbar, to typed fields so callers
 * can reach its children without repeated lookups. The static bind looks up six child ids in a
 * fixed order. It wraps four of the found views (branding image, subtitle, text and search bar) in
 * their own binding objects, then passes everything to the private constructor. It stops at the
 * first missing id and throws. The root Toolbar is stored twice, as rootView behind getRoot and as
 * the public toolbar field, so both refer to the same object.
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

public final class MainActivityToolbarPanelTabletBinding implements ViewBinding {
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

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which guarantees that every field refers to a view
   * that was actually found under the root.
   */
  private MainActivityToolbarPanelTabletBinding(@NonNull Toolbar rootView,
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
   * id always holds the resource id being looked up, so when a lookup fails the code after the
   * labeled block can name that exact view. For example, if the three branding views are found but
   * cancel_button is absent, the message reads Missing required view with ID: followed by a name
   * ending in id/cancel_button.
   */
  @NonNull
  public static MainActivityToolbarPanelTabletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.branding_image_view;
      View brandingImageView = ViewBindings.findChildViewById(rootView, id);
      if (brandingImageView == null) {
        break missingId;
      }
      // The nested binding's own bind runs on the found child and may throw on its own account
      // before any later id here is checked.
      BrandingImageViewBinding brandingImageViewBinding = BrandingImageViewBinding.bind(brandingImageView);

      id = R.id.branding_subtitle_text_view;
      View brandingSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandingSubtitleTextView == null) {
        break missingId;
      }
      BrandingSubtitleTextViewBinding brandingSubtitleTextViewBinding = BrandingSubtitleTextViewBinding.bind(brandingSubtitleTextView);

      id = R.id.branding_text_view;
      View brandingTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandingTextView == null) {
        break missingId;
      }
      BrandingTextViewBinding brandingTextViewBinding = BrandingTextViewBinding.bind(brandingTextView);

      id = R.id.cancel_button;
      // findChildViewById returns its result cast to the variable's type, so a view with this id
      // but of another class fails with ClassCastException rather than reaching the null check.
      ActionBarItem cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      SearchBarBinding searchBarBinding = SearchBarBinding.bind(searchBar);

      id = R.id.spinner_swipe_view;
      SpinnerSwipeView spinnerSwipeView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSwipeView == null) {
        break missingId;
      }

      // The root itself is the toolbar; this cast throws ClassCastException if bind is given a
      // view that is not a Toolbar.
      Toolbar toolbar = (Toolbar) rootView;

      return new MainActivityToolbarPanelTabletBinding((Toolbar) rootView, brandingImageViewBinding,
          brandingSubtitleTextViewBinding, brandingTextViewBinding, cancelButton, searchBarBinding,
          spinnerSwipeView, toolbar);
    }
    // Reached only through a break, when the search for the current id returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
