/*
 * Gives typed access to a single action item: an icon and a name inside a LinearLayout root that
 * is also exposed as actionSetLayoutItem. inflate builds the layout, attaches it only when
 * requested and delegates to bind. bind looks up the icon, takes the root as the item layout, then
 * looks up the name, throwing with the first id it cannot find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CardActionSingleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionSetIcon;

  @NonNull
  public final LinearLayout actionSetLayoutItem;

  @NonNull
  public final AlarmTextView actionSetName;

  private CardActionSingleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionSetIcon, @NonNull LinearLayout actionSetLayoutItem,
      @NonNull AlarmTextView actionSetName) {
    this.rootView = rootView;
    this.actionSetIcon = actionSetIcon;
    this.actionSetLayoutItem = actionSetLayoutItem;
    this.actionSetName = actionSetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActionSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so the item root is returned. A
    // true flag is handled by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.card_action_single_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActionSingleItemBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, id holds the id that was just searched, which is what the code after the
    // block reports.
    missingId: {
      id = R.id.action_set_icon;
      ImageView actionSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionSetIcon == null) {
        break missingId;
      }

      // The item layout is the root itself, so it sits between the two lookups without needing one
      // and cannot be absent. The cast requires a LinearLayout root.
      LinearLayout actionSetLayoutItem = (LinearLayout) rootView;

      // id is reassigned only here, so a missing name reports action_set_name, while a missing
      // icon earlier still reports action_set_icon.
      id = R.id.action_set_name;
      AlarmTextView actionSetName = ViewBindings.findChildViewById(rootView, id);
      if (actionSetName == null) {
        break missingId;
      }

      return new CardActionSingleItemBinding((LinearLayout) rootView, actionSetIcon,
          actionSetLayoutItem, actionSetName);
    }
    // The failed id is turned into its resource name so the message identifies the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
