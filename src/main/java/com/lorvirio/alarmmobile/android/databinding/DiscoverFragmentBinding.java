/*
 * Holds typed references to the three required children of the discover screen, whose root is a
 * FrameLayout: a group list, a no-article text and a progress bar. Callers get an instance only
 * through bind. bind searches an already inflated root for each child and either returns the
 * filled binding or throws, naming the view it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

/**
 * Immutable holder: the private constructor assigns each field once, and nothing reassigns it
 * afterwards.
 */
public final class DiscoverFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView discoverGroupRecyclerView;

  @NonNull
  public final AlarmTextView discoverNoArticleText;

  @NonNull
  public final BrandedProgressBar discoverProgressBar;

  private DiscoverFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView discoverGroupRecyclerView,
      @NonNull AlarmTextView discoverNoArticleText,
      @NonNull BrandedProgressBar discoverProgressBar) {
    this.rootView = rootView;
    this.discoverGroupRecyclerView = discoverGroupRecyclerView;
    this.discoverNoArticleText = discoverNoArticleText;
    this.discoverProgressBar = discoverProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups run in field order, and id is overwritten just before each one. For example, if
   * the group list is found but the no-article text is not, id still holds
   * R.id.discover_no_article_text when the block breaks, and the progress bar is never searched.
   */
  @NonNull
  public static DiscoverFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.discover_group_recycler_view;
      RecyclerView discoverGroupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupRecyclerView == null) {
        break missingId;
      }

      id = R.id.discover_no_article_text;
      AlarmTextView discoverNoArticleText = ViewBindings.findChildViewById(rootView, id);
      if (discoverNoArticleText == null) {
        break missingId;
      }

      id = R.id.discover_progress_bar;
      BrandedProgressBar discoverProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (discoverProgressBar == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. Any other root type fails here with a
      // ClassCastException, even though all three children were found.
      return new DiscoverFragmentBinding((FrameLayout) rootView, discoverGroupRecyclerView,
          discoverNoArticleText, discoverProgressBar);
    }
    // getResourceName returns the full package:type/entry form of the ID, and that string is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
