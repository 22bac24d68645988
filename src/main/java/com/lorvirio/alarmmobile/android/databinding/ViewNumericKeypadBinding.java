/*
 * Binds the numeric keypad layout: a ConstraintLayout root holding a disarm ActionButton, a dots
 * TextView, ten NumericKeypadKey digit keys, a delete FrameLayout and ImageView, and two further
 * containers. inflate builds the tree from R.layout.view_numeric_keypad and hands it to bind. bind
 * finds each child by ID in a fixed order and either returns a binding holding all of them or
 * throws for the first ID it cannot find. Callers then use the public fields directly, and getRoot
 * returns the view to place on a screen.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.view.NumericKeypadKey;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;

/**
 * Every field is final and set once by the private constructor, so a binding reflects exactly the
 * views found at bind time. The only ways to get one are inflate and bind.
 */
public final class ViewNumericKeypadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton btnDisarm;

  @NonNull
  public final TextView dotsTextView;

  /**
   * This is not looked up by ID: bind stores the root view itself here, so this field and getRoot
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout keypadContainer;

  @NonNull
  public final FrameLayout keypadDelete;

  @NonNull
  public final ImageView keypadDeleteKey;

  @NonNull
  public final NumericKeypadKey keypadKey0;

  @NonNull
  public final NumericKeypadKey keypadKey1;

  @NonNull
  public final NumericKeypadKey keypadKey2;

  @NonNull
  public final NumericKeypadKey keypadKey3;

  @NonNull
  public final NumericKeypadKey keypadKey4;

  @NonNull
  public final NumericKeypadKey keypadKey5;

  @NonNull
  public final NumericKeypadKey keypadKey6;

  @NonNull
  public final NumericKeypadKey keypadKey7;

  @NonNull
  public final NumericKeypadKey keypadKey8;

  @NonNull
  public final NumericKeypadKey keypadKey9;

  @NonNull
  public final LinearLayout keypadLayout;

  /**
   * This is distinct from keypadContainer: it is found by its own ID among the root's descendants.
   */
  @NonNull
  public final ConstraintLayout keypadsContent;

  private ViewNumericKeypadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton btnDisarm, @NonNull TextView dotsTextView,
      @NonNull ConstraintLayout keypadContainer, @NonNull FrameLayout keypadDelete,
      @NonNull ImageView keypadDeleteKey, @NonNull NumericKeypadKey keypadKey0,
      @NonNull NumericKeypadKey keypadKey1, @NonNull NumericKeypadKey keypadKey2,
      @NonNull NumericKeypadKey keypadKey3, @NonNull NumericKeypadKey keypadKey4,
      @NonNull NumericKeypadKey keypadKey5, @NonNull NumericKeypadKey keypadKey6,
      @NonNull NumericKeypadKey keypadKey7, @NonNull NumericKeypadKey keypadKey8,
      @NonNull NumericKeypadKey keypadKey9, @NonNull LinearLayout keypadLayout,
      @NonNull ConstraintLayout keypadsContent) {
    this.rootView = rootView;
    this.btnDisarm = btnDisarm;
    this.dotsTextView = dotsTextView;
    this.keypadContainer = keypadContainer;
    this.keypadDelete = keypadDelete;
    this.keypadDeleteKey = keypadDeleteKey;
    this.keypadKey0 = keypadKey0;
    this.keypadKey1 = keypadKey1;
    this.keypadKey2 = keypadKey2;
    this.keypadKey3 = keypadKey3;
    this.keypadKey4 = keypadKey4;
    this.keypadKey5 = keypadKey5;
    this.keypadKey6 = keypadKey6;
    this.keypadKey7 = keypadKey7;
    this.keypadKey8 = keypadKey8;
    this.keypadKey9 = keypadKey9;
    this.keypadLayout = keypadLayout;
    this.keypadsContent = keypadsContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumericKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params suited
    // to that parent without adding the view. The add, if wanted, happens on the next lines. Here
    // parent is @NonNull, unlike the inflate methods below that accept null.
    View root = inflater.inflate(R.layout.view_numeric_keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewNumericKeypadBinding.bind(root);
  }

  /**
   * Returns a binding only when all sixteen child lookups succeed. Each step writes its ID into id
   * before searching, so the break leaves id naming the missing view.
   */
  @NonNull
  public static ViewNumericKeypadBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btnDisarm;
      ActionButton btnDisarm = ViewBindings.findChildViewById(rootView, id);
      if (btnDisarm == null) {
        break missingId;
      }

      id = R.id.dotsTextView;
      TextView dotsTextView = ViewBindings.findChildViewById(rootView, id);
      if (dotsTextView == null) {
        break missingId;
      }

      // The root cast happens here, after btnDisarm and dotsTextView are found. A root that is not
      // a ConstraintLayout therefore throws ClassCastException only once those two lookups pass,
      // while a missing btnDisarm is reported first.
      ConstraintLayout keypadContainer = (ConstraintLayout) rootView;

      id = R.id.keypadDelete;
      FrameLayout keypadDelete = ViewBindings.findChildViewById(rootView, id);
      if (keypadDelete == null) {
        break missingId;
      }

      id = R.id.keypadDeleteKey;
      ImageView keypadDeleteKey = ViewBindings.findChildViewById(rootView, id);
      if (keypadDeleteKey == null) {
        break missingId;
      }

      // Digits are searched from 0 to 9. If keys 3 and 7 are both absent, the search stops at key
      // 3, the message names keypadKey3, and key 7 is never checked.
      id = R.id.keypadKey0;
      NumericKeypadKey keypadKey0 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey0 == null) {
        break missingId;
      }

      id = R.id.keypadKey1;
      NumericKeypadKey keypadKey1 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey1 == null) {
        break missingId;
      }

      id = R.id.keypadKey2;
      NumericKeypadKey keypadKey2 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey2 == null) {
        break missingId;
      }

      id = R.id.keypadKey3;
      NumericKeypadKey keypadKey3 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey3 == null) {
        break missingId;
      }

      id = R.id.keypadKey4;
      NumericKeypadKey keypadKey4 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey4 == null) {
        break missingId;
      }

      id = R.id.keypadKey5;
      NumericKeypadKey keypadKey5 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey5 == null) {
        break missingId;
      }

      id = R.id.keypadKey6;
      NumericKeypadKey keypadKey6 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey6 == null) {
        break missingId;
      }

      id = R.id.keypadKey7;
      NumericKeypadKey keypadKey7 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey7 == null) {
        break missingId;
      }

      id = R.id.keypadKey8;
      NumericKeypadKey keypadKey8 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey8 == null) {
        break missingId;
      }

      id = R.id.keypadKey9;
      NumericKeypadKey keypadKey9 = ViewBindings.findChildViewById(rootView, id);
      if (keypadKey9 == null) {
        break missingId;
      }

      id = R.id.keypadLayout;
      LinearLayout keypadLayout = ViewBindings.findChildViewById(rootView, id);
      if (keypadLayout == null) {
        break missingId;
      }

      id = R.id.keypadsContent;
      ConstraintLayout keypadsContent = ViewBindings.findChildViewById(rootView, id);
      if (keypadsContent == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; it is the same object already held
      // in keypadContainer.
      return new ViewNumericKeypadBinding((ConstraintLayout) rootView, btnDisarm, dotsTextView,
          keypadContainer, keypadDelete, keypadDeleteKey, keypadKey0, keypadKey1, keypadKey2,
          keypadKey3, keypadKey4, keypadKey5, keypadKey6, keypadKey7, keypadKey8, keypadKey9,
          keypadLayout, keypadsContent);
    }
    // getResourceName gives the package:type/name form of id, so the message identifies the
    // missing view by its layout name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
