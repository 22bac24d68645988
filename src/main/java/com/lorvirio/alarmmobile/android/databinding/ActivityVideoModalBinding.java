/*
 * Binds the video modal layout, which has a FragmentContainerView for the modal's content and an
 * included toolbar with its own binding. The one-argument inflate calls the three-argument form
 * with no parent. That form inflates the layout, optionally attaches it, then calls bind. bind
 * finds both children and throws if either is missing.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class ActivityVideoModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentActivityModal;

  @NonNull
  public final MainActivityToolbarBinding videoModalToolbar;

  private ActivityVideoModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentActivityModal,
      @NonNull MainActivityToolbarBinding videoModalToolbar) {
    this.rootView = rootView;
    this.fragmentActivityModal = fragmentActivityModal;
    this.videoModalToolbar = videoModalToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attachToParent false, so the layout is inflated without parent
   * layout params and is never added to a parent.
   */
  @NonNull
  public static ActivityVideoModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. The explicit addView below runs only when asked, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_video_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoModalBinding bind(@NonNull View rootView) {
    int id;
    // The container is checked first, then the toolbar. A break leaves id naming whichever lookup
    // failed first.
    missingId: {
      id = R.id.fragment_activity_modal;
      FragmentContainerView fragmentActivityModal = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActivityModal == null) {
        break missingId;
      }

      id = R.id.video_modal_toolbar;
      View videoModalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (videoModalToolbar == null) {
        break missingId;
      }
      // The toolbar binding runs its own checks against the included view.
      MainActivityToolbarBinding binding_videoModalToolbar = MainActivityToolbarBinding.bind(videoModalToolbar);

      return new ActivityVideoModalBinding((ConstraintLayout) rootView, fragmentActivityModal,
          binding_videoModalToolbar);
    }
    // Only reached through a break; the resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
