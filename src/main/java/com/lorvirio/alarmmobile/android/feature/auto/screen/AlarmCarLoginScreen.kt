/*
 * Shows the Android Auto login state as a message template whose content the presenter configures.
 * It can also push the excluded-devices message screen, recording in preferences that the message
 * was shown. The presenter is created lazily with the application, its session info adapter and
 * preformatted strings, and receives this screen for callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.auto.screen

import androidx.car.app.CarContext
import androidx.car.app.model.Template
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auto.AndroidAutoPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.auto.presenter.AlarmCarLoginPresenterImpl
import com.lorvirio.alarmmobile.android.feature.auto.screen.templatewrapper.MessageTemplateBuilderWrapper
import com.lorvirio.alarmmobile.android.feature.auto.util.AlarmCarLoginStrings
import com.lorvirio.alarmmobile.api.AppInstanceHolder

class AlarmCarLoginScreen(carContext: CarContext) :
    AlarmCarScreenImpl(carContext) {

    /**
     * The renamed getter avoids a JVM signature clash with getPresenter(). On first access the
     * lazy body formats the logging-in and logged-out strings, inserting the app name into the
     * latter.
     */
    @get:JvmName("presenterByLazy")
    private val presenter: AlarmCarLoginPresenterImpl by lazy {
        val alarmApplication = AppInstanceHolder().appInstance
        val sessionInfoAdapter = AppInstanceHolder().appInstance.sessionInfoAdapter
        val strings = AlarmCarLoginStrings(
            loggingInMessage = carContext.getString(R.string.launch_progress_dialog_seamless_login_message),
            loginRequiredMessage = carContext.getString(R.string.android_auto_logged_out_message, carContext.getString(
                R.string.app_name))
        )
        AlarmCarLoginPresenterImpl(
            alarmApplication = alarmApplication,
            screen = this,
            sessionInfoAdapter = sessionInfoAdapter,
            messageStrings = strings
        )
    }
    override fun getPresenter(): AlarmCarLoginPresenterImpl {
        return presenter
    }

    override fun onGetTemplate(): Template {
        // onGetTemplateCalled runs before configureLoginTemplate, so any state it changes is
        // visible to the configuration step. A new wrapper is created on every call.
        presenter.onGetTemplateCalled()
        return presenter.configureLoginTemplate(MessageTemplateBuilderWrapper(carContext)).build()
    }

    fun pushExcludedDevicesMessageScreen() {
        // The preference is saved before the push, so the message counts as shown even if the
        // pushed screen is dismissed at once.
        AndroidAutoPreferencesAdapter(carContext).setHasShownExcludedDevicesMessage()
        screenManager.push(
            ExcludedDevicesMessageScreen(carContext)
        )
    }
}
