/*
 * Binds one fog shield status page, whose LinearLayout root holds an RtlImageView alarm icon and a
 * FrameLayout group status area. inflate builds the page from card_fog_shield_status_page and
 * passes it to bind. bind finds the two children by id and exposes the root under two names,
 * rootView and fogShieldPage. A missing child ends in a NullPointerException naming its id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

/** CardFogShieldStatusPageBinding holds references to the views in the card_fog_shield_status_page.xml layout. */
public final class CardFogShieldStatusPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtlImageView fogShieldAlarmIcon;

  @NonNull
  public final FrameLayout fogShieldGroupStatus;

  @NonNull
  public final LinearLayout fogShieldPage;

  private CardFogShieldStatusPageBinding(@NonNull LinearLayout rootView,
      @NonNull RtlImageView fogShieldAlarmIcon, @NonNull FrameLayout fogShieldGroupStatus,
      @NonNull LinearLayout fogShieldPage) {
    this.rootView = rootView;
    this.fogShieldAlarmIcon = fogShieldAlarmIcon;
    this.fogShieldGroupStatus = fogShieldGroupStatus;
    this.fogShieldPage = fogShieldPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFogShieldStatusPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the page itself, which is what bind needs. parent
    // may be null and here only supplies layout parameters. addView on it runs only when
    // attachToParent is true, so that combination needs a non-null parent.
    View root = inflater.inflate(R.layout.card_fog_shield_status_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFogShieldStatusPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fog_shield_alarm_icon;
      RtlImageView fogShieldAlarmIcon = ViewBindings.findChildViewById(rootView, id);
      if (fogShieldAlarmIcon == null) {
        break missingId;
      }

      id = R.id.fog_shield_group_status;
      FrameLayout fogShieldGroupStatus = ViewBindings.findChildViewById(rootView, id);
      if (fogShieldGroupStatus == null) {
        break missingId;
      }

      // The page view is the root itself, so it is cast rather than looked up. fogShieldPage and
      // getRoot() therefore return the same object.
      LinearLayout fogShieldPage = (LinearLayout) rootView;

      return new CardFogShieldStatusPageBinding((LinearLayout) rootView, fogShieldAlarmIcon,
          fogShieldGroupStatus, fogShieldPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
