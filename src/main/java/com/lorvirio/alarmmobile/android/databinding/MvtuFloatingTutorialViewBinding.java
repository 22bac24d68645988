/*
 * Wraps the floating tutorial layout, a ConstraintLayout root with a title, two text bodies, and
 * close and touch images, exposing each as a final field. inflate builds the tree and delegates to
 * bind, which looks up all five children by id. bind throws if any child is absent, so every field
 * is non-null after construction. The lookups run in a fixed order, and the error names the first
 * missing child.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class MvtuFloatingTutorialViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Close image; like every field here, it is set once in the constructor and never reassigned.
   */
  @NonNull
  public final ImageView mvtuTutorialClose;

  @NonNull
  public final AlarmTextView mvtuTutorialContent;

  @NonNull
  public final AlarmTextView mvtuTutorialSingleContent;

  @NonNull
  public final AlarmTextView mvtuTutorialTitle;

  @NonNull
  public final ImageView mvtuTutorialTouch;

  private MvtuFloatingTutorialViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mvtuTutorialClose, @NonNull AlarmTextView mvtuTutorialContent,
      @NonNull AlarmTextView mvtuTutorialSingleContent, @NonNull AlarmTextView mvtuTutorialTitle,
      @NonNull ImageView mvtuTutorialTouch) {
    this.rootView = rootView;
    this.mvtuTutorialClose = mvtuTutorialClose;
    this.mvtuTutorialContent = mvtuTutorialContent;
    this.mvtuTutorialSingleContent = mvtuTutorialSingleContent;
    this.mvtuTutorialTitle = mvtuTutorialTitle;
    this.mvtuTutorialTouch = mvtuTutorialTouch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvtuFloatingTutorialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation; false keeps the returned view as the layout
    // root, and attaching is done separately.
    View root = inflater.inflate(R.layout.mvtu_floating_tutorial_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MvtuFloatingTutorialViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // id is updated before every lookup, so each break leaves it pointing at the view that was not
    // found.
    missingId: {
      id = R.id.mvtu_tutorial_close;
      ImageView mvtuTutorialClose = ViewBindings.findChildViewById(rootView, id);
      if (mvtuTutorialClose == null) {
        break missingId;
      }

      id = R.id.mvtu_tutorial_content;
      AlarmTextView mvtuTutorialContent = ViewBindings.findChildViewById(rootView, id);
      if (mvtuTutorialContent == null) {
        break missingId;
      }

      id = R.id.mvtu_tutorial_single_content;
      AlarmTextView mvtuTutorialSingleContent = ViewBindings.findChildViewById(rootView, id);
      if (mvtuTutorialSingleContent == null) {
        break missingId;
      }

      id = R.id.mvtu_tutorial_title;
      AlarmTextView mvtuTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (mvtuTutorialTitle == null) {
        break missingId;
      }

      id = R.id.mvtu_tutorial_touch;
      ImageView mvtuTutorialTouch = ViewBindings.findChildViewById(rootView, id);
      if (mvtuTutorialTouch == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast throws ClassCastException if
      // the view is not a ConstraintLayout.
      return new MvtuFloatingTutorialViewBinding((ConstraintLayout) rootView, mvtuTutorialClose,
          mvtuTutorialContent, mvtuTutorialSingleContent, mvtuTutorialTitle, mvtuTutorialTouch);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
