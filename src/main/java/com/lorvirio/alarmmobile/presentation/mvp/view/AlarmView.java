package com.lorvirio.alarmmobile.presentation.mvp.view;

import android.content.Context;

import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

import java.util.Locale;

/**
 * Presenters call onNoConnection only while the view is attached. getViewMetricLocation is read in
 * onViewCreated to tag the client.
 */
public interface AlarmView<P extends AlarmPresenter>
{
  /**
   * Returns the view's initialized presenter.
   * @return The presenter associated with this view.
   */
  P getPresenter();

  /**
   * Creates and initializes the presenter for this view.
   * @return The initialized presenter.
   */
  P createPresenter();

  /**
   * Method called by the system when there is a network connection issue.
   * @param call The call that was executed.
   * @param <T> Any object extending {@link BaseRequest}.
   */
  <T extends BaseRequest<?>> void onNoConnection(final T call);

  /**
   * Get the Context associated with this view.
   * @return The view context.
   */
  Context getViewContext();

  /**
   * The locale of the view.
   * @return The current locale of the view.
   */
  Locale getViewLocale();

  /**
   * The tracking location (Page Identifier) as applied within the analytics tracker.
   * @return The view location to be tracked for analytics.
   */
  String getViewMetricLocation();
}
