/*
 * Binds a row made of two text views, bulletTextView and text, under a LinearLayout root. inflate
 * creates the row from bullet_text_view_layout, attaches it to the parent if asked, and hands it
 * to bind. bind resolves both children by id and throws, naming the id, if either is absent.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class BulletTextViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bulletTextView;

  /**
   * The field is named text after its view id, so the view is reached as binding.text.
   */
  @NonNull
  public final TextView text;

  private BulletTextViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bulletTextView, @NonNull TextView text) {
    this.rootView = rootView;
    this.bulletTextView = bulletTextView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletTextViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here; with attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.bullet_text_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulletTextViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // bullet_text_view is checked before text, so if both are missing the error names
    // bullet_text_view.
    missingId: {
      id = R.id.bullet_text_view;
      TextView bulletTextView = ViewBindings.findChildViewById(rootView, id);
      if (bulletTextView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new BulletTextViewLayoutBinding((LinearLayout) rootView, bulletTextView, text);
    }
    // id still holds whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
