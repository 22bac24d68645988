/*
 * Base activity that serves as the view for a presenter and hands each lifecycle step to an
 * AlarmPresenterManager. onCreate builds the manager from a key and the createPresenter factory.
 * onStart attaches this activity as the view and reports the start, and onResume and onPause
 * forward to the manager. onStop reports the stop and then detaches, and onDestroy destroys the
 * manager. getPresenter reads through the manager, so it needs onCreate to have run first.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.content.Context;
import android.os.Bundle;

import java.util.Locale;

import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterManager;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties;

public abstract class AlarmMvpFragmentActivity<C extends AlarmClient, V extends AlarmView<P>, P extends AlarmPresenter<V, C>> extends BaseAlarmFragmentActivity implements AlarmView<P> {
    private AlarmPresenterManager<C, V, P> mPresenterManager;
    private ViewProperties viewProperties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewProperties = new ViewProperties(this);
        // The factory is passed as a method reference, not a built presenter, so the manager
        // decides when createPresenter is called.
        mPresenterManager = new AlarmPresenterManager<>(getPresenterKey(), this::createPresenter);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onStart() {
        super.onStart();

        // The unchecked cast relies on the concrete subclass also being of type V; erasure means
        // it is not checked at this point.
        mPresenterManager.attachToView((V) this, viewProperties);
        mPresenterManager.onViewStarted();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // These null checks cover calls made before onCreate assigned the manager; onStart and
        // getPresenter have no such guard.
        if (mPresenterManager != null) {
            mPresenterManager.onViewResumed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mPresenterManager != null) {
            mPresenterManager.onViewPaused();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mPresenterManager != null) {
            // Stop is reported before detaching, so the presenter still has its view when it is
            // told.
            mPresenterManager.onViewStopped();
            mPresenterManager.detachFromView();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenterManager != null) {
            mPresenterManager.destroy();
        }
    }

    @Override
    public P getPresenter() {
        return mPresenterManager.getPresenter();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public String getViewMetricLocation() {
        return null;
    }

    public String getPresenterKey() {
        // The default key is the runtime subclass's simple name: a subclass named FooActivity gets
        // "FooActivity".
        return AlarmMvpFragmentActivity.this.getClass().getSimpleName();
    }

    @Override
    public <T extends BaseRequest<?>> void onNoConnection(T request) {
        handleNoConnection(request);
    }

    @Override
    public Locale getViewLocale() {
        // Takes the first, highest-priority locale of the current resource configuration.
        return getResources().getConfiguration().getLocales().get(0);
    }
}
