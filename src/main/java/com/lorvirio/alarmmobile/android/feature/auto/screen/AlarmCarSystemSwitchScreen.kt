/*
 * Shows a static loading message in the car UI while the system is being switched, then removes
 * itself once a dashboard update arrives. A lifecycle observer registers the screen as a model
 * delegate with the app instance on create and unregisters it on destroy, so the update callbacks
 * below only reach it while it exists. Only the update path acts: isUpdateRelevant filters by
 * request class and handleUpdate pops the screen. Every other delegate callback does nothing.
 */
package com.lorvirio.alarmmobile.android.feature.auto.screen

import android.os.Bundle
import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class AlarmCarSystemSwitchScreen(carContext: CarContext) : Screen(carContext), ModelDelegate {

    init {
        lifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                }

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onStop(owner)
                }

                override fun onCreate(owner: LifecycleOwner) {
                    // Registering here makes the app instance start consulting isUpdateRelevant
                    // and handleUpdate for this screen.
                    AppInstanceHolder().appInstance.addModelDelegate(this@AlarmCarSystemSwitchScreen)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    // The observer detaches itself and the screen leaves the delegate list, so no
                    // update can try to pop a destroyed screen.
                    lifecycle.removeObserver(this)
                    AppInstanceHolder().appInstance.removeModelDelegate(this@AlarmCarSystemSwitchScreen)
                }
            }
        )
    }

    /**
     * The template never changes and the screen never asks for a refresh, so this spinner message
     * stays visible until the screen is popped.
     */
    override fun onGetTemplate(): Template {
        return MessageTemplate.Builder(carContext.getString(R.string.android_auto_switching_system))
            .setHeaderAction(Action.APP_ICON)
            .setTitle(carContext.getString(R.string.app_name))
            .setLoading(true)
            .build()
    }

    /**
     * Matching is by string equality with DashboardRequest's canonical name, so updates from every
     * other request type are ignored.
     */
    override fun isUpdateRelevant(requestClassString: String): Boolean =
        requestClassString == DashboardRequest::class.java.canonicalName

    /**
     * The response and bundle are ignored. The type check keeps another screen pushed above this
     * one from being popped instead. It tests the class, not identity, so any
     * AlarmCarSystemSwitchScreen on top is removed.
     */
    override fun <T : BaseResponse> handleUpdate(response: T?, bundle: Bundle?) {
        if (screenManager.top is AlarmCarSystemSwitchScreen) {
            screenManager.pop()
        }
    }

    /**
     * No-connection, polling and failure callbacks are no-ops, so in those cases the loading
     * message simply stays on screen.
     */
    override fun <T : BaseRequest<*>?> handleNoConnection(baseRequest: T?) = Unit

    override fun handlePollingStarted(bundle: Bundle?) = Unit

    override fun <T : BaseResponse> uberPollingSucceeded(response: T?, bundle: Bundle?) = Unit

    override fun <T : BaseResponse> uberPollingTimedOut(response: T?, bundle: Bundle?) = Unit

    override fun <T : BaseRequest<*>?> onRequestFailed(baseRequest: T?, t: HttpException?) = Unit

    override fun onRetryDialogConfirmed(errorMessage: String?) = Unit

    override fun doRequestFinished(bundle: Bundle?) = Unit
}
