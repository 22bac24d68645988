/*
 * Declares a factory that creates a presenter from the application and supplies a string key for
 * it.
 */
package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface MvpPresenterFactory<out P : AlarmPresenter<*, *>> {

    fun getPresenterKey(): String

    fun createPresenter(application: AlarmApplication): P
}
