/*
 * Shared presenter base for installation screens. It caches the typed view and client on attach,
 * and starts subclass flow collection when the view is created, cancelling it when the view is
 * destroyed. Screen counting goes to a progress-bar manager obtained once at construction. Moving
 * forward records a screen unless restoring, and destroying a screen on the recorded tab steps
 * back. Save and restore round-trip the total screen count and the position stack through a
 * Bundle. When progress data is invalid, the close path runs instead: it resets the selected
 * device, cleans up and sends the view to its exit destination.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter

import android.os.Build
import android.os.Bundle
import android.view.Menu
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject.InstallationProgressBarStateManager
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject.InstallationProgressBarStateManagerImpl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.dependencyprovider.BaseInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties
import kotlinx.coroutines.Job

/**
 * Progress bar calls go to the object InstallationProgressBarStateManagerImpl.getInstance() returns at
 * construction, not to per-presenter state.
 */
abstract class BaseInstallationPresenterV2Impl<V : BaseInstallationViewV2, C: AlarmClient>(
    application: AlarmApplication,
    protected val currentlySelectedDevice: CurrentlySelectedDevice,
    dependencyProvider: BaseInstallationDependencyProvider
) : AlarmPresenterImpl<BaseInstallationViewV2, AlarmClient>(
    application,
    dependencyProvider.provideMultiSystemAccessManager(),
    dependencyProvider.provideRequestProcessor()
), BaseInstallationPresenterV2, InstallationProgressBarStateManager by InstallationProgressBarStateManagerImpl.getInstance() {
    /**
     * Typed copy of the base client, set in attachView; null before the first attach.
     */
    protected var currentClient: C? = null
        private set
    /**
     * Typed copy of the attached view, cleared on both detachView and onDestroy.
     */
    var currentView: V? = null
        private set
    /**
     * Remembered from the latest movedToNextScreen and passed to moveToPreviousScreen when the
     * screen is destroyed.
     */
    private var isLayoutAddedDynamically = false
    /**
     * Holds -1 until a tab is recorded, so onDestroyCalled skips unless it is also given -1.
     */
    private var selectedBottomNavMenuItemId = INVALID_BOTTOM_NAV_ITEM_ID
    /**
     * Starts as a fresh Job; it is cancelled in onDestroyView, and subclasses set it up in
     * initializeFlowCollectionJob.
     */
    protected var flowCollectionJob: Job = Job()

    override fun attachView(v: BaseInstallationViewV2?, properties: ViewProperties?) {
        super.attachView(v, properties)
        // Runs after super.attachView so that client already holds the base class's value when it
        // is cast.
        currentView = v as V?
        currentClient = client as C?
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Runs on every view creation, so subclasses can restart collection after onDestroyView
        // cancelled the previous job.
        initializeFlowCollectionJob()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops collection tied to the view that is going away.
        flowCollectionJob.cancel()
    }

    override fun detachView() {
        super.detachView()
        currentView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        currentView = null
    }

    override fun onDestroyCalled(isFinishing: Boolean, menuItemId: Int) {
        // Steps back only when the host is not finishing and the destroy comes from the tab
        // recorded by setSelectedBottomNavMenuItemId.
        if (isFinishing || !isOnSameBottomNavMenuScreen(menuItemId)) return
        withValidProgressBarInformation {
            moveToPreviousScreen(isLayoutAddedDynamically)
        }
    }

    override fun movedToNextScreen(isNewScreen: Boolean, isRestoring: Boolean, isLayoutAddedDynamically: Boolean, screenPosition: Int) {
        // A screen that is new on this pass and dynamically added grows the total; for example, a
        // total of 4 becomes 5. When restoring, this is skipped so the screen is not counted
        // twice.
        if (!isRestoring && isLayoutAddedDynamically) increaseTotalInstallationScreensBy(1)
        if (!isRestoring) movedToNewScreen(isNewScreen, screenPosition)
        // Stored even when restoring, so that a later back move uses the current screen's layout
        // mode.
        this.isLayoutAddedDynamically = isLayoutAddedDynamically
    }

    override fun calculateInstallationProgress(): Int {
        return calculateProgress()
    }

    /**
     * Open so subclasses can change how extra screens are counted; movedToNextScreen calls it with
     * 1.
     */
    open fun increaseTotalInstallationScreensBy(value: Int) {
        increaseTotalScreensBy(value)
    }

    override fun onCloseButtonClicked() {
        // The exit destination is read only after resetInstallingDevice and cleanUp have run.
        currentlySelectedDevice.resetInstallingDevice()
        cleanUp()
        view?.onCloseButtonClicked(currentlySelectedDevice.getExitDestinationFragment())
    }

    override fun addMenuItem(menu: Menu) {
        view?.addCloseMenuGlyph(menu)
    }

    override val titleResource: Int
        get() = currentlySelectedDevice.titleResource

    override val menuTitleResource: Int
        get() = currentlySelectedDevice.menuTitleResource

    override val modelName: String
        get() = currentlySelectedDevice.modelName

    override val modelImage: String
        get() = currentlySelectedDevice.modelImageUrl

    override fun setSelectedBottomNavMenuItemId(selectedBottomNavMenuItemId: Int) {
        this.selectedBottomNavMenuItemId = selectedBottomNavMenuItemId
    }

    private fun isOnSameBottomNavMenuScreen(menuItemId: Int): Boolean {
        return selectedBottomNavMenuItemId == menuItemId
    }

    /**
     * Base answer is true; override members stay open, so subclasses can change it.
     */
    override fun shouldShowBackArrow(): Boolean {
        return true
    }

    override fun withValidProgressBarInformation(task: () -> Unit) {
        // Example: after the process is recreated, the manager can report invalid data, and the
        // task is then replaced by onCloseButtonClicked.
        if (hasValidProgressBarInformation()) {
            task()
        } else {
            BaseLogger.d("The progress bar information became invalid due to the termination of the app process, so exiting the installation flow.")
            onCloseButtonClicked()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(TOTAL_SCREENS_KEY, totalScreens)
        // The stack is copied into an ArrayList because that is the type Bundle's
        // putIntegerArrayList takes.
        outState.putIntegerArrayList(SCREEN_POSITION_STACK_KEY, ArrayList(screenPositionStack))
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // A missing list becomes an empty deque, and a missing total reads as getInt's default of
        // 0.
        val screenPositionStack = savedInstanceState.getIntegerArrayList(SCREEN_POSITION_STACK_KEY)
        restoreTotalScreensAndScreenPositionStack(
            savedInstanceState.getInt(TOTAL_SCREENS_KEY),
            ArrayDeque(screenPositionStack ?: emptyList())
        )
    }

    override fun createClient(): AlarmClient {
        // The base presenter uses a client implementation with no backing client.
        return AlarmNoClientImpl()
    }

    /**
     * Called from onViewCreated each time a view is created.
     */
    abstract fun initializeFlowCollectionJob()

    companion object {
        private const val INVALID_BOTTOM_NAV_ITEM_ID = -1
        private const val TOTAL_SCREENS_KEY = "TOTAL_SCREENS"
        private const val SCREEN_POSITION_STACK_KEY = "SCREEN_POSITION_STACK"
        // Evaluated once when the companion loads: true on API level S (Android 12) and higher.
        val IS_ANDROID_12_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }
}
