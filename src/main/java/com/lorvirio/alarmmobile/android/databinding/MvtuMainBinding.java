/*
 * Wraps the main layout, a ConstraintLayout root with a camera list, an optional combo player
 * list, an empty-state text and a progress bar. inflate builds the tree and passes it to bind,
 * which resolves the children by id and throws on the first required one that is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class MvtuMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cameraRecycler;

  /**
   * May be null: bind stores whatever the lookup returns without checking it.
   */
  @Nullable
  public final RecyclerView comboPlayerRecycler;

  @NonNull
  public final TextView emptyPlaceholder;

  @NonNull
  public final BrandedProgressBar progressBar;

  private MvtuMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cameraRecycler, @Nullable RecyclerView comboPlayerRecycler,
      @NonNull TextView emptyPlaceholder, @NonNull BrandedProgressBar progressBar) {
    this.rootView = rootView;
    this.cameraRecycler = cameraRecycler;
    this.comboPlayerRecycler = comboPlayerRecycler;
    this.emptyPlaceholder = emptyPlaceholder;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvtuMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached, so the returned view is the layout
    // root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.mvtu_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvtuMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.camera_recycler;
      RecyclerView cameraRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecycler == null) {
        break missingId;
      }

      // No break follows, so a missing combo_player_recycler leaves the binding valid with a null
      // field.
      id = R.id.combo_player_recycler;
      RecyclerView comboPlayerRecycler = ViewBindings.findChildViewById(rootView, id);

      id = R.id.empty_placeholder;
      TextView emptyPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaceholder == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Runs only after cameraRecycler, emptyPlaceholder and progressBar were all found; the root
      // must be a ConstraintLayout.
      return new MvtuMainBinding((ConstraintLayout) rootView, cameraRecycler, comboPlayerRecycler,
          emptyPlaceholder, progressBar);
    }
    // id still holds the required view that failed, turned here into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
