/*
 * Base fragment that pairs itself with a presenter and keeps that presenter in the shared
 * PresenterCache so a recreated fragment can reuse it. onCreate reuses a cached presenter or
 * creates one. onViewCreated attaches this fragment as the view. The start, resume, pause and stop
 * callbacks reach the presenter after the superclass runs, and onDestroyView detaches the view
 * again. The cache entry is keyed by simple class name and removed only when the fragment is not
 * destroyed by the system.
 */
package com.lorvirio.alarmmobile.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.presentation.controller.Refreshable;
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties;
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate;

import java.util.Locale;

public abstract class AlarmMvpFragment<C extends AlarmClient, V extends AlarmView<P>, P extends AlarmPresenter<V, C>> extends AlarmFragment implements AlarmView<P> {
    private P mPresenter;
    protected PresenterCache mPresenterCache;

    public AlarmMvpFragment() {
    }

    public AlarmMvpFragment(int layout) {
        super(layout);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entries use getPresenterKey, so a subclass named FooFragment uses the key "FooFragment";
        // two live instances of the same subclass therefore share one entry.
        this.mPresenterCache = PresenterCache.INSTANCE;
        if (this.mPresenter != null) {
            this.mPresenterCache.cache(getPresenterKey(), this.mPresenter);
            return;
        }
        P p = (P) this.mPresenterCache.get(getPresenterKey());
        this.mPresenter = p;
        // Only a newly created presenter gets onCreate, and a cached or already held presenter is
        // reused without it. A null from createPresenter leaves nothing cached, and every later
        // callback then skips the presenter.
        if (p == null) {
            p = createPresenter();
            this.mPresenter = p;
            if (p != null) {
                p.onCreate();
                this.mPresenterCache.cache(getPresenterKey(), this.mPresenter);
            }
        }
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        P p = this.mPresenter;
        if (p != null) {
            p.attachView((V) this, provideViewProperties());
            this.mPresenter.onViewCreated();
        }
    }

    protected ViewProperties provideViewProperties() {
        return new ViewProperties(getAlarmActivity());
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        P p = this.mPresenter;
        if (p != null) {
            p.onPause();
        }
    }

    @Override
    @CallSuper
    public void onStop() {
        super.onStop();
        P p = this.mPresenter;
        if (p != null) {
            p.onStop();
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        P p = this.mPresenter;
        if (p != null) {
            p.onResume();
        }
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        P p = this.mPresenter;
        if (p != null) {
            p.onStart();
        }
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        // The presenter's onDestroyView runs while the view is still attached; detaching follows,
        // and the superclass tears the view down last.
        P p = this.mPresenter;
        if (p != null) {
            p.onDestroyView();
            this.mPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        // mIsDestroyedBySystem comes from the superclass; while it is set, the presenter is
        // neither destroyed nor removed, so the next onCreate for this key finds it and reuses it.
        if (!this.mIsDestroyedBySystem) {
            P p = this.mPresenter;
            if (p != null) {
                p.onDestroy();
            }
            this.mPresenterCache.remove(getPresenterKey());
        }
    }

    @Override
    public P getPresenter() {
        return this.mPresenter;
    }

    public String getPresenterKey() {
        return getClass().getSimpleName();
    }

    @Override
    public Locale getViewLocale() {
        return getLocale();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public <T extends BaseRequest<?>> void onNoConnection(T request) {
        // The no-connection event goes to the activity only while this fragment is added, visible
        // and marked visible to the user; otherwise it is dropped.
        if (isAdded() && isVisible() && getUserVisibleHint()) {
            super.getAlarmActivity().handleNoConnection(request);
        }
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
        Refreshable p = this.mPresenter;
        if (p != null) {
            p.doRefreshCalled();
        }
    }

    @Override
    public String getViewMetricLocation() {
        return null;
    }

    /**
     * Stores each delegate under its own mailbox key; a later delegate with a duplicate key
     * overwrites the earlier one, and no arguments give an empty Bundle.
     */
    public static Bundle initMailboxDelegateBundle(PresenterMailboxDelegate... delegates) {
        Bundle args = new Bundle();
        for (PresenterMailboxDelegate delegate : delegates) {
            args.putSerializable(delegate.getMailboxKey(), delegate);
        }
        return args;
    }

    public <I> I getMailboxDelegate(Bundle args, String key) {
        // This is an unchecked cast: an absent key gives null, and a wrong type surfaces as
        // ClassCastException where the caller assigns the result.
        return (I) args.getSerializable(key);
    }

    protected void removePresenterFromCacheIfPresent() {
        // Uses the singleton directly, so it works even before onCreate has set mPresenterCache.
        PresenterCache.INSTANCE.remove(getPresenterKey());
    }

    public void showGenericUnexpectedErrorToast() {
        showToastFromBackground(R.string.generic_unexpected_error);
    }
}
