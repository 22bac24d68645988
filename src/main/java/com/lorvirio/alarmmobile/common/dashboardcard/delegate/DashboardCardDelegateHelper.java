package com.lorvirio.alarmmobile.common.dashboardcard.delegate;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.util.Behavior;

/**
 * What a {@link DashboardCardDelegate} needs from the dashboard that hosts its card.
 */
public interface DashboardCardDelegateHelper extends DialogListener, SnackbarController
{
  void startNewFragment(AlarmFragment newFragment, boolean addToBackStack);

  /**
   * Shows a dialog whose result goes to the card with the given tag.
   */
  void showFragmentDialog(DialogFragment dialog, String tag);

  void showGenericFragmentDialog(int messageId);

  void showToastFromBackground(int messageId);

  void requestPermission(int requestCode, String permission);

  <T extends BaseResponse> T getCachedResponse(Class<T> responseClass);

  BaseAlarmFragmentActivity getAlarmActivity();

  /**
   * Performs the behavior on the delegate of every card on the dashboard.
   */
  void forwardResultToDashboardCardDelegate(Behavior<DashboardCardDelegate> behavior);
}
