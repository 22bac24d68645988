/*
 * Holds typed references to the views of the connected open/close device screen, whose root is a
 * swipe-refresh layout. The static bind method looks up the required child ids in a fixed order.
 * It stops at the first one it cannot find and throws a NullPointerException naming that id's
 * resource name; otherwise it passes every found view to the private constructor. The alerts
 * barrier is looked up without a null check, so it is the only field that can hold null. The same
 * root object is stored both as the private root and as the public mainRefreshView field.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.BasicSingleMultiView;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;

public final class OpenCloseDeviceConnectedLayoutBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  @NonNull
  public final ViewStub additionalInfoLayoutStub;

  @Nullable
  public final Barrier alertsBarrier;

  @NonNull
  public final BasicSingleMultiView basicSingleMultiView;

  @NonNull
  public final CommandButtonsView commandButtons;

  /**
   * Same object as rootView: bind casts the root into this field rather than searching for a child
   * with this id.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout mainRefreshView;

  @NonNull
  public final ComposeView offlineStatusInlineAlert;

  @NonNull
  public final ConstraintLayout openCloseContraintLayout;

  @NonNull
  public final ComposeView unknownStatusInlineAlert;

  private OpenCloseDeviceConnectedLayoutBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull ViewStub additionalInfoLayoutStub, @Nullable Barrier alertsBarrier,
      @NonNull BasicSingleMultiView basicSingleMultiView, @NonNull CommandButtonsView commandButtons,
      @NonNull AlarmSwipeRefreshLayout mainRefreshView, @NonNull ComposeView offlineStatusInlineAlert,
      @NonNull ConstraintLayout openCloseContraintLayout,
      @NonNull ComposeView unknownStatusInlineAlert) {
    this.rootView = rootView;
    this.additionalInfoLayoutStub = additionalInfoLayoutStub;
    this.alertsBarrier = alertsBarrier;
    this.basicSingleMultiView = basicSingleMultiView;
    this.commandButtons = commandButtons;
    this.mainRefreshView = mainRefreshView;
    this.offlineStatusInlineAlert = offlineStatusInlineAlert;
    this.openCloseContraintLayout = openCloseContraintLayout;
    this.unknownStatusInlineAlert = unknownStatusInlineAlert;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must itself be an AlarmSwipeRefreshLayout, because the casts below throw
   * ClassCastException otherwise. The local id works as a running marker, so whatever value it
   * holds when the labelled block is left names exactly the view that was missing.
   */
  @NonNull
  public static OpenCloseDeviceConnectedLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A break skips the return, so control reaches the throw below only with id set to the lookup
    // that failed.
    missingId: {
      id = R.id.additional_info_layout_stub;
      ViewStub additionalInfoLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoLayoutStub == null) {
        break missingId;
      }

      // Optional view, may be absent
      Barrier alertsBarrier = ViewBindings.findChildViewById(rootView, R.id.alerts_barrier);

      id = R.id.basic_single_multi_view;
      BasicSingleMultiView basicSingleMultiView = ViewBindings.findChildViewById(rootView, id);
      if (basicSingleMultiView == null) {
        break missingId;
      }

      id = R.id.command_buttons;
      CommandButtonsView commandButtons = ViewBindings.findChildViewById(rootView, id);
      if (commandButtons == null) {
        break missingId;
      }

      // The root is cast instead of searched, since findChildViewById looks only below the root. A
      // root of another type fails here with ClassCastException, after the three earlier lookups
      // have passed.
      AlarmSwipeRefreshLayout mainRefreshView = (AlarmSwipeRefreshLayout) rootView;

      id = R.id.offline_status_inline_alert;
      ComposeView offlineStatusInlineAlert = ViewBindings.findChildViewById(rootView, id);
      if (offlineStatusInlineAlert == null) {
        break missingId;
      }

      id = R.id.open_close_contraint_layout;
      ConstraintLayout openCloseContraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (openCloseContraintLayout == null) {
        break missingId;
      }

      id = R.id.unknown_status_inline_alert;
      ComposeView unknownStatusInlineAlert = ViewBindings.findChildViewById(rootView, id);
      if (unknownStatusInlineAlert == null) {
        break missingId;
      }

      return new OpenCloseDeviceConnectedLayoutBinding((AlarmSwipeRefreshLayout) rootView,
          additionalInfoLayoutStub, alertsBarrier, basicSingleMultiView, commandButtons,
          mainRefreshView, offlineStatusInlineAlert, openCloseContraintLayout,
          unknownStatusInlineAlert);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a missing
    // command_buttons view yields a message ending in that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
