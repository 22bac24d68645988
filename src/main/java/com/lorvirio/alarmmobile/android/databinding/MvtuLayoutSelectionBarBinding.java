/*
 * Wraps the layout selection bar, whose ConstraintLayout root is both the binding root and the
 * layoutSelectorContainer field. bind looks up a chevron, a selected-cameras label, and
 * image/selector pairs for the grid-two, grid-three, combo and stacked options. Only the chevron,
 * the label and the grid-two pair are required. The combo, grid-three and stacked images and
 * selectors are stored as found and may be null. A missing required view makes bind throw with
 * that view's resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.TintableImageView;

public final class MvtuLayoutSelectionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed under its own name as a public field.
   */
  @NonNull
  public final ConstraintLayout layoutSelectorContainer;

  @NonNull
  public final TintableImageView selectedCamerasChevron;

  @NonNull
  public final AlarmTextView selectedCamerasTxt;

  /**
   * Combo option image; null when no view_combo child exists, so callers must check it before use.
   */
  @Nullable
  public final ImageView viewCombo;

  @Nullable
  public final View viewComboSelector;

  @Nullable
  public final ImageView viewGridThree;

  @Nullable
  public final View viewGridThreeSelector;

  /**
   * The grid-two pair is the only option that bind requires, so it is always present in a
   * constructed binding.
   */
  @NonNull
  public final ImageView viewGridTwo;

  @NonNull
  public final View viewGridTwoSelector;

  @Nullable
  public final ImageView viewStacked;

  @Nullable
  public final View viewStackedSelector;

  private MvtuLayoutSelectionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutSelectorContainer,
      @NonNull TintableImageView selectedCamerasChevron, @NonNull AlarmTextView selectedCamerasTxt,
      @Nullable ImageView viewCombo, @Nullable View viewComboSelector,
      @Nullable ImageView viewGridThree, @Nullable View viewGridThreeSelector,
      @NonNull ImageView viewGridTwo, @NonNull View viewGridTwoSelector,
      @Nullable ImageView viewStacked, @Nullable View viewStackedSelector) {
    this.rootView = rootView;
    this.layoutSelectorContainer = layoutSelectorContainer;
    this.selectedCamerasChevron = selectedCamerasChevron;
    this.selectedCamerasTxt = selectedCamerasTxt;
    this.viewCombo = viewCombo;
    this.viewComboSelector = viewComboSelector;
    this.viewGridThree = viewGridThree;
    this.viewGridThreeSelector = viewGridThreeSelector;
    this.viewGridTwo = viewGridTwo;
    this.viewGridTwoSelector = viewGridTwoSelector;
    this.viewStacked = viewStacked;
    this.viewStackedSelector = viewStackedSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvtuLayoutSelectionBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout layoutSelectorContainer = (ConstraintLayout) rootView;

      id = R.id.selected_cameras_chevron;
      TintableImageView selectedCamerasChevron = ViewBindings.findChildViewById(rootView, id);
      if (selectedCamerasChevron == null) {
        break missingId;
      }

      id = R.id.selected_cameras_txt;
      AlarmTextView selectedCamerasTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectedCamerasTxt == null) {
        break missingId;
      }

      // Optional lookups still set id, but the next assignment replaces it, so only required views
      // ever reach the error message.
      id = R.id.view_combo;
      ImageView viewCombo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view_combo_selector;
      View viewComboSelector = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view_grid_three;
      ImageView viewGridThree = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view_grid_three_selector;
      View viewGridThreeSelector = ViewBindings.findChildViewById(rootView, id);

      // For example, if view_grid_two is absent, id equals R.id.view_grid_two at this break and
      // the message names view_grid_two; the optional lookups above have no effect on that.
      id = R.id.view_grid_two;
      ImageView viewGridTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewGridTwo == null) {
        break missingId;
      }

      id = R.id.view_grid_two_selector;
      View viewGridTwoSelector = ViewBindings.findChildViewById(rootView, id);
      if (viewGridTwoSelector == null) {
        break missingId;
      }

      id = R.id.view_stacked;
      ImageView viewStacked = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view_stacked_selector;
      View viewStackedSelector = ViewBindings.findChildViewById(rootView, id);

      return new MvtuLayoutSelectionBarBinding((ConstraintLayout) rootView, layoutSelectorContainer,
          selectedCamerasChevron, selectedCamerasTxt, viewCombo, viewComboSelector, viewGridThree,
          viewGridThreeSelector, viewGridTwo, viewGridTwoSelector, viewStacked,
          viewStackedSelector);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
