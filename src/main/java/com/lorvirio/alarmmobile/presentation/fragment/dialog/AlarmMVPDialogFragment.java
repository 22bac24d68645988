package com.lorvirio.alarmmobile.presentation.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties;

import java.util.Locale;

/**
 * A {@link BaseDialogFragment} driven by a presenter. The presenter is kept in PresenterCache under
 * {@link #getPresenterKey()}, so it survives the recreation of the dialog; it is attached once the
 * dialog's views exist and destroyed when the dialog goes away for good.
 * The view metric location comes from BaseDialogFragment's arguments.
 */
public abstract class AlarmMVPDialogFragment<C extends AlarmClient, V extends AlarmView<P>, P extends AlarmPresenter<V, C>>
        extends BaseDialogFragment implements AlarmView<P> {

    private P mPresenter;

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A presenter left in the cache by an earlier instance is reused, without a new onCreate.
        mPresenter = PresenterCache.INSTANCE.get(getPresenterKey());
        if (mPresenter == null) {
            mPresenter = createPresenter();
            mPresenter.onCreate();
            PresenterCache.INSTANCE.cache(getPresenterKey(), mPresenter);
        }
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setUpViews(dialog);
        mPresenter.attachView((V) this, new ViewProperties(requireContext()));
        mPresenter.onViewCreated();
        return dialog;
    }

    /**
     * Called with the built dialog, before the presenter is attached, to find and set up its views.
     */
    protected void setUpViews(Dialog viewToAddToDialog) {
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    @CallSuper
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        mPresenter.onStop();
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        mPresenter.onDestroyView();
        mPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        // A configuration change keeps the presenter for the recreated dialog.
        FragmentActivity activity = getActivity();
        if (activity == null || !activity.isChangingConfigurations()) {
            mPresenter.onDestroy();
            PresenterCache.INSTANCE.remove(getPresenterKey());
        }
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    public String getPresenterKey() {
        return getClass().getSimpleName();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public Locale getViewLocale() {
        return StringUtils.getDeviceLocale(requireContext());
    }

    @Override
    public <T extends BaseRequest<?>> void onNoConnection(T call) {
        if (getActivity() instanceof BaseAlarmFragmentActivity) {
            ((BaseAlarmFragmentActivity) getActivity()).handleNoConnection(call);
        }
    }
}
