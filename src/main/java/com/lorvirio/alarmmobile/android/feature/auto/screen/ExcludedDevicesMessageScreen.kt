/*
 * Shows a car message saying some devices are excluded, with a single continue button whose
 * handler calls popScreen. It gives its base class an AlarmCarNoPresenter through getPresenter,
 * and it builds its template with MessageTemplateBuilderWrapper.
 */
package com.lorvirio.alarmmobile.android.feature.auto.screen

import androidx.car.app.CarContext
import androidx.car.app.model.Template
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auto.presenter.AlarmCarNoPresenter
import com.lorvirio.alarmmobile.android.feature.auto.presenter.AlarmCarPresenter
import com.lorvirio.alarmmobile.android.feature.auto.screen.templatewrapper.MessageTemplateBuilderWrapper

class ExcludedDevicesMessageScreen(carContext: CarContext) : AlarmCarScreenImpl(carContext) {

    private val presenter: AlarmCarPresenter<*, *> = AlarmCarNoPresenter(this)

    override fun getPresenter(): AlarmCarPresenter<*, *> = presenter

    override fun onGetTemplate(): Template {
        return MessageTemplateBuilderWrapper(carContext)
            .init(
                message = carContext.getString(R.string.android_auto_excluded_devices_message)
            )
            .addAction(
                actionTitle = carContext.getString(R.string.android_auto_excluded_devices_continue_button)
            ) { popScreen() }
            .build()
    }
}
