package com.lorvirio.alarmmobile.common.dashboardcard.ui.layout

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterManager
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties
import java.util.Locale

/**
 * A dashboard card layout that uses MVP for its business logic. The presenter is kept in
 * PresenterCache under [getPresenterKey], so a card delegate using the same key shares it.
 * It is attached as the card's views are inflated and follows the dashboard's lifecycle.
 */
abstract class AlarmMvpCardLayout<C : AlarmClient, V : AlarmView<P>, P : AlarmPresenter<V, C>, D : DashboardCard>
constructor(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        dashboardCard: D,
        multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        private val properties: ViewProperties? = null) :
        AlarmCardLayout<D>(activity, dashboardHost, alarmApplication, dashboardCard, multiSystemAccessManager),
        AlarmView<P> {

    private val presenterManager: AlarmPresenterManager<C, V, P> by lazy {
        AlarmPresenterManager(getPresenterKey()) { createPresenter() }
    }

    override fun getPresenter(): P = presenterManager.presenter

    /**
     * The simple class name, the key the card's presenter factory uses as well.
     */
    open fun getPresenterKey(): String = javaClass.simpleName

    /**
     * The presenter is attached before the card's init runs, since init may already refresh the
     * card through it (the issues card does), and told that the view is created once the views
     * are bound (the support card's presenter updates them then). Without properties from the
     * subclass, the activity's are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun inflateView() {
        presenter.attachView(this as V, properties ?: ViewProperties(activity))
        super.inflateView()
        presenter.onViewCreated()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        presenterManager.onViewStarted()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        presenterManager.onViewResumed()
    }

    override fun onPause(owner: LifecycleOwner) {
        presenterManager.onViewPaused()
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        presenterManager.onViewStopped()
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        presenterManager.detachFromView()
        presenterManager.destroy()
        super.onDestroy(owner)
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        handleNoConnection(request)
    }

    override fun getViewContext(): Context = context

    override fun getViewLocale(): Locale = locale

    override fun getViewMetricLocation(): String? = null
}
