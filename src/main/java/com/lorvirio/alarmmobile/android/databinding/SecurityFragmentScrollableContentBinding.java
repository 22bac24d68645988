/*
 * Inflates or binds a ScrollView-rooted layout and exposes seventeen of its views, including a
 * ViewStub, several AlarmTextView and AlarmButton children, a SensorStatusView, and the
 * ConstraintLayout with ID smart_arming_row. inflate creates the tree and delegates to bind. bind
 * resolves sixteen descendants by ID in a fixed order and takes the seventeenth,
 * scrollableContent, from the root itself. A missing descendant ends the search with a
 * NullPointerException naming its ID. Callers read the public fields after bind returns, and the
 * binding keeps no other state.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.security.view.SensorStatusView;
import com.lorvirio.alarmmobile.android.view.BoundedLinearLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class SecurityFragmentScrollableContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ViewStub armingButtonsStub;

  @NonNull
  public final ImageView armingCurrentStateIcon;

  @NonNull
  public final AlarmTextView armingCurrentStateText;

  @NonNull
  public final LinearLayout armingStateLayout;

  @NonNull
  public final LinearLayout armingStatesList;

  @NonNull
  public final AlarmButton bypassSensors;

  /**
   * Typed as a plain View, so any view class under this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final BoundedLinearLayout featureScreenPanicButton;

  @NonNull
  public final AlarmTextView partitionName;

  /**
   * The same object as rootView and getRoot, not a separate child.
   */
  @NonNull
  public final ScrollView scrollableContent;

  @NonNull
  public final AlarmButton selectAllButton;

  @NonNull
  public final SensorStatusView sensorList;

  @NonNull
  public final AlarmTextView smartArming;

  @NonNull
  public final RtlImageView smartArmingGotoArrow;

  @NonNull
  public final ImageView smartArmingIcon;

  @NonNull
  public final ConstraintLayout smartArmingRow;

  @NonNull
  public final AlarmTextView smartArmingStatus;

  /**
   * Private, so only bind calls it, and every view is already found by then. No field is ever
   * null.
   */
  private SecurityFragmentScrollableContentBinding(@NonNull ScrollView rootView,
      @NonNull ViewStub armingButtonsStub, @NonNull ImageView armingCurrentStateIcon,
      @NonNull AlarmTextView armingCurrentStateText, @NonNull LinearLayout armingStateLayout,
      @NonNull LinearLayout armingStatesList, @NonNull AlarmButton bypassSensors,
      @NonNull View divider, @NonNull BoundedLinearLayout featureScreenPanicButton,
      @NonNull AlarmTextView partitionName, @NonNull ScrollView scrollableContent,
      @NonNull AlarmButton selectAllButton, @NonNull SensorStatusView sensorList,
      @NonNull AlarmTextView smartArming, @NonNull RtlImageView smartArmingGotoArrow,
      @NonNull ImageView smartArmingIcon, @NonNull ConstraintLayout smartArmingRow,
      @NonNull AlarmTextView smartArmingStatus) {
    this.rootView = rootView;
    this.armingButtonsStub = armingButtonsStub;
    this.armingCurrentStateIcon = armingCurrentStateIcon;
    this.armingCurrentStateText = armingCurrentStateText;
    this.armingStateLayout = armingStateLayout;
    this.armingStatesList = armingStatesList;
    this.bypassSensors = bypassSensors;
    this.divider = divider;
    this.featureScreenPanicButton = featureScreenPanicButton;
    this.partitionName = partitionName;
    this.scrollableContent = scrollableContent;
    this.selectAllButton = selectAllButton;
    this.sensorList = sensorList;
    this.smartArming = smartArming;
    this.smartArmingGotoArrow = smartArmingGotoArrow;
    this.smartArmingIcon = smartArmingIcon;
    this.smartArmingRow = smartArmingRow;
    this.smartArmingStatus = smartArmingStatus;
  }

  /**
   * Returns the same ScrollView held in scrollableContent.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityFragmentScrollableContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true it must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.security_fragment_scrollable_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityFragmentScrollableContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so on a break id names exactly the view that was
    // absent. For example, if sensor_list is missing, the ten earlier lookups succeed and the
    // message names sensor_list.
    missingId: {
      id = R.id.arming_buttons_stub;
      // Must run before the stub is inflated. An inflated ViewStub replaces itself in its parent,
      // so this lookup would then return null and bind would throw.
      ViewStub armingButtonsStub = ViewBindings.findChildViewById(rootView, id);
      if (armingButtonsStub == null) {
        break missingId;
      }

      id = R.id.arming_current_state_icon;
      ImageView armingCurrentStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (armingCurrentStateIcon == null) {
        break missingId;
      }

      id = R.id.arming_current_state_text;
      AlarmTextView armingCurrentStateText = ViewBindings.findChildViewById(rootView, id);
      if (armingCurrentStateText == null) {
        break missingId;
      }

      id = R.id.arming_state_layout;
      LinearLayout armingStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (armingStateLayout == null) {
        break missingId;
      }

      id = R.id.arming_states_list;
      LinearLayout armingStatesList = ViewBindings.findChildViewById(rootView, id);
      if (armingStatesList == null) {
        break missingId;
      }

      id = R.id.bypass_sensors;
      AlarmButton bypassSensors = ViewBindings.findChildViewById(rootView, id);
      if (bypassSensors == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.feature_screen_panic_button;
      // The lookup returns whatever type the variable declares, so a view of another class under
      // this ID throws ClassCastException at this assignment rather than a missing-view error.
      BoundedLinearLayout featureScreenPanicButton = ViewBindings.findChildViewById(rootView, id);
      if (featureScreenPanicButton == null) {
        break missingId;
      }

      id = R.id.partition_name;
      AlarmTextView partitionName = ViewBindings.findChildViewById(rootView, id);
      if (partitionName == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the ScrollView is taken from rootView
      // by cast instead of by ID. id is not updated because nothing here can break out.
      ScrollView scrollableContent = (ScrollView) rootView;

      id = R.id.select_all_button;
      AlarmButton selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.sensor_list;
      SensorStatusView sensorList = ViewBindings.findChildViewById(rootView, id);
      if (sensorList == null) {
        break missingId;
      }

      id = R.id.smart_arming;
      AlarmTextView smartArming = ViewBindings.findChildViewById(rootView, id);
      if (smartArming == null) {
        break missingId;
      }

      id = R.id.smart_arming_goto_arrow;
      RtlImageView smartArmingGotoArrow = ViewBindings.findChildViewById(rootView, id);
      if (smartArmingGotoArrow == null) {
        break missingId;
      }

      id = R.id.smart_arming_icon;
      ImageView smartArmingIcon = ViewBindings.findChildViewById(rootView, id);
      if (smartArmingIcon == null) {
        break missingId;
      }

      id = R.id.smart_arming_row;
      ConstraintLayout smartArmingRow = ViewBindings.findChildViewById(rootView, id);
      if (smartArmingRow == null) {
        break missingId;
      }

      id = R.id.smart_arming_status;
      AlarmTextView smartArmingStatus = ViewBindings.findChildViewById(rootView, id);
      if (smartArmingStatus == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Several neighbours share a type,
      // such as the AlarmTextView and LinearLayout pairs, so a swap would still compile but bind
      // fields to the wrong views.
      return new SecurityFragmentScrollableContentBinding((ScrollView) rootView, armingButtonsStub,
          armingCurrentStateIcon, armingCurrentStateText, armingStateLayout, armingStatesList,
          bypassSensors, divider, featureScreenPanicButton, partitionName,
          scrollableContent, selectAllButton, sensorList, smartArming, smartArmingGotoArrow,
          smartArmingIcon, smartArmingRow, smartArmingStatus);
    }
    // id holds the last ID tried, which is the missing one, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
