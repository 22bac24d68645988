/*
 * Ties a view's lifecycle to a presenter kept in PresenterCache under presenterKey, so a recreated
 * view with the same key gets the existing presenter; detachFromView leaves it cached, and only
 * destroy ends it and removes the entry.
 */
package com.lorvirio.alarmmobile.presentation.mvp.presenter

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

class AlarmPresenterManager<C : AlarmClient, V : AlarmView<P>, P: AlarmPresenter<V, C>>(
    private val presenterKey: String,
    createPresenter: () -> P
) {

    val presenter by lazy {
        // Runs on first access; a cached presenter is reused without calling createPresenter or
        // onCreate again.
        PresenterCache.getAndCache(presenterKey, createPresenter)
    }

    fun attachToView(view: V, viewProperties: ViewProperties) {
        presenter.attachView(view, viewProperties)
        presenter.onViewCreated()
    }

    fun onViewStarted() {
        presenter.onStart()
    }

    fun onViewResumed() {
        presenter.onResume()
    }

    fun onViewStopped() {
        presenter.onStop()
    }

    fun onViewPaused() {
        presenter.onPause()
    }

    fun detachFromView() {
        presenter.onDestroyView()
        presenter.detachView()
    }

    fun destroy() {
        presenter.onDestroy()
        PresenterCache.remove(presenterKey)
    }
}
