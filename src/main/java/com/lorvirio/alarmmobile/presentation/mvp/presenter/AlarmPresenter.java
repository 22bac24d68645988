package com.lorvirio.alarmmobile.presentation.mvp.presenter;

import com.lorvirio.alarmmobile.presentation.controller.Refreshable;
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties;

/**
 * The presenter side of a screen. Views forward their lifecycle to it, and it is kept in
 * PresenterCache between view instances.
 * @param <V> The view the presenter drives.
 * @param <C> The client the presenter makes its requests with.
 */
public interface AlarmPresenter<V, C> extends Refreshable
{
  /**
   * Called once, when the presenter is created and cached.
   */
  void onCreate();

  /**
   * Called after the view has been attached.
   */
  void onViewCreated();

  /**
   * Binds the view to this presenter.
   * @param view The view.
   * @param viewProperties The properties of the view.
   */
  void attachView(V view, ViewProperties viewProperties);

  /**
   * Unbinds the view from this presenter.
   */
  void detachView();

  /**
   * Called when the user confirms the retry dialog.
   * @param tag The tag of the retried request.
   */
  void onRetryDialogConfirmed(String tag);

  void onDestroy();

  void onStart();

  void onResume();

  void onPause();

  void onStop();

  void onDestroyView();

  /**
   * @return The client of this presenter.
   */
  C getClient();

  /**
   * @return True while a view is attached.
   */
  boolean isViewAttached();
}
