/*
 * Serves as the base for car screens and ties each screen's presenter to its lifecycle. The
 * presenter gets onCreateCalled when the screen is created and onDestroyCalled when it is
 * destroyed, after which the observer unregisters itself. The remaining methods are thin wrappers
 * over invalidate, the screen manager and a toast.
 */
package com.lorvirio.alarmmobile.android.feature.auto.screen

import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lorvirio.alarmmobile.android.feature.auto.presenter.AlarmCarPresenter
import com.lorvirio.alarmmobile.commonui.R

abstract class AlarmCarScreenImpl(carContext: CarContext) : Screen(carContext), AlarmCarScreen {

    /**
     * Subclasses must return the same presenter on each call. It is fetched from the lifecycle
     * callbacks, so it must be ready by the time onCreate fires.
     */
    abstract fun getPresenter(): AlarmCarPresenter<*, *>

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                getPresenter().onCreateCalled()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onCreate(owner)
                getPresenter().onDestroyCalled()
                // Unregistering after destroy means no further lifecycle events reach this
                // observer.
                lifecycle.removeObserver(this)
            }
        })
    }

    override fun invalidateScreen() {
        // Asks the host to request a new template, which leads to another onGetTemplate call.
        invalidate()
    }

    /**
     * Pops whatever screen is on top of the stack, which is not necessarily this one.
     */
    open fun popScreen()  {
        screenManager.pop()
    }

    open fun getTopScreen(): Screen {
        return screenManager.top
    }

    /**
     * Shows the generic unexpected-error text as a long toast, not a message that mentions the
     * connection.
     */
    override fun showNoConnectionMessage() {
        CarToast.makeText(
            carContext,
            carContext.resources.getString(R.string.generic_unexpected_error),
            CarToast.LENGTH_LONG
        )
            .show()
    }
}
