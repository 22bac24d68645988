/*
 * Base for dashboard card delegates backed by an MVP presenter kept in PresenterCache.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.delegate

import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

abstract class MvpDashboardCardDelegate<P : AlarmPresenter<*, *>>(
        private val alarmApplication: AlarmApplication,
        private val presenterFactory: MvpPresenterFactory<P>) : DashboardCardDelegate() {

    /**
     * No relevant requests by default; subclasses may override.
     */
    override fun getRelevantRequests(): Set<String> = setOf()

    /**
     * Not stored; each read queries PresenterCache by the factory's key, supplying a builder that
     * uses the application.
     */
    val presenter: P
        get() = PresenterCache.getAndCache(presenterFactory.getPresenterKey()) { presenterFactory.createPresenter(alarmApplication) }
}
