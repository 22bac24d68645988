/*
 * Binds a discover article card: an image, placeholder text over it, a title and a "new" tag, all
 * inside a root `MaterialCardView`. `inflate` creates the card unattached, optionally adds it to
 * the parent, and passes it to `bind`. `bind` searches for the image, placeholder and title, casts
 * the root, then searches for the tag. It throws on the first missing view, and otherwise builds a
 * binding in which `discoverArticle` and `getRoot()` are the same card.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.google.android.material.card.MaterialCardView;

public final class DiscoverArticleItemLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final AlarmTextView articleImagePlaceholderText;

  @NonNull
  public final AlarmTextView articleTitle;

  /**
   * The card root itself, so it and `getRoot()` return one object.
   */
  @NonNull
  public final MaterialCardView discoverArticle;

  @NonNull
  public final AlarmTextView newTag;

  private DiscoverArticleItemLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView articleImage, @NonNull AlarmTextView articleImagePlaceholderText,
      @NonNull AlarmTextView articleTitle, @NonNull MaterialCardView discoverArticle,
      @NonNull AlarmTextView newTag) {
    this.rootView = rootView;
    this.articleImage = articleImage;
    this.articleImagePlaceholderText = articleImagePlaceholderText;
    this.articleTitle = articleTitle;
    this.discoverArticle = discoverArticle;
    this.newTag = newTag;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverArticleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so `root` is the card and not the parent. Attaching is done by hand
    // below when requested.
    View root = inflater.inflate(R.layout.discover_article_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverArticleItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Lookups and the root cast run in the order shown. A missing image, placeholder or title is
    // reported before the root type is ever checked.
    missingId: {
      id = R.id.article_image;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.article_image_placeholder_text;
      AlarmTextView articleImagePlaceholderText = ViewBindings.findChildViewById(rootView, id);
      if (articleImagePlaceholderText == null) {
        break missingId;
      }

      id = R.id.article_title;
      AlarmTextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      // The root is cast here, between lookups. If it is not a `MaterialCardView`,
      // `ClassCastException` is thrown before `new_tag` is searched, so a layout lacking both
      // reports the cast and not the tag.
      MaterialCardView discoverArticle = (MaterialCardView) rootView;

      // The tag is required like the other children. A card layout without it throws even if the
      // tag would be hidden.
      id = R.id.new_tag;
      AlarmTextView newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      return new DiscoverArticleItemLayoutBinding((MaterialCardView) rootView, articleImage,
          articleImagePlaceholderText, articleTitle, discoverArticle, newTag);
    }
    // Turns the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
