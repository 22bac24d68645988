/*
 * Card content that acts as its own MVP view and wires a presenter to itself during setup. The
 * constructor stores the application and activity. setup then builds an AlarmPresenterManager
 * keyed by the concrete class name, with createPresenter as its factory, and attaches this card as
 * the view, with properties built from the activity.
 */
package com.lorvirio.alarmmobile.android.presenter;

import android.content.Context;
import android.view.View;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterManager;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties;

@Deprecated
public abstract class AlarmMVPCardContent<C extends AlarmClient, V extends AlarmView<P>, P extends AlarmPresenter<V, C>> extends AlarmCardContent implements AlarmView<P>
{
    protected AlarmApplication mAlarmApplication;
    protected AlarmPresenterManager<C, V, P> mPresenterManager;

    public AlarmMVPCardContent(AlarmApplication alarmApplication, BaseAlarmFragmentActivity activity)
    {
        super();
        mAlarmApplication = alarmApplication;
        setActivity(activity);
    }

    @Override
    public void setup(Context context, View view)
    {
        super.setup(context, view);
        setupPresenterManager();
    }

    protected void setupPresenterManager()
    {
        // The key defaults to the subclass's simple name, so every instance of one class passes
        // the same key.
        mPresenterManager = new AlarmPresenterManager<>(getPresenterKey(), this::createPresenter);
        ViewProperties viewProperties = new ViewProperties(mActivity);
        mPresenterManager.attachToView((V) this, viewProperties);
    }

    @Override
    public P getPresenter()
    {
        // Before setup has run, mPresenterManager is null and this throws NullPointerException.
        return mPresenterManager.getPresenter();
    }

    public String getPresenterKey()
    {
        return getClass().getSimpleName();
    }
}
