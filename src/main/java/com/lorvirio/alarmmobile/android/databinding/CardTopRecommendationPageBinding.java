/*
 * Binds a recommendation page showing a title, a description, a ShapeableImageView image and a
 * BrandedProgressBar thumbnail indicator under a ConstraintLayout root. inflate creates the view
 * tree from R.layout.card_top_recommendation_page and passes its root to bind. bind looks up the
 * description, image, title and progress bar in that order. The first child not found ends the
 * lookup with a NullPointerException naming its resource id, and the binding is built only when
 * all four exist.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.google.android.material.imageview.ShapeableImageView;

public final class CardTopRecommendationPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmTextView cardDescription;

  @NonNull
  public final ShapeableImageView cardImage;

  @NonNull
  public final AlarmTextView cardTitle;

  @NonNull
  public final BrandedProgressBar thumbnailProgressBar;

  /**
   * Stores the views as given; instances come only from bind, which has checked each argument for
   * null.
   */
  private CardTopRecommendationPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmTextView cardDescription, @NonNull ShapeableImageView cardImage,
      @NonNull AlarmTextView cardTitle, @NonNull BrandedProgressBar thumbnailProgressBar) {
    this.rootView = rootView;
    this.cardDescription = cardDescription;
    this.cardImage = cardImage;
    this.cardTitle = cardTitle;
    this.thumbnailProgressBar = thumbnailProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTopRecommendationPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the attach branch is never taken
    // and the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTopRecommendationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps root as the page view itself, which is the tree bind then
    // searches.
    View root = inflater.inflate(R.layout.card_top_recommendation_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTopRecommendationPageBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.card_description;
      AlarmTextView cardDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardDescription == null) {
        break missingId;
      }

      id = R.id.card_image;
      ShapeableImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_title;
      AlarmTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.thumbnail_progress_bar;
      BrandedProgressBar thumbnailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailProgressBar == null) {
        break missingId;
      }

      return new CardTopRecommendationPageBinding((ConstraintLayout) rootView, cardDescription,
          cardImage, cardTitle, thumbnailProgressBar);
    }
    // Example: if the layout lacks thumbnail_progress_bar, the first three lookups succeed, id
    // ends as R.id.thumbnail_progress_bar, and the message reads Missing required view with ID:
    // followed by the package:id/thumbnail_progress_bar name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
